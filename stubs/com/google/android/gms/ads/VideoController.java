// Stand-in for AdMob's VideoController (com.google.android.gms.ads): no ad carries video.
package com.google.android.gms.ads;

/**
 * No ad carries video in this stub, so callbacks never fire.
 */
public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
