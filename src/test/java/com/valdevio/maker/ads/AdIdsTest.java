/*
 * Checks AdIds.showAd when no interstitial can load under Robolectric. The listener must get back
 * the action, value and data passed in exactly once, even though showAd is called twice. Both
 * placement ids are set on the companion before the AdIds is built.
 */
package com.valdevio.maker.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valdevio.maker.listener.AdDoneListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdIdsTest {

    @Test
    public void showAdHandsTheActionBackOnceWhenNoAdFills() {
        AdIds.Companion.setFbInterstial("fb-placement");
        AdIds.Companion.setInterstial("ca-app-pub-1/2");
        final List<String> events = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdIds ads = new AdIds(activity, new AdDoneListener() {
            @Override
            public void onAdEvent(int action, String value, String data) {
                events.add(action + ":" + value + ":" + data);
            }
        });
        ads.showAd(3, "album", null);
        ads.showAd(3, "album", null);
        // Idling runs any callbacks the failed loads posted, so the count covers everything showAd
        // set off.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        // The "null" text comes from string concatenation of the null data argument.
        assertEquals("3:album:null", events.get(0));
    }
}
