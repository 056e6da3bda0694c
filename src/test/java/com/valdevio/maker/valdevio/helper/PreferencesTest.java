/*
 * Robolectric tests of helpers that keep values across instances. LoginPreferences and
 * KeyPreferences each write through one instance and are read back through a fresh one on the same
 * application context, and clear empties the login. The last test feeds ReciverClass three
 * package-added broadcasts and checks what it leaves in AppConfig.INSTANCE.
 */
package com.valdevio.maker.valdevio.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginIsReadBackByAnotherScreenAndClearedOnLogout() {
        LoginPreferences login = new LoginPreferences(context);
        assertFalse(login.isLoggedIn());
        // A fresh login reads as logged out, with an empty uid rather than null.
        assertEquals("", login.getUid());
        login.setUid("17");
        login.setMobile("9876543210");
        login.setReferral("REF17");
        login.setLoggedIn(true);

        // A second instance on the same context sees the values, so they are not held only in the
        // first object.
        LoginPreferences other = new LoginPreferences(context);
        assertTrue(other.isLoggedIn());
        assertEquals("17", other.getUid());
        assertEquals("9876543210", other.getMobile());
        assertEquals("REF17", other.getReferral());

        // clear through one instance empties the values for every later instance, and the mobile
        // then reads back as an empty string.
        other.clear();
        assertFalse(new LoginPreferences(context).isLoggedIn());
        assertEquals("", new LoginPreferences(context).getMobile());
    }

    @Test
    public void keyPreferencesKeepEachValue() {
        KeyPreferences keys = new KeyPreferences(context);
        // Unset values read back as an empty string and 0.
        assertEquals("", keys.getKey());
        assertEquals(0, keys.getAlreadyPackage());
        keys.setKey("abc");
        keys.setAlreadyPackage(3);
        keys.setVp(true);
        KeyPreferences other = new KeyPreferences(context);
        assertEquals("abc", other.getKey());
        assertEquals(3, other.getAlreadyPackage());
        assertTrue(other.isVp());
    }

    @Test
    public void receiverHandlesEverySecondBroadcastAndTakesThePackageName() {
        ReciverClass receiver = new ReciverClass();
        // Both are shared static state, so they are set here rather than assumed from a fresh
        // start.
        ReciverClass.setActive(true);
        AppConfig.INSTANCE.setReady(false);
        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.one")));
        assertTrue(AppConfig.INSTANCE.getReady());
        // The stored name is the part of package:com.example.one after the scheme.
        assertEquals("com.example.one", AppConfig.INSTANCE.getAddedPackage());

        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.two")));
        // The second broadcast is passed over, so the name stays com.example.one.
        assertEquals("com.example.one", AppConfig.INSTANCE.getAddedPackage());

        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.three")));
        // The third broadcast is taken again: first and third are handled, the second skipped.
        assertEquals("com.example.three", AppConfig.INSTANCE.getAddedPackage());
    }
}
