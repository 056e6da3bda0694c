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
public class GroupActivityTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    @Test
    public void listsEachReferredUserOnceWithTheirOwnCount() throws Exception {
        ActivityController<GroupActivity> controller = ServerStandIn.open(GroupActivity.class, "1001", "9876543210", "ASHA1001");
        List<String> expected = Arrays.asList("Ravi|9000000002|1", "Meena|9000000003|0");
        assertEquals(expected, rows(controller.get().findViewById(R.id.list_group)));
        assertEquals(View.GONE, controller.get().findViewById(R.id.li_empty).getVisibility());

        // recreated (turned, say), the screen still shows one list
        controller.recreate();
        idleUntilAnswered();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.flContent)).getChildCount());
        assertEquals(expected, rows(controller.get().findViewById(R.id.list_group)));
    }

    @Test
    public void noTeamShowsTheEmptyView() throws Exception {
        GroupActivity screen = ServerStandIn.open(GroupActivity.class, "1003", "9000000003", "MEEN1003").get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.li_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.list_group).getVisibility());
    }
}
