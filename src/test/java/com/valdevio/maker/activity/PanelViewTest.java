/*
 * Checks that a PanelView takes "pos" values from local "custom-message" broadcasts only while it
 * is attached to a window. The test attaches it, sends 3, detaches it and sends 5. The position
 * must stay 3, so its listening is tied to being attached. sendBroadcastSync delivers before it
 * returns, so no looper idling is needed between a send and its assertion.
 */
package com.valdevio.maker.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanelViewTest {
    @Test
    public void takesPositionsOnlyWhileOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        PanelView panel = new PanelView(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        screen.addView(panel);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        broadcasts.sendBroadcastSync(new Intent("custom-message").putExtra("pos", 3));
        assertEquals(3, panel.position);
        screen.removeView(panel);
        broadcasts.sendBroadcastSync(new Intent("custom-message").putExtra("pos", 5));
        assertEquals(3, panel.position);
    }
}
