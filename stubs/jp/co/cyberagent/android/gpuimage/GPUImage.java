// Stands in for GPUImage (jp.co.cyberagent.android.gpuimage), an OpenGL ES renderer that cannot
// run on these machines. Written from this app's calls only (SettingsActivity, ImageEdit): it keeps
// the image and the filter it is given, and getBitmapWithFilterApplied() returns a copy of the
// input image, unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {

    private final Context context;
    private Bitmap image;
    private GPUImageFilter filter;

    /**
     * Unlike GPUImage, which throws when OpenGL ES 2.0 is missing, this constructor checks
     * nothing.
     */
    public GPUImage(Context context) {
        this.context = context;
    }

    /** The image that the next getBitmapWithFilterApplied() starts from. */
    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** A new bitmap with the input's pixels (no GPU here: the filter is not drawn), or null. */
    public Bitmap getBitmapWithFilterApplied() {
        if (image == null || image.isRecycled()) {
            return null;
        }
        Bitmap.Config config = image.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        return image.copy(config, true);
    }
}
