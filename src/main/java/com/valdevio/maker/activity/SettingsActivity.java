/*
 * Shows an image read from the URI in the launching intent's "image_Uri" extra and lets the user
 * preview GPUImage brightness, contrast, sharpness, toon, hue, white balance and exposure
 * adjustments, one tool at a time. A tool button highlights itself and toggles its seek bar while
 * hiding the others. Releasing a bar calls the matching apply method on the UI thread, which
 * filters originalBitmap (or snapshotBitmap once useSnapshot is set) and shows the result in
 * imageView. Done stores captureView()'s rendering of the view in snapshotBitmap so the next
 * adjustment builds on it, and Cancel drops the preview or closes the screen. OK renders the view
 * again, saveBitmap writes it as a PNG and records savedUri, and that URI string goes back to the
 * caller.
 */
package com.valdevio.maker.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import com.valdevio.maker.R;
import com.valdevio.maker.data.ImageStore;
import com.valdevio.maker.R.id;
import com.bumptech.glide.Glide;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * All listeners and tasks are inner classes that read and write this instance's fields directly.
 * The seek bars' visibility, useSnapshot and the two bitmaps are the shared state that decides
 * what Done, Cancel and OK do. Every field is touched only on the UI thread, because the tasks'
 * background steps do nothing but post runnables back to it.
 */
public class SettingsActivity extends AppCompatActivity {
    /**
     * Tool buttons. The selected one gets the highlight color through setColorFilter; passing 0
     * clears that tint, which is how every listener deselects the rest.
     */
    ImageButton brightnessButton;
    ImageButton toonButton;
    ImageButton contrastButton;
    ImageButton saturationButton;
    private ImageButton cancelButton;
    private ImageButton doneButton;
    ImageButton hueButton;
    ImageButton sharpnessButton;
    private ImageButton okButton;
    ImageButton exposureButton;
    ImageButton whiteBalanceButton;
    /**
     * Same view as id.setting_image. The apply methods display their output here, and captureView
     * renders it for Done and OK.
     */
    ImageView imageView;
    /**
     * When true, every adjustment starts from snapshotBitmap instead of originalBitmap, so earlier
     * adjustments stay in the result. DoneClickListener sets it when it captures a snapshot.
     * Nothing in this class sets it back to false, and Cancel leaves it as it is.
     */
    boolean useSnapshot;
    /**
     * Row of tool buttons; Cancel makes it visible again when it closes a tool.
     */
    LinearLayout toolsLayout;
    private RelativeLayout rootLayout;
    /**
     * Panel shown together with an opened seek bar, and hidden when the bar is toggled off, on
     * Done and on Cancel.
     */
    RelativeLayout settingsLayout;
    /**
     * Shown when any tool button is pressed and by Cancel, hidden by Done.
     */
    RelativeLayout saveLayout;
    /**
     * One label per tool. The open tool's label gets the highlight color after resetLabelColors
     * has set all eight back to the default.
     */
    TextView brightnessLabel;
    TextView contrastLabel;
    TextView saturationLabel;
    TextView sharpnessLabel;
    TextView toonLabel;
    TextView hueLabel;
    TextView whiteBalanceLabel;
    TextView exposureLabel;
    /**
     * Set to the name of the tool last pressed; nothing clears it.
     */
    TextView titleText;
    /**
     * Seek bars. Whether any bar is VISIBLE (0) or INVISIBLE (4) is the state Done and Cancel test
     * to tell an open tool from none. Progress is read only when a filter is applied.
     */
    SeekBar brightnessSeekBar;
    SeekBar contrastSeekBar;
    SeekBar saturationSeekBar;
    SeekBar sharpnessSeekBar;
    SeekBar toonSeekBar;
    SeekBar hueSeekBar;
    SeekBar whiteBalanceSeekBar;
    SeekBar exposureSeekBar;
    /**
     * Set to this activity in onCreate and passed to every GPUImage instance.
     */
    private Context context;
    /**
     * The decoded input image. It is the filter input until the first Done, and until then Cancel
     * shows it again to drop a preview. It is recycled and set to null in onDestroy.
     */
    Bitmap originalBitmap;
    /**
     * Set only by DoneClickListener, from captureView(). It holds the image view as drawn at that
     * moment, so it already includes whatever adjustment was being previewed. Cancel shows it
     * again after a Done.
     */
    Bitmap snapshotBitmap;
    /**
     * Parsed from the "image_Uri" extra and read once, to decode originalBitmap.
     */
    private Uri inputUri;
    /**
     * Screen width in pixels, used only to size the first, square root layout.
     */
    private int screenWidth;
    /**
     * Null until saveBitmap writes a file; SaveRunnable checks it before returning a result.
     */
    Uri savedUri;

    public SettingsActivity() {
    }

    /**
     * Deletes the app's cache directory and everything in it through deleteRecursive, including
     * the directory itself. Any exception is ignored so that onDestroy carries on, and a partial
     * delete also passes quietly because the boolean result is dropped.
     */
    public static void clearCache(Context context) {
        try {
            deleteRecursive(context.getCacheDir());
        } catch (Exception ignored) {
        }

    }

    /**
     * Depth-first delete: a directory's children go before the directory, and the first child that
     * fails stops the walk with false, leaving the rest in place. For dir holding a.txt and
     * sub/b.txt, b.txt is removed before sub, and dir goes last. Null, or a path that is neither a
     * file nor a directory, returns false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            int count = children.length;

            for (int index = 0; index < count; ++index) {
                String child = children[index];
                // Stopping here means the parent's delete is never tried while it still has
                // entries.
                if (!deleteRecursive(new File(fileOrDirectory, child))) {
                    return false;
                }
            }

            // File.delete only removes an empty directory, so this runs after the loop has emptied
            // it.
            return fileOrDirectory.delete();
        } else {
            // A regular file returns the result of its own delete; null or a missing path returns
            // false.
            return fileOrDirectory != null && fileOrDirectory.isFile() ? fileOrDirectory.delete() : false;
        }
    }

    /**
     * Writes bmp as a PNG to Temp_images/Wallpaper.png on external storage, sets savedUri to that
     * file's URI and passes the file to ImageStore.putMediaRow. Every save uses the same name, so
     * a second OK overwrites the first file.
     */
    public void saveBitmap(Bitmap bmp) {
        Time today = new Time();
        today.setToNow();
        // A null or recycled bitmap, or a failed write, skips the assignment to savedUri.
        if (bmp != null && !bmp.isRecycled()) {
            // The folder sits at the root of external storage; mkdirs also creates any missing
            // parent.
            File directory = new File(Environment.getExternalStorageDirectory() + "/Temp_images");
            if (!directory.exists()) {
                directory.mkdirs();
            }

            Random generator = new Random();
            int n = 1000;
            n = generator.nextInt(n);
            File imageFile = new File(directory, "Wallpaper.png");
            // An existing file is deleted and recreated empty before writing. If the delete fails,
            // the stream below opens the old file, and FileOutputStream truncates it anyway.
            if (imageFile.exists() && imageFile.delete()) {
                try {
                    imageFile.createNewFile();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }

            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(imageFile);

                try {
                    // Quality 100 is passed, though PNG is lossless and Android ignores the
                    // quality for it. A false return means the encode failed, so the method
                    // returns before savedUri is set, and the finally block still closes the
                    // stream.
                    if (!bmp.compress(CompressFormat.PNG, 100, outputStream)) {
                        return;
                    }
                } finally {
                    // Runs on every path out of the inner try. An IOException from close reaches
                    // the outer catch and also ends the method without a result.
                    outputStream.close();
                }
            } catch (Exception openException) {
                // Nothing usable was written, so savedUri stays as it was and no media row is added.
                Log.e("SettingsActivity", "Failed to save the adjusted image", openException);
                return;
            }

            this.savedUri = Uri.fromFile(imageFile.getAbsoluteFile());
            // Called after savedUri is set, so the URI returned to the caller names the same file
            // handed to ImageStore together with the content resolver and the "EditorPlus" label.
            ImageStore.putMediaRow(this.getContentResolver(), imageFile, "EditorPlus");

        }
    }

    /**
     * Renders the image view into a new ARGB_8888 bitmap of the view's size and returns it; the
     * caller owns the result. The drawing-cache copy only supplies the width and height. The
     * pixels come from drawing the view onto a fresh canvas, so the result is whatever imageView
     * shows at that moment, including a preview not yet confirmed.
     */
    public Bitmap captureView() {
        View v = this.findViewById(id.setting_image);
        // The background is cleared first, so the capture holds only the image content. imageView
        // is the same view (both use id.setting_image), and setBackgroundColor below sets it to
        // transparent afterwards.
        v.setBackground(null);
        // Enabling the cache builds it so getDrawingCache returns the current rendering; it is
        // disabled again right after the copy to release it.
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        this.imageView.setBackgroundColor(Color.TRANSPARENT);
        // A new ARGB_8888 bitmap starts fully transparent, so areas the image does not cover stay
        // transparent in the capture.
        Bitmap screenBitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
        // Debug output of the capture size to standard out.
        System.out.println("width-------" + screenBitmap1.getWidth() + "height" + screenBitmap1.getHeight());
        Canvas canvas1 = new Canvas(screenBitmap1);
        // draw() renders the view's now-transparent background and its image content onto the new
        // bitmap.
        v.draw(canvas1);
        return screenBitmap1;
    }

    /**
     * Attaches the seek bar listeners. Work happens only in onStopTrackingTouch, when the finger
     * lifts, so one drag gives one filter pass with the final value. Brightness, toon, hue, white
     * balance and exposure start a fresh AsyncTask whose background step posts the apply call back
     * to the UI thread. Contrast calls applyContrast directly, and sharpness posts a runnable from
     * the UI thread. Must run after onCreate has bound the bars.
     */
    public void setupSeekBars() {
        this.brightnessSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.getProgress();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // A new task for each release, since an AsyncTask instance can be executed only once.
            public void onStopTrackingTouch(SeekBar seekBar) {
                (SettingsActivity.this.new BrightnessTask()).execute(new Void[0]);
            }
        });
        this.contrastSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Runs the contrast filter inline on the UI thread, inside the touch callback.
                SettingsActivity.this.applyContrast();
            }
        });
        this.saturationSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.sharpnessSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Listener callbacks already run on the UI thread, where runOnUiThread runs the
                // runnable at once, so this amounts to calling applySharpness directly.
                SettingsActivity.this.runOnUiThread(new ApplySharpnessRunnable());
            }

            class ApplySharpnessRunnable implements Runnable {
                public void run() {
                    SettingsActivity.this.applySharpness();

                }
            }
        });
        this.toonSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                (SettingsActivity.this.new ToonTask()).execute(new Void[0]);
            }
        });
        this.hueSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                (SettingsActivity.this.new HueTask()).execute(new Void[0]);
            }
        });
        this.whiteBalanceSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                (SettingsActivity.this.new WhiteBalanceTask()).execute(new Void[0]);
            }
        });
        this.exposureSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                (SettingsActivity.this.new ExposureTask()).execute(new Void[0]);
            }
        });
    }

    /**
     * Replaces the default back behavior with a confirmation dialog. Yes finishes without calling
     * setResult, so the caller receives RESULT_CANCELED; Cancel only dismisses the dialog, and the
     * edits stay on screen.
     */
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to leave this screen without saving changes ?");
        // The dialog can be closed only through its two buttons, not by back or an outside tap.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                SettingsActivity.this.finish();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog1 = builder.create();
        dialog1.show();
        // The buttons exist only once the dialog is shown, so their text color is set after
        // show().
        Button nbutton = dialog1.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.BLUE);
        Button pbutton = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.BLUE);
    }

    /**
     * Order matters here. The layout must be inflated before any findViewById, and originalBitmap
     * must be decoded before the root layout is sized to it. setupSeekBars runs last because it
     * uses every bar.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings);
        // Older versions get the fullscreen flag set here; the next statement adds it on every
        // version.
        if (Build.VERSION.SDK_INT < 16) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.context = this;
        new GPUImage(this);
        this.imageView = (ImageView) this.findViewById(id.setting_image);
        this.rootLayout = (RelativeLayout) this.findViewById(id.Root1);
        this.settingsLayout = (RelativeLayout) this.findViewById(id.set_layout);
        this.brightnessSeekBar = (SeekBar) this.findViewById(id.seek1);
        this.contrastSeekBar = (SeekBar) this.findViewById(id.brightness_seekbar);
        this.saturationSeekBar = (SeekBar) this.findViewById(id.all_seekbar);
        this.sharpnessSeekBar = (SeekBar) this.findViewById(id.Vig_seekbar);
        this.toonSeekBar = (SeekBar) this.findViewById(id.sharp_seekbar);
        this.hueSeekBar = (SeekBar) this.findViewById(id.Hue_seekbar);
        this.whiteBalanceSeekBar = (SeekBar) this.findViewById(id.White_seekbar);
        this.exposureSeekBar = (SeekBar) this.findViewById(id.Expo_seekbar);
        this.brightnessButton = (ImageButton) this.findViewById(id.brightness_btn);
        this.contrastButton = (ImageButton) this.findViewById(id.contrast_btn);
        this.saturationButton = (ImageButton) this.findViewById(id.smoothness_btn);
        this.sharpnessButton = (ImageButton) this.findViewById(id.Vig_btn);
        this.toonButton = (ImageButton) this.findViewById(id.shp_btn);
        this.hueButton = (ImageButton) this.findViewById(id.hue_btn);
        this.whiteBalanceButton = (ImageButton) this.findViewById(id.white_btn);
        this.exposureButton = (ImageButton) this.findViewById(id.Expo_btn);
        this.findViewById(id.done);
        this.doneButton = (ImageButton) this.findViewById(id.doneimg);
        this.okButton = (ImageButton) this.findViewById(id.ok);
        this.saveLayout = (RelativeLayout) this.findViewById(id.save_layout);
        this.cancelButton = (ImageButton) this.findViewById(id.cancel1);
        this.toolsLayout = (LinearLayout) this.findViewById(id.setting_layout);
        this.titleText = (TextView) this.findViewById(id.Title);
        // Display size in pixels; only the width is used below.
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The first layout is a screen-width square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.screenWidth, this.screenWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.rootLayout.setLayoutParams(layoutParams);
        this.brightnessLabel = (TextView) this.findViewById(id.t1);
        this.contrastLabel = (TextView) this.findViewById(id.t2);
        this.saturationLabel = (TextView) this.findViewById(id.t3);
        this.sharpnessLabel = (TextView) this.findViewById(id.t4);
        this.toonLabel = (TextView) this.findViewById(id.t5);
        this.hueLabel = (TextView) this.findViewById(id.t6);
        this.whiteBalanceLabel = (TextView) this.findViewById(id.t7);
        this.exposureLabel = (TextView) this.findViewById(id.t8);
        System.gc();
        // Precondition: the launching intent carries the image URI as a string under "image_Uri";
        // Uri.parse throws on a null string.
        this.inputUri = Uri.parse(this.getIntent().getStringExtra("image_Uri"));

        InputStream inputStream;
        try {
            // Any URI the content resolver can open works here, such as content: or file: URIs.
            inputStream = this.getContentResolver().openInputStream(this.inputUri);
        } catch (FileNotFoundException notFoundException) {
            inputStream = null;
            notFoundException.printStackTrace();
        }

        // Decoded without sampling options, so the bitmap has the image's full pixel size, and
        // that size drives the layout below.
        this.originalBitmap = BitmapFactory.decodeStream(inputStream);
        // Replaces the screen-width square with the bitmap's own pixel size, centered. A 1080x720
        // bitmap gives a 1080x720 root layout, whatever the screen width.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(this.originalBitmap.getWidth(), this.originalBitmap.getHeight());
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.rootLayout.setLayoutParams(layoutParams2);
        this.imageView.setImageBitmap(this.originalBitmap);
        // 4 is View.INVISIBLE. The toggles and Cancel test for INVISIBLE, so these two bars start
        // in that state; the other bars' starting visibility comes from the layout.
        this.whiteBalanceSeekBar.setVisibility(4);
        this.exposureSeekBar.setVisibility(4);
        // Each tool button gets its own listener, which opens its bar and closes the others.
        this.brightnessButton.setOnClickListener(new SettingsActivity.BrightnessClickListener());
        this.contrastButton.setOnClickListener(new SettingsActivity.ContrastClickListener());
        this.saturationButton.setOnClickListener(new SettingsActivity.SaturationClickListener());
        this.sharpnessButton.setOnClickListener(new SettingsActivity.SharpnessClickListener());
        this.toonButton.setOnClickListener(new SettingsActivity.ToonClickListener());
        this.hueButton.setOnClickListener(new SettingsActivity.HueClickListener());
        this.whiteBalanceButton.setOnClickListener(new SettingsActivity.WhiteBalanceClickListener());
        this.exposureButton.setOnClickListener(new SettingsActivity.ExposureClickListener());
        this.doneButton.setOnClickListener(new SettingsActivity.DoneClickListener());
        // OK saves through SaveTask, which captures and writes the view on the UI thread and then
        // finishes with a result.
        this.okButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                (SettingsActivity.this.new SaveTask()).execute(new Void[0]);
            }
        });
        this.cancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // "Any bar visible" means a tool is open. Cancel then discards the preview by
                // showing the last Done's snapshot (or originalBitmap before any Done), hides every
                // bar and the settings panel, and clears all highlights.
                if (SettingsActivity.this.brightnessSeekBar.getVisibility() == 0 || SettingsActivity.this.contrastSeekBar.getVisibility() == 0 || SettingsActivity.this.saturationSeekBar.getVisibility() == 0 || SettingsActivity.this.sharpnessSeekBar.getVisibility() == 0 || SettingsActivity.this.toonSeekBar.getVisibility() == 0 || SettingsActivity.this.hueSeekBar.getVisibility() == 0 || SettingsActivity.this.whiteBalanceSeekBar.getVisibility() == 0 || SettingsActivity.this.exposureSeekBar.getVisibility() == 0) {
                    SettingsActivity.this.imageView.setImageBitmap(SettingsActivity.this.useSnapshot ? SettingsActivity.this.snapshotBitmap : SettingsActivity.this.originalBitmap);
                    SettingsActivity.this.brightnessSeekBar.setVisibility(4);
                    SettingsActivity.this.contrastSeekBar.setVisibility(4);
                    SettingsActivity.this.saturationSeekBar.setVisibility(4);
                    SettingsActivity.this.sharpnessSeekBar.setVisibility(4);
                    SettingsActivity.this.toonSeekBar.setVisibility(4);
                    // 0 is View.VISIBLE: the tool button row comes back.
                    SettingsActivity.this.toolsLayout.setVisibility(0);
                    SettingsActivity.this.settingsLayout.setVisibility(4);
                    SettingsActivity.this.whiteBalanceSeekBar.setVisibility(4);
                    SettingsActivity.this.exposureSeekBar.setVisibility(4);
                    SettingsActivity.this.hueSeekBar.setVisibility(4);
                    SettingsActivity.this.contrastButton.setColorFilter(0);
                    SettingsActivity.this.brightnessButton.setColorFilter(0);
                    SettingsActivity.this.saturationButton.setColorFilter(0);
                    SettingsActivity.this.sharpnessButton.setColorFilter(0);
                    SettingsActivity.this.toonButton.setColorFilter(0);
                    SettingsActivity.this.whiteBalanceButton.setColorFilter(0);
                    SettingsActivity.this.exposureButton.setColorFilter(0);
                    SettingsActivity.this.hueButton.setColorFilter(0);
                    SettingsActivity.this.saveLayout.setVisibility(0);
                    SettingsActivity.this.resetLabelColors();
                } else if (SettingsActivity.this.brightnessSeekBar.getVisibility() == 4 || SettingsActivity.this.contrastSeekBar.getVisibility() == 4 || SettingsActivity.this.saturationSeekBar.getVisibility() == 4 || SettingsActivity.this.sharpnessSeekBar.getVisibility() == 4 || SettingsActivity.this.toonSeekBar.getVisibility() == 4 || SettingsActivity.this.hueSeekBar.getVisibility() == 4 || SettingsActivity.this.whiteBalanceSeekBar.getVisibility() == 4 || SettingsActivity.this.exposureSeekBar.getVisibility() == 4) {
                    SettingsActivity.this.finish();
                }

            }
        });
        // Last, because it dereferences every bar found above.
        this.setupSeekBars();
    }

    /**
     * Recycles originalBitmap, clears the cache directory through clearCache and asks the runtime
     * to collect garbage and run finalizers; the gc calls are only hints. super.onDestroy runs
     * after this cleanup.
     */
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        if (this.originalBitmap != null) {
            // After recycle the bitmap can no longer be drawn. Setting the field to null makes the
            // apply methods' null check skip any late call.
            this.originalBitmap.recycle();
            this.originalBitmap = null;
        }

        clearCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Brightness is progress / 156, so progress 0 gives 0.0 and 78 gives 0.5. A new GPUImage
     * filters originalBitmap or, after a Done, snapshotBitmap. The output replaces whatever
     * imageView showed, so only the latest value of this tool is previewed.
     */
    public void applyBrightness() {
        if (this.originalBitmap != null) {
            float brightness = (float) this.brightnessSeekBar.getProgress() / 156.0F;
            Bitmap inputImage = !this.useSnapshot ? this.originalBitmap : this.snapshotBitmap;
            // getBitmapWithFilterApplied renders synchronously, so its caller, which here is
            // always the UI thread, waits for the filter pass.
            GPUImage filter = new GPUImage(this.context);
            filter.setImage(inputImage);
            GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
            brightnessFilter.setBrightness(brightness);
            filter.setFilter(brightnessFilter);
            // Glide loads the filtered bitmap into imageView, replacing the previous preview;
            // neither field bitmap is changed.
            Glide.with(this.getApplicationContext()).load(filter.getBitmapWithFilterApplied()).into(this.imageView);
        }

    }

    /**
     * Contrast is progress / 60, with a floor: progress 0 or less first becomes 10. So progress 0
     * and 10 both give about 0.167, 30 gives 0.5 and 60 gives 1.0. Input choice and display follow
     * applyBrightness.
     */
    public void applyContrast() {
        if (this.originalBitmap != null) {
            int progress = this.contrastSeekBar.getProgress();
            if (progress <= 0) {
                progress = 10;
            }

            float contrast = (float) progress / 60.0F;
            Bitmap inputImage = !this.useSnapshot ? this.originalBitmap : this.snapshotBitmap;
            GPUImage filter = new GPUImage(this.context);
            filter.setImage(inputImage);
            GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
            contrastFilter.setContrast(contrast);
            filter.setFilter(contrastFilter);
            Bitmap img = filter.getBitmapWithFilterApplied();
            Glide.with(this.getApplicationContext()).load(img).into(this.imageView);
        }

    }

    /**
     * Hue is progress + 2, so progress 0 gives 2.0 and 90 gives 92.0; the value goes straight to
     * GPUImageHueFilter.setHue. Input choice and display follow applyBrightness.
     */
    public void applyHue() {
        if (this.originalBitmap != null) {
            float hueValue = (float) this.hueSeekBar.getProgress() + 2.0F;
            Bitmap inputImage = !this.useSnapshot ? this.originalBitmap : this.snapshotBitmap;
            GPUImage filter = new GPUImage(this.context);
            filter.setImage(inputImage);
            GPUImageHueFilter hue = new GPUImageHueFilter();
            hue.setHue(hueValue);
            filter.setFilter(hue);
            Bitmap img = filter.getBitmapWithFilterApplied();
            Glide.with(this.getApplicationContext()).load(img).into(this.imageView);
        }

    }

    /**
     * Sharpness is progress / 50: 0 gives 0.0, 25 gives 0.5 and 100 gives 2.0. Input choice and
     * display match the other apply methods.
     */
    public void applySharpness() {
        if (this.originalBitmap != null) {
            float sharpness = (float) this.sharpnessSeekBar.getProgress() / 50.0F;
            Bitmap inputImage;
            inputImage = !this.useSnapshot ? this.originalBitmap : this.snapshotBitmap;

            GPUImage filter = new GPUImage(this.context);
            filter.setImage(inputImage);
            GPUImageSharpenFilter sharpnessFilter = new GPUImageSharpenFilter();
            sharpnessFilter.setSharpness(sharpness);
            filter.setFilter(sharpnessFilter);
            Bitmap img = filter.getBitmapWithFilterApplied();
            Glide.with(this.getApplicationContext()).load(img).into(this.imageView);
        }

    }

    /**
     * The toon threshold is progress / 100, so 20 gives 0.2. The filter always runs, but at
     * progress 0 originalBitmap is displayed instead of the output, whether or not useSnapshot is
     * set.
     */
    public void applyToon() {
        if (this.originalBitmap != null) {
            int toon = this.toonSeekBar.getProgress();
            float toonValue = (float) toon / 100.0F;
            Bitmap inputImage;
            inputImage = !this.useSnapshot ? this.originalBitmap : this.snapshotBitmap;

            GPUImage filter = new GPUImage(this.context);
            filter.setImage(inputImage);
            GPUImageToonFilter toonFilter = new GPUImageToonFilter();
            toonFilter.setThreshold(toonValue);
            filter.setFilter(toonFilter);
            Bitmap output = filter.getBitmapWithFilterApplied();
            // The chosen bitmap is set on imageView directly, then loaded again through Glide.
            if (toon == 0) {
                this.imageView.setImageBitmap(this.originalBitmap);
            } else {
                this.imageView.setImageBitmap(output);
            }

            Glide.with(this.getApplicationContext()).load(toon == 0 ? this.originalBitmap : output).into(this.imageView);
        }

    }

    /**
     * Tints the image with GPUImageWhiteBalanceFilter, starting from originalBitmap or, after a
     * Done, snapshotBitmap. Only the tint is set here; the filter's temperature is left as the
     * filter starts.
     */
    public void applyWhiteBalance() {
        if (this.originalBitmap != null) {
            // The white balance value is progress + 2, so progress 0 gives 2. It is set as the
            // filter's tint.
            float whiteBalanceValue = (float) this.whiteBalanceSeekBar.getProgress() + 2.0F;
            Bitmap inputImage;
            inputImage = !this.useSnapshot ? this.originalBitmap : this.snapshotBitmap;

            GPUImage filter = new GPUImage(this.context);
            filter.setImage(inputImage);
            GPUImageWhiteBalanceFilter whiteBalance = new GPUImageWhiteBalanceFilter();
            whiteBalance.setTint(whiteBalanceValue);
            filter.setFilter(whiteBalance);
            Bitmap img = filter.getBitmapWithFilterApplied();
            Glide.with(this.getApplicationContext()).load(img).into(this.imageView);
        }

    }

    /**
     * Exposure is progress / 50: 0 gives 0.0 and 50 gives 1.0. Same input choice and display as
     * the other apply methods.
     */
    public void applyExposure() {
        if (this.originalBitmap != null) {
            float exposureValue = (float) this.exposureSeekBar.getProgress() / 50.0F;
            Bitmap inputImage;
            inputImage = !this.useSnapshot ? this.originalBitmap : this.snapshotBitmap;

            GPUImage filter = new GPUImage(this.context);
            filter.setImage(inputImage);
            GPUImageExposureFilter exposure = new GPUImageExposureFilter();
            exposure.setExposure(exposureValue);
            filter.setFilter(exposure);
            Bitmap img = filter.getBitmapWithFilterApplied();
            Glide.with(this.getApplicationContext()).load(img).into(this.imageView);
        }

    }

    /**
     * Sets all eight tool labels to the default text color. Tool listeners call it before
     * highlighting their own label, and Done and Cancel call it to clear the highlight.
     */
    public void resetLabelColors() {
        this.brightnessLabel.setTextColor(Color.parseColor("#303030"));
        this.contrastLabel.setTextColor(Color.parseColor("#303030"));
        this.saturationLabel.setTextColor(Color.parseColor("#303030"));
        this.sharpnessLabel.setTextColor(Color.parseColor("#303030"));
        this.toonLabel.setTextColor(Color.parseColor("#303030"));
        this.hueLabel.setTextColor(Color.parseColor("#303030"));
        this.whiteBalanceLabel.setTextColor(Color.parseColor("#303030"));
        this.exposureLabel.setTextColor(Color.parseColor("#303030"));
    }

    /**
     * Opens or closes the brightness tool. It always highlights its label and button, shows
     * saveLayout and sets the title, then toggles the bar. Pressing it twice therefore hides the
     * bar again but leaves the highlight on.
     */
    class BrightnessClickListener implements View.OnClickListener {
        public void onClick(View view) {
            SettingsActivity.this.resetLabelColors();
            SettingsActivity.this.brightnessLabel.setTextColor(Color.parseColor("#03c0fe"));
            SettingsActivity.this.saveLayout.setVisibility(0);
            SettingsActivity.this.titleText.setText("Brightness");
            SettingsActivity.this.brightnessButton.setColorFilter(Color.parseColor("#03c0fe"));
            SettingsActivity.this.contrastButton.setColorFilter(0);
            SettingsActivity.this.hueButton.setColorFilter(0);
            SettingsActivity.this.saturationButton.setColorFilter(0);
            SettingsActivity.this.sharpnessButton.setColorFilter(0);
            SettingsActivity.this.toonButton.setColorFilter(0);
            SettingsActivity.this.whiteBalanceButton.setColorFilter(0);
            SettingsActivity.this.exposureButton.setColorFilter(0);
            // The bar opens only from INVISIBLE (4); from VISIBLE the same press closes it along
            // with the settings panel.
            if (SettingsActivity.this.brightnessSeekBar.getVisibility() == 4) {
                SettingsActivity.this.brightnessSeekBar.setVisibility(0);
                SettingsActivity.this.settingsLayout.setVisibility(0);
            } else {
                SettingsActivity.this.brightnessSeekBar.setVisibility(4);
                SettingsActivity.this.settingsLayout.setVisibility(4);
            }

            // These resets close any other open tool, so at most one bar is visible afterwards.
            // That tool's preview stays in imageView until the next apply call, which starts again
            // from originalBitmap or snapshotBitmap.
            SettingsActivity.this.contrastSeekBar.setVisibility(4);
            SettingsActivity.this.saturationSeekBar.setVisibility(4);
            SettingsActivity.this.sharpnessSeekBar.setVisibility(4);
            SettingsActivity.this.toonSeekBar.setVisibility(4);
            SettingsActivity.this.hueSeekBar.setVisibility(4);
            SettingsActivity.this.whiteBalanceSeekBar.setVisibility(4);
            SettingsActivity.this.exposureSeekBar.setVisibility(4);
        }
    }

    /**
     * Its background step only posts ApplyBrightnessRunnable to the UI thread and returns null, so
     * the filter itself runs on the UI thread, and nothing happens when the task completes.
     */
    class BrightnessTask extends AsyncTask {
        /**
         * Private, yet the enclosing activity can still construct it, as the seek bar listener
         * does.
         */
        private BrightnessTask() {
        }

        protected Object doInBackground(Object[] params) {
            SettingsActivity.this.runOnUiThread(new BrightnessTask.ApplyBrightnessRunnable());
            return null;
        }

        class ApplyBrightnessRunnable implements Runnable {
            public void run() {
                SettingsActivity.this.applyBrightness();

            }
        }
    }

    /**
     * Same toggle as BrightnessClickListener, for the contrast bar, label and title.
     */
    class ContrastClickListener implements View.OnClickListener {
        public void onClick(View view) {
            SettingsActivity.this.resetLabelColors();
            SettingsActivity.this.contrastLabel.setTextColor(Color.parseColor("#03c0fe"));
            SettingsActivity.this.saveLayout.setVisibility(0);
            SettingsActivity.this.titleText.setText("Contrast");
            SettingsActivity.this.contrastButton.setColorFilter(Color.parseColor("#03c0fe"));
            SettingsActivity.this.brightnessButton.setColorFilter(0);
            SettingsActivity.this.saturationButton.setColorFilter(0);
            SettingsActivity.this.sharpnessButton.setColorFilter(0);
            SettingsActivity.this.hueButton.setColorFilter(0);
            SettingsActivity.this.toonButton.setColorFilter(0);
            SettingsActivity.this.whiteBalanceButton.setColorFilter(0);
            SettingsActivity.this.exposureButton.setColorFilter(0);
            if (SettingsActivity.this.contrastSeekBar.getVisibility() == 4) {
                SettingsActivity.this.contrastSeekBar.setVisibility(0);
                SettingsActivity.this.settingsLayout.setVisibility(0);
            } else {
                SettingsActivity.this.contrastSeekBar.setVisibility(4);
                SettingsActivity.this.settingsLayout.setVisibility(4);
            }

            SettingsActivity.this.brightnessSeekBar.setVisibility(4);
            SettingsActivity.this.saturationSeekBar.setVisibility(4);
            SettingsActivity.this.sharpnessSeekBar.setVisibility(4);
            SettingsActivity.this.toonSeekBar.setVisibility(4);
            SettingsActivity.this.hueSeekBar.setVisibility(4);
            SettingsActivity.this.whiteBalanceSeekBar.setVisibility(4);
            SettingsActivity.this.exposureSeekBar.setVisibility(4);
        }
    }

    /**
     * Commits the previewed adjustment. Only when some bar is VISIBLE does it capture the view
     * into snapshotBitmap, set useSnapshot, hide every bar, the settings panel and saveLayout, and
     * clear all highlights; with no tool open it does nothing. Later apply calls then start from
     * the snapshot, so adjustments stack one Done at a time.
     */
    class DoneClickListener implements View.OnClickListener {
        public void onClick(View view) {
            if (SettingsActivity.this.brightnessSeekBar.getVisibility() == 0 || SettingsActivity.this.contrastSeekBar.getVisibility() == 0 || SettingsActivity.this.saturationSeekBar.getVisibility() == 0 || SettingsActivity.this.sharpnessSeekBar.getVisibility() == 0 || SettingsActivity.this.toonSeekBar.getVisibility() == 0 || SettingsActivity.this.hueSeekBar.getVisibility() == 0 || SettingsActivity.this.whiteBalanceSeekBar.getVisibility() == 0 || SettingsActivity.this.exposureSeekBar.getVisibility() == 0) {
                // Captured before the bars are hidden; the capture reads only the image view, so
                // what counts is the preview it shows now.
                SettingsActivity.this.snapshotBitmap = SettingsActivity.this.captureView();
                // Set only with a snapshot, so the filters never start from a missing one.
                SettingsActivity.this.useSnapshot = true;
                SettingsActivity.this.brightnessSeekBar.setVisibility(4);
                SettingsActivity.this.contrastSeekBar.setVisibility(4);
                SettingsActivity.this.saturationSeekBar.setVisibility(4);
                SettingsActivity.this.sharpnessSeekBar.setVisibility(4);
                SettingsActivity.this.toonSeekBar.setVisibility(4);
                SettingsActivity.this.contrastButton.setColorFilter(0);
                SettingsActivity.this.brightnessButton.setColorFilter(0);
                SettingsActivity.this.saturationButton.setColorFilter(0);
                SettingsActivity.this.sharpnessButton.setColorFilter(0);
                SettingsActivity.this.toonButton.setColorFilter(0);
                SettingsActivity.this.whiteBalanceButton.setColorFilter(0);
                SettingsActivity.this.exposureButton.setColorFilter(0);
                SettingsActivity.this.hueButton.setColorFilter(0);
                SettingsActivity.this.whiteBalanceSeekBar.setVisibility(4);
                SettingsActivity.this.exposureSeekBar.setVisibility(4);
                SettingsActivity.this.hueSeekBar.setVisibility(4);
                SettingsActivity.this.settingsLayout.setVisibility(4);
                // Hidden here, whereas Cancel shows it.
                SettingsActivity.this.saveLayout.setVisibility(4);
                SettingsActivity.this.resetLabelColors();
            } else if (SettingsActivity.this.brightnessSeekBar.getVisibility() != 4 && SettingsActivity.this.contrastSeekBar.getVisibility() != 4 && SettingsActivity.this.saturationSeekBar.getVisibility() != 4 && SettingsActivity.this.sharpnessSeekBar.getVisibility() != 4 && SettingsActivity.this.toonSeekBar.getVisibility() != 4 && SettingsActivity.this.hueSeekBar.getVisibility() != 4 && SettingsActivity.this.whiteBalanceSeekBar.getVisibility() != 4 && SettingsActivity.this.exposureSeekBar.getVisibility() != 4) {
            }

        }
    }

    /**
     * Same toggle as BrightnessClickListener, for the exposure bar, label and title.
     */
    class ExposureClickListener implements View.OnClickListener {
        public void onClick(View view) {
            SettingsActivity.this.resetLabelColors();
            SettingsActivity.this.exposureLabel.setTextColor(Color.parseColor("#03c0fe"));
            SettingsActivity.this.saveLayout.setVisibility(0);
            SettingsActivity.this.titleText.setText("Exposure");
            SettingsActivity.this.exposureButton.setColorFilter(Color.parseColor("#03c0fe"));
            SettingsActivity.this.contrastButton.setColorFilter(0);
            SettingsActivity.this.brightnessButton.setColorFilter(0);
            SettingsActivity.this.saturationButton.setColorFilter(0);
            SettingsActivity.this.sharpnessButton.setColorFilter(0);
            SettingsActivity.this.toonButton.setColorFilter(0);
            SettingsActivity.this.hueButton.setColorFilter(0);
            SettingsActivity.this.whiteBalanceButton.setColorFilter(0);
            if (SettingsActivity.this.exposureSeekBar.getVisibility() == 4) {
                SettingsActivity.this.exposureSeekBar.setVisibility(0);
                SettingsActivity.this.settingsLayout.setVisibility(0);
            } else {
                SettingsActivity.this.exposureSeekBar.setVisibility(4);
                SettingsActivity.this.settingsLayout.setVisibility(4);
            }

            SettingsActivity.this.contrastSeekBar.setVisibility(4);
            SettingsActivity.this.saturationSeekBar.setVisibility(4);
            SettingsActivity.this.sharpnessSeekBar.setVisibility(4);
            SettingsActivity.this.toonSeekBar.setVisibility(4);
            SettingsActivity.this.hueSeekBar.setVisibility(4);
            SettingsActivity.this.whiteBalanceSeekBar.setVisibility(4);
            SettingsActivity.this.brightnessSeekBar.setVisibility(4);
        }
    }

    /**
     * Like BrightnessTask: the background step only posts applyExposure to the UI thread.
     */
    class ExposureTask extends AsyncTask {
        private ExposureTask() {
        }

        protected Object doInBackground(Object[] params) {
            SettingsActivity.this.runOnUiThread(new SettingsActivity.ExposureTask.ApplyExposureRunnable());
            return null;
        }

        class ApplyExposureRunnable implements Runnable {
            public void run() {
                SettingsActivity.this.applyExposure();

            }
        }
    }

    /**
     * Same toggle as BrightnessClickListener, for the hue bar, label and title.
     */
    class HueClickListener implements View.OnClickListener {
        public void onClick(View view) {
            SettingsActivity.this.resetLabelColors();
            SettingsActivity.this.hueLabel.setTextColor(Color.parseColor("#03c0fe"));
            SettingsActivity.this.saveLayout.setVisibility(0);
            SettingsActivity.this.titleText.setText("Hue");
            SettingsActivity.this.hueButton.setColorFilter(Color.parseColor("#03c0fe"));
            SettingsActivity.this.contrastButton.setColorFilter(0);
            SettingsActivity.this.brightnessButton.setColorFilter(0);
            SettingsActivity.this.saturationButton.setColorFilter(0);
            SettingsActivity.this.sharpnessButton.setColorFilter(0);
            SettingsActivity.this.toonButton.setColorFilter(0);
            SettingsActivity.this.whiteBalanceButton.setColorFilter(0);
            SettingsActivity.this.exposureButton.setColorFilter(0);
            if (SettingsActivity.this.hueSeekBar.getVisibility() == 4) {
                SettingsActivity.this.hueSeekBar.setVisibility(0);
                SettingsActivity.this.settingsLayout.setVisibility(0);
            } else {
                SettingsActivity.this.hueSeekBar.setVisibility(4);
                SettingsActivity.this.settingsLayout.setVisibility(4);
            }

            SettingsActivity.this.contrastSeekBar.setVisibility(4);
            SettingsActivity.this.saturationSeekBar.setVisibility(4);
            SettingsActivity.this.sharpnessSeekBar.setVisibility(4);
            SettingsActivity.this.toonSeekBar.setVisibility(4);
            SettingsActivity.this.whiteBalanceSeekBar.setVisibility(4);
            SettingsActivity.this.exposureSeekBar.setVisibility(4);
            SettingsActivity.this.brightnessSeekBar.setVisibility(4);
        }
    }

    /**
     * Like BrightnessTask: the background step only posts applyHue to the UI thread.
     */
    class HueTask extends AsyncTask {
        private HueTask() {
        }

        protected Object doInBackground(Object[] params) {
            SettingsActivity.this.runOnUiThread(new SettingsActivity.HueTask.ApplyHueRunnable());
            return null;
        }

        class ApplyHueRunnable implements Runnable {
            public void run() {
                SettingsActivity.this.applyHue();

            }
        }
    }

    /**
     * Same toggle as BrightnessClickListener, for the saturation bar, label and title.
     */
    class SaturationClickListener implements View.OnClickListener {
        public void onClick(View view) {
            SettingsActivity.this.resetLabelColors();
            SettingsActivity.this.saturationLabel.setTextColor(Color.parseColor("#03c0fe"));
            SettingsActivity.this.saveLayout.setVisibility(0);
            SettingsActivity.this.titleText.setText("Saturation");
            SettingsActivity.this.saturationButton.setColorFilter(Color.parseColor("#03c0fe"));
            SettingsActivity.this.contrastButton.setColorFilter(0);
            SettingsActivity.this.brightnessButton.setColorFilter(0);
            SettingsActivity.this.sharpnessButton.setColorFilter(0);
            SettingsActivity.this.hueButton.setColorFilter(0);
            SettingsActivity.this.toonButton.setColorFilter(0);
            SettingsActivity.this.whiteBalanceButton.setColorFilter(0);
            SettingsActivity.this.exposureButton.setColorFilter(0);
            if (SettingsActivity.this.saturationSeekBar.getVisibility() == 4) {
                SettingsActivity.this.saturationSeekBar.setVisibility(0);
                SettingsActivity.this.settingsLayout.setVisibility(0);
            } else {
                SettingsActivity.this.saturationSeekBar.setVisibility(4);
                SettingsActivity.this.settingsLayout.setVisibility(4);
            }

            SettingsActivity.this.brightnessSeekBar.setVisibility(4);
            SettingsActivity.this.contrastSeekBar.setVisibility(4);
            SettingsActivity.this.sharpnessSeekBar.setVisibility(4);
            SettingsActivity.this.hueSeekBar.setVisibility(4);
            SettingsActivity.this.toonSeekBar.setVisibility(4);
            SettingsActivity.this.whiteBalanceSeekBar.setVisibility(4);
            SettingsActivity.this.exposureSeekBar.setVisibility(4);
        }
    }

    /**
     * Its background step posts SaveRunnable to the UI thread, so capturing, writing the PNG and
     * finishing all happen there.
     */
    class SaveTask extends AsyncTask {
        private SaveTask() {
        }

        protected Object doInBackground(Object[] params) {
            SettingsActivity.this.runOnUiThread(new SettingsActivity.SaveTask.SaveRunnable());
            return null;
        }

        /**
         * Saves what imageView shows right now, so a preview that was not confirmed with Done is
         * saved too.
         */
        class SaveRunnable implements Runnable {
            public void run() {
                Bitmap result = SettingsActivity.this.captureView();
                SettingsActivity.this.saveBitmap(result);
                // Prints the capture size to standard out.
                System.out.println("Width:" + result.getWidth() + "Height" + result.getHeight());
                Intent intent = new Intent();
                // Reads savedUri right after saveBitmap(), which sets it only when the file is
                // written. Otherwise the screen stays open and says so.
                if (SettingsActivity.this.savedUri == null) {
                    Toast.makeText(SettingsActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent.putExtra("Image", SettingsActivity.this.savedUri.toString());
                // The caller receives the saved file's URI as a string under the "Image" extra.
                SettingsActivity.this.setResult(RESULT_OK, intent);
                SettingsActivity.this.finish();
            }
        }
    }

    /**
     * Same toggle as BrightnessClickListener, for the sharpness bar, label and title.
     */
    class SharpnessClickListener implements View.OnClickListener {
        public void onClick(View view) {
            SettingsActivity.this.resetLabelColors();
            SettingsActivity.this.sharpnessLabel.setTextColor(Color.parseColor("#03c0fe"));
            SettingsActivity.this.saveLayout.setVisibility(0);
            SettingsActivity.this.titleText.setText("Sharpness");
            SettingsActivity.this.sharpnessButton.setColorFilter(Color.parseColor("#03c0fe"));
            SettingsActivity.this.contrastButton.setColorFilter(0);
            SettingsActivity.this.saturationButton.setColorFilter(0);
            SettingsActivity.this.brightnessButton.setColorFilter(0);
            SettingsActivity.this.hueButton.setColorFilter(0);
            SettingsActivity.this.toonButton.setColorFilter(0);
            SettingsActivity.this.whiteBalanceButton.setColorFilter(0);
            SettingsActivity.this.exposureButton.setColorFilter(0);
            if (SettingsActivity.this.sharpnessSeekBar.getVisibility() == 4) {
                SettingsActivity.this.sharpnessSeekBar.setVisibility(0);
                SettingsActivity.this.settingsLayout.setVisibility(0);
            } else {
                SettingsActivity.this.sharpnessSeekBar.setVisibility(4);
                SettingsActivity.this.settingsLayout.setVisibility(4);
            }

            SettingsActivity.this.brightnessSeekBar.setVisibility(4);
            SettingsActivity.this.contrastSeekBar.setVisibility(4);
            SettingsActivity.this.saturationSeekBar.setVisibility(4);
            SettingsActivity.this.toonSeekBar.setVisibility(4);
            SettingsActivity.this.hueSeekBar.setVisibility(4);
            SettingsActivity.this.whiteBalanceSeekBar.setVisibility(4);
            SettingsActivity.this.exposureSeekBar.setVisibility(4);
        }
    }

    /**
     * Same toggle as BrightnessClickListener, for the toon bar, label and title.
     */
    class ToonClickListener implements View.OnClickListener {
        public void onClick(View view) {
            SettingsActivity.this.resetLabelColors();
            SettingsActivity.this.toonLabel.setTextColor(Color.parseColor("#03c0fe"));
            SettingsActivity.this.saveLayout.setVisibility(0);
            SettingsActivity.this.titleText.setText("Toon");
            SettingsActivity.this.toonButton.setColorFilter(Color.parseColor("#03c0fe"));
            SettingsActivity.this.contrastButton.setColorFilter(0);
            SettingsActivity.this.saturationButton.setColorFilter(0);
            SettingsActivity.this.hueButton.setColorFilter(0);
            SettingsActivity.this.brightnessButton.setColorFilter(0);
            SettingsActivity.this.sharpnessButton.setColorFilter(0);
            SettingsActivity.this.whiteBalanceButton.setColorFilter(0);
            SettingsActivity.this.exposureButton.setColorFilter(0);
            if (SettingsActivity.this.toonSeekBar.getVisibility() == 4) {
                SettingsActivity.this.toonSeekBar.setVisibility(0);
                SettingsActivity.this.settingsLayout.setVisibility(0);
            } else {
                SettingsActivity.this.toonSeekBar.setVisibility(4);
                SettingsActivity.this.settingsLayout.setVisibility(4);
            }

            SettingsActivity.this.brightnessSeekBar.setVisibility(4);
            SettingsActivity.this.contrastSeekBar.setVisibility(4);
            SettingsActivity.this.saturationSeekBar.setVisibility(4);
            SettingsActivity.this.sharpnessSeekBar.setVisibility(4);
            SettingsActivity.this.hueSeekBar.setVisibility(4);
            SettingsActivity.this.whiteBalanceSeekBar.setVisibility(4);
            SettingsActivity.this.exposureSeekBar.setVisibility(4);
        }
    }

    /**
     * Like BrightnessTask: the background step only posts applyToon to the UI thread.
     */
    class ToonTask extends AsyncTask {
        private ToonTask() {
        }

        protected Object doInBackground(Object[] params) {
            SettingsActivity.this.runOnUiThread(new SettingsActivity.ToonTask.ApplyToonRunnable());
            return null;
        }

        class ApplyToonRunnable implements Runnable {
            public void run() {
                SettingsActivity.this.applyToon();

            }
        }
    }

    /**
     * Same toggle as BrightnessClickListener, for the white balance bar, label and title.
     */
    class WhiteBalanceClickListener implements View.OnClickListener {
        public void onClick(View view) {
            SettingsActivity.this.resetLabelColors();
            SettingsActivity.this.whiteBalanceLabel.setTextColor(Color.parseColor("#03c0fe"));
            SettingsActivity.this.saveLayout.setVisibility(0);
            SettingsActivity.this.titleText.setText("White Balance");
            SettingsActivity.this.whiteBalanceButton.setColorFilter(Color.parseColor("#03c0fe"));
            SettingsActivity.this.contrastButton.setColorFilter(0);
            SettingsActivity.this.brightnessButton.setColorFilter(0);
            SettingsActivity.this.saturationButton.setColorFilter(0);
            SettingsActivity.this.sharpnessButton.setColorFilter(0);
            SettingsActivity.this.toonButton.setColorFilter(0);
            SettingsActivity.this.hueButton.setColorFilter(0);
            SettingsActivity.this.exposureButton.setColorFilter(0);
            if (SettingsActivity.this.whiteBalanceSeekBar.getVisibility() == 4) {
                SettingsActivity.this.whiteBalanceSeekBar.setVisibility(0);
                SettingsActivity.this.settingsLayout.setVisibility(0);
            } else {
                SettingsActivity.this.whiteBalanceSeekBar.setVisibility(4);
                SettingsActivity.this.settingsLayout.setVisibility(4);
            }

            SettingsActivity.this.contrastSeekBar.setVisibility(4);
            SettingsActivity.this.saturationSeekBar.setVisibility(4);
            SettingsActivity.this.sharpnessSeekBar.setVisibility(4);
            SettingsActivity.this.toonSeekBar.setVisibility(4);
            SettingsActivity.this.hueSeekBar.setVisibility(4);
            SettingsActivity.this.exposureSeekBar.setVisibility(4);
            SettingsActivity.this.brightnessSeekBar.setVisibility(4);
        }
    }

    /**
     * Like BrightnessTask: the background step only posts applyWhiteBalance to the UI thread.
     */
    class WhiteBalanceTask extends AsyncTask {
        private WhiteBalanceTask() {
        }

        protected Object doInBackground(Object[] params) {
            SettingsActivity.this.runOnUiThread(new SettingsActivity.WhiteBalanceTask.ApplyWhiteBalanceRunnable());
            return null;
        }

        class ApplyWhiteBalanceRunnable implements Runnable {
            public void run() {
                SettingsActivity.this.applyWhiteBalance();

            }
        }
    }
}
