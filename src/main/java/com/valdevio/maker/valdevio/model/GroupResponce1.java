/*
 * Gson response for a task list: "appSize" is read into the field ex, and "taskList" into TaskList
 * elements. Each TaskList keeps every value as a string, numbers included. It offers pairs of
 * accessors that read the same field, such as getIsDone and isDone, or getTaskName and
 * getTaskName_2. The TaskList setters change those shared fields, so both getters of a pair see
 * the update.
 */
package com.valdevio.maker.valdevio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class GroupResponce1 {
    /**
     * The JSON name "appSize" maps onto ex, so getEx$app_release returns the app size.
     */
    @Expose
    @SerializedName("appSize")
    private String ex;
    @Expose
    @SerializedName("taskList")
    private ArrayList<TaskList> taskList;

    public final ArrayList<TaskList> getTaskList() {
        return taskList;
    }

    public final String getEx$app_release() {
        return ex;
    }

    /**
     * levelNo, point and seconds stay strings; a caller that needs numbers must parse them and
     * deal with a missing or malformed value.
     */
    public final class TaskList {
        @Expose
        @SerializedName("adsTask")
        private String adsTask;
        @Expose
        @SerializedName("isDone")
        private String isDone;
        @Expose
        @SerializedName("levelNo")
        private String levelNo;
        @Expose
        @SerializedName("point")
        private String point;
        @Expose
        @SerializedName("seconds")
        private String seconds;
        @Expose
        @SerializedName("taskName")
        private String taskName;
        @Expose
        @SerializedName("taskOn")
        private String taskOn;
        @Expose
        @SerializedName("url")
        private String url;
        @Expose
        @SerializedName("username")
        private String username;

        public final String getUserName() {
            return username;
        }

        public final String getAdstask() {
            return adsTask;
        }

        public final String getIsDone() {
            return isDone;
        }

        /**
         * Returns the isDone string, not a boolean, despite the method's name.
         */
        public final String isDone() {
            return isDone;
        }

        public final String getLevelNo() {
            return levelNo;
        }

        public final String getPoint() {
            return point;
        }

        public final String getTaskOn() {
            return taskOn;
        }

        /**
         * Same values as the getters below, which read the same fields.
         */
        public final String getTaskName_2() {
            return taskName;
        }

        public final String getUrl_2() {
            return url;
        }

        public final String getSeconds_2() {
            return seconds;
        }

        public final void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public final void setUrl(String url) {
            this.url = url;
        }

        public final void setSeconds(String seconds) {
            this.seconds = seconds;
        }

        public final String getTaskName() {
            return this.taskName;
        }

        public final String getUrl() {
            return this.url;
        }

        public final String getSeconds() {
            return this.seconds;
        }

        /**
         * Writes isDone, the field read by both getIsDone and isDone().
         */
        public final void setDone(String isDone) {
            this.isDone = isDone;
        }
    }
    /**
     * Returns the held list itself, so changes made through it show in later calls.
     */
    public final ArrayList<TaskList> getTaskList$app_release() {
        return taskList;
    }

    public final void setEx$app_release(String ex) {
        this.ex = ex;
    }

    /**
     * Stores the given list reference; the list passed in is held, not copied.
     */
    public final void setTaskList$app_release(ArrayList<TaskList> taskList) {
        this.taskList = taskList;
    }
}
