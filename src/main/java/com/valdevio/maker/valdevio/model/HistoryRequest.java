/*
 * Gson request body with one field serialized as "uid". setuid throws on a null uid, so the field
 * is null only while it is unset.
 */
package com.valdevio.maker.valdevio.model;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class HistoryRequest{
    @Expose
    @SerializedName("uid")
    private String uid;

    public final void setuid(String uid) {
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        this.uid = uid;
    }
}
