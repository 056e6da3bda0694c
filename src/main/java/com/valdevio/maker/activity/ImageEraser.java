/*
 * Lets the user erase parts of a picture to transparency with finger strokes. It decodes the
 * picture named by the launching intent's Uri, then hands it to an EraseView, which keeps a
 * writable copy and a canvas that draws into it. When done is tapped, that same copy is written as
 * a PNG on external storage and its file Uri is returned. The view's two matrices are set in
 * onSizeChanged: one maps the picture onto the screen for drawing, and the other maps touches back
 * to picture pixels.
 */
package com.valdevio.maker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdevio.maker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Eraser started by ImageEdit with "image_Uri" (request 30): strokes of the finger clear the
 * picture to transparent; done returns result 18 with the erased picture's Uri in "image_Buri".
 */
public class ImageEraser extends AppCompatActivity {
    /**
     * The result code is 18 rather than RESULT_OK, so the caller must compare against this value
     * to see that a picture came back.
     */
    static final int RESULT_ERASED = 18;
    private EraseView eraseView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_eraser);
        Bitmap source = null;
        try {
            // Any exception while opening or decoding is only logged and leaves source null, which
            // the check below handles.
            InputStream input = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("image_Uri")));
            // decodeStream returns null for data it cannot decode as a picture, and that also
            // falls through to the null check.
            source = BitmapFactory.decodeStream(input);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // EraseView copies the bitmap, so it must not be built from null; return after finish() so
        // the rest of onCreate does not run.
        if (source == null) {
            Toast.makeText(this, "The picture could not be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        eraseView = new EraseView(this, source);
        ((FrameLayout) findViewById(R.id.container)).addView(eraseView);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File directory = new File(Environment.getExternalStorageDirectory() + "/Temp_images");
                // The result of mkdirs is ignored; if the folder cannot be made, the
                // FileOutputStream below fails with an IOException instead.
                directory.mkdirs();
                // The timestamp gives each save its own file. PNG keeps the alpha channel, so
                // erased areas stay transparent; PNG is lossless, so the quality of 100 has no
                // effect.
                File file = new File(directory, "erased_" + System.currentTimeMillis() + ".png");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    eraseView.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                    // On a write failure the screen stays open and no result is set.
                    Toast.makeText(ImageEraser.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_ERASED, new Intent().putExtra("image_Buri", Uri.fromFile(file).toString()));
                finish();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the picture fitted to the view; each stroke, mapped back to the picture's pixels,
     * clears it along the path.
     */
    static class EraseView extends View {
        /**
         * This is the mutable copy being erased. It is package-visible so that the done handler
         * can save exactly what the user sees.
         */
        final Bitmap bitmap;
        private final Canvas canvas;
        private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix toView = new Matrix();
        private final Matrix toBitmap = new Matrix();
        private final Path path = new Path();

        EraseView(Context context, Bitmap source) {
            super(context);
            // A decoded bitmap may be immutable, and a Canvas needs a mutable one; ARGB_8888 gives
            // every pixel an alpha channel that CLEAR can zero. setHasAlpha(true) makes the bitmap
            // count as transparent even when the source was opaque.
            bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
            bitmap.setHasAlpha(true);
            canvas = new Canvas(bitmap);
            // CLEAR makes the pixels under the stroke fully transparent instead of painting a
            // colour over them.
            eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            eraser.setStyle(Paint.Style.STROKE);
            eraser.setStrokeCap(Paint.Cap.ROUND);
            eraser.setStrokeJoin(Paint.Join.ROUND);
            // The width is in picture pixels, a twentieth of the longer side: for a 2000x1500
            // picture it is 100. On screen it therefore scales with the fit.
            eraser.setStrokeWidth(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 20f);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // CENTER scales evenly and centres the picture. For example, a 2000x1000 picture in a
            // 1000x1000 view is scaled by 0.5 to 1000x500 and shifted down 250.
            toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            // With that example, a touch at (500, 500) maps back to picture pixel (1000, 500).
            // Until the first layout, both matrices are still identity.
            toView.invert(toBitmap);
        }

        @Override
        protected void onDraw(Canvas viewCanvas) {
            viewCanvas.drawBitmap(bitmap, toView, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            // A touch in the empty band around the picture maps outside the bitmap, and drawing
            // there is clipped away.
            toBitmap.mapPoints(point);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch starts a fresh path, so separate strokes are not joined by a
                    // line.
                    path.reset();
                    path.moveTo(point[0], point[1]);
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    path.lineTo(point[0], point[1]);
                    // The path holds the whole stroke so far and is drawn again on each move,
                    // straight into the bitmap.
                    canvas.drawPath(path, eraser);
                    invalidate();
                    break;
                default:
                    // Other actions, such as cancel or a second finger, are not consumed.
                    return false;
            }
            return true;
        }
    }
}
