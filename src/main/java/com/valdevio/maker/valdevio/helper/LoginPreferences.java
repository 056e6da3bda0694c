/*
 * Keeps login state in the SharedPreferences file "lgn_orgn": a logged-in flag plus mobile,
 * referral and uid strings, each under its own fixed key. The constructor opens the file and keeps
 * one Editor, which every setter and clear() share. Each write is committed immediately. The
 * string getters return "" and isLoggedIn returns false when nothing is stored, so callers never
 * get null from them.
 */
package com.valdevio.maker.valdevio.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class LoginPreferences {
    private Context appContext;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private final String isLoggedIn;
    private final String mobileKey;
    private final String prefsName;
    private final String referralKey;
    private final String uidKey;
    /**
     * Never assigned, so it stays 0, which is Context.MODE_PRIVATE.
     */
    private int PRIVATE_MODE;

    @SuppressLint("CommitPrefEdits")
    public LoginPreferences(Context context) {

        Intrinsics.checkParameterIsNotNull(context, "context");
        this.prefsName = "lgn_orgn";
        this.referralKey = "refrl_organ";
        this.mobileKey = "mob_organ";
        this.uidKey = "uid_organ";
        this.isLoggedIn = "is_lgncyber";
        this.appContext = context;
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("lgn_orgn", this.PRIVATE_MODE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "this.context.getSharedPr…(PREF_NAME, PRIVATE_MODE)");
        this.pref = sharedPreferences;
        SharedPreferences.Editor editor = this.pref.edit();
        Intrinsics.checkExpressionValueIsNotNull(editor, "pref.edit()");
        this.editor = editor;
    }

    public final void clear() {
        // Removes every key in this file, the logged-in flag included. After clear(), isLoggedIn
        // returns false and every string getter returns "".
        this.editor.clear();
        this.editor.commit();
    }

    public final String getMobile() {
        SharedPreferences sharedPreferences = this.pref;
        String prefKey = this.mobileKey;
        String string = sharedPreferences.getString(prefKey, "");
        if (string == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return string;
    }
    public final String getReferral() {
        SharedPreferences sharedPreferences = this.pref;
        String prefKey = this.referralKey;
        String string = sharedPreferences.getString(prefKey, "");
        if (string == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return string;
    }




    public final String getUid() {
        SharedPreferences sharedPreferences = this.pref;
        String prefKey = this.uidKey;
        String string = sharedPreferences.getString(prefKey, "");
        if (string == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return string;
    }

    public final boolean isLoggedIn() {
        return this.pref.getBoolean(this.isLoggedIn, false);
    }

    /**
     * Setting false leaves the stored mobile, referral and uid in place; only clear() drops them
     * all.
     */
    public final void setLoggedIn(boolean loggedIn) {
        this.editor.putBoolean(this.isLoggedIn, loggedIn);
        this.editor.commit();
    }

    public final void setMobile(String mob_no) {
        // A null argument throws here before anything is put, so the stored value stays unchanged.
        Intrinsics.checkParameterIsNotNull(mob_no, "mob_no");
        this.editor.putString(this.mobileKey, mob_no);
        this.editor.commit();
    }

    public final void setReferral(String referral) {
        Intrinsics.checkParameterIsNotNull(referral, "referral");
        this.editor.putString(this.referralKey, referral);
        this.editor.commit();
    }




    public final void setUid(String uid) {
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        this.editor.putString(this.uidKey, uid);
        this.editor.commit();
    }
}
