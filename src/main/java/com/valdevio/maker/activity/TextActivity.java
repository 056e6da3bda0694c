/*
 * Turns typed text into a transparent PNG and returns its path. When done is tapped, the trimmed
 * text is rendered by saveTextImage into a bitmap sized to the text's bounds, written to the cache
 * folder, and its absolute path is set as the result. Empty text or a write failure is shown as an
 * error on the input field, and the screen stays open.
 */
package com.valdevio.maker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.valdevio.maker.R;
import com.valdevio.maker.data.ImageStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Text tool started by ImageEdit (request 112): draws the typed text into a picture and returns
 * that file's path under ImageStore.textPathKey, which ImageEdit adds as a sticker layer.
 */
public class TextActivity extends AppCompatActivity {
    private EditText textInput;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_text);
        textInput = (EditText) findViewById(R.id.text);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, text made only of spaces counts as empty.
                String text = textInput.getText().toString().trim();
                if (text.length() == 0) {
                    textInput.setError("Type a text");
                    return;
                }
                try {
                    // If saveTextImage throws, no result is set and the activity does not finish.
                    setResult(RESULT_OK, new Intent().putExtra(ImageStore.textPathKey, saveTextImage(text)));
                    finish();
                } catch (IOException e) {
                    textInput.setError(e.getMessage());
                }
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
     * Writes the text, white with a dark outline so it reads on any picture, into a PNG just
     * large enough for it.
     */
    private String saveTextImage(String text) throws IOException {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size is 64 dp in pixels; on a density of 2 that is 128 px.
        paint.setTextSize(64 * getResources().getDisplayMetrics().density);
        Rect bounds = new Rect();
        // The bounds are measured from the baseline at the origin, so bounds.top is negative.
        paint.getTextBounds(text, 0, text.length(), bounds);
        int pad = 8;
        // For example, bounds with left 2, top -90, right 300 and bottom 20 give a 314x126 bitmap,
        // and x and y below become 6 and 98.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, bounds.width() + 2 * pad),
                Math.max(1, bounds.height() + 2 * pad), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Subtracting the bounds' offset moves the glyphs so their box starts exactly pad pixels
        // from the edge.
        float x = pad - bounds.left;
        float y = pad - bounds.top;
        // The outline is drawn first and the fill on top. The 4 px stroke is centred on the glyph
        // edge, so the fill hides its inner half and about 2 px of dark outline shows outside.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(text, x, y, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, x, y, paint);
        File file = new File(getCacheDir(), "text_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is closed even if compress throws.
            out.close();
        }
        return file.getAbsolutePath();
    }
}
