/*
 * Checks the album screen against real picture files. setUp writes a red and a green 40x30 PNG
 * into the ValdeVio folder under external storage, and the tests read them back through the grid,
 * through a tap that starts ShareImageActivity, and through the native ad slot. NATIVE graphics
 * mode gives real bitmap encoding and decoding, so pixel colours can be compared. tearDown empties
 * the native ad id and ImageStore.selectedImage, static state that the tests set.
 */
package com.valdevio.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevio.maker.R;
import com.valdevio.maker.ads.AdIds;
import com.valdevio.maker.data.ImageStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActivityTest {

    /**
     * Kept so that each grid position can be matched to its colour, whatever order the screen
     * lists the files in.
     */
    private File red;

    /** Two pictures in the folder ImageEdit saves to. */
    @Before
    public void setUp() throws Exception {
        // mkdirs returns false when the folder already exists, and that result is not checked, so
        // setUp also works on a folder that is already there.
        File album = new File(Environment.getExternalStorageDirectory(), "ValdeVio");
        album.mkdirs();
        red = save(new File(album, "Makeup_1.png"), Color.RED);
        save(new File(album, "Makeup_2.png"), Color.GREEN);
    }

    @After
    public void tearDown() {
        AdIds.Companion.setNative("");
        ImageStore.selectedImage = null;
    }

    /**
     * Fills the whole bitmap with one colour, so any pixel of the decoded file shows that colour.
     * PNG is lossless, which keeps the colour exact.
     */
    private static File save(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The idle runs adapter work posted during setup. The measure and the layout at 480x800 then
     * make the RecyclerView create view holders; without this layout pass
     * findViewHolderForAdapterPosition has nothing to return.
     */
    private static RecyclerView grid(AlbumActivity album) {
        RecyclerView grid = album.findViewById(R.id.recy_album);
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    /** The picture the grid cell at position shows. */
    private static int colorAt(RecyclerView grid, int position) {
        // Pixel (5,5) lies inside the 40x30 picture, and since every pixel has the same colour it
        // identifies the file.
        ImageView cell = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView1);
        return ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(5, 5);
    }

    @Test
    public void gridShowsTheSavedPictures() {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView grid = grid(album);
        assertEquals(2, grid.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            // Whichever path position i holds decides whether red or green is expected there.
            String path = album.getImagePaths().get(i);
            assertEquals(path.equals(red.getPath()) ? Color.RED : Color.GREEN, colorAt(grid, i));
        }
    }

    @Test
    public void tapOpensTheShareScreenWithThatPicture() {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView grid = grid(album);
        // Taps the second cell. The screen must start ShareImageActivity and leave that cell's
        // file in the static ImageStore.selectedImage.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(album).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(album.getImagePaths().get(1), ImageStore.selectedImage.getPath());
    }

    @Test
    public void nativeAdSlotStaysEmptyWhenNoAdFills() {
        // A non-empty id makes the screen try to load a native ad; when no ad fills, the container
        // must end with no children.
        AdIds.Companion.setNative("ca-app-pub-native");
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) album.findViewById(R.id.native_ad_container)).getChildCount());
    }
}
