package com.valdevio.maker.sticker;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A sticker (or text image) layer on the editor's canvas. It fills its parent and first shows
 * the bitmap centred, scaled down to at most 60% of the view; see BitmapLayerView for the
 * gestures and controls.
 */
public class StickerView extends BitmapLayerView {

    /**
     * Callbacks of one sticker layer. onSelect comes first on a touch of the bitmap, then
     * onBringToFront once the view is already on top of its parent; onDelete comes when the
     * delete control is tapped, and the listener removes the view itself.
     */
    public interface StickerOperationListener {
        void onDelete();

        void onBringToFront(StickerView stickerView);

        void onSelect(StickerView stickerView);
    }

    private StickerOperationListener operationListener;

    public StickerView(Context context) {
        // Stickers start at no more than 60% of the view's width or height.
        super(context, 0.6f);
    }

    public void setBitmap(Bitmap bitmap) {
        // Size 0 uses the view's own size, or waits for the first layout if there is none yet.
        placeBitmap(bitmap, 0, 0);
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    void notifyDelete() {
        // Without a listener, a tap on delete leaves the sticker in place.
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
