/*
 * Robolectric tests across the news, wallet, history, group and register screens. The first test
 * removes the active network, then opens each screen and taps its send buttons. It checks the
 * toast each one shows, that no progress dialog opens, and that the server's stored data is
 * unchanged. The other two tests log in the unknown uid 999. They check that each screen clears
 * the login and opens LoginActivity, except when the user has already left by the time the answer
 * comes.
 */
package com.valdevio.maker.valdevio.activity;

import static com.valdevio.maker.ServerStandIn.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valdevio.maker.R;
import com.valdevio.maker.ServerStandIn;
import com.valdevio.maker.valdevio.helper.LoginPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The two ends every rewards screen handles: no network, and a session the server no longer knows. */
@RunWith(RobolectricTestRunner.class)
public class OfflineAndSessionEndTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    /**
     * Builds and sets up the activity, then waits with idleUntilAnswered, so any request made on
     * start has been answered before the test checks the screen.
     */
    private static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        T screen = Robolectric.buildActivity(type).setup().get();
        idleUntilAnswered();
        return screen;
    }

    @Test
    public void offlineEachScreenSaysSoAndAsksTheServerNothing() throws Exception {
        // A snapshot of the stored data, compared at the end to show that no screen changed
        // anything on the server.
        JsonObject before = server.stored();
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how every screen here is made to see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ServerStandIn.logIn("1001", "9876543210", "ASHA1001");

        NotificationAct news = open(NotificationAct.class);
        // Toast texts are matched exactly, and their wording and case differ from screen to
        // screen.
        assertEquals("no internet conncetion", ShadowToast.getTextOfLatestToast());
        // The list has no adapter at all: it was never filled, rather than filled with zero rows.
        assertNull(((ListView) news.findViewById(R.id.list_news)).getAdapter());
        news.findViewById(R.id.wallet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom bar still starts other screens while offline.
        assertEquals(WalletActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());

        WalletActivity wallet = open(WalletActivity.class);
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        // With no answer, the balance keeps its start value, 0.
        assertEquals("0", ((TextView) wallet.findViewById(R.id.txt_bal)).getText().toString());
        ((EditText) wallet.findViewById(R.id.edt_amount)).setText("30");
        wallet.findViewById(R.id.btn_recahrge).performClick();
        // Three toasts so far: one from news, one from opening the wallet, and one from the wallet
        // tap.
        assertEquals(3, ShadowToast.shownToastCount());

        open(HistoryActivity.class);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        open(GroupActivity.class);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

        // The form holds a valid name, a ten-digit mobile and matching passwords, so the field
        // checks pass and only the missing network is left to refuse the tap.
        RegisterActivity register = open(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.ed_name)).setText("Lata");
        ((EditText) register.findViewById(R.id.ed_mob)).setText("9111111111");
        ((EditText) register.findViewById(R.id.ed_pass)).setText("pw");
        ((EditText) register.findViewById(R.id.ed_cpass)).setText("pw");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

        // every request shows a progress dialog first: none was shown
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(before, server.stored());
    }

    @Test
    public void anUnknownUserIsLoggedOutOfEachScreen() throws Exception {
        // The login is stored again on each pass, because the previous screen has just cleared it.
        for (Class<? extends Activity> type : java.util.Arrays.asList(WalletActivity.class, HistoryActivity.class, GroupActivity.class)) {
            ServerStandIn.logIn("999", "9999999999", "GONE999");
            Activity screen = open(type);
            // The class name is the failure message, so a failure tells which screen kept the
            // login.
            assertFalse(type.getSimpleName(), new LoginPreferences(screen).isLoggedIn());
            assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aSessionEndAnsweredAfterTheUserLeftOpensNoLogin() throws Exception {
        for (Class<? extends Activity> type : java.util.Arrays.asList(WalletActivity.class, HistoryActivity.class, GroupActivity.class)) {
            // Opened as the known user 1001, then the stored login is swapped for 999 before the
            // server is asked again.
            ActivityController<? extends Activity> controller = ServerStandIn.open(type, "1001", "9876543210", "ASHA1001");
            ServerStandIn.logIn("999", "9999999999", "GONE999");
            ServerStandIn.askAgainAndLeave(controller);
            // The first started activity is NotificationAct, from leaving the screen. The null
            // that follows shows that the late answer started no LoginActivity.
            assertEquals(NotificationAct.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
            assertNull(type.getSimpleName(), shadowOf(controller.get()).getNextStartedActivity());
        }
    }
}
