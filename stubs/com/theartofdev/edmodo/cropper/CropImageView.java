// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper): shows a
// bitmap fitted to the view with a crop window the user moves (drag inside) and resizes (drag an
// edge or corner), optionally held to a fixed aspect ratio; crops in bitmap pixels.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends View {

    /** When the thirds lines are drawn inside the crop window. */
    public enum Guidelines { OFF, ON_TOUCH, ON }

    /** Shape of the crop window; this stand-in crops rectangles only. */
    public enum CropShape { RECTANGLE }

    /** Called when setImageUriAsync has loaded the image or failed. */
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /** Called when saveCroppedImageAsync has written the crop or failed. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** Outcome of a crop: the saved file's uri, or the error that stopped it. */
    public static class CropResult {
        private final Uri mUri;
        private final Exception mError;

        CropResult(Uri uri, Exception error) {
            mUri = uri;
            mError = error;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }
    }

    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;
    /** Largest side of an image loaded from a uri, in pixels. */
    private static final int MAX_LOAD_SIZE = 2048;

    private Bitmap mBitmap;
    /** Crop window in bitmap coordinates. */
    private final RectF mCropRect = new RectF();
    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private boolean mFixedAspectRatio;
    private int mAspectX = 1, mAspectY = 1;
    private Guidelines mGuidelines = Guidelines.ON_TOUCH;
    private int mEdges;
    private float mLastX, mLastY;
    private OnSetImageUriCompleteListener mOnSetImageUriCompleteListener;
    private OnCropImageCompleteListener mOnCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        resetCropRect();
    }

    /** Loads the image at uri (scaled down if large, turned upright by its EXIF) and reports to the listener. */
    public void setImageUriAsync(Uri uri) {
        // Decodes on the calling thread, so the listener runs before this returns; the library
        // decodes in a background task and reports later.
        Exception error = null;
        try {
            setImageBitmap(decode(uri));
        } catch (Exception e) {
            error = e;
        }
        if (mOnSetImageUriCompleteListener != null)
            mOnSetImageUriCompleteListener.onSetImageUriComplete(this, uri, error);
    }

    /** Fixes the crop window to x:y and resets it to the largest such window on the image. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectX = aspectRatioX;
        mAspectY = aspectRatioY;
        mFixedAspectRatio = true;
        resetCropRect();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        mFixedAspectRatio = fixAspectRatio;
        if (fixAspectRatio)
            resetCropRect();
    }

    public void setGuidelines(Guidelines guidelines) {
        mGuidelines = guidelines;
        invalidate();
    }

    public CropShape getCropShape() {
        return CropShape.RECTANGLE;
    }

    /** Mirrors the image left to right; the crop window follows the same part of the picture. */
    public void flipImageHorizontally() {
        if (mBitmap == null)
            return;
        mBitmap = transform(mBitmap, 0, true);
        float w = mBitmap.getWidth();
        mCropRect.set(w - mCropRect.right, mCropRect.top, w - mCropRect.left, mCropRect.bottom);
        invalidate();
    }

    /** The part of the image inside the crop window, or null when there is no image. */
    public Bitmap getCroppedImage() {
        if (mBitmap == null)
            return null;
        int left = Math.max(0, Math.round(mCropRect.left));
        int top = Math.max(0, Math.round(mCropRect.top));
        int width = Math.max(1, Math.min(mBitmap.getWidth() - left, Math.round(mCropRect.width())));
        int height = Math.max(1, Math.min(mBitmap.getHeight() - top, Math.round(mCropRect.height())));
        return Bitmap.createBitmap(mBitmap, left, top, width, height);
    }

    /** Writes the cropped image as JPEG to saveUri and reports the result to the listener. */
    public void saveCroppedImageAsync(Uri saveUri) {
        // Compresses and writes on the calling thread, so the listener runs before this returns;
        // the library saves in a background task.
        Exception error = null;
        try {
            Bitmap cropped = getCroppedImage();
            if (cropped == null)
                throw new IllegalStateException("No image to crop");
            OutputStream out = "file".equals(saveUri.getScheme())
                    ? new FileOutputStream(saveUri.getPath())
                    : getContext().getContentResolver().openOutputStream(saveUri);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            error = e;
        }
        if (mOnCropImageCompleteListener != null)
            mOnCropImageCompleteListener.onCropImageComplete(this, new CropResult(error == null ? saveUri : null, error));
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        mOnSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_LOAD_SIZE)
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        in = getContext().getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null)
            throw new IllegalArgumentException("Not an image: " + uri);
        in = getContext().getContentResolver().openInputStream(uri);
        int degrees = 0;
        try {
            degrees = new ExifInterface(in).getRotationDegrees();
        } catch (Exception ignored) {
            // no EXIF: leave the image as decoded
        } finally {
            in.close();
        }
        return degrees == 0 ? bitmap : transform(bitmap, degrees, false);
    }

    /** A copy of src mirrored left to right if flip, then turned clockwise by degrees (0, 90, 180, 270). */
    private static Bitmap transform(Bitmap src, int degrees, boolean flip) {
        int w = src.getWidth(), h = src.getHeight();
        boolean swap = degrees == 90 || degrees == 270;
        int outW = swap ? h : w;
        int[] in = new int[w * h], out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int color = in[y * w + (flip ? w - 1 - x : x)];
                int tx = degrees == 90 ? h - 1 - y : degrees == 180 ? w - 1 - x : degrees == 270 ? y : x;
                int ty = degrees == 90 ? x : degrees == 180 ? h - 1 - y : degrees == 270 ? w - 1 - x : y;
                out[ty * outW + tx] = color;
            }
        }
        return Bitmap.createBitmap(out, outW, swap ? w : h, Bitmap.Config.ARGB_8888);
    }

    /** Puts the crop window over the whole image, or the largest centred window of the fixed ratio. */
    private void resetCropRect() {
        if (mBitmap != null) {
            float w = mBitmap.getWidth(), h = mBitmap.getHeight();
            mCropRect.set(0, 0, w, h);
            if (mFixedAspectRatio) {
                float ratio = mAspectX / (float) mAspectY;
                float cw = Math.min(w, h * ratio), ch = cw / ratio;
                mCropRect.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
            }
        }
        invalidate();
    }

    /** Fits the image inside the view, centred. */
    private void updateMatrix() {
        float scale = Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2);
        mMatrix.invert(mInverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0)
            return;
        updateMatrix();
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        RectF crop = new RectF(mCropRect);
        mMatrix.mapRect(image);
        mMatrix.mapRect(crop);
        // darken the image outside the window
        mPaint.setColor(0xAA000000);
        canvas.drawRect(image.left, image.top, image.right, crop.top, mPaint);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, mPaint);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, mPaint);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        if (mGuidelines == Guidelines.ON || (mGuidelines == Guidelines.ON_TOUCH && mEdges != 0)) {
            mPaint.setColor(0x99FFFFFF);
            mPaint.setStrokeWidth(mDensity);
            for (int i = 1; i < 3; i++) {
                float x = crop.left + crop.width() * i / 3, y = crop.top + crop.height() * i / 3;
                canvas.drawLine(x, crop.top, x, crop.bottom, mPaint);
                canvas.drawLine(crop.left, y, crop.right, y, mPaint);
            }
        }
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2 * mDensity);
        canvas.drawRect(crop, mPaint);
        // corner handles
        float len = Math.min(20 * mDensity, Math.min(crop.width(), crop.height()) / 2);
        mPaint.setStrokeWidth(4 * mDensity);
        canvas.drawLine(crop.left, crop.top, crop.left + len, crop.top, mPaint);
        canvas.drawLine(crop.left, crop.top, crop.left, crop.top + len, mPaint);
        canvas.drawLine(crop.right, crop.top, crop.right - len, crop.top, mPaint);
        canvas.drawLine(crop.right, crop.top, crop.right, crop.top + len, mPaint);
        canvas.drawLine(crop.left, crop.bottom, crop.left + len, crop.bottom, mPaint);
        canvas.drawLine(crop.left, crop.bottom, crop.left, crop.bottom - len, mPaint);
        canvas.drawLine(crop.right, crop.bottom, crop.right - len, crop.bottom, mPaint);
        canvas.drawLine(crop.right, crop.bottom, crop.right, crop.bottom - len, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0)
            return false;
        updateMatrix();
        float[] p = {event.getX(), event.getY()};
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mEdges = pickEdges(p[0], p[1]);
                if (mEdges == 0)
                    return false;
                mInverse.mapPoints(p);
                mLastX = p[0];
                mLastY = p[1];
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mEdges == 0)
                    return false;
                mInverse.mapPoints(p);
                dragTo(p[0], p[1]);
                mLastX = p[0];
                mLastY = p[1];
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mEdges = 0;
                invalidate();
                return true;
            default:
                return mEdges != 0;
        }
    }

    /** Which edges of the window a touch at view point (x, y) grabs; MOVE inside it, 0 outside. */
    private int pickEdges(float x, float y) {
        RectF crop = new RectF(mCropRect);
        mMatrix.mapRect(crop);
        float slop = 24 * mDensity;
        if (x < crop.left - slop || x > crop.right + slop || y < crop.top - slop || y > crop.bottom + slop)
            return 0;
        // inside, an edge's grip reaches at most a third of the way, so a small window can still move
        float sx = Math.min(slop, crop.width() / 3), sy = Math.min(slop, crop.height() / 3);
        int edges = 0;
        if (x < crop.left + sx) edges |= LEFT;
        else if (x > crop.right - sx) edges |= RIGHT;
        if (y < crop.top + sy) edges |= TOP;
        else if (y > crop.bottom - sy) edges |= BOTTOM;
        if (edges == 0)
            return MOVE;
        // with a fixed ratio an edge drags as its nearer corner
        if (mFixedAspectRatio && (edges & (LEFT | RIGHT)) == 0)
            edges |= x < crop.centerX() ? LEFT : RIGHT;
        if (mFixedAspectRatio && (edges & (TOP | BOTTOM)) == 0)
            edges |= y < crop.centerY() ? TOP : BOTTOM;
        return edges;
    }

    /** Moves the grabbed edges to bitmap point (x, y), keeping the window on the image. */
    private void dragTo(float x, float y) {
        RectF r = mCropRect;
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float min = Math.min(48 * mDensity / mMatrix.mapRadius(1), Math.min(w, h));
        if (mEdges == MOVE) {
            float dx = Math.max(-r.left, Math.min(w - r.right, x - mLastX));
            float dy = Math.max(-r.top, Math.min(h - r.bottom, y - mLastY));
            r.offset(dx, dy);
        } else if (!mFixedAspectRatio) {
            if ((mEdges & LEFT) != 0) r.left = Math.max(0, Math.min(x, r.right - min));
            if ((mEdges & RIGHT) != 0) r.right = Math.min(w, Math.max(x, r.left + min));
            if ((mEdges & TOP) != 0) r.top = Math.max(0, Math.min(y, r.bottom - min));
            if ((mEdges & BOTTOM) != 0) r.bottom = Math.min(h, Math.max(y, r.top + min));
        } else {
            // the opposite corner stays put; the window grows toward the touch within the image
            boolean left = (mEdges & LEFT) != 0, top = (mEdges & TOP) != 0;
            float ax = left ? r.right : r.left, ay = top ? r.bottom : r.top;
            float ratio = mAspectX / (float) mAspectY;
            float maxW = Math.min(left ? ax : w - ax, (top ? ay : h - ay) * ratio);
            float cw = Math.max(Math.abs(x - ax), Math.abs(y - ay) * ratio);
            cw = Math.min(maxW, Math.max(cw, min * Math.max(1, ratio)));
            float ch = cw / ratio;
            r.set(left ? ax - cw : ax, top ? ay - ch : ay, left ? ax : ax + cw, top ? ay : ay + ch);
        }
    }
}
