package com.valdevio.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.valdevio.maker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditTest {

    static Uri picture(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    @Test
    public void showsThePicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEdit.class)
                .putExtra("image_Uri", picture(Color.RED).toString());
        ActivityController<ImageEdit> controller = Robolectric.buildActivity(ImageEdit.class, intent).setup();
        ImageEdit edit = controller.get();
        assertNotNull(edit.currentBitmap);
        assertEquals(40, edit.currentBitmap.getWidth());
        assertEquals(Color.RED, edit.currentBitmap.getPixel(5, 5));
    }
}
