/*
 * Gson response with "ex", "msg", "success" and "totalEarn", all kept as strings, the earnings
 * total included, so numeric use needs parsing. There are no setters, and any key missing from the
 * JSON reads as null.
 */
package com.valdevio.maker.valdevio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RemunerationResponce {
    @Expose
    @SerializedName("ex")
    private String ex;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("success")
    private String success;
    @Expose
    @SerializedName("totalEarn")
    private String totalEarn;

    public final String getTotalEarn() {
        return totalEarn;
    }

    public final String getEx() {
        return ex;
    }

    public final String getMsg() {
        return msg;
    }

    public final String getSuccess() {
        return success;
    }
}
