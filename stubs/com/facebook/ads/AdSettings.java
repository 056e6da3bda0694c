// Stand-in for Facebook Audience Network's AdSettings (com.facebook.ads): no ads are requested, so
// a test device has nothing to change.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
