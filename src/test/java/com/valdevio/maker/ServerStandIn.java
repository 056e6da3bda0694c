package com.valdevio.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdevio.maker.valdevio.helper.AppConfig;
import com.valdevio.maker.valdevio.helper.LoginPreferences;
import com.valdevio.server.RewardsServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The server stand-in (stubs/com/valdevio/server) in this process, serving a copy of
 * stubs/server-data.json so the shipped file stays as it is; AppConfig.baseUrl points at it while
 * a test runs.
 */
public class ServerStandIn extends ExternalResource {
    private Path data;
    private RewardsServer server;
    private String baseUrl;

    /** Starts the stand-in on a free port with a fresh copy of the shipped data. */
    public static RewardsServer start(Path copy) throws IOException {
        // createTempFile has already made the target, so without REPLACE_EXISTING this copy would
        // throw. The shipped file is only read, never written.
        Files.copy(Paths.get("stubs/server-data.json"), copy, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Port 0 lets the system pick a free port. The URL the app uses is read back from the
        // server with baseUrl(), never built from the 0.
        return RewardsServer.start(0, copy);
    }

    @Override
    protected void before() throws Throwable {
        // Each test gets a new temp file, so what one test writes never reaches the next.
        data = Files.createTempFile("server-data", ".json");
        server = start(data);
        // The previous base URL is kept so after() can put back whatever was set before this rule
        // ran.
        baseUrl = AppConfig.INSTANCE.getBaseUrl();
        AppConfig.INSTANCE.setBaseUrl(server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        AppConfig.INSTANCE.setBaseUrl(baseUrl);
        try {
            // A failed delete is ignored, because the test's outcome is already decided by now.
            Files.deleteIfExists(data);
        } catch (IOException ignored) {
        }
    }

    /** What the stand-in holds now. */
    public JsonObject stored() throws IOException {
        // Reads the file on each call, so it shows what the server has written so far. After
        // breakData() the parse throws.
        return JsonParser.parseString(Files.readString(data, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Spoils the data file, so every call after this answers a server error. */
    public void breakData() throws IOException {
        Files.writeString(data, "{ not json", StandardCharsets.UTF_8);
    }

    /** Leaves the login a successful login leaves in LoginPreferences. */
    public static void logIn(String uid, String mobile, String referral) {
        // Writes to the app's own preference store, so any screen built later in the same test
        // sees this login.
        LoginPreferences login = new LoginPreferences(RuntimeEnvironment.getApplication());
        login.setUid(uid);
        login.setMobile(mobile);
        login.setReferral(referral);
        login.setLoggedIn(true);
    }

    /** Starts the screen with that login, as the app reaches it, and waits for the server's answers. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, String uid, String mobile,
            String referral) throws InterruptedException {
        logIn(uid, mobile, referral);
        // setup() takes the screen through create, start and resume, so its requests are already
        // sent when idleUntilAnswered() starts waiting.
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        idleUntilAnswered();
        return controller;
    }

    /**
     * Has the screen's fragment make its view again, as on its way back from the back stack, so it
     * asks the server again; the answer is not in yet.
     */
    public static Fragment remakeView(Activity screen) {
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
        // The screen must be a FragmentActivity with its fragment in R.id.flContent; otherwise
        // shown is null and the detach fails.
        Fragment shown = fragments.findFragmentById(R.id.flContent);
        // commitNow runs each step at once and in order. Detach then attach drops and rebuilds the
        // fragment's view but keeps the fragment.
        fragments.beginTransaction().detach(shown).commitNow();
        fragments.beginTransaction().attach(shown).commitNow();
        return shown;
    }

    /**
     * The screen's fragment asks the server again and the user goes back at once: the screen is
     * gone before that answer is in. Then runs until it is in.
     */
    public static void askAgainAndLeave(ActivityController<? extends Activity> controller) throws InterruptedException {
        remakeView(controller.get());
        // The back press comes before the looper runs again, so the request from remakeView is
        // still out when the screen starts finishing.
        controller.get().onBackPressed();
        // The screen is destroyed before idling, so the answer arrives at a destroyed screen.
        controller.pause().stop().destroy();
        idleUntilAnswered();
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The limit is ten seconds from the first pass. The condition is checked after each idle,
        // so one that already holds returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for the screen");
            // The short sleep lets the server's threads post their answers to the main looper
            // before the next idle.
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until every progress dialog the screens showed is gone: each answer is in. */
    public static void idleUntilAnswered() throws InterruptedException {
        idleUntil(() -> {
            // AlertDialogs are left out because they wait for the user and never close by
            // themselves. Only other shown dialogs count as answers still pending.
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                if (dialog.isShowing() && !(dialog instanceof AlertDialog))
                    return false;
            return true;
        });
    }

    /** Each row the list's adapter gives, as the texts of its shown TextViews joined by "|". */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // With no adapter set yet, this gives an empty list rather than an exception.
        if (list.getAdapter() == null)
            return rows;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            // A new row is built for every position with no view to reuse, so this reads the
            // adapter's data, not only the rows the ListView has laid out.
            texts(list.getAdapter().getView(i, null, list), row);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder out) {
        // INVISIBLE and GONE views are skipped together with their children, so only texts a user
        // could see are listed.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            // The separator goes only between texts: texts "5" and "Paid" give the row "5|Paid".
            // Buttons and EditTexts are TextViews, so they count too.
            out.append(out.length() > 0 ? "|" : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
