package com.valdevio.maker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valdevio.maker.R;

/**
 * Sticker picker started by ImageEdit (request 150). The tapped sticker's drawable id is left in
 * selectedSticker, where ImageEdit picks it up and adds it as a layer.
 */
public class StickerAvtivity extends AppCompatActivity {
    /**
     * Drawable id of the chosen sticker; 0 while none is chosen.
     */
    public static int selectedSticker;

    /**
     * The buttons appear in this order.
     */
    private static final int[] STICKERS = {R.drawable.sticker_circle, R.drawable.sticker_square,
            R.drawable.sticker_triangle, R.drawable.sticker_diamond};

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sticker);
        LinearLayout grid = (LinearLayout) findViewById(R.id.sticker_grid);
        for (final int sticker : STICKERS) {
            ImageButton button = new ImageButton(this);
            button.setImageResource(sticker);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice goes through this static field rather than the result intent.
                    // Nothing here resets it, so it keeps the last choice.
                    selectedSticker = sticker;
                    // RESULT_OK marks that a sticker was picked. Leaving by back gives the default
                    // RESULT_CANCELED.
                    setResult(RESULT_OK);
                    finish();
                }
            });
            grid.addView(button);
        }
    }
}
