/*
 * Checks GroupActivity's list of referred users against the ServerStandIn rule. Each test opens
 * the screen with a user id, phone and referral code. rows() turns each list row into
 * "name|phone|count", and idleUntilAnswered lets a pending request complete. The cases cover a
 * normal answer, recreation, asking again, a user with no team, a server error and a network
 * failure after leaving.
 */
package com.valdevio.maker.valdevio.activity;

import static com.valdevio.maker.ServerStandIn.idleUntilAnswered;
import static com.valdevio.maker.ServerStandIn.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valdevio.maker.R;
import com.valdevio.maker.ServerStandIn;
import com.valdevio.maker.valdevio.helper.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    @Test
    public void listsEachReferredUserOnceWithTheirOwnCount() throws Exception {
        // User 1001 with code ASHA1001 gets two rows. Meena (9000000003) shows a count of 0, which
        // is why opening her as user 1003 gives the empty view below.
        ActivityController<GroupActivity> controller = ServerStandIn.open(GroupActivity.class, "1001", "9876543210", "ASHA1001");
        List<String> expected = Arrays.asList("Ravi|9000000002|1", "Meena|9000000003|0");
        assertEquals(expected, rows(controller.get().findViewById(R.id.list_group)));
        assertEquals(View.GONE, controller.get().findViewById(R.id.li_empty).getVisibility());

        // recreated (turned, say), the screen still shows one list
        controller.recreate();
        // The recreated activity asks the server again, so the test waits for that answer before
        // counting views.
        idleUntilAnswered();
        // flContent must hold exactly one child, so a second list is never stacked on the first
        // after recreation.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.flContent)).getChildCount());
        assertEquals(expected, rows(controller.get().findViewById(R.id.list_group)));
    }

    @Test
    public void noTeamShowsTheEmptyView() throws Exception {
        GroupActivity screen = ServerStandIn.open(GroupActivity.class, "1003", "9000000003", "MEEN1003").get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.li_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.list_group).getVisibility());
    }

    @Test
    public void asksAgainAndListsEachReferredUserOnce() throws Exception {
        GroupActivity screen = ServerStandIn.open(GroupActivity.class, "1001", "9876543210", "ASHA1001").get();
        // remakeView rebuilds the open screen's view, which asks again. The same two rows must
        // come back, not four.
        ServerStandIn.remakeView(screen);
        idleUntilAnswered();
        assertEquals(Arrays.asList("Ravi|9000000002|1", "Meena|9000000003|0"), rows(screen.findViewById(R.id.list_group)));
    }

    @Test
    public void aServerErrorChangesNeitherView() throws Exception {
        // breakData makes the server answer with an error. Afterwards the list has no adapter, the
        // empty view stays gone and the screen does not close.
        server.breakData();
        GroupActivity screen = ServerStandIn.open(GroupActivity.class, "1001", "9876543210", "ASHA1001").get();
        assertNull(((ListView) screen.findViewById(R.id.list_group)).getAdapter());
        assertEquals(View.GONE, screen.findViewById(R.id.li_empty).getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anUnreachableNetworkAfterTheUserLeftShowsNothing() throws Exception {
        ActivityController<GroupActivity> controller = ServerStandIn.open(GroupActivity.class, "1001", "9876543210", "ASHA1001");
        // a TCP connect to the broadcast address fails at once with "Network is unreachable"
        AppConfig.INSTANCE.setBaseUrl("http://255.255.255.255/");
        // The request is made and the screen left before the failure arrives, so no toast may
        // appear for a screen that is gone.
        ServerStandIn.askAgainAndLeave(controller);
        assertNull(ShadowToast.getLatestToast());
    }
}
