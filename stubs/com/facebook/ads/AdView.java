// Stand-in for Facebook Audience Network's banner AdView (com.facebook.ads): an empty FrameLayout;
// every load reports onError to the listener.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        NoFill.report(this, listener);
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
