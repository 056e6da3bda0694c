/*
 * Gson request body with two strings, "alterkey" and "uid", each filled by its own setter that
 * throws on a null argument. A field left unset stays null when the body is serialized.
 */
package com.valdevio.maker.valdevio.model;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class GroupRequest1 {
    @Expose
    @SerializedName("alterkey")
    private String alterkey;
    @Expose
    @SerializedName("uid")
    private String uid;

    public final void setalterkey(String alterkey) {
        Intrinsics.checkParameterIsNotNull(alterkey, "alterkey");
        this.alterkey = alterkey;
    }

    public final void setuid(String uid) {
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        this.uid = uid;
    }
}
