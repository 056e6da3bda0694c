// Stand-in for Facebook Audience Network's Ad (com.facebook.ads): what every ad unit offers.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
