/*
 * Mutable holder for a list entry: text content, a flag that marks the entry as a banner ad, and
 * originalPosition, an int kept with the content. Fields default to null, false and 0 until set.
 */
package com.valdevio.maker.valdevio.model;

public class Message {
    private String content;
    private boolean isBannerAd;
    private int originalPosition;

    public String getContent() {
        return this.content;
    }

    public int getOriginalPosition() {
        return this.originalPosition;
    }

    public boolean isBannerAd() {
        return this.isBannerAd;
    }

    public void setBannerAd(boolean isBannerAd) {
        this.isBannerAd = isBannerAd;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOriginalPosition(int originalPosition) {
        this.originalPosition = originalPosition;
    }
}
