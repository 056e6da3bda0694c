/*
 * Gson response holding a "child" list and an "ex" string. Each list element is a Childs with
 * childCount, firstName and username, all kept as strings. Getters come in a plain form and a
 * $app_release form that return the same field; setters exist only in the $app_release form.
 */
package com.valdevio.maker.valdevio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GroupResponce{
    @Expose
    @SerializedName("child")
    private List<Childs> childs;
    @Expose
    @SerializedName("ex")
    private String ex;

    public final List<Childs> getChilds() {
        return childs;
    }

    public final List<Childs> getChilds$app_release() {
        return childs;
    }

    public final String getEx() {
        return ex;
    }

    public final String getEx$app_release() {
        return ex;
    }

    public final void setChilds$app_release(List<Childs> childs) {
        this.childs = childs;
    }

    public final void setEx$app_release(String ex) {
        this.ex = ex;
    }

    /**
     * getFirstname reads the JSON field "firstName". childCount arrives as a string, not a number.
     */
    public final class Childs {
        @Expose
        @SerializedName("childCount")
        private String childCount;
        @Expose
        @SerializedName("firstName")
        private String firstName;
        @Expose
        @SerializedName("username")
        private String username;

        public final String getUsername() {
            return username;
        }

        public final String getFirstname() {
            return firstName;
        }

        public final String getChildCount() {
            return childCount;
        }
    }
}
