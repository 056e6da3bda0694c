/*
 * Robolectric tests of RegisterActivity's form. A fresh activity is built before each test.
 * register fills the five fields, taps Register, waits for the answer and returns the first error
 * set on the four checked fields. The tests cover a registration under a referrer, checked both in
 * the toast and in the stored users, the on-screen field checks, the server refusing a taken
 * mobile or an unknown referral code, and a broken server.
 */
package com.valdevio.maker.valdevio.activity;

import static com.valdevio.maker.ServerStandIn.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdevio.maker.R;
import com.valdevio.maker.ServerStandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    private RegisterActivity screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    /** Fills the form and taps Register; returns the first field error shown, if any. */
    private CharSequence register(String name, String mobile, String password, String confirm, String referral)
            throws InterruptedException {
        // The referral field is filled but never checked for an error here: a bad code comes back
        // from the server as a toast.
        int[] checked = {R.id.ed_name, R.id.ed_mob, R.id.ed_pass, R.id.ed_cpass};
        // Errors from the previous call are cleared first, so a leftover error is not read as this
        // call's.
        for (int id : checked)
            field(id).setError(null);
        field(R.id.ed_name).setText(name);
        field(R.id.ed_mob).setText(mobile);
        field(R.id.ed_pass).setText(password);
        field(R.id.ed_cpass).setText(confirm);
        field(R.id.ed_referal).setText(referral);
        screen.findViewById(R.id.btn_register).performClick();
        idleUntilAnswered();
        // Fields are checked in form order, so when several have errors, the name's error is
        // returned ahead of the mobile's, and so on.
        for (int id : checked)
            if (field(id).getError() != null)
                return field(id).getError();
        return null;
    }

    @Test
    public void registeringCreatesTheUserUnderTheReferrer() throws Exception {
        assertNull(register("Lata Devi", "9111111111", "lata-pass", "lata-pass", "RAVI1002"));
        // The new user gets uid 1005, after the four users already stored. The code LATA1005
        // follows the same shape as ASHA1001 and RAVI1002.
        assertEquals("Registered Lata Devi: log in with 9111111111. Your referral code is LATA1005",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        JsonArray users = server.stored().getAsJsonArray("users");
        JsonObject user = users.get(users.size() - 1).getAsJsonObject();
        // One string joins the uid, mobile, name, own code, the referrer's uid and the balance.
        // The code RAVI1002 resolves to referrer 1002, and a new user starts at 0.
        assertEquals("1005 9111111111 Lata Devi LATA1005 1002 0", user.get("uid").getAsString() + " "
                + user.get("mobile").getAsString() + " " + user.get("name").getAsString() + " "
                + user.get("referralCode").getAsString() + " " + user.get("referredBy").getAsString() + " "
                + user.get("balance"));
    }

    @Test
    public void showsWhatTheFormOrTheServerRefuses() throws Exception {
        assertEquals("Please Enter Name", register("", "9111111111", "pw", "pw", "").toString());
        // 91111 is too short, so the mobile field carries the error.
        assertEquals("Please Enter Number", register("Lata", "91111", "pw", "pw", "").toString());
        assertEquals("Passwords do not match", register("Lata", "9111111111", "pw", "px", "").toString());
        // Form errors appear on the fields only, never as a toast.
        assertNull(ShadowToast.getLatestToast());

        // 9876543210 is user 1001's mobile, so the refusal arrives as a toast and no field error
        // is set.
        assertNull(register("Lata", "9876543210", "pw", "pw", ""));
        assertEquals("The mobile number 9876543210 is already registered", ShadowToast.getTextOfLatestToast());
        assertNull(register("Lata", "9111111111", "pw", "pw", "NOPE77"));
        assertEquals("No user has the referral code NOPE77", ShadowToast.getTextOfLatestToast());
        // Still four users stored after both refusals.
        assertEquals(4, server.stored().getAsJsonArray("users").size());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aServerErrorShowsItsMessage() throws Exception {
        server.breakData();
        assertNull(register("Lata", "9111111111", "pw", "pw", ""));
        // The failure is shown as a toast, and the screen stays open.
        assertEquals("Could not reach the server", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
