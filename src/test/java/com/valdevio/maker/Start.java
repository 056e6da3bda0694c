package com.valdevio.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valdevio.maker.valdevio.helper.AppConfig;
import com.valdevio.server.RewardsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app as Android does: the activity the manifest names as launcher, then every activity
 * the app starts after it, until nothing changes for a while; prints which screen is in front.
 * start() runs it with the server stand-in (stubs/com/valdevio/server) up in the same process.
 * Run with {@code mvn -B -q test -Dtest=Start} (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** How long nothing may change before the app counts as settled. */
    private static final long QUIET_MS = 3000;
    /**
     * This caps the whole run, so an app that never goes quiet for QUIET_MS still returns after 90
     * seconds.
     */
    private static final long LIMIT_MS = 90000;

    /**
     * Runs the app with the server stand-in up in this process, serving a copy of its data; with
     * -Dmaker.baseUrl given, against the server there instead.
     */
    @Test
    public void start() throws Exception {
        // With -Dmaker.baseUrl set, no local server starts and AppConfig's base URL is left as it
        // is.
        if (System.getProperty("maker.baseUrl") != null) {
            System.out.println("Server: " + AppConfig.INSTANCE.getBaseUrl());
            System.out.println("In front: " + launch().getClass().getName());
            return;
        }
        Path data = Files.createTempFile("server-data", ".json");
        RewardsServer server = ServerStandIn.start(data);
        // The URL is set before launch(), so the first screen's requests already go to the local
        // server.
        AppConfig.INSTANCE.setBaseUrl(server.baseUrl());
        System.out.println("Server stand-in: " + server.baseUrl());
        try {
            System.out.println("In front: " + launch().getClass().getName());
        } finally {
            server.stop();
            Files.delete(data);
        }
    }

    /**
     * Launches the app and runs it until it settles; returns the activity in front.
     */
    public static Activity launch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Asks the package manager for the launcher entry, as the home screen would, instead of
        // naming a class here.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null)
            throw new IllegalStateException("The manifest names no launcher activity");
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        stack.push(open(intent));
        long begin = System.currentTimeMillis();
        long quietSince = begin;
        // Ends once QUIET_MS pass with no screen started or finished, or after LIMIT_MS in all.
        // Either way the screen then on top is returned.
        while (System.currentTimeMillis() - quietSince < QUIET_MS && System.currentTimeMillis() - begin < LIMIT_MS) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each pass takes at most one started activity from the queue; any others wait for
            // later passes.
            Intent next = shadowOf(app).getNextStartedActivity();
            // an intent without a component is for another app (a store page, a share)
            if (next != null && next.getComponent() != null) {
                ActivityController<? extends Activity> front = stack.peek();
                // The covered screen is paused and stopped but not destroyed, as on a device. It
                // comes back through restart() when the screen above finishes.
                front.pause().stop();
                stack.push(open(next));
                quietSince = System.currentTimeMillis();
            }
            // The launcher screen is never popped, so there is always a screen to return, even if
            // it finishes itself.
            while (stack.size() > 1 && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                stack.peek().restart().resume();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        return stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>)
                    Class.forName(intent.getComponent().getClassName(), true, Start.class.getClassLoader());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Started activity not in the app: " + intent, e);
        }
    }
}
