/*
 * Lets the user stretch a horizontal band of a picture. It loads the image named by the
 * "image_Uri" extra, scales it to half the screen, and places two draggable thumbs at a quarter
 * above and below its centre. Each thumb drag calls splitImage, which cuts the working bitmap into
 * top, centre and bottom slices at the split lines held in the static fields. Dragging the seek
 * bar stretches the centre slice, and releasing it captures the editor layout as the new working
 * bitmap. Save renders the cropper layout to a PNG and returns its URI to the caller with result
 * code 51.
 */
package com.valdevio.maker.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valdevio.maker.R;
import com.valdevio.maker.data.ImageStore;
import com.valdevio.maker.ads.AdIds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageEditActivity extends AppCompatActivity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private View.OnTouchListener bottomTouchListener = new BottomThumbTouchListener();
    Uri imageUri;
    /**
     * Stays 0 until a thumb drag has passed its bounds check; the seek bar callbacks use it to
     * tell whether slices exist yet.
     */
    int adjustedFlag = 0;
    ImageButton helpButton;
    SeekBar progressBar;
    FrameLayout sliderFrame;
    private LinearLayout editorLayout;
    /**
     * centerBitmap is the current centre slice, and centerRect is its full bounds, used as the
     * source rectangle when the slice is stretched.
     */
    private Bitmap centerBitmap;
    private Rect centerRect;
    /**
     * Distance between the finger's raw Y and the dragged thumb's top margin at ACTION_DOWN. Both
     * thumb listeners share it, and each new touch-down overwrites it, so a thumb follows the
     * finger without jumping.
     */
    private int touchOffsetY;
    /**
     * Used as extra spacing between the two thumbs; onCreate sets it from an Options object that
     * no decoder has filled, so it is 0.
     */
    private int decodedHeight;
    private ImageView userImage;
    /**
     * The working image: onCreate sets it to the scaled input, each seek bar release replaces it
     * with the stretched capture, and splitImage always cuts from it.
     */
    private Bitmap scaledBitmap;
    private RelativeLayout cropperLayout;
    /**
     * Stored under "firstcheck" on the first visit; when a later visit reads the same string back,
     * the help button stays hidden.
     */
    private String firstTimeMarker = "FirsttimeEntered";
    private int stopTrackingCount = 0;
    private ImageView centerImage, topThumb, bottomThumb;
    private ImageButton saveButton;
    private View.OnTouchListener topTouchListener = new TopThumbTouchListener();
    private int startTrackingCount = 0;
    /**
     * Upper bound for bottom-thumb moves, in the same coordinates as the thumbs' top margins.
     */
    private int maxTouchY;
    /**
     * upArrowLimit is kept 20 px above the top thumb and is the lower bound for bottom-thumb
     * moves; downArrowY is the lower split line and the upper bound for top-thumb moves.
     */
    public static int upArrowLimit = 150;
    public static int downArrowY = 180;
    /**
     * These statics outlive the activity, so onCreate sets the split lines and the bottom thumb's
     * limit from the new image.
     */
    public static int upArrowY;
    AdIds adLoader;

    /**
     * Fits the bitmap inside the wanted box using the smaller of the two ratios. Example:
     * 1000x2000 into 540x960 gives ratios 0.54 and 0.48, so scale 0.48 and a 480x960 result.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        float newWidth = wantedWidth;
        float newHeight = wantedHeight;
        if (originalHeight != wantedHeight || originalWidth != wantedWidth) {
            // Fit inside the wanted size while keeping the aspect ratio
            float scale = wantedWidth / (float) originalWidth;
            float heightRatio = wantedHeight / (float) originalHeight;
            if (scale >= heightRatio) {
                scale = heightRatio;
            }
            newHeight = scale * originalHeight;
            newWidth = originalWidth * scale;
        }
        // The int casts truncate, so a size can come out one pixel below the exact product.
        return Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
    }

    /**
     * Always writes to the same file, Temp_images/Image_1.png under external storage, so each save
     * replaces the last one; a null or recycled bitmap leaves imageUri untouched.
     */
    public void saveToGallery(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            File direct = new File(Environment.getExternalStorageDirectory() + "/Temp_images");
            if (!direct.exists()) {
                direct.mkdirs();
            }
            File file = new File(direct, String.format("%s_%d.png", "Image", 1));
            // An existing file is deleted and recreated empty before the stream below overwrites
            // it.
            if (file.exists() && file.delete()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileOutputStream out = new FileOutputStream(file);

                try {
                    // When PNG compression reports failure the method returns before imageUri is
                    // set; the finally block closes the stream on both paths.
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        return;
                    }
                } finally {
                    out.close();
                }
            } catch (Exception e1) {
                // Nothing usable was written, so imageUri stays as it was and no media row is added.
                Log.e("ImageEditActivity", "Failed to save the taller image", e1);
                return;
            }
            // imageUri is set only once the file is written; SaveClickListener reads it right after.
            imageUri = Uri.fromFile(file.getAbsoluteFile());
            ImageStore.putMediaRow(getContentResolver(), file, "ImageCrop");
        }
    }

    /**
     * Returns null until writeFirstCheck has committed a value to "MyPrefs".
     */
    public String readFirstCheck() {
        SharedPreferences pref = getSharedPreferences(
                "MyPrefs", Context.MODE_PRIVATE);
        String restoredText = pref.getString("firstcheck", null);
        System.out.println("+++++++++++++++++++  value name 2" + restoredText);
        return restoredText;
    }

    public void writeFirstCheck() {
        SharedPreferences pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("firstcheck", firstTimeMarker);
        System.out.println("+++++++++++++++++++  value name 1" + firstTimeMarker);
        // commit writes synchronously, so the marker is stored before onCreate continues.
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to leave this screen without saving changes ?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new LeaveClickListener());
        builder.setNegativeButton("Cancel", new CancelClickListener(this));

        AlertDialog alert = builder.create();
        alert.show();
        // The dialog buttons exist only after show, so they are coloured afterwards.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_edit);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adLoader = new AdIds(this);
        userImage = findViewById(R.id.userimage);
        progressBar = findViewById(R.id.slimbar);

        saveButton = findViewById(R.id.savetall);
        helpButton = findViewById(R.id.helpscrn2);
        if (firstTimeMarker
                .equals(readFirstCheck())) {
            helpButton.setVisibility(View.GONE);
        } else {
            helpButton.setVisibility(View.VISIBLE);
            writeFirstCheck();
        }
        LinearLayout lLayout = findViewById(R.id.rl_ads);
        adLoader.showBanner(lLayout);
        helpButton.setOnClickListener(new HelpClickListener());
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(
                    Uri.parse(getIntent().getStringExtra("image_Uri")));
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        // Any failure from here on, including a missing stream, ends in the catch below, which
        // tells the user and leaves the thumbs and buttons without listeners.
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            // On a 1080x1920 display the image is fitted into 540x960.
            int wantedWidth = displayMetrics.widthPixels / 2;
            int wantedHeight = displayMetrics.heightPixels / 2;
            scaledBitmap = scaleBitmap(bitmap, wantedWidth, wantedHeight);
            System.out.println("Bitmap width "
                    + scaledBitmap.getWidth() + " Height " + scaledBitmap.getHeight());
            cropperLayout = findViewById(R.id.rl_cropper);
            RelativeLayout.LayoutParams customLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            cropperLayout.setLayoutParams(customLayoutParams);
            // These Options are never passed to a decode call, so outHeight keeps its default of
            // 0: decodedHeight becomes 0 and maxTouchY equals the scaled bitmap's height.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodedHeight = options.outHeight;
            maxTouchY = scaledBitmap.getHeight() - options.outHeight / 2;
            topThumb = findViewById(R.id.thumbTop);
            bottomThumb = findViewById(R.id.thumbBottom);
            topThumb.setOnTouchListener(topTouchListener);
            bottomThumb.setOnTouchListener(bottomTouchListener);
            sliderFrame = findViewById(R.id.flSlider);
            editorLayout = findViewById(R.id.llEditor);

            // Arrows start at a quarter above and below the image centre
            int upArrowStart = scaledBitmap.getHeight() / 2 - scaledBitmap.getHeight() / 4;
            int downArrowStart = scaledBitmap.getHeight() / 2 + scaledBitmap.getHeight() / 4;

            FrameLayout.LayoutParams upArrowimageviewparams = (FrameLayout.LayoutParams) topThumb.getLayoutParams();
            // With a scaled height of 960 the thumbs start at 240 and 720, and upArrowLimit
            // becomes 220.
            upArrowY = upArrowStart;
            upArrowLimit = upArrowStart - 20;
            upArrowimageviewparams.topMargin = upArrowStart;
            topThumb.setLayoutParams(upArrowimageviewparams);
            FrameLayout.LayoutParams downArrowimageviewparams = (FrameLayout.LayoutParams) bottomThumb.getLayoutParams();
            downArrowY = downArrowStart;
            // The bottom thumb is drawn 10 px below its split line; after its first drag the split
            // line is 30 px below the thumb instead.
            downArrowimageviewparams.topMargin = downArrowStart + 10;
            bottomThumb.setLayoutParams(downArrowimageviewparams);
            System.out.println("up arrow imageview " + upArrowStart);
            System.out.println("dowm arrow imageview " + upArrowStart);

            userImage.setImageBitmap(scaledBitmap);
            progressBar.setOnSeekBarChangeListener(this);

            progressBar.setOnClickListener(new SeekBarClickListener());
            saveButton.setOnClickListener(new SaveClickListener());

        } catch (Exception e) {
            Toast.makeText(this, "Image load failed", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // centerBitmap and centerRect exist only after a thumb drag has run splitImage, so progress
        // is ignored until then.
        if (adjustedFlag != 0) {
            try {
                // Stretch the center slice vertically by the seek bar progress
                RectF rctF = new RectF(0, 0, centerBitmap.getWidth(), centerBitmap.getHeight() + progress / 6);
                Bitmap resized = Bitmap.createBitmap((int) rctF.right, (int) rctF.bottom, Bitmap.Config.ARGB_8888);
                Canvas cvs = new Canvas(resized);
                // The whole slice (centerRect) is drawn into the taller destination, so it is
                // stretched vertically rather than padded.
                cvs.drawBitmap(centerBitmap, centerRect, rctF, null);
                centerImage.setImageBitmap(resized);
                // The editor layout is shown while the stretch is previewed and hidden again when
                // tracking stops.
                editorLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Before any thumb drag only a hint is shown; onProgressChanged also ignores the movement.
        if (adjustedFlag == 0) {
            Toast.makeText(ImageEditActivity.this, "Please move the up or down arrow button", Toast.LENGTH_SHORT).show();
        }
        startTrackingCount++;

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (adjustedFlag != 0) {
            editorLayout.setVisibility(View.GONE);
            // The stretched composition becomes the working bitmap, so later thumb drags split the
            // stretched image. captureEditor can return null, and that null is then shown.
            scaledBitmap = captureEditor();
            userImage.setImageBitmap(scaledBitmap);
            System.out.println("New Bitmap Generated " + scaledBitmap);

            cropperLayout.setVisibility(View.VISIBLE);

        }

        final ImageView topView = findViewById(R.id.ivTop);
        final ImageView centerView = findViewById(R.id.ivCenter);
        ImageView bottomView = findViewById(R.id.ivBottom);
        System.out.println("imageview width ivtop ))))))))))))))))))))" + topView.getWidth());
        System.out.println("imageview height ivtop ))))))))))))))))))))" + topView.getHeight());
        System.out.println("imageview width ivcenter ))))))))))))))))))))" + centerView.getWidth());
        System.out.println("imageview height ivcenter ))))))))))))))))))))" + centerView.getHeight());
        System.out.println("imageview width ivbottom ))))))))))))))))))))" + bottomView.getWidth());
        System.out.println("imageview height ivbottom ))))))))))))))))))))" + bottomView.getHeight());

        stopTrackingCount++;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * The drawing cache is used only to learn the layout's pixel size; the returned bitmap is a
     * fresh ARGB_8888 canvas into which the layout draws itself.
     */
    public Bitmap captureCropper() {
        View v1 = findViewById(R.id.rl_cropper);
        v1.setDrawingCacheEnabled(true);
        Bitmap bm1 = Bitmap.createBitmap(v1.getDrawingCache());
        v1.setDrawingCacheEnabled(false);
        Bitmap bm = Bitmap.createBitmap(bm1.getWidth(), bm1.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        v1.draw(canvas);
        return bm;
    }

    /**
     * Draws llEditor at its last measured size. If that size is zero, createBitmap throws, the
     * outer catch logs it and null is returned; if drawing fails, a blank bitmap is returned.
     */
    public Bitmap captureEditor() {
        Bitmap bitmap = null;
        try {
            LinearLayout screenView = findViewById(R.id.llEditor);
            // The transparent background leaves uncovered areas transparent in the capture.
            screenView.setBackgroundColor(Color.TRANSPARENT);

            bitmap = Bitmap.createBitmap(screenView.getMeasuredWidth(), screenView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

            try {
                Canvas canvas = new Canvas(bitmap);
                screenView.draw(canvas);
            } catch (Exception exception) {
                Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + exception.getMessage());
            }

        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }

        return bitmap;

    }

    // Splits the scaled bitmap into top, center and bottom slices at the arrow positions
    public void splitImage() {
        try {
            // The split lines come from the static fields that the thumb listeners update, not
            // from the thumb views.
            int upperImageValue = upArrowY;
            int lowerImageValue = downArrowY;

            System.out.println("Values of 2 Variables " + upArrowLimit + " Variables " + downArrowY);
            // Clamping to 1 keeps the top slice at least one row high.
            if (upperImageValue <= 0) {
                upperImageValue = 1;
            }
            if (lowerImageValue <= 0) {
                lowerImageValue = 1;
            }
            Bitmap topBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), upperImageValue);
            // The center slice needs 0 < upArrowY < downArrowY < bitmap height. Otherwise
            // createBitmap throws IllegalArgumentException, which this method does not catch, so
            // the touch listeners catch it. When the bottom slice fails, centerBitmap and centerRect
            // already hold the new center slice.
            centerBitmap = Bitmap.createBitmap(scaledBitmap, 0, upperImageValue, scaledBitmap.getWidth(), lowerImageValue - upperImageValue);
            centerRect = new Rect(0, 0, centerBitmap.getWidth(), centerBitmap.getHeight());

            Bitmap bottomBitmap = null;
            bottomBitmap = Bitmap.createBitmap(scaledBitmap, 0, lowerImageValue, scaledBitmap.getWidth(), scaledBitmap.getHeight() - lowerImageValue);

            final ImageView topView = findViewById(R.id.ivTop);
            centerImage = findViewById(R.id.ivCenter);
            ImageView bottomView = findViewById(R.id.ivBottom);
            topView.setImageBitmap(topBitmap);
            centerImage.setImageBitmap(centerBitmap);
            bottomView.setImageBitmap(bottomBitmap);
            System.out.println("imageview width Bitmaptop ))))))))))))))))))))" + topBitmap.getWidth());
            System.out.println("imageview width BitmapCenter ))))))))))))))))))))" + centerBitmap.getWidth());
            System.out.println("imageview width BitmapBottom ))))))))))))))))))))" + bottomBitmap.getWidth());

        } catch (NullPointerException e) {
        }

    }

    /**
     * Drags the lower thumb and re-splits the image; returning true keeps the MOVE and UP events
     * of the gesture coming to this listener.
     */
    class BottomThumbTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent ev) {
            final int Y = (int) ev.getRawY();
            int e = ev.getActionMasked();

            switch (e) {
                case MotionEvent.ACTION_DOWN:
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    touchOffsetY = Y - lParams.topMargin;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Example with upArrowLimit 220, decodedHeight 0 and maxTouchY 960: newY must
                    // lie between 221 and 929, so newY 800 moves the thumb to margin 800 and sets
                    // downArrowY to 830.
                    int newY = Y - touchOffsetY;
                    // The bottom thumb stays between the top thumb's limit (plus decodedHeight)
                    // and 30 px above maxTouchY, so its split line stays inside the image. A move
                    // outside that range is ignored, so the thumb stops at the edge.
                    if ((newY > upArrowLimit + decodedHeight) && newY + 30 < maxTouchY) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        downArrowY = newY;
                        layoutParams.topMargin = newY;
                        downArrowY = newY + 30;
                        view.setLayoutParams(layoutParams);

                        System.out.println("Down arrow points" + downArrowY);
                        System.out.println("Down arrow points margin valur" + newY);
                        try {
                            splitImage();
                        } catch (IllegalArgumentException e1) {
                        }
                        // Set even when splitImage threw, because the flag follows the accepted
                        // thumb position.
                        adjustedFlag = 1;
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    System.out.println("release Action done");
                    try {

                        // Re-splits on release so the slices match the final position, even when
                        // no move was accepted.
                        splitImage();
                    } catch (IllegalArgumentException e2) {
                    }
                    // setProgress fires onProgressChanged, which redraws the centre slice at its
                    // own height when progress returns to 0.
                    if (progressBar.getProgress() != 0) {
                        progressBar.setProgress(0);
                    }
                    break;

            }

            return true;
        }
    }

    class TopThumbTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent ev) {
            // Masking getAction with ACTION_MASK gives the same value as getActionMasked in the
            // bottom listener.
            final int Y = (int) ev.getRawY();
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    touchOffsetY = Y - lParams.topMargin;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int newY = Y - touchOffsetY;
                    // The top thumb stays below 0 and above the lower split line minus
                    // decodedHeight. Example: with downArrowY 720, any newY from 1 to 719 is
                    // accepted.
                    if (newY < downArrowY-decodedHeight && newY > 0) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        upArrowY = newY;
                        layoutParams.topMargin = newY;
                        // Moving the top thumb also moves the floor for the bottom thumb, keeping
                        // it 20 px below the new limit.
                        upArrowLimit = newY - 20;
                        view.setLayoutParams(layoutParams);
                        System.out.println("UP arrow points" + upArrowY);
                        System.out.println("DOWm arrow points" + downArrowY);
                        try {
                            splitImage();
                        } catch (IllegalArgumentException e2) {
                        }
                        adjustedFlag = 1;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    System.out.println("release Action done1");
                    try {

                        splitImage();
                    } catch (IllegalArgumentException e2) {
                    }
                    if (progressBar.getProgress() != 0) {
                        progressBar.setProgress(0);
                    }
                    break;
            }
            return true;
        }

    }

    /**
     * Finishes without calling setResult, so the caller receives the default cancelled result.
     */
    class LeaveClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
            finish();
        }
    }

    class CancelClickListener implements DialogInterface.OnClickListener {
        CancelClickListener(ImageEditActivity imageEditActivity) {
        }

        @Override
        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    }

    /**
     * Captures the cropper layout, saves it as a PNG and returns its URI to the caller in the
     * "Imageoftaller" extra.
     */
    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The slider frame is hidden before the capture and shown again only when the save
            // leaves imageUri null.
            sliderFrame.setVisibility(View.GONE);
            saveToGallery(captureCropper());
            if (imageUri == null) {
                sliderFrame.setVisibility(View.VISIBLE);
                Toast.makeText(ImageEditActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent imageIntent = new Intent(ImageEditActivity.this, ImageEdit.class);
            imageIntent.putExtra("Imageoftaller", imageUri.toString());
            // The intent only carries the extra back; result code 51 is the value the caller
            // receives.
            setResult(51, imageIntent);
            finish();
        }
    }

    /**
     * A tap on the seek bar only shows a hint; stretching happens through the change callbacks.
     */
    class SeekBarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Toast.makeText(ImageEditActivity.this, "Drag seek bar", Toast.LENGTH_SHORT).show();
        }
    }

    class HelpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Tapping the help button hides it for the rest of this screen's life.
            helpButton.setVisibility(View.GONE);
        }
    }
}
