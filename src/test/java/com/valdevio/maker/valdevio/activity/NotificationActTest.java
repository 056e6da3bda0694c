/*
 * Robolectric tests of NotificationAct, which lists the news for a logged-in user and carries the
 * bottom bar and the logout button. Every test runs after logIn stores user 1001's login. Each
 * test opens the screen through open, which waits for the server before any row is read. The tests
 * check the list's rows, which activity each bar button starts, the two-step logout dialog, and
 * how the screen behaves when the server is broken.
 */
package com.valdevio.maker.valdevio.activity;

import static com.valdevio.maker.ServerStandIn.idleUntilAnswered;
import static com.valdevio.maker.ServerStandIn.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.valdevio.maker.R;
import com.valdevio.maker.ServerStandIn;
import com.valdevio.maker.valdevio.helper.LoginPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotificationActTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    @Before
    public void logIn() {
        // This runs before each test and ahead of open, so every screen here is built with this
        // user's login already stored.
        ServerStandIn.logIn("1001", "9876543210", "ASHA1001");
    }

    private static NotificationAct open() throws InterruptedException {
        NotificationAct screen = Robolectric.buildActivity(NotificationAct.class).setup().get();
        // Waits for the server's answer, so the list is filled before a test reads it.
        idleUntilAnswered();
        return screen;
    }

    /** Taps a bottom-bar button; returns the screen it opens. */
    private static String opens(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // Runs the queued main-looper work, so the activity started by the click is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity also removes the intent it returns, so each call to opens sees
        // only the activity its own tap started.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsEachNotificationOnce() throws Exception {
        NotificationAct screen = open();
        // Three notifications, each shown once and in this order.
        assertEquals(Arrays.asList("Welcome to Maker rewards: finish tasks to earn.",
                        "Withdraw requests are paid within 3 days.", "Invite friends with your referral code."),
                rows(screen.findViewById(R.id.list_news)));
    }

    @Test
    public void bottomBarOpensWalletTasksTeamAndHistory() throws Exception {
        NotificationAct screen = open();
        assertEquals(WalletActivity.class.getName(), opens(screen, R.id.wallet));
        assertEquals(BonusTask.class.getName(), opens(screen, R.id.task));
        assertEquals(GroupActivity.class.getName(), opens(screen, R.id.group));
        assertEquals(HistoryActivity.class.getName(), opens(screen, R.id.history));
    }

    @Test
    public void logoutAsksThenClearsTheLoginAndOpensLogin() throws Exception {
        NotificationAct screen = open();
        screen.findViewById(R.id.img_logout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Tapping No must dismiss the dialog and leave the login stored.
        ask.findViewById(R.id.btnno).performClick();
        assertFalse(ask.isShowing());
        assertTrue(new LoginPreferences(screen).isLoggedIn());

        screen.findViewById(R.id.img_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
        LoginPreferences login = new LoginPreferences(screen);
        assertFalse(login.isLoggedIn());
        // After logout, getUid gives an empty string rather than the old uid.
        assertEquals("", login.getUid());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aServerErrorLeavesTheListEmpty() throws Exception {
        // breakData is called before open, so the screen's first request fails. The list stays
        // empty and the screen does not finish.
        server.breakData();
        NotificationAct screen = open();
        assertEquals(0, rows(screen.findViewById(R.id.list_news)).size());
        assertFalse(screen.isFinishing());
    }
}
