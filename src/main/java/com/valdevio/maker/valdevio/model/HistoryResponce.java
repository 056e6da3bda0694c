/*
 * Gson response for a withdrawal history, with "ex" as a string and "wlist" as WdAppealList rows.
 * getWdAppealLists throws a NullPointerException when the list is absent from the JSON and was
 * never set. Callers therefore get either a non-null list or an exception.
 */
package com.valdevio.maker.valdevio.model;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class HistoryResponce {
    @Expose
    @SerializedName("ex")
    private String ex;
    @Expose
    @SerializedName("wlist")
    private List<WdAppealList> wdAppealLists;

    public final String getEx() {
        return ex;
    }

    public final List<WdAppealList> getWdAppealLists() {
        List<WdAppealList> wdAppealLists = this.wdAppealLists;
        if (wdAppealLists != null) {
            return wdAppealLists;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void setWdAppealLists(List<WdAppealList> wdAppealLists) {
        Intrinsics.checkParameterIsNotNull(wdAppealLists, "wdAppealLists");
        this.wdAppealLists = wdAppealLists;
    }

    /**
     * Field names differ from the JSON names: requestDate goes to date, isWithdraw to isGiven,
     * mobileNumber to no and withDrawAmt to reqstAmt. The amount is kept as a string.
     */
    public final class WdAppealList {
        @Expose
        @SerializedName("requestDate")
        private String date;
        @Expose
        @SerializedName("isWithdraw")
        private String isGiven;
        @Expose
        @SerializedName("mobileNumber")
        private String no;
        @Expose
        @SerializedName("withDrawAmt")
        private String reqstAmt;

        public final String getNo() {
            return no;
        }

        public final String getReqstAmt() {
            return reqstAmt;
        }

        public final String getIsGiven() {
            return isGiven;
        }

        public final String getDate() {
            return date;
        }
    }
}
