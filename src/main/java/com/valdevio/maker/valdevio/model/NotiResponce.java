/*
 * Gson response carrying "ex" and a "noteList" array, with each element reduced to one "note"
 * string. getNotificationlists returns null when the JSON has no list, while setNotificationlists
 * throws on null.
 */
package com.valdevio.maker.valdevio.model;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class NotiResponce {
    @Expose
    @SerializedName("ex")
    private String ex;
    @Expose
    @SerializedName("noteList")
    private List<Notificationlist> notificationlists;

    public final String getEx() {
        return ex;
    }

    public final List<Notificationlist> getNotificationlists() {
        return notificationlists;
    }

    public final void setNotificationlists(List<Notificationlist> notificationlists) {
        Intrinsics.checkParameterIsNotNull(notificationlists, "notificationlists");
        this.notificationlists = notificationlists;
    }

    public final class Notificationlist {
        @Expose
        @SerializedName("note")
        private String note;

        /**
         * Null when an element has no "note" key.
         */
        public final String getNote() {
            return note;
        }
    }
}
