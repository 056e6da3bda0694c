package com.valdevio.maker.valdevio.model;

import com.valdevio.maker.n4.Intrinsics;
import com.valdevio.maker.p3.Expose;
import com.valdevio.maker.p3.SerializedName;

/**
 * Request body with two fields, serialized as "alterkey" and "uid".
 */
public final class GroupRequest1 {
    @Expose
    @SerializedName("alterkey")
    private String alterkey;
    @Expose
    @SerializedName("uid")
    private String uid;

    public final void setalterkey(String alterkey) {
        Intrinsics.b(alterkey, "alterkey");
        this.alterkey = alterkey;
    }

    public final void setuid(String uid) {
        Intrinsics.b(uid, "uid");
        this.uid = uid;
    }
}
