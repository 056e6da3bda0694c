/*
 * Gson response holding "msg" and "success", both as strings. A key missing from the JSON makes
 * its getter return null.
 */
package com.valdevio.maker.valdevio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RechargeResponce{
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("success")
    private String success;

    public final String getMsg() {
        return msg;
    }

    public final String getSuccess() {
        return success;
    }
}
