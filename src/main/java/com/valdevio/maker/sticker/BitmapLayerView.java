/*
 * Places one bitmap in the view's own coordinates and lets touch edit its Matrix. placeBitmap and
 * centre set the first placement, and onSizeChanged finishes it if the view had no size yet.
 * onTouchEvent dispatches on mode: each start step (onDown, startDrag, startPinchAt) snapshots
 * matrix into savedMatrix along with the reference points. Each move then rebuilds matrix from
 * that snapshot, so the changes do not build up from event to event. mapCorners fills the shared
 * corners array, which onDraw, onDown and ACTION_UP all read.
 */
package com.valdevio.maker.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * One movable bitmap layer over the editor's canvas, shared by StickerView and CutoutView. The
 * view fills its parent and draws its bitmap under a Matrix: one finger drags it, a second finger
 * or the bottom-right handle scales and rotates it. While in edit it draws a frame, a delete
 * control at the top-left corner and the handle. A touch that misses the bitmap (and, in edit,
 * the controls) is not consumed, so layers and the image below receive it.
 */
abstract class BitmapLayerView extends View {

    /**
     * The gesture in progress. MODE_DELETE only arms the delete control on the down touch; it
     * fires on the up touch.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_PINCH = 2;
    private static final int MODE_HANDLE = 3;
    private static final int MODE_DELETE = 4;

    private Bitmap bitmap;
    /**
     * savedMatrix is the matrix at the start of the current gesture. onMove always applies the
     * total change from that start, not the change since the previous event.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final Matrix inverse = new Matrix();
    /**
     * Shared by onDraw, onDown and ACTION_UP. Each reads the corners from the last mapCorners
     * call.
     */
    private final float[] corners = new float[8];
    private final float[] point = new float[2];
    private final Path framePath = new Path();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float controlRadius;
    private boolean inEdit;

    /**
     * Share of the view's size the bitmap may take when first placed; it is never enlarged.
     */
    private final float fitFraction;
    /**
     * True from a placeBitmap call with no usable size until the first onSizeChanged with a
     * positive width and height.
     */
    private boolean placementPending;
    private int placeWidth;
    private int placeHeight;

    private int mode = MODE_NONE;
    /**
     * Pointers are tracked by id, because a pointer's index shifts when another finger lifts.
     */
    private int activePointerId;
    private int secondPointerId;
    private float downX;
    private float downY;
    private float startDistance;
    private float startAngle;
    private float pivotX;
    private float pivotY;
    private float savedScale;

    BitmapLayerView(Context context, float fitFraction) {
        super(context);
        this.fitFraction = fitFraction;
        float density = context.getResources().getDisplayMetrics().density;
        controlRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(1.5f * density);
        framePaint.setColor(Color.WHITE);
        framePaint.setShadowLayer(density, 0, 0, Color.BLACK);
        deletePaint.setColor(Color.parseColor("#E53935"));
        handlePaint.setColor(Color.parseColor("#03C0FE"));
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Called after the delete control is tapped. */
    abstract void notifyDelete();

    /** Called when a touch lands on the bitmap, before the layer is brought to front. */
    abstract void notifySelect();

    /** Called after the layer has moved to the top of its parent. */
    abstract void notifyBringToFront();

    /**
     * Sets the bitmap and centres it in a width x height area, scaled down to fit fitFraction of
     * it. With no size yet, the placement waits for the view's first layout.
     */
    void placeBitmap(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        // This is set before the size checks so that centre clears it. When no size is known yet,
        // it stays true for onSizeChanged.
        placementPending = true;
        placeWidth = width;
        placeHeight = height;
        // StickerView passes 0 x 0, so its layer is placed in the view's own size.
        if (width <= 0 || height <= 0) {
            placeWidth = getWidth();
            placeHeight = getHeight();
        }
        if (placeWidth > 0 && placeHeight > 0) {
            centre(placeWidth, placeHeight);
        }
        invalidate();
    }

    private void centre(int width, int height) {
        placementPending = false;
        matrix.reset();
        if (bitmap == null) {
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // Example: a view of 1000 x 800, fitFraction 0.6 and a bitmap of 1200 x 400 give
        // min(600/1200, 480/400) = 0.5. Capping at 1 means a small bitmap keeps its own size.
        float scale = Math.min(1f, Math.min(width * fitFraction / bw, height * fitFraction / bh));
        matrix.postScale(scale, scale);
        // The translate comes after the scale, so it is in view pixels. In the example the 600 x
        // 200 result lands at (200, 300).
        matrix.postTranslate((width - bw * scale) / 2f, (height - bh * scale) / 2f);
    }

    /**
     * In edit the layer draws its frame and controls; out of edit only the bitmap, as saved.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a pending placement is redone. Later size changes keep the matrix the user has set.
        if (placementPending && w > 0 && h > 0) {
            centre(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        // The frame joins the mapped corners, so it follows rotation rather than drawing an
        // axis-aligned box.
        mapCorners();
        framePath.reset();
        framePath.moveTo(corners[0], corners[1]);
        framePath.lineTo(corners[2], corners[3]);
        framePath.lineTo(corners[4], corners[5]);
        framePath.lineTo(corners[6], corners[7]);
        framePath.close();
        canvas.drawPath(framePath, framePaint);

        float r = controlRadius;
        float m = r * 0.45f;
        // The delete control sits on mapped corner 0 and the handle on corner 2 (indices 4 and 5),
        // the same points onDown tests.
        canvas.drawCircle(corners[0], corners[1], r, deletePaint);
        canvas.drawLine(corners[0] - m, corners[1] - m, corners[0] + m, corners[1] + m, markPaint);
        canvas.drawLine(corners[0] - m, corners[1] + m, corners[0] + m, corners[1] - m, markPaint);
        canvas.drawCircle(corners[4], corners[5], r, handlePaint);
        canvas.drawLine(corners[4] - m, corners[5] - m, corners[4] + m, corners[5] + m, markPaint);
    }

    /** Corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private void mapCorners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        corners[0] = 0; corners[1] = 0;
        corners[2] = w; corners[3] = 0;
        corners[4] = w; corners[5] = h;
        corners[6] = 0; corners[7] = h;
        matrix.mapPoints(corners);
    }

    private boolean onBitmap(float x, float y) {
        // A singular matrix cannot be inverted, and then nothing counts as a hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        point[0] = x;
        point[1] = y;
        inverse.mapPoints(point);
        // Mapping the touch back into bitmap coordinates makes the test exact even when the bitmap
        // is rotated.
        return point[0] >= 0 && point[1] >= 0
                && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    private boolean near(float x, float y, float cx, float cy) {
        // The touch target is 1.4 times the drawn radius. At density 2 that is a 24 px circle with
        // a 33.6 px reach.
        float reach = controlRadius * 1.4f;
        return (x - cx) * (x - cx) + (y - cy) * (y - cy) <= reach * reach;
    }

    /** The matrix's uniform scale, read from the length of its mapped x axis. */
    private static float scaleOf(Matrix m) {
        // mapVectors ignores translation. A scale s with rotation θ maps (1, 0) to (s·cosθ,
        // s·sinθ), whose length is s.
        float[] v = {1, 0};
        m.mapVectors(v);
        return (float) Math.hypot(v[0], v[1]);
    }

    /** Limits a scale factor so the bitmap stays between a control's size and 4x the view. */
    private float clampFactor(float factor) {
        // The result is relative to savedScale, because onMove applies it to savedMatrix. Example:
        // a 400 x 200 bitmap, controlRadius 24 and a 1080 x 1920 view give min 0.18 and max 19.2.
        // With savedScale 0.5, a factor of 0.2 would reach 0.1; it is clamped to 0.18 and returned
        // as 0.36.
        float longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float min = 3 * controlRadius / longest;
        float max = 4 * Math.max(Math.max(getWidth(), getHeight()), longest) / longest;
        float target = Math.max(min, Math.min(max, savedScale * factor));
        return target / savedScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass to the views beneath.
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger during a drag or pinch starts a pinch from pointers 0 and 1, taking
                // a new snapshot so the bitmap does not jump. During handle or delete gestures it
                // is ignored.
                if (mode == MODE_DRAG || mode == MODE_PINCH) {
                    startPinchAt(event, 0, 1);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_PINCH) {
                    // With two pointers, the finger that stays is the one at the other index, and
                    // a one-finger drag continues from it.
                    int keep = event.getActionIndex() == 0 ? 1 : 0;
                    if (event.getPointerCount() > 2) {
                        startPinchWithout(event, event.getActionIndex());
                    } else {
                        startDrag(event, keep);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The delete fires only if the finger lifts still within reach of the corner. The
                // corners are still valid because the matrix does not change in this mode.
                if (mode == MODE_DELETE && near(event.getX(), event.getY(), corners[0], corners[1])) {
                    mode = MODE_NONE;
                    notifyDelete();
                }
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                // Other actions count as handled only while a gesture is active.
                return mode != MODE_NONE;
        }
    }

    private boolean onDown(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The corners must match the current matrix before the controls are tested.
        mapCorners();
        // When both controls are within reach, delete wins.
        if (inEdit && near(x, y, corners[0], corners[1])) {
            mode = MODE_DELETE;
            return true;
        }
        if (inEdit && near(x, y, corners[4], corners[5])) {
            mode = MODE_HANDLE;
            savedMatrix.set(matrix);
            savedScale = scaleOf(matrix);
            // The midpoint of the diagonal is the bitmap's centre, so the handle scales and
            // rotates about the centre.
            pivotX = (corners[0] + corners[4]) / 2f;
            pivotY = (corners[1] + corners[5]) / 2f;
            // The floor of 1 prevents dividing by zero when the touch starts on the pivot.
            startDistance = Math.max(1f, (float) Math.hypot(x - pivotX, y - pivotY));
            startAngle = angle(pivotX, pivotY, x, y);
            return true;
        }
        // Not consuming the down means this view gets no more events from this touch.
        if (!onBitmap(x, y)) {
            mode = MODE_NONE;
            return false;
        }
        startDrag(event, 0);
        notifySelect();
        // The select callback runs before the reorder, and the bring-to-front callback after it.
        bringToFront();
        notifyBringToFront();
        return true;
    }

    private void startDrag(MotionEvent event, int index) {
        mode = MODE_DRAG;
        activePointerId = event.getPointerId(index);
        downX = event.getX(index);
        downY = event.getY(index);
        savedMatrix.set(matrix);
    }

    private void startPinchWithout(MotionEvent event, int lifted) {
        int a = lifted == 0 ? 1 : 0;
        // The pinch uses the first two indices other than the lifted one. Lifting 0 gives 1 and 2,
        // lifting 1 gives 0 and 2, and lifting 2 or higher gives 0 and 1.
        int b = (lifted == 0 || lifted == 1) ? 2 : 1;
        startPinchAt(event, a, b);
    }

    private void startPinchAt(MotionEvent event, int a, int b) {
        mode = MODE_PINCH;
        savedMatrix.set(matrix);
        savedScale = scaleOf(matrix);
        float x0 = event.getX(a), y0 = event.getY(a), x1 = event.getX(b), y1 = event.getY(b);
        activePointerId = event.getPointerId(a);
        startDistance = Math.max(1f, (float) Math.hypot(x1 - x0, y1 - y0));
        startAngle = angle(x0, y0, x1, y1);
        pivotX = (x0 + x1) / 2f;
        pivotY = (y0 + y1) / 2f;
        secondPointerId = event.getPointerId(b);
    }

    private void onMove(MotionEvent event) {
        if (mode == MODE_DRAG) {
            int index = event.findPointerIndex(activePointerId);
            // The drag pointer is missing from this event, so the event is skipped.
            if (index < 0) {
                return;
            }
            matrix.set(savedMatrix);
            // The drag applies the total finger offset since startDrag to the snapshot.
            matrix.postTranslate(event.getX(index) - downX, event.getY(index) - downY);
        } else if (mode == MODE_PINCH) {
            int a = event.findPointerIndex(activePointerId);
            int b = event.findPointerIndex(secondPointerId);
            if (a < 0 || b < 0) {
                return;
            }
            float x0 = event.getX(a), y0 = event.getY(a), x1 = event.getX(b), y1 = event.getY(b);
            float midX = (x0 + x1) / 2f;
            float midY = (y0 + y1) / 2f;
            // Example: fingers that started 100 px apart and are now 150 px apart give 1.5 before
            // clamping.
            float factor = clampFactor((float) Math.hypot(x1 - x0, y1 - y0) / startDistance);
            matrix.set(savedMatrix);
            // The old midpoint is moved to the new one first. Scaling and rotating about the new
            // midpoint then keeps the spot between the fingers under them.
            matrix.postTranslate(midX - pivotX, midY - pivotY);
            matrix.postScale(factor, factor, midX, midY);
            matrix.postRotate(angle(x0, y0, x1, y1) - startAngle, midX, midY);
        } else if (mode == MODE_HANDLE) {
            // The handle follows the first pointer of the event.
            float x = event.getX();
            float y = event.getY();
            float factor = clampFactor((float) Math.hypot(x - pivotX, y - pivotY) / startDistance);
            matrix.set(savedMatrix);
            matrix.postScale(factor, factor, pivotX, pivotY);
            // The turn is the change in the finger's angle around the bitmap centre since the down
            // touch.
            matrix.postRotate(angle(pivotX, pivotY, x, y) - startAngle, pivotX, pivotY);
        } else {
            return;
        }
        invalidate();
    }

    private static float angle(float x0, float y0, float x1, float y1) {
        // Degrees in −180 to 180. Screen y grows downward, so positive angles turn clockwise.
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }
}
