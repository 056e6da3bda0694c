package com.valdevio.maker.valdevio.model;

import com.valdevio.maker.n4.Intrinsics;
import com.valdevio.maker.p3.Expose;
import com.valdevio.maker.p3.SerializedName;

/**
 * Request body whose single field is serialized under the name "uid".
 */
public final class HistoryRequest{
    @Expose
    @SerializedName("uid")
    private String uid;

    public final void setuid(String uid) {
        Intrinsics.b(uid, "uid");
        this.uid = uid;
    }
}
