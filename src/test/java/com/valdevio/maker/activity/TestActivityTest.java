/*
 * Drives the category packs screen with native graphics so that real PNG files can be written and
 * read. Each test first calls open(), which seeds the pictures and names, forces the network
 * offline, starts the activity and lets its startup posts run. buttons() then walks the grid. Some
 * tests switch the network on with online() after opening. They then click a button, idle the main
 * looper and inspect the notice, the download layout, the ImageDatabase categories or whether the
 * screen is finishing.
 */
package com.valdevio.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valdevio.maker.R;
import com.valdevio.maker.database.ImageDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The category packs screen that ImageEdit's plus button opens (see ImageEditTest), on packs kept in the Makeup folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestActivityTest {

    @Before
    public void setUp() {
        // AsyncTask work now runs inline on the calling thread, so no test ever waits on a
        // background thread to finish.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void online(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected means a Wi-Fi NetworkInfo in the CONNECTED state. Not connected sets the
        // active network to null, which is how ConnectivityManager reports no network at all.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** One picture a pack in the Makeup folder and the pack names where ImageEdit keeps them; the screen opened offline. */
    static TestActivity open(String... packs) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Makeup");
        // mkdirs returns false when the folder already exists, and that result is ignored, so
        // repeated calls are harmless.
        folder.mkdirs();
        SharedPreferences.Editor names = RuntimeEnvironment.getApplication().getSharedPreferences("MyText", 0).edit();
        names.putInt("size", packs.length);
        for (int i = 0; i < packs.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            // Files are named by index (0.png, 1.png, ...), matching the "val" + index key written
            // below, so picture i pairs with pack name i.
            try (FileOutputStream out = new FileOutputStream(new File(folder, i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            names.putString("val" + i, packs[i]);
        }
        // commit() writes synchronously, so the names are stored before the activity reads them
        // during setup().
        names.commit();
        // Offline is set before setup so the screen's first connectivity check sees no network.
        online(false);
        TestActivity packsScreen = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Advancing 200 ms of main-looper time runs startup work posted with a delay, which idle()
        // alone would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return packsScreen;
    }

    /** The Free/Apply button of each cell in the grid, row by row. */
    static List<Button> buttons(TestActivity packs) {
        List<Button> buttons = new ArrayList<>();
        // The grid is the first child of download_stickers, its children are rows and each row's
        // children are cells. The button is the third child of a cell (index 2), so any other
        // layout fails the cast.
        ViewGroup grid = (ViewGroup) ((ViewGroup) packs.findViewById(R.id.download_stickers)).getChildAt(0);
        for (int row = 0; row < grid.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) grid.getChildAt(row);
            for (int cell = 0; cell < cells.getChildCount(); cell++) {
                buttons.add((Button) ((ViewGroup) cells.getChildAt(cell)).getChildAt(2));
            }
        }
        return buttons;
    }

    @Test
    public void offlineShowsTheNoticeAndEveryPackOfAnOddCount() throws Exception {
        TestActivity packs = open("hats", "bows", "wigs");
        assertEquals(View.VISIBLE, packs.findViewById(R.id.internettext).getVisibility());
        List<Button> buttons = buttons(packs);
        // Three packs must give three buttons, so an odd count loses no pack when the rows are
        // filled.
        assertEquals(3, buttons.size());
        for (Button button : buttons) {
            assertEquals("Free", button.getText().toString());
        }
    }

    @Test
    public void freePackWithNothingToDownloadIsNotRecordedAsDownloaded() throws Exception {
        TestActivity packs = open("hats", "bows");
        // The network comes up only after opening, so the offline notice was already decided but
        // the click sees a connection.
        online(true);
        buttons(packs).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The packs exist only as local pictures, so the click has nothing to download. The status
        // text, the hidden D_layout and the empty category list all show nothing was recorded.
        assertNotEquals("Downloaded Successfully", ((TextView) packs.findViewById(R.id.Dtext)).getText().toString());
        assertEquals(View.INVISIBLE, packs.findViewById(R.id.D_layout).getVisibility());
        assertTrue(new ImageDatabase(packs).getCategoryNames().isEmpty());
    }

    @Test
    public void completedDownloadTurnsThePackIntoApplyWhichCloses() throws Exception {
        TestActivity packs = open("hats", "bows");
        Button hats = buttons(packs).get(0);
        hats.performClick();
        // sendBroadcast is asynchronous, so the idle that follows is what delivers
        // "DownloadCompleted" with adLoaded true to the screen.
        LocalBroadcastManager.getInstance(packs).sendBroadcast(new Intent("DownloadCompleted").putExtra("adLoaded", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Apply", hats.getText().toString());
        // The first click started the download, and only this second click, on Apply, makes the
        // screen finish.
        assertFalse(packs.isFinishing());
        hats.performClick();
        assertTrue(packs.isFinishing());
    }
}
