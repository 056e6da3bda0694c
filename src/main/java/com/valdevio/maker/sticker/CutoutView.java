package com.valdevio.maker.sticker;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A cut-out picture layer on the editor's canvas. It fills its parent and first shows the bitmap
 * centred on the canvas, scaled down only if it is larger; see BitmapLayerView for the gestures
 * and controls.
 */
public class CutoutView extends BitmapLayerView {

    /**
     * Callbacks of one cutout layer. onSelect comes first on a touch of the bitmap, then
     * onBringToFront once the view is already on top of its parent; onDelete comes when the
     * delete control is tapped, and the listener removes the view itself.
     */
    public interface CutoutOperationListener {
        void onDelete();

        void onBringToFront(CutoutView cutoutView);

        void onSelect(CutoutView cutoutView);
    }

    private CutoutOperationListener operationListener;

    public CutoutView(Context context) {
        // A fit fraction of 1 only shrinks a bitmap larger than the canvas; smaller ones keep
        // their pixel size.
        super(context, 1f);
    }

    /**
     * Places the bitmap centred in a canvasWidth x canvasHeight area (the canvas this view will
     * fill). A size of 0 waits for the view's own size instead.
     */
    public void setImage(Bitmap bitmap, int canvasWidth, int canvasHeight) {
        // With the canvas size known, the bitmap is centred before the first frame; 0 defers the
        // placement to the first layout.
        placeBitmap(bitmap, canvasWidth, canvasHeight);
    }

    public void setOperationListener(CutoutOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    void notifyDelete() {
        // With no listener set, a tap on delete does nothing and the view stays.
        if (operationListener != null) {
            operationListener.onDelete();
        }
    }

    @Override
    void notifySelect() {
        if (operationListener != null) {
            operationListener.onSelect(this);
        }
    }

    @Override
    void notifyBringToFront() {
        if (operationListener != null) {
            operationListener.onBringToFront(this);
        }
    }
}
