/*
 * Gson request body with the strings "enamt" and "uid". Neither setter checks for null, so a null
 * argument is stored, and an unset field stays null.
 */
package com.valdevio.maker.valdevio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RechargeRequest {
    @Expose
    @SerializedName("enamt")
    private String enamt;
    @Expose
    @SerializedName("uid")
    private String uid;

    public final void setEnamt(String enamt) {
        this.enamt = enamt;
    }

    public final void setuId(String uid) {
        this.uid = uid;
    }
}
