/*
 * Robolectric tests of WalletActivity, where a user sees the balance and asks to withdraw an
 * amount to the stored mobile. recharge types an amount, taps the button and waits until an
 * AlertDialog appears, and answer reads the server's reply from it. The tests cover an accepted
 * request that lowers the balance and is stored as unpaid, an amount above the balance, a broken
 * server on opening and on the tap, and a failure that comes after the user has left.
 */
package com.valdevio.maker.valdevio.activity;

import static com.valdevio.maker.ServerStandIn.idleUntil;
import static com.valdevio.maker.ServerStandIn.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdevio.maker.R;
import com.valdevio.maker.ServerStandIn;
import com.valdevio.maker.valdevio.helper.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    /**
     * The balance as the screen shows it: a plain number without "Rs".
     */
    private static String balance(WalletActivity screen) {
        return ((TextView) screen.findViewById(R.id.txt_bal)).getText().toString();
    }

    /** Asks for a withdrawal of amount; returns the answer's dialog. */
    private static AlertDialog recharge(WalletActivity screen, String amount) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.edt_amount)).setText(amount);
        screen.findViewById(R.id.btn_recahrge).performClick();
        // Waits on a condition, the dialog being shown, rather than on the answer alone, since the
        // reply is read from that dialog.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String answer(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.responcetext)).getText().toString();
    }

    @Test
    public void showsTheBalanceAndRecordsAWithdrawRequest() throws Exception {
        WalletActivity screen = ServerStandIn.open(WalletActivity.class, "1001", "9876543210", "ASHA1001").get();
        assertEquals("120", balance(screen));
        String instruction = ((TextView) screen.findViewById(R.id.edt_instruction)).getText().toString();
        assertTrue(instruction, instruction.contains("balance of 120 Rs") && instruction.contains("9876543210"));

        AlertDialog dialog = recharge(screen, "30");
        // 120 - 30 = 90, and the answer states that balance left.
        assertEquals("Withdraw request for 30 Rs to 9876543210 recorded; it is pending. Balance left: 90 Rs", answer(dialog));
        // The amount field has been emptied by the time the answer is shown.
        assertEquals("", ((EditText) screen.findViewById(R.id.edt_amount)).getText().toString());
        dialog.findViewById(R.id.btnconfirm).performClick();
        idleUntilAnswered();
        assertFalse(dialog.isShowing());
        // After Confirm and another wait, the shown balance reads 90, matching the answer.
        assertEquals("90", balance(screen));
        JsonArray requests = server.stored().getAsJsonArray("withdrawRequests");
        JsonObject last = requests.get(requests.size() - 1).getAsJsonObject();
        // uid 1001, amount 30 and paid false: the request is stored as unpaid, which the answer
        // calls pending.
        assertEquals("1001 30 false", last.get("uid").getAsString() + " " + last.get("amount") + " " + last.get("paid"));
    }

    @Test
    public void refusesAnAmountAboveTheBalance() throws Exception {
        // User 1004 holds 15 Rs, less than the 40 asked for below.
        WalletActivity screen = ServerStandIn.open(WalletActivity.class, "1004", "9000000004", "KIRA1004").get();
        assertEquals("15", balance(screen));
        AlertDialog dialog = recharge(screen, "40");
        assertEquals("Your balance of 15 Rs does not cover 40 Rs", answer(dialog));
        dialog.findViewById(R.id.btnconfirm).performClick();
        idleUntilAnswered();
        assertEquals("15", balance(screen));
        assertEquals(3, server.stored().getAsJsonArray("withdrawRequests").size());
    }

    @Test
    public void aServerErrorOnRechargeOpensNoDialog() throws Exception {
        WalletActivity screen = ServerStandIn.open(WalletActivity.class, "1001", "9876543210", "ASHA1001").get();
        // Broken after opening, so the balance of 120 was read but the recharge request fails.
        server.breakData();
        ((EditText) screen.findViewById(R.id.edt_amount)).setText("30");
        screen.findViewById(R.id.btn_recahrge).performClick();
        idleUntilAnswered();
        // No AlertDialog appears at all, and the balance stays at the 120 read on opening.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("120", balance(screen));
    }

    @Test
    public void aServerErrorLeavesTheBalanceAsItIs() throws Exception {
        // Broken before opening: the balance keeps its start value, 0, and the failed read does
        // not finish the screen.
        server.breakData();
        WalletActivity screen = ServerStandIn.open(WalletActivity.class, "1001", "9876543210", "ASHA1001").get();
        assertEquals("0", balance(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anUnreachableNetworkAfterTheUserLeftShowsNothing() throws Exception {
        ActivityController<WalletActivity> controller = ServerStandIn.open(WalletActivity.class, "1001", "9876543210", "ASHA1001");
        // a TCP connect to the broadcast address fails at once with "Network is unreachable"
        AppConfig.INSTANCE.setBaseUrl("http://255.255.255.255/");
        // The request fails after the user has left, and that failure must show no toast.
        ServerStandIn.askAgainAndLeave(controller);
        assertNull(ShadowToast.getLatestToast());
    }
}
