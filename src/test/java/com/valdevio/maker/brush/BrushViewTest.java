/*
 * Renders BrushView strokes and reads the resulting pixels back. Each test builds a 60x40 view
 * over a white base picture and an empty paint layer with brush size 10. It then draws one stroke
 * from x 4 to 56 along row 20 and samples (30, 20). The colour test expects each preset to give
 * its own opaque shade. The eraser test paints blue, then erases with a wider brush and expects
 * the white base to show through.
 */
package com.valdevio.maker.brush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushViewTest {

    /** Paints one horizontal stroke along row 20 and returns what the view shows. */
    private static Bitmap stroke(BrushView view) {
        // Start, extend and end run in that order. The sample point (30, 20) lies on the line, 26
        // px from either end, so the brush fully covers it.
        view.startStroke(4, 20);
        view.extendStroke(56, 20);
        view.endStroke(56, 20);
        Bitmap shown = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown;
    }

    private static BrushView brushOnWhite() {
        Bitmap base = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        base.eraseColor(Color.WHITE);
        BrushView view = new BrushView(RuntimeEnvironment.getApplication(), base,
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        // Without layout the view has zero size and draw() would show nothing.
        view.layout(0, 0, 60, 40);
        view.setBrushSize(10);
        return view;
    }

    @Test
    public void eachHairColourPaintsItsOwnShade() {
        BrushView view = brushOnWhite();
        view.setColorPreset(11, 255, 7);
        assertEquals(Color.rgb(85, 139, 47), stroke(view).getPixel(30, 20));
        view.setColorPreset(2, 255, 4);
        assertEquals(Color.rgb(233, 30, 99), stroke(view).getPixel(30, 20));
        view.setColorPreset(19, 255, 1);
        assertEquals(Color.rgb(176, 190, 197), stroke(view).getPixel(30, 20));
        view.setColorPreset(17, 255, 7);
        assertEquals(Color.rgb(78, 52, 46), stroke(view).getPixel(30, 20));
    }

    @Test
    public void eraserClearsThePaintAndShowsThePictureAgain() {
        BrushView view = brushOnWhite();
        view.setColorPreset(6, 255, 4);
        assertEquals(Color.rgb(33, 150, 243), stroke(view).getPixel(30, 20));
        view.setEraserMode();
        view.setBrushSize(40);
        int shown = stroke(view).getPixel(30, 20);
        // Checking only red and green above 250 is enough to tell the white base from the blue
        // (33, 150, 243) painted before.
        assertTrue(Color.red(shown) > 250 && Color.green(shown) > 250);
    }
}
