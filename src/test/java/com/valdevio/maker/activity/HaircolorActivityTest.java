/*
 * Checks how the hair and skin colour screen behaves when its picture or its save fails. open()
 * builds HaircolorActivity with the given string in the image_Uri extra. One test gives a file Uri
 * for a path that does not exist and expects the screen to finish as cancelled. The other puts a
 * plain file where the Temp_images folder would go, so saving cannot write, and expects the screen
 * to stay open with no MediaStore row recorded. The picture and bitmap helpers come from
 * ImageEditTest.
 */
package com.valdevio.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valdevio.maker.MediaRows;
import com.valdevio.maker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/** The hair and skin colour screen when its picture or its save fails. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HaircolorActivityTest {

    /**
     * setup() takes the screen through its whole start, so a bad picture can already have finished
     * it when this returns.
     */
    static HaircolorActivity open(String imageUri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HaircolorActivity.class)
                .putExtra("image_Uri", imageUri);
        return Robolectric.buildActivity(HaircolorActivity.class, intent).setup().get();
    }

    @Test
    public void pictureThatCannotBeOpenedClosesTheScreen() {
        HaircolorActivity hair = open(Uri.fromFile(new File("/missing/picture.png")).toString());
        // Finishing with RESULT_CANCELED tells the caller that no picture comes back.
        assertTrue(hair.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hair).getResultCode());
    }

    @Test
    public void saveThatCannotWriteStaysOnTheScreen() throws Exception {
        MediaRows media = MediaRows.install();
        // A regular file with the folder's name keeps a directory of that name from being made
        // there.
        File blocker = new File(Environment.getExternalStorageDirectory(), "Temp_images");
        assertTrue(blocker.getParentFile().isDirectory() || blocker.getParentFile().mkdirs());
        // createNewFile returns false if the name is already taken, so the assert ensures this
        // test made the blocker itself.
        assertTrue(blocker.createNewFile());
        HaircolorActivity hair = open(ImageEditTest.picture().toString());
        View brush = ((ViewGroup) hair.findViewById(R.id.paintlayout)).getChildAt(0);
        // Draws the brush view once onto a blank bitmap of its own size; colour 0 is fully
        // transparent.
        brush.draw(new Canvas(ImageEditTest.bitmap(brush.getWidth(), brush.getHeight(), 0)));
        // Calls the save handler directly, with no View as its argument. idleFor then lets posted
        // and delayed work run for two seconds of looper time.
        hair.saveImage(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(hair.isFinishing());
        // MediaRows records MediaStore inserts, and a failed save must record none.
        assertEquals(0, media.rows.size());
    }
}
