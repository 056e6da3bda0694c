/*
 * Plain mutable holder for one task history row, with no JSON annotations, so its caller must fill
 * it. Every field is a string, levelNo, point and seconds included, and each field has one getter
 * and one setter. adType is the exception, with two getters. Fields stay null until set.
 */
package com.valdevio.maker.valdevio.model;

public class HistoryModel {
    /**
     * Written by setAdType and read back through both getAdType and getAdsType.
     */
    private String adType;
    private String adsTask;
    private String appSize;
    private String isDone;
    private String isPerform;
    private String levelNo;
    private String point;
    private String seconds;
    private String taskName;
    private String taskOn;
    private String taskString;
    private String url;
    private String username;

    public String getAdType() {
        return this.adType;
    }

    public String getAdsTask() {
        return this.adsTask;
    }

    /**
     * Second getter for adType; it returns exactly what getAdType returns.
     */
    public String getAdsType() {
        return this.adType;
    }

    public String getAppSize() {
        return this.appSize;
    }

    public String getIsDone() {
        return this.isDone;
    }

    public String getIsPerform() {
        return this.isPerform;
    }

    /**
     * levelNo, point and seconds are strings here, while task_data1.TaskList holds them as
     * Integer, Double and Integer, so copying between the two needs a conversion.
     */
    public String getLevelNo() {
        return this.levelNo;
    }

    public String getPoint() {
        return this.point;
    }

    public String getSeconds() {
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

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdsTask(String adsTask) {
        this.adsTask = adsTask;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setIsDone(String isDone) {
        this.isDone = isDone;
    }

    public void setIsPerform(String isPerform) {
        this.isPerform = isPerform;
    }

    public void setLevelNo(String levelNo) {
        this.levelNo = levelNo;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setSeconds(String seconds) {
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
