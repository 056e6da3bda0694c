package com.valdevio.maker.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;

/**
 * Static store for the pictures handed between the screens: the dashboard's picked and cropped
 * bitmaps, the album's selected file, the editor's saved file and the hair colour result; and the
 * media store row of a saved picture.
 */
public final class ImageStore {
    /**
     * The result extra under which TextActivity returns the path of its text image.
     */
    public static final String textPathKey = "text_path";
    /**
     * These fields live only as long as the process. A screen restored after the process was
     * killed finds them null.
     */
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
        // Only the bitmaps are dropped; selectedImage and savedFile are kept.
        pickedBitmap = null;
        croppedBitmap = null;
        editedBitmap = null;
    }

    /**
     * Registers a written PNG with the media store under the title. A screen that saves to the same
     * file each time has its row from an earlier save updated; a row is inserted only when there is
     * none.
     */
    public static void putMediaRow(ContentResolver resolver, File file, String title) {
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // Rows are matched by file path. update returns how many rows it changed, and 0 means none
        // exists yet.
        if (resolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values,
                MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()}) == 0) {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }
}
