// Stand-in for Facebook Audience Network's InterstitialAd (com.facebook.ads): never filled; every
// load reports onError to the listener.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        NoFill.report(this, listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    // Nothing is ever loaded, so there is nothing to show.
    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
