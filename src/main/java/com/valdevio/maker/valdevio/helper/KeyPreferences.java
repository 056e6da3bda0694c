/*
 * Keeps three values in the SharedPreferences file "key_organ": a string under "key", an int under
 * "isalreadypackage" and a boolean under "is_vp". The constructor opens the file and one Editor,
 * and every setter reuses that Editor. Each setter puts one value and commits at once, so the
 * value is written before the call returns. Getters read straight from the preferences and fall
 * back to "", 0 or false when nothing is stored.
 */
package com.valdevio.maker.valdevio.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class KeyPreferences {
    private Context appContext;
    private SharedPreferences pref;
    private final String key;
    private final String isAlreadyPackage;
    private final String isVp;
    private final String key_organ;
    /**
     * Never assigned, so it stays 0, which is Context.MODE_PRIVATE.
     */
    private int PRIVATE_MODE;
    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public KeyPreferences(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.key_organ = "key_organ";
        this.key = "key";
        this.isVp = "is_vp";
        this.isAlreadyPackage = "isalreadypackage";
        this.appContext = context;
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("key_organ", this.PRIVATE_MODE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "this.context.getSharedPr…(PREF_NAME, PRIVATE_MODE)");
        this.pref = sharedPreferences;
        SharedPreferences.Editor editor = this.pref.edit();
        Intrinsics.checkExpressionValueIsNotNull(editor, "pref.edit()");
        this.editor = editor;

    }

    public final String getKey() {
        SharedPreferences sharedPreferences = this.pref;
        String prefKey = this.key;
        // An absent key yields the "" default, so callers get an empty string rather than null.
        String string = sharedPreferences.getString(prefKey, "");
        if (string == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return string;
    }

    public final void setAlreadyPackage(int value) {
        this.editor.putInt(this.isAlreadyPackage, value);
        // commit() writes synchronously and returns only after the preferences file is updated.
        this.editor.commit();
    }

    @SuppressLint("CommitPrefEdits")
    public final void setKey(String keyuniq) {
        Intrinsics.checkParameterIsNotNull(keyuniq, "keyuniq");
        this.editor.putString(this.key, keyuniq);
        this.editor.commit();
    }

    public final void setVp(boolean vp) {
        this.editor.putBoolean(this.isVp, vp);
        this.editor.commit();
    }

    public final int getAlreadyPackage() {
        return this.pref.getInt(this.isAlreadyPackage, 0);
    }

    public final boolean isVp() {
        return this.pref.getBoolean(this.isVp, false);
    }
}
