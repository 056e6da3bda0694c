/*
 * Opens a task screen the way BonusTask does, by a class name ending in the task's position. It
 * checks that the name resolves to ElevationAct0. The task's name, link and seconds go into
 * AppConfig before launch, and the screen shows them. Pressing start must send a VIEW intent for
 * the link, then count the seconds down to "Done" on the main looper's clock.
 */
package com.valdevio.maker.valdevio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.valdevio.maker.R;
import com.valdevio.maker.valdevio.helper.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ElevationActTest {

    @Test
    public void theClickedTaskScreenOpensTheTaskAndCountsItsSecondsDown() {
        AppConfig.INSTANCE.setTaskName("Visit the page");
        AppConfig.INSTANCE.setTaskUrl("https://example.org/task");
        AppConfig.INSTANCE.setTaskSeconds("3");
        // BonusTask names the screen by the task's position.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.valdevio.maker.valdevio.activity.ElevationAct37");
        // targetActivity is filled only for an activity-alias, so the check proves ElevationAct37
        // is an alias of ElevationAct0.
        ActivityInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertEquals(ElevationAct0.class.getName(), screen.targetActivity);

        // The activity is built from the concrete class but with the alias intent, the same intent
        // BonusTask would send.
        ElevationAct0 task = Robolectric.buildActivity(ElevationAct0.class, intent).setup().get();
        assertEquals("Visit the page", ((TextView) task.findViewById(R.id.titel_web_news)).getText().toString());
        TextView timer = task.findViewById(R.id.txt_timer);
        assertEquals("3", timer.getText().toString());
        task.findViewById(R.id.btn_start).performClick();
        Intent opened = shadowOf(task).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/task", opened.getDataString());
        // 1.5 s of looper time covers one tick, from 3 to 2. The further 3 s bring the total to
        // 4.5 s, past the full 3 seconds, so the timer must read Done.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("2", timer.getText().toString());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals("Done", timer.getText().toString());
    }
}
