package com.valdevio.maker.data;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Static store for the pictures handed between the screens: the dashboard's picked and cropped
 * bitmaps, the album's selected file, the editor's saved file and the hair colour result.
 */
public final class ImageStore {
    /**
     * The result extra under which TextActivity returns the path of its text image.
     */
    public static final String textPathKey = "text_path";
    public static Bitmap pickedBitmap;
    public static Bitmap croppedBitmap;
    public static Bitmap editedBitmap;
    public static File selectedImage;
    public static File savedFile;

    private ImageStore() {
    }

    /**
     * Drops the bitmaps held here, so they can be collected before another screen opens.
     */
    public static void prepare(Context context) {
        pickedBitmap = null;
        croppedBitmap = null;
        editedBitmap = null;
    }
}
