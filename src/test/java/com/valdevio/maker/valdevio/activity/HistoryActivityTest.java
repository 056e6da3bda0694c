/*
 * Robolectric tests of the withdraw-history screen. Each test opens HistoryActivity through
 * ServerStandIn for one user, then reads the rows of its list and the visibility of its empty
 * view. The first test also recreates the activity and checks that the content frame still holds a
 * single child showing the same rows.
 */
package com.valdevio.maker.valdevio.activity;

import static com.valdevio.maker.ServerStandIn.idleUntilAnswered;
import static com.valdevio.maker.ServerStandIn.rows;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.valdevio.maker.R;
import com.valdevio.maker.ServerStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    @Test
    public void listsEachOfTheUsersWithdrawRequestsOnce() throws Exception {
        ActivityController<HistoryActivity> controller = ServerStandIn.open(HistoryActivity.class, "1001", "9876543210", "ASHA1001");
        // Each row reads as amount|mobile|date|status. User 1001 must have exactly these two
        // requests, in this order.
        List<String> expected = Arrays.asList("50 Rs|9876543210|2024-01-02|Success", "20 Rs|9876543210|2024-02-10|Pending");
        assertEquals(expected, rows(controller.get().findViewById(R.id.list_his)));
        assertEquals(View.GONE, controller.get().findViewById(R.id.li_empty).getVisibility());

        // recreated (turned, say), the screen still shows one list
        controller.recreate();
        idleUntilAnswered();
        // A count of 2 would mean that recreating the activity stacked a second list over the
        // restored one.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.flContent)).getChildCount());
        assertEquals(expected, rows(controller.get().findViewById(R.id.list_his)));
    }

    @Test
    public void noRequestsShowsTheEmptyView() throws Exception {
        // User 1003 has no withdraw requests, so the empty view shows and the list is hidden.
        HistoryActivity screen = ServerStandIn.open(HistoryActivity.class, "1003", "9000000003", "MEEN1003").get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.li_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.list_his).getVisibility());
    }
}
