/*
 * Custom view that draws a private copy of a source bitmap at its top-left corner. While it is
 * attached to a window, it listens for app-local "custom-message" broadcasts and stores their
 * "pos" extra in position. A scale listener multiplies a zoom factor, keeps it between 0.1 and 5,
 * and requests a redraw.
 */
package com.valdevio.maker.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PanelView extends View {
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;
    /**
     * Zoom factor, starting at 1 (no zoom) and kept within 0.1 to 5 by ScaleListener.
     */
    private float scale = 1f;
    /**
     * Package-private and written only by PositionReceiver when a broadcast arrives.
     */
    int position;

    public PanelView(Context context, Bitmap source) {

        super(context);
        Log.v("Panel", ">>>>>>");
        setFocusable(true);
        paint = new Paint();
        paint.setAlpha(0);
        paint.setAntiAlias(true);
        getContext().getResources();
        // Copies source into a new mutable bitmap of the same size, so drawing through canvas
        // changes this copy and never source.
        this.bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas();
        canvas.setBitmap(this.bitmap);
        this.canvas.drawBitmap(source, 0.0f, 0.0f, null);

        new ScaleGestureDetector(context, new ScaleListener());
    }

    // The receiver is registered while the view is attached, so a destroyed screen's view is
    // released.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("custom-message"));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the receiver registered in onAttachedToWindow, so each attach and detach cycle
        // adds one registration and takes one away.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Draws the copy at the origin without scaling, and the canvas clips any pixels past the
        // view's bounds.
        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
        super.onDraw(canvas);
    }

    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            scale *= scaleGestureDetector.getScaleFactor();
            // Example: a scale of 4 times a factor of 1.5 gives 6, which is clamped to 5. A scale
            // of 0.2 times 0.4 gives 0.08, which is raised to 0.1.
            scale = Math.max(0.1f, Math.min(scale, 5.0f));
            invalidate();
            return true;
        }
    }

    public BroadcastReceiver receiver;

    {
        // Instance initializers run before the constructor body, so receiver is set before any
        // attach can register it.
        receiver = new PositionReceiver();
    }

    class PositionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "pos" extra resets position to 0.
            position = intent.getIntExtra("pos", 0);
        }
    }
}
