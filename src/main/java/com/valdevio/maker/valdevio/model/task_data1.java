/*
 * Gson model for a task list, with "appSize" as a string and "taskList" as TaskList rows. Unlike
 * GroupResponce1.TaskList, levelNo and seconds are Integer and point is Double, and the fields
 * isPerform and taskString are added. Every field has a getter, and every field except isPerform
 * has a setter. isDone has two getters, getDone and getIsDone, and two setters, setDone and
 * setIsDone, all working on the same field.
 */
package com.valdevio.maker.valdevio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class task_data1 {
    @Expose
    @SerializedName("appSize")
    private String appSize;
    /**
     * The explicit null matches the default. Gson replaces it only when "taskList" is present, so
     * otherwise getTaskList returns null.
     */
    @Expose
    @SerializedName("taskList")
    private ArrayList<TaskList> taskList = null;

    public class TaskList {
        @Expose
        @SerializedName("adsTask")
        private String adsTask;
        @Expose
        @SerializedName("isDone")
        private String isDone;
        @Expose
        @SerializedName("isPerform")
        private String isPerform;
        /**
         * Boxed types let a missing or null JSON value stay null; unboxing such a value into int
         * or double throws NullPointerException.
         */
        @Expose
        @SerializedName("levelNo")
        private Integer levelNo;
        @Expose
        @SerializedName("point")
        private Double point;
        @Expose
        @SerializedName("seconds")
        private Integer seconds;
        @Expose
        @SerializedName("taskName")
        private String taskName;
        @Expose
        @SerializedName("taskOn")
        private String taskOn;
        @Expose
        @SerializedName("taskString")
        private String taskString;
        @Expose
        @SerializedName("url")
        private String url;
        @Expose
        @SerializedName("username")
        private String username;

        public String getAdsTask() {
            return this.adsTask;
        }

        public String getDone() {
            return this.isDone;
        }

        public String getIsDone() {
            return this.isDone;
        }

        /**
         * isPerform has a getter but no setter, so only JSON parsing fills it.
         */
        public String getIsPerform() {
            return this.isPerform;
        }

        public Integer getLevelNo() {
            return this.levelNo;
        }

        public Double getPoint() {
            return this.point;
        }

        public Integer getSeconds() {
            return this.seconds;
        }

        public String getTaskName() {
            return this.taskName;
        }

        public String getTaskOn() {
            return this.taskOn;
        }

        public String getTaskString() {
            return this.taskString;
        }

        public String getUrl() {
            return this.url;
        }

        public String getUsername() {
            return this.username;
        }

        public void setAdsTask(String adsTask) {
            this.adsTask = adsTask;
        }

        /**
         * Writes the same field as setIsDone; whichever call runs last wins.
         */
        public void setDone(String isDone) {
            this.isDone = isDone;
        }

        public void setIsDone(String isDone) {
            this.isDone = isDone;
        }

        public void setLevelNo(Integer levelNo) {
            this.levelNo = levelNo;
        }

        public void setPoint(Double point) {
            this.point = point;
        }

        public void setSeconds(Integer seconds) {
            this.seconds = seconds;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTaskOn(String taskOn) {
            this.taskOn = taskOn;
        }

        public void setTaskString(String taskString) {
            this.taskString = taskString;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    public String getAppSize() {
        return this.appSize;
    }

    public ArrayList<TaskList> getTaskList() {
        return this.taskList;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    /**
     * Stores the given list reference, so later changes to that list show through getTaskList.
     */
    public void setTaskList(ArrayList<TaskList> taskList) {
        this.taskList = taskList;
    }
}
