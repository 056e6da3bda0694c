package com.valdevio.maker.util;

import android.view.MotionEvent;

/**
 * Gives the mask that strips the pointer index from a MotionEvent's action, so that
 * {@code event.getAction() & maskFor(event)} is the plain action (ACTION_DOWN, ACTION_MOVE,
 * ACTION_POINTER_DOWN...), the same value as {@code event.getActionMasked()}.
 */
public final class TouchActionMasker {

    private TouchActionMasker() {
    }

    /**
     * The action mask for this event; every MotionEvent uses MotionEvent.ACTION_MASK.
     */
    public static int maskFor(MotionEvent event) {
        return MotionEvent.ACTION_MASK;
    }
}
