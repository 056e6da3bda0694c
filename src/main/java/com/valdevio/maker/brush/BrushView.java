/*
 * A drawing view that paints translucent strokes into an offscreen layer over a fixed base image,
 * with pinch zoom and drag pan. onTouch maps each finger position from view to bitmap coordinates
 * using scaleFactor and the visible rectangle saved by the last onDraw. It then drives
 * startStroke, extendStroke and endStroke, which draw the current Path through drawCanvas into
 * drawBitmap. onDraw stacks baseBitmap under drawBitmap with the zoom and pan applied. Color,
 * alpha and size setters all change the one shared brushPaint, and HaircolorActivity's static
 * eraserMode and zoomLocked flags decide on each event whether strokes paint or clear and whether
 * gestures move the view. Because clipBounds and the canvas size come from onDraw, the view must
 * draw once before touches or an export.
 */
package com.valdevio.maker.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.valdevio.maker.activity.HaircolorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements its own OnTouchListener and registers itself in the constructor, so all touch
 * handling runs through onTouch.
 */
public class BrushView extends View implements View.OnTouchListener {

    /**
     * Static and raw-typed, so every BrushView shares one list, and each construction replaces it.
     * It holds finished Path objects, starting with one empty path. endStroke appends to it, and
     * onDraw replays it only when needsReset is set.
     */
    public static ArrayList savedPaths;
    /**
     * When true, the next onDraw paints every saved path onto the view canvas with the current
     * brushPaint and then clears the flag. The replay lasts a single frame and never enters
     * drawBitmap.
     */
    public boolean needsReset;
    /**
     * Visible region in bitmap coordinates, captured in onDraw after the zoom and pan transform.
     * It is null until the first onDraw finishes, and onTouch and the export branch of onDraw both
     * read its fields.
     */
    private Rect clipBounds;
    /**
     * Stroke being built. It is replaced with a fresh Path at each stroke start and end, so paths
     * already stored in savedPaths are not changed afterwards.
     */
    private Path currentPath;
    /**
     * Pointer position in bitmap coordinates. It starts at -100 so the cursor circle sits outside
     * the bitmap until the first touch.
     */
    private int touchX;
    private int touchY;
    private float startX;
    private float startY;
    /**
     * Brush size as the user chose it, before zoom correction. onTouch divides it by scaleFactor
     * on every event to get brushSize.
     */
    private int baseBrushSize;
    /**
     * Paint for every stroke written into drawBitmap. The color setters, eraser mode, size setters
     * and onTouch all change this one object, so its state at draw time decides the result.
     */
    private Paint brushPaint;
    /**
     * Draws currentPath on the view in onDraw. onTouch and setEraserMode set its alpha to 0.
     */
    private Paint overlayPaint;
    /**
     * Radius of the cursor circle in bitmap units. updateBrushSize sets it to 10 / scaleFactor, so
     * after scaling it stays about 10 screen pixels at any zoom.
     */
    private float cursorRadius;
    private Paint cursorPaint;
    /**
     * Size of drawBitmap as scaled for the view canvas, refreshed on every onDraw. exportBitmap
     * sizes the export from these values.
     */
    private int canvasHeight;
    private int canvasWidth;
    /**
     * Offscreen layer that holds the source image plus all strokes. onDraw paints it over
     * baseBitmap, so areas cleared to transparent show the base image.
     */
    private Bitmap drawBitmap;
    /**
     * Canvas bound to drawBitmap. Every stroke draw goes through it.
     */
    private Canvas drawCanvas;
    /**
     * Last point accepted by extendStroke's 4-pixel threshold, in bitmap coordinates. endStroke
     * closes the path here.
     */
    private int lastX;
    private int lastY;
    /**
     * Receives every event while zoom is unlocked and reports scale changes through ScaleListener.
     */
    private ScaleGestureDetector mScaleDetector;
    /**
     * Zoom level applied in onDraw, where 1 means unscaled. ScaleListener keeps it within 0.1 to
     * 5. Touch coordinates, brush width and cursor radius are all divided by it.
     */
    private float scaleFactor;
    /**
     * Previous pointer position in pre-scale units, used to turn moves into pan deltas.
     */
    private float prevX;
    private float prevY;
    /**
     * Pan offset applied after the scale in onDraw, so it is measured in bitmap units rather than
     * screen pixels.
     */
    private float panX;
    private float panY;
    /**
     * Size of baseBitmap, which also sets the size of drawBitmap.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Stroke alpha in 0–255, kept apart from the color so onTouch can restore it after eraser mode
     * has changed the paint.
     */
    private int alpha = 40;
    private float mBrushSize = 15.0f;
    /**
     * Effective stroke width: baseBrushSize / scaleFactor, truncated to int.
     */
    private int brushSize = 2;
    /**
     * Target of the export render. exportBitmap creates it at canvasWidth × canvasHeight and
     * saveBitmap returns it.
     */
    private Bitmap signBitmap;
    /**
     * Copied into drawBitmap once in the constructor, so strokes land on top of it and the eraser
     * clears it.
     */
    private Bitmap sourceBitmap;
    /**
     * Drawn under drawBitmap on every frame and not changed here.
     */
    private Bitmap baseBitmap;
    /**
     * Current RGB of the brush, shared by setColorPreset, setColorRgb and setAlphaValue so that
     * hue and alpha can change independently.
     */
    private int colorR;
    private int colorG;
    private int colorB;

    /**
     * With 0, onDraw draws the bitmaps at the origin. With 1, which exportBitmap sets and
     * saveBitmap resets, onDraw draws them at the clip origin for the export.
     */
    private int renderMode = 0;

    // construct - create new instance of view
    public BrushView(Context context, Bitmap baseBitmap, Bitmap sourceBitmap) {
        // Both bitmaps must be non-null, and baseBitmap decides the layer size. drawBitmap is
        // created and sourceBitmap copied into it before brushPaint gets its color and stroke
        // style, so that copy uses a default paint.
        super(context);

        cursorRadius = 10;
        currentPath = new Path();
        touchX = -100;
        touchY = -100;
        brushSize = 2;
        // Until setBrushSize is called, onTouch computes a stroke width of 0 from this base, which
        // Android draws as a hairline.
        baseBrushSize = 0;
        this.scaleFactor = 1.0f;

        brushPaint = new Paint();
        overlayPaint = new Paint();
        setFocusable(true);
        setFocusableInTouchMode(true);
        //set the touch listener for this view
        setOnTouchListener(this);
        // Make it 'needs reset' false by default
        needsReset = false;
        this.sourceBitmap = sourceBitmap;
        this.baseBitmap = baseBitmap;

        bitmapWidth = baseBitmap.getWidth();
        bitmapHeight = this.baseBitmap.getHeight();

        System.out.println("imagewidth" + bitmapWidth + "imageheight" + bitmapHeight);

        // Create Bitmap for Canvas on which user can draw with brush.
        drawBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

        Bitmap.createBitmap(drawBitmap.getWidth(),//
                drawBitmap.getHeight(),//
                Bitmap.Config.ARGB_8888);

        // sourceBitmap is copied at the top-left of the layer. Any part of it beyond the base
        // image's size falls outside drawBitmap and is cut off.
        drawCanvas = new Canvas();
        drawCanvas.setBitmap(drawBitmap);
        drawCanvas.drawBitmap(this.sourceBitmap, 0, 0, brushPaint);

        brushPaint.setColor(Color.parseColor("#f44336"));

        // Matches the color set below, so a later setAlphaValue keeps this hue.
        colorR = 244;
        colorG = 67;
        colorB = 54;

        // Default brush: this RGB at alpha 40 out of 255, round joins and caps, anti-aliased,
        // width 2.
        brushPaint.setColor(Color.argb(alpha, 244, 67, 54));
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setAntiAlias(true);
        currentPath = new Path();
        drawCanvas.drawBitmap(drawBitmap, 0, 0, null);
        // The first entry is an empty path, so a needsReset replay begins with a draw that paints
        // nothing.
        savedPaths = new ArrayList<Path>();
        savedPaths.add(currentPath);

        // overlayPaint keeps its default color and alpha until onTouch or setEraserMode sets its
        // alpha to 0.
        overlayPaint.setStyle(Paint.Style.STROKE);
        overlayPaint.setStrokeJoin(Paint.Join.ROUND);
        overlayPaint.setStrokeCap(Paint.Cap.ROUND);
        overlayPaint.setXfermode(null);
        overlayPaint.setAntiAlias(true);

        // Scale gestures update scaleFactor through ScaleListener.
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        cursorCanvas = new Canvas();
        // Filled and white. onTouch switches it to white on down and transparent on up, which
        // shows and hides the cursor.
        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    }

    /**
     * Erases drawBitmap to transparent, copied source image included, so onDraw then shows only
     * baseBitmap. It also resets the in-progress path. savedPaths is left as it is, so a later
     * needsReset replay still draws the old strokes.
     */
    public void clear() {
        // clear the View
        drawBitmap.eraseColor(Color.TRANSPARENT);
        currentPath.reset();
        invalidate();
    }

    /**
     * Called for each move with the mapped touch point. If the move is under 4 px on both axes,
     * lastX/lastY stay put. A larger move adds a quadratic segment with the old point as control
     * and the midpoint as end. Example: last (10,10), new (20,13): dx is 10 ≥ 4, so
     * quadTo(10,10,15,11) with integer halves, and the last point becomes (20,13).
     */
    public void extendStroke(int px, int py) {
        float dx = Math.abs(px - lastX);
        float dy = Math.abs(py - lastY);
        if (dx >= 4 || dy >= 4) {
            currentPath.quadTo(lastX, lastY, (lastX + px) / 2, (lastY + py) / 2);
            lastX = px;
            lastY = py;
        }
        // Lines to touchX/touchY, the fields, which equal the arguments in onTouch's calls. The
        // path therefore reaches the finger even when the threshold rejected the point.
        currentPath.lineTo(touchX, touchY);
        // The whole path is redrawn on every move. In SRC mode, which onTouch sets before
        // painting, overlapping redraws replace pixels instead of piling up the translucent color,
        // so the stroke keeps the chosen alpha.
        drawCanvas.drawPath(currentPath, brushPaint);
    }

    /**
     * Looks up an RGB preset by buttonNo (1–19) and SubButtonNo (1–5 for button 1, 1–7 for the
     * rest), then applies it with the given alpha. An unmatched pair leaves colorR/G/B unchanged
     * but still updates alpha. Example: buttonNo 2 with SubButtonNo 3 gives argb(alpha, 236, 64,
     * 122).
     */
    public void setColorPreset(int buttonNo, int alpha, int SubButtonNo) {
        // Replaces any CLEAR mode and blur left by eraser mode. onTouch sets its own mode and
        // filter again on each event before drawing.
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        brushPaint.setMaskFilter(null);
        this.alpha = alpha;
        System.out.println("buttonNo " + buttonNo + "alpha " + alpha + "SubButtonNo " + SubButtonNo);
        switch (buttonNo) {
            case 1:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 255;
                        colorG = 224;
                        colorB = 189;
                        break;
                    case 2:
                        colorR = 255;
                        colorG = 205;
                        colorB = 148;
                        break;
                    case 3:
                        colorR = 234;
                        colorG = 192;
                        colorB = 134;
                        break;
                    case 4:
                        colorR = 255;
                        colorG = 173;
                        colorB = 96;
                        break;
                    case 5:
                        colorR = 255;
                        colorG = 227;
                        colorB = 159;
                        break;

                }
                break;

            case 2:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 244;
                        colorG = 143;
                        colorB = 177;
                        break;
                    case 2:
                        colorR = 240;
                        colorG = 98;
                        colorB = 146;
                        break;
                    case 3:
                        colorR = 236;
                        colorG = 64;
                        colorB = 122;
                        break;
                    case 4:
                        colorR = 233;
                        colorG = 30;
                        colorB = 99;
                        break;
                    case 5:
                        colorR = 216;
                        colorG = 27;
                        colorB = 96;
                        break;
                    case 6:
                        colorR = 194;
                        colorG = 24;
                        colorB = 91;
                        break;
                    case 7:
                        colorR = 173;
                        colorG = 20;
                        colorB = 87;
                        break;
                }
                break;

            case 3:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 206;
                        colorG = 147;
                        colorB = 216;
                        break;
                    case 2:
                        colorR = 186;
                        colorG = 104;
                        colorB = 200;
                        break;
                    case 3:
                        colorR = 171;
                        colorG = 71;
                        colorB = 188;
                        break;
                    case 4:
                        colorR = 156;
                        colorG = 39;
                        colorB = 176;
                        break;
                    case 5:
                        colorR = 142;
                        colorG = 36;
                        colorB = 170;
                        break;
                    case 6:
                        colorR = 123;
                        colorG = 31;
                        colorB = 162;
                        break;
                    case 7:
                        colorR = 106;
                        colorG = 27;
                        colorB = 154;
                        break;
                }
                break;

            case 4:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 179;
                        colorG = 157;
                        colorB = 219;
                        break;
                    case 2:
                        colorR = 149;
                        colorG = 117;
                        colorB = 205;
                        break;
                    case 3:
                        colorR = 126;
                        colorG = 87;
                        colorB = 194;
                        break;
                    case 4:
                        colorR = 103;
                        colorG = 58;
                        colorB = 183;
                        break;
                    case 5:
                        colorR = 94;
                        colorG = 53;
                        colorB = 177;
                        break;
                    case 6:
                        colorR = 81;
                        colorG = 45;
                        colorB = 168;
                        break;
                    case 7:
                        colorR = 69;
                        colorG = 39;
                        colorB = 160;
                        break;
                }
                break;

            case 5:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 159;
                        colorG = 168;
                        colorB = 218;
                        break;
                    case 2:
                        colorR = 121;
                        colorG = 134;
                        colorB = 203;
                        break;
                    case 3:
                        colorR = 92;
                        colorG = 107;
                        colorB = 192;
                        break;
                    case 4:
                        colorR = 63;
                        colorG = 81;
                        colorB = 181;
                        break;
                    case 5:
                        colorR = 57;
                        colorG = 73;
                        colorB = 171;
                        break;
                    case 6:
                        colorR = 48;
                        colorG = 63;
                        colorB = 159;
                        break;
                    case 7:
                        colorR = 40;
                        colorG = 53;
                        colorB = 147;
                        break;
                }
                break;

            case 6:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 144;
                        colorG = 202;
                        colorB = 249;
                        break;
                    case 2:
                        colorR = 100;
                        colorG = 181;
                        colorB = 246;
                        break;
                    case 3:
                        colorR = 66;
                        colorG = 165;
                        colorB = 245;
                        break;
                    case 4:
                        colorR = 33;
                        colorG = 150;
                        colorB = 243;
                        break;
                    case 5:
                        colorR = 30;
                        colorG = 136;
                        colorB = 229;
                        break;
                    case 6:
                        colorR = 25;
                        colorG = 118;
                        colorB = 210;
                        break;
                    case 7:
                        colorR = 21;
                        colorG = 101;
                        colorB = 192;
                        break;
                }
                break;

            case 7:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 129;
                        colorG = 212;
                        colorB = 250;
                        break;
                    case 2:
                        colorR = 79;
                        colorG = 195;
                        colorB = 247;
                        break;
                    case 3:
                        colorR = 41;
                        colorG = 182;
                        colorB = 246;
                        break;
                    case 4:
                        colorR = 3;
                        colorG = 169;
                        colorB = 244;
                        break;
                    case 5:
                        colorR = 3;
                        colorG = 155;
                        colorB = 229;
                        break;
                    case 6:
                        colorR = 2;
                        colorG = 136;
                        colorB = 209;
                        break;
                    case 7:
                        colorR = 2;
                        colorG = 119;
                        colorB = 189;
                        break;
                }
                break;

            case 8:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 128;
                        colorG = 222;
                        colorB = 234;
                        break;
                    case 2:
                        colorR = 77;
                        colorG = 208;
                        colorB = 225;
                        break;
                    case 3:
                        colorR = 38;
                        colorG = 198;
                        colorB = 218;
                        break;
                    case 4:
                        colorR = 0;
                        colorG = 188;
                        colorB = 212;
                        break;
                    case 5:
                        colorR = 0;
                        colorG = 172;
                        colorB = 193;
                        break;
                    case 6:
                        colorR = 0;
                        colorG = 151;
                        colorB = 167;
                        break;
                    case 7:
                        colorR = 0;
                        colorG = 131;
                        colorB = 143;
                        break;
                }
                break;

            case 9:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 128;
                        colorG = 203;
                        colorB = 196;
                        break;
                    case 2:
                        colorR = 77;
                        colorG = 182;
                        colorB = 172;
                        break;
                    case 3:
                        colorR = 38;
                        colorG = 166;
                        colorB = 154;
                        break;
                    case 4:
                        colorR = 0;
                        colorG = 150;
                        colorB = 136;
                        break;
                    case 5:
                        colorR = 0;
                        colorG = 137;
                        colorB = 123;
                        break;
                    case 6:
                        colorR = 0;
                        colorG = 121;
                        colorB = 107;
                        break;
                    case 7:
                        colorR = 0;
                        colorG = 105;
                        colorB = 92;
                        break;
                }
                break;

            case 10:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 165;
                        colorG = 214;
                        colorB = 167;
                        break;
                    case 2:
                        colorR = 129;
                        colorG = 199;
                        colorB = 132;
                        break;
                    case 3:
                        colorR = 102;
                        colorG = 187;
                        colorB = 106;
                        break;
                    case 4:
                        colorR = 76;
                        colorG = 175;
                        colorB = 80;
                        break;
                    case 5:
                        colorR = 67;
                        colorG = 160;
                        colorB = 71;
                        break;
                    case 6:
                        colorR = 56;
                        colorG = 142;
                        colorB = 60;
                        break;
                    case 7:
                        colorR = 46;
                        colorG = 125;
                        colorB = 50;
                        break;
                }

                break;
            case 12:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 230;
                        colorG = 238;
                        colorB = 156;
                        break;
                    case 2:
                        colorR = 220;
                        colorG = 231;
                        colorB = 117;
                        break;
                    case 3:
                        colorR = 212;
                        colorG = 225;
                        colorB = 87;
                        break;
                    case 4:
                        colorR = 205;
                        colorG = 220;
                        colorB = 57;
                        break;
                    case 5:
                        colorR = 192;
                        colorG = 202;
                        colorB = 51;
                        break;
                    case 6:
                        colorR = 175;
                        colorG = 180;
                        colorB = 43;
                        break;
                    case 7:
                        colorR = 158;
                        colorG = 157;
                        colorB = 36;
                        break;
                }
                break;
            case 13:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 255;
                        colorG = 245;
                        colorB = 157;
                        break;
                    case 2:
                        colorR = 255;
                        colorG = 241;
                        colorB = 118;
                        break;
                    case 3:
                        colorR = 255;
                        colorG = 238;
                        colorB = 88;
                        break;
                    case 4:
                        colorR = 255;
                        colorG = 235;
                        colorB = 59;
                        break;
                    case 5:
                        colorR = 253;
                        colorG = 216;
                        colorB = 53;
                        break;
                    case 6:
                        colorR = 251;
                        colorG = 192;
                        colorB = 45;
                        break;
                    case 7:
                        colorR = 249;
                        colorG = 168;
                        colorB = 37;
                        break;
                }
                break;
            case 14:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 255;
                        colorG = 224;
                        colorB = 130;
                        break;
                    case 2:
                        colorR = 255;
                        colorG = 213;
                        colorB = 79;
                        break;
                    case 3:
                        colorR = 255;
                        colorG = 202;
                        colorB = 40;
                        break;
                    case 4:
                        colorR = 255;
                        colorG = 193;
                        colorB = 7;
                        break;
                    case 5:
                        colorR = 255;
                        colorG = 179;
                        colorB = 0;
                        break;
                    case 6:
                        colorR = 255;
                        colorG = 160;
                        colorB = 0;
                        break;
                    case 7:
                        colorR = 255;
                        colorG = 143;
                        colorB = 0;
                        break;
                }
                break;
            case 15:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 255;
                        colorG = 204;
                        colorB = 128;
                        break;
                    case 2:
                        colorR = 255;
                        colorG = 183;
                        colorB = 77;
                        break;
                    case 3:
                        colorR = 255;
                        colorG = 167;
                        colorB = 38;
                        break;
                    case 4:
                        colorR = 255;
                        colorG = 152;
                        colorB = 0;
                        break;
                    case 5:
                        colorR = 251;
                        colorG = 140;
                        colorB = 0;
                        break;
                    case 6:
                        colorR = 245;
                        colorG = 124;
                        colorB = 0;
                        break;
                    case 7:
                        colorR = 239;
                        colorG = 108;
                        colorB = 0;
                        break;
                }
                break;
            case 16:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 255;
                        colorG = 171;
                        colorB = 145;
                        break;
                    case 2:
                        colorR = 255;
                        colorG = 138;
                        colorB = 101;
                        break;
                    case 3:
                        colorR = 255;
                        colorG = 112;
                        colorB = 67;
                        break;
                    case 4:
                        colorR = 255;
                        colorG = 87;
                        colorB = 34;
                        break;
                    case 5:
                        colorR = 244;
                        colorG = 81;
                        colorB = 30;
                        break;
                    case 6:
                        colorR = 230;
                        colorG = 74;
                        colorB = 25;
                        break;
                    case 7:
                        colorR = 216;
                        colorG = 67;
                        colorB = 21;
                        break;
                }
                break;
            case 17:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 188;
                        colorG = 170;
                        colorB = 164;
                        break;
                    case 2:
                        colorR = 161;
                        colorG = 136;
                        colorB = 127;
                        break;
                    case 3:
                        colorR = 141;
                        colorG = 110;
                        colorB = 99;
                        break;
                    case 4:
                        colorR = 121;
                        colorG = 85;
                        colorB = 72;
                        break;
                    case 5:
                        colorR = 109;
                        colorG = 76;
                        colorB = 65;
                        break;
                    case 6:
                        colorR = 93;
                        colorG = 64;
                        colorB = 55;
                        break;
                    case 7:
                        colorR = 78;
                        colorG = 52;
                        colorB = 46;
                        break;
                }
                break;

            case 18:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 238;
                        colorG = 238;
                        colorB = 238;
                        break;
                    case 2:
                        colorR = 224;
                        colorG = 224;
                        colorB = 224;
                        break;
                    case 3:
                        colorR = 189;
                        colorG = 189;
                        colorB = 189;
                        break;
                    case 4:
                        colorR = 158;
                        colorG = 158;
                        colorB = 158;
                        break;
                    case 5:
                        colorR = 117;
                        colorG = 117;
                        colorB = 117;
                        break;
                    case 6:
                        colorR = 97;
                        colorG = 97;
                        colorB = 97;
                        break;
                    case 7:
                        colorR = 66;
                        colorG = 66;
                        colorB = 66;
                        break;
                }
                break;
            case 19:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 176;
                        colorG = 190;
                        colorB = 197;
                        break;
                    case 2:
                        colorR = 144;
                        colorG = 164;
                        colorB = 174;
                        break;
                    case 3:
                        colorR = 120;
                        colorG = 144;
                        colorB = 156;
                        break;
                    case 4:
                        colorR = 96;
                        colorG = 125;
                        colorB = 139;
                        break;
                    case 5:
                        colorR = 84;
                        colorG = 110;
                        colorB = 122;
                        break;
                    case 6:
                        colorR = 69;
                        colorG = 90;
                        colorB = 100;
                        break;
                    case 7:
                        colorR = 55;
                        colorG = 71;
                        colorB = 79;
                        break;
                }
                break;

            // Button 11 comes after 19 in the switch, but case order does not affect matching.
            case 11:
                switch (SubButtonNo) {
                    case 1:
                        colorR = 197;
                        colorG = 225;
                        colorB = 165;
                        break;
                    case 2:
                        colorR = 174;
                        colorG = 213;
                        colorB = 129;
                        break;
                    case 3:
                        colorR = 156;
                        colorG = 204;
                        colorB = 101;
                        break;
                    case 4:
                        colorR = 139;
                        colorG = 195;
                        colorB = 74;
                        break;
                    case 5:
                        colorR = 124;
                        colorG = 179;
                        colorB = 66;
                        break;
                    case 6:
                        colorR = 104;
                        colorG = 159;
                        colorB = 56;
                        break;
                    case 7:
                        colorR = 85;
                        colorG = 139;
                        colorB = 47;
                        break;
                }
                break;
        }
        // Built once from the final RGB, so an unmatched pair re-applies the previous hue at the
        // new alpha.
        brushPaint.setColor(Color.argb(alpha, colorR, colorG, colorB));

    }

    /**
     * Same effect as setColorPreset but with direct components. Color.argb expects each value in
     * 0–255, and nothing here clamps them.
     */
    public void setColorRgb(int alpha, int Red, int Green, int Blue) {
        colorR = Red;
        colorG = Green;
        colorB = Blue;
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        brushPaint.setMaskFilter(null);
        this.alpha = alpha;
        brushPaint.setColor(Color.argb(alpha, colorR, colorG, colorB));

    }

    /**
     * Renders the view into signBitmap and writes it as PNG to sign.png at the root of external
     * storage. signBitmap must already exist; exportBitmap creates it and switches to the export
     * render mode first. The calling thread is blocked for one second before drawing. A write
     * failure is printed and ignored, and the bitmap is returned either way.
     */
    public Bitmap saveBitmap() {
        SystemClock.sleep(1000);
        this.setDrawingCacheEnabled(true);
        this.buildDrawingCache();
        this.setDrawingCacheEnabled(false);
        // draw runs onDraw against a canvas on signBitmap, so renderMode 1 places the layers at
        // the clip origin and the current zoom and pan apply.
        this.draw(new Canvas(signBitmap));
        try {
            FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/sign.png"));
            try {
                // PNG is lossless, so the quality argument of 100 does not change the output.
                signBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // The finally block closes the stream even when compress throws.
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // reset the render mode
        renderMode = 0;
        // The next screen draw goes back to placing the bitmaps at the origin.
        return signBitmap;

    }

    /**
     * Begins a new stroke at the mapped point and records it as the anchor for extendStroke's
     * threshold. The old currentPath is dropped unless endStroke has already stored it.
     */
    public void startStroke(int px, int py) {
        // move path to px,py
        currentPath = new Path();
        currentPath.reset();
        currentPath.moveTo(px, py);
        lastX = px;
        lastY = py;
        // update the canvas
        drawCanvas.drawPath(currentPath, brushPaint);
    }

    /**
     * Set the render mode to export then save the image
     */
    public Bitmap exportBitmap() {
        // Reads canvasWidth/canvasHeight left by the last onDraw, so the view must have drawn at
        // least once. updateScale replaces the zoom before the export. The drawing that fills the
        // file happens later, in saveBitmap's direct draw call.
        renderMode = 1;
        updateScale();
        // The export is the size of the view canvas, not of the base image.
        signBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        System.out.println("canvasWidth" + canvasWidth + "canvasHeight" + canvasHeight);
        return saveBitmap();
    }

    /**
     * Finishes the stroke at the last accepted point, commits it to the layer and stores it in
     * savedPaths. A fresh empty path follows it.
     */
    public void endStroke(int px, int py) {
        // Draws the full path into drawBitmap once more, then stores the Path object itself. That
        // stored reference stays unchanged because currentPath is then pointed at a new Path.
        currentPath.lineTo(lastX, lastY);
        drawCanvas.drawPath(currentPath, brushPaint);
        // Store the finished path
        savedPaths.add(currentPath);
        // Use a new path object to draw the path.
        currentPath = new Path();
        currentPath.reset();
    }

    /**
     * Switches brushPaint to CLEAR, so covered pixels of drawBitmap become transparent and the
     * base image shows through in onDraw. overlayPaint is made invisible so the in-progress path
     * leaves no mark on screen. While HaircolorActivity.eraserMode is true, onTouch calls this on
     * every event.
     */
    public void setEraserMode() {
        brushPaint.setAlpha(0);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        brushPaint.setColor(Color.parseColor("#b3b3b3"));
        brushPaint.setMaskFilter(null);

        overlayPaint.setAlpha(0);
        overlayPaint.setColor(Color.TRANSPARENT);
        // Replaces the null filter set above, so eraser strokes end with a soft edge of radius 10.
        brushPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Overwrites the accumulated zoom with the inverse of the detector's last factor. For example,
     * a last factor of 2 gives scaleFactor 0.5. exportBitmap calls it before exporting.
     */
    public void updateScale() {
        scaleFactor = 1 / mScaleDetector.getScaleFactor();
        invalidate();
    }

    public void updateBrushSize() {
        // At scaleFactor 2 the radius is 5 bitmap units, which the zoom draws as 10 screen pixels.
        cursorRadius = 10 / scaleFactor;
        mBrushSize = brushSize;
        mBrushSize = mBrushSize / scaleFactor;
        // Width comes from brushSize as it is. onTouch recomputes brushSize from baseBrushSize on
        // the next event.
        brushPaint.setStrokeWidth(brushSize);

        System.out.println("########## x" + touchX + "  Y  " + touchY + "  brushsize  " + brushSize);
        cursorCanvas.drawCircle(touchX, touchY, cursorRadius, cursorPaint);
        // The visible cursor is drawn by onDraw from touchX, touchY and cursorRadius.
        invalidate();
    }

    private Canvas cursorCanvas;

    /**
     * Builds the screen image in this order: an optional replay of saved paths in untransformed
     * view coordinates, then scale about the canvas center and pan, then baseBitmap under
     * drawBitmap, the cursor and currentPath. save and restore keep the scale and translation
     * local to this call.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        canvas.save();
        // Returns the source bitmap height suitably scaled and converted based on the target canvas:
        canvasWidth = drawBitmap.getScaledWidth(canvas);
        canvasHeight = drawBitmap.getScaledHeight(canvas);

        // The replay runs before the scale, so saved paths appear at their raw coordinates
        // regardless of zoom and pan.
        if (needsReset) {
            Log.i("brushview", "reset here");
            // Reset the flag so that we can start drawing again.
            needsReset = false;
            // Draw the saved paths onto the canvas.
            Iterator<Path> iterator = savedPaths.iterator();
            while (iterator.hasNext()) {
                Path path = iterator.next();
                // Uses the current brushPaint, so every replayed path gets today's color, mode and
                // width, not the ones it was first drawn with.
                canvas.drawPath(path, brushPaint);
            }
        }

        // Pivots at the canvas center. For example, a 1000×800 canvas at scaleFactor 2 pivots at
        // (500,400), with integer halves for odd sizes.
        canvas.scale(scaleFactor, scaleFactor, canvasWidth / 2, canvasHeight / 2);
        // Apply the pan offset
        canvas.translate(panX, panY);
        // draw background
        if (renderMode == 1) {
            // clipBounds comes from the previous frame and is null before the first draw. During
            // export the layers are shifted to that frame's visible top-left.
            canvas.drawBitmap(baseBitmap, clipBounds.left, clipBounds.top, null);
            canvas.drawBitmap(drawBitmap, clipBounds.left, clipBounds.top, null);

        } else {
            canvas.drawBitmap(baseBitmap, 0, 0, null);
            canvas.drawBitmap(drawBitmap, 0, 0, null);
        }

        // Draw the cursor!
        canvas.drawCircle(touchX, touchY, cursorRadius, cursorPaint);

        // Read after scale and translate, so it is the visible rectangle in bitmap coordinates.
        // onTouch adds its left and top when mapping the finger.
        clipBounds = canvas.getClipBounds();
        // draw the current path with the overlay paint
        canvas.drawPath(currentPath, overlayPaint);
        canvas.restore();
    }

    /**
     * Only passes the change to View. Canvas sizes are read in onDraw instead.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
    }

    /**
     * Handles each touch in four steps: map the finger to bitmap coordinates, refresh the brush
     * width and paint mode, optionally feed zoom and pan, then start, extend or end the stroke. It
     * returns true for down, move and up, and false for anything else, which also skips the
     * invalidate.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getActionMasked is getAction() with the pointer-index bits removed, so the AND equals
        // the masked action.
        int action = event.getAction() & event.getActionMasked();
        Log.i("TouchTest", "rrrrr calltouched event:" + action);

        if (scaleFactor == 1) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        } else {
            touchX = (int) (event.getX() / scaleFactor);
            touchY = (int) (event.getY() / scaleFactor);
        }
        // The mapping that takes effect is view point / scaleFactor + visible top-left. Example: x
        // 300 at scaleFactor 2 with clipBounds.left 100 gives 250. clipBounds must have been set
        // by an earlier onDraw.
        touchX = (int) ((event.getX() / scaleFactor) + clipBounds.left);
        touchY = (int) ((event.getY() / scaleFactor) + clipBounds.top);

        System.out.println("Xleft:=" + clipBounds.left + "top:=" + clipBounds.top);
        System.out.println("eventX" + touchX + "Y" + touchY);
        System.out.println("eventx" + event.getX() + "eventy" + event.getY());

        System.out.println("@@@@@@@@@@@@ mScaleFactor " + scaleFactor);
        // Scaled from baseBrushSize on every event, as setBrushSize does. With base 20, scaleFactor
        // 0.5 gives width 40 and 2 gives 10. The int cast truncates, so base 1 at scaleFactor 2
        // gives 0, a hairline.
        if (scaleFactor < 1) {
            brushSize = (int) (baseBrushSize / scaleFactor);
            System.out.println("@@@@@@@@@@@@ brushsize " + brushSize);
        } else {
            brushSize = (int) (baseBrushSize / scaleFactor);
            System.out.println("@@@@@@@@@@@@ brushsize " + brushSize);
        }
        brushPaint.setStrokeWidth(brushSize);

        System.out.println("boolean " + HaircolorActivity.eraserMode);
        // HaircolorActivity.eraserMode is read on every event, so switching it takes effect on the
        // next touch.
        if (HaircolorActivity.eraserMode) {
            setEraserMode();
        } else {
            // Non-eraser path: SRC makes redraws replace pixels rather than stack, and the blur
            // set below replaces the null filter, giving strokes a soft edge of radius 10.
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            brushPaint.setMaskFilter(null);

            overlayPaint.setAlpha(0);
            brushPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));

            // Rebuilds the color from colorR/G/B and the stored alpha, undoing the color and alpha
            // that setEraserMode put on the paint.
            setAlphaValue(alpha);

        }

        // Pinch zoom and drag pan are handled only when HaircolorActivity.zoomLocked is false.
        if (!HaircolorActivity.zoomLocked) {
            // The detector is fed first, so isInProgress below already reflects this event.
            mScaleDetector.onTouchEvent(event);
            int eventAction = event.getAction() & MotionEvent.ACTION_MASK;
            switch (eventAction) {

                case MotionEvent.ACTION_DOWN: {

                    // Positions are divided by scaleFactor so pan deltas are in bitmap units.
                    // onDraw translates after scaling, so a 100-pixel drag at scaleFactor 2 adds
                    // 50 to panX and moves the image 100 pixels on screen.
                    final float newX = (event.getX() - startX) / scaleFactor;
                    final float newY = (event.getY() - startY) / scaleFactor;

                    prevX = newX;
                    prevY = newY;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {

                    final float newX = (event.getX() - startX) / scaleFactor;
                    final float newY = (event.getY() - startY) / scaleFactor;

                    // Panning pauses during a pinch, but prev still updates, so the first move
                    // after the pinch does not jump.
                    if (!mScaleDetector.isInProgress()) {
                        final float deltaX = newX - prevX;
                        final float deltaY = newY - prevY;

                        panX += deltaX;
                        panY += deltaY;

                        invalidate();
                    }

                    prevX = newX;
                    prevY = newY;

                    break;
                }

                case MotionEvent.ACTION_UP: {

                    event.getY();
                    event.getX();

                    // Reset on lift. The next down sets them again before any move uses them.
                    prevX = 0;
                    prevY = 0;

                    invalidate();
                    break;
                }
            }
        }
        // Runs whether or not zoom is locked, so with zoom unlocked a one-finger drag both pans
        // and paints. Stroke steps are skipped while the detector reports a scale in progress.
        switch (event.getAction() & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScaleDetector.isInProgress()) {
                    startStroke(touchX, touchY);
                }
                // Shows the cursor for the duration of the touch.
                cursorPaint.setColor(Color.WHITE);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress()) {
                    extendStroke(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mScaleDetector.isInProgress()) {
                    endStroke(touchX, touchY);
                }
                // Hides the cursor by making it transparent; onDraw still draws it.
                cursorPaint.setColor(Color.TRANSPARENT);
                break;
            // Pointer down and up, cancel and other actions end here without endStroke. A
            // cancelled gesture therefore leaves currentPath unsaved until the next down replaces
            // it.
            default:
                return false;
        }
        System.out.println("");
        // redraw the canvas
        invalidate();
        return true;
    }

    /**
     * newAlpha is expected in 0–255. The hue stays the one held in colorR/G/B.
     */
    public void setAlphaValue(int newAlpha) {
        // Stored so that onTouch can re-apply it after eraser mode on every event.
        alpha = newAlpha;
        brushPaint.setColor(Color.argb(newAlpha, colorR, colorG, colorB));

    }

    /**
     * The size is stored unscaled for onTouch to rescale, and the current width is corrected for
     * the zoom right away. For example, size 30 at scaleFactor 1.5 gives 20.
     */
    public void setBrushSize(int size) {
        System.out.println("@@@@@@@@@@@@ size " + size);
        System.out.println("@@@@@@@@@@@@ mScaleFactor " + scaleFactor);
        // Truncating division: size 25 at scaleFactor 2 gives 12.
        brushSize = (int) (size / scaleFactor);
        // Kept for onTouch, which rescales it on each event.
        baseBrushSize = size;
        System.out.println("@@@@@@@@@@@@ brushsize " + brushSize);
        // Applies the new width and resizes the cursor for the current zoom.
        updateBrushSize();
    }

    /**
     * Inner class, so it updates BrushView's scaleFactor directly.
     */
    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        // when a scale gesture is detected, use it to resize the image
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Multiplies by the detector's per-event factor, then clamps. For example, 4 × 1.5 = 6
            // becomes 5, and 0.2 × 0.4 = 0.08 becomes 0.1.
            scaleFactor *= scaleGestureDetector.getScaleFactor();
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
            // Resizes the cursor right away. The brush width catches up on the next onTouch.
            updateBrushSize();
            invalidate();
            return true;
        }
    }

}
