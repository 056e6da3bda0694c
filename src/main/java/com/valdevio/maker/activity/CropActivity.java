/*
 * Loads the image named by the "image_Uri" string extra, shows it in a crop view, and lets the
 * user flip it horizontally or pick one of eight fixed aspect ratios or free cropping. Each ratio
 * click tints its own button and label with the accent colour and resets the other eight buttons
 * and labels. The done button shows a progress dialog and, one second later on the main thread,
 * crops, writes a PNG to a fixed temp file, records it through ImageStore, and finishes with
 * result code 4 and the file URI as a string extra. The crop-complete listener is a second exit
 * through handleCropResult, which sends the library's Uri object instead. cropAndReturn reads
 * savedImageUri right after saveBitmapToTemp runs to decide between finishing and staying open.
 */
package com.valdevio.maker.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdevio.maker.R;
import com.valdevio.maker.data.ImageStore;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("ALL")
public class CropActivity extends AppCompatActivity implements CropImageView.OnSetImageUriCompleteListener,CropImageView.OnCropImageCompleteListener {

    private ImageButton cropDoneButton;
    /**
     * Nine selection buttons, from ratio1By1Button to freeRatioButton, are tinted as a group; the
     * flip button is not part of that group.
     */
    ImageButton ratio1By1Button,flipButton,ratio3By4Button,ratio4By3Button,ratio16By9Button,ratio9By16Button,ratio5By4Button,ratio12By5Button,ratio8By10Button,freeRatioButton;
    /**
     * Assigned only by saveBitmapToTemp after a successful write; cropAndReturn reads null here as
     * a failed crop.
     */
    private Uri savedImageUri;
    com.valdevio.maker.ads.AdIds adManager;
    /**
     * originalBitmap is decoded once in onCreate; croppedBitmap holds the most recent result of
     * getCroppedImage.
     */
    private Bitmap originalBitmap, croppedBitmap;
    CropImageView cropView;
    /**
     * Starts true and flips on each flip click; it only chooses the icon, because both branches
     * mirror the image.
     */
    boolean flipped=true;
    /**
     * Parsed from the "image_Uri" extra and used only to open the input stream in onCreate.
     */
    private Uri imageUri;
    /**
     * Created in cropAndReturn and dismissed by its delayed runnable on both the success and the
     * failure path.
     */
    ProgressDialog progressDialog;

    /**
     * Label t1 to t9 pair in order with the nine selection buttons, ending with the free-ratio
     * label.
     */
    TextView label1By1Text, label3By4Text, label4By3Text, label16By9Text, label9By16Text, label5By4Text, label12By5Text, label8By10Text, labelFreeText;


    // class for flip button behaviour
    class FlipClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
                    // Two clicks mirror the image twice, which restores its orientation, and leave
                    // flipped true and the flip_1 icon shown again.
                    if (flipped) {
                        flipped = false;
                        flipButton.setImageResource(R.drawable.flip_2);
                        cropView.flipImageHorizontally();

                    }else if (!flipped) {
                        flipped = true;
                        flipButton.setImageResource(R.drawable.flip_1);
                        cropView.flipImageHorizontally();

                    }

            }
    }

    // at click on crop done button
    class CropDoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Crops synchronously and saves the file itself, so this click does not go through
            // handleCropResult.
            cropAndReturn();

        }
    }

    // at click of 1:1 ratio button
    class Ratio1By1ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Log.d("CropActivity", "click 1 : 1");

            cropView.setAspectRatio(1, 1);


            // The accent colour marks the selected ratio; the eight setColorFilter(0) calls below
            // clear the previous selection.
            ratio1By1Button.setColorFilter(Color.parseColor("#6DE2D4"));
            // Must run before the next line, or the reset would overwrite this button's
            // highlighted label.
            resetLabelColors();
            label1By1Text.setTextColor(Color.parseColor("#6DE2D4"));

            // A filter colour of 0 is fully transparent, so these icons show untinted.
            ratio3By4Button.setColorFilter(0);
            ratio4By3Button.setColorFilter(0);
            ratio16By9Button.setColorFilter(0);
            ratio9By16Button.setColorFilter(0);
            ratio5By4Button.setColorFilter(0);
            ratio12By5Button.setColorFilter(0);
            ratio8By10Button.setColorFilter(0);
            freeRatioButton.setColorFilter(0);

        }
    }

    // on 3:4 ratio button click
    class Ratio3By4ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Log.d("CropActivity", "click 3 : 4");

            // Width 3 to height 4 gives a portrait crop window; the highlight and reset steps
            // match the 1:1 handler.
            cropView.setAspectRatio(3, 4);
            ratio3By4Button.setColorFilter(Color.parseColor("#6DE2D4"));

            resetLabelColors();
            label3By4Text.setTextColor(Color.parseColor("#6DE2D4"));

            ratio1By1Button.setColorFilter(0);
            ratio4By3Button.setColorFilter(0);

            ratio16By9Button.setColorFilter(0);
            ratio9By16Button.setColorFilter(0);
            ratio5By4Button.setColorFilter(0);
            ratio12By5Button.setColorFilter(0);
            ratio8By10Button.setColorFilter(0);
            freeRatioButton.setColorFilter(0);

    }
    }

    // on 4:3 ratio button click
    class Ratio4By3ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Log.d("CropActivity", "click 4 : 3");

            // The landscape counterpart of 3:4; only the ratio, the tinted button and the
            // highlighted label differ.
            cropView.setAspectRatio(4, 3);
            ratio4By3Button.setColorFilter(Color.parseColor("#6DE2D4"));

            resetLabelColors();
            label4By3Text.setTextColor(Color.parseColor("#6DE2D4"));

            ratio3By4Button.setColorFilter(0);
            ratio1By1Button.setColorFilter(0);

            ratio16By9Button.setColorFilter(0);
            ratio9By16Button.setColorFilter(0);
            ratio5By4Button.setColorFilter(0);
            ratio12By5Button.setColorFilter(0);
            ratio8By10Button.setColorFilter(0);
            freeRatioButton.setColorFilter(0);

        }
    }

    // on 16:9 ratio button click
    class Ratio16By9ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Log.d("CropActivity", "click 16 : 9");

            // A 16:9 wide window; for example, a 1600-pixel-wide selection would be 900 pixels
            // tall.
            cropView.setAspectRatio(16, 9);
            ratio16By9Button.setColorFilter(Color.parseColor("#6DE2D4"));

            resetLabelColors();
            label16By9Text.setTextColor(Color.parseColor("#6DE2D4"));

            ratio3By4Button.setColorFilter(0);
            ratio4By3Button.setColorFilter(0);
            ratio1By1Button.setColorFilter(0);
            ratio9By16Button.setColorFilter(0);
            ratio5By4Button.setColorFilter(0);
            ratio12By5Button.setColorFilter(0);
            ratio8By10Button.setColorFilter(0);
            freeRatioButton.setColorFilter(0);

        }
    }

    // on 9:16 ratio button click
    class Ratio9By16ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Log.d("CropActivity", "click 9 : 16");

            // The portrait counterpart of 16:9; a 900-pixel-wide selection would be 1600 pixels
            // tall.
            cropView.setAspectRatio(9, 16);
            ratio9By16Button.setColorFilter(Color.parseColor("#6DE2D4"));

            resetLabelColors();
            label9By16Text.setTextColor(Color.parseColor("#6DE2D4"));

            ratio3By4Button.setColorFilter(0);
            ratio4By3Button.setColorFilter(0);
            ratio16By9Button.setColorFilter(0);
            ratio1By1Button.setColorFilter(0);
            ratio5By4Button.setColorFilter(0);
            ratio12By5Button.setColorFilter(0);
            ratio8By10Button.setColorFilter(0);
            freeRatioButton.setColorFilter(0);

        }
    }
    // on 5:4 ratio button click
    class Ratio5By4ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // Unlike the 1:1 to 9:16 handlers, this one and the 12:5 handler log nothing.
            cropView.setAspectRatio(5, 4);
            ratio5By4Button.setColorFilter(Color.parseColor("#6DE2D4"));

            resetLabelColors();
            label5By4Text.setTextColor(Color.parseColor("#6DE2D4"));
            ratio3By4Button.setColorFilter(0);
            ratio4By3Button.setColorFilter(0);
            ratio16By9Button.setColorFilter(0);
            ratio9By16Button.setColorFilter(0);
            ratio1By1Button.setColorFilter(0);
            ratio12By5Button.setColorFilter(0);
            ratio8By10Button.setColorFilter(0);
            freeRatioButton.setColorFilter(0);

        }
    }

    // on 12:5 ratio button click
    class Ratio12By5ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // 12:5 is a very wide window: 1200 pixels wide gives 500 tall.
            cropView.setAspectRatio(12, 5);
            ratio12By5Button.setColorFilter(Color.parseColor("#6DE2D4"));

            resetLabelColors();
            label12By5Text.setTextColor(Color.parseColor("#6DE2D4"));

            ratio3By4Button.setColorFilter(0);
            ratio4By3Button.setColorFilter(0);
            ratio16By9Button.setColorFilter(0);
            ratio9By16Button.setColorFilter(0);
            ratio5By4Button.setColorFilter(0);
            ratio1By1Button.setColorFilter(0);
            ratio8By10Button.setColorFilter(0);
            freeRatioButton.setColorFilter(0);

        }
    }


    // handles the result of an image crop
    private void handleCropResult(CropImageView.CropResult result) {
        // A null from getError() takes the success path. Anything else is logged and shown in a toast,
        // and the activity stays open.
        if (result.getError() == null) {
            // The explicit ImageEdit component is never launched here; setResult only hands this
            // intent back to the activity that started this screen.
            Intent intent = new Intent(this, ImageEdit.class);
            // The "URI" extra is added only when getUri() is non-null, so the caller can receive result
            // code 4 with no URI.
            if (result.getUri() != null)
                intent.putExtra("URI", result.getUri());
            // Uses the same result code 4 as cropAndReturn, but there the "URI" extra is a String,
            // while here it is a Uri object.
            setResult(4, intent);
            finish();
        } else {
            Log.e("AIC", "Failed to crop top_img", result.getError());
            Toast.makeText(this, "Image crop failed: " + result.getError().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Writes the bitmap to Temp_images on external storage and sets savedImageUri. A null or
     * recycled bitmap, or a write that fails, leaves savedImageUri unchanged.
     */
    public void saveBitmapToTemp(Bitmap bitmap) {
        if(bitmap!=null && !bitmap.isRecycled()) {
            // The result of mkdirs is ignored; if the folder can't be made, the FileOutputStream
            // below throws and the catch returns early.
            File filesDir = new File(Environment.getExternalStorageDirectory() + "/Temp_images");
            if (!filesDir.exists()){
                filesDir.mkdirs();
            }
            // Formats to "Image_1.png", so every save overwrites the same file.
            String fileName = String.format("%s_%d.png", "Image", 1);
            File imageFile = new File(filesDir, fileName);
            if (imageFile.exists()) {
                // If delete fails, the old file stays and the FileOutputStream below truncates and
                // overwrites it.
                if (imageFile.delete()) {
                    try {
                        imageFile.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            try {
                FileOutputStream out1 = new FileOutputStream(imageFile);
                try {
                    // PNG is lossless, so Android ignores the quality of 100. A false return
                    // leaves savedImageUri as it was.
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out1)) {
                        return;
                    }
                } finally {
                    // Runs on the early return above as well, so the stream is closed on every
                    // path.
                    out1.close();
                }
            } catch (Exception e) {
                // Nothing usable was written, so savedImageUri stays unset and no media row is added.
                Log.e("CropActivity", "Failed to save the cropped image", e);
                return;
            }
            // A file-scheme URI built from the absolute path; it is set only after compress
            // succeeded and the stream closed.
            savedImageUri = Uri.fromFile(imageFile.getAbsoluteFile());
            // Reached only on a successful write, with the file and the tag "ImageCrop".
            ImageStore.putMediaRow(getContentResolver(), imageFile, "ImageCrop");
        }
    }

    /**
     * Callback for the view's URI-based loading; a failure is logged and shown in a toast, and the
     * screen stays open.
     */
    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        if (error == null) {
            Toast.makeText(this, "Image load successful", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("AIC", "Failed to load top_img by URI", error);
            Toast.makeText(this, "Image load failed: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Registered in onCreate; it forwards every async crop result to handleCropResult.
     */
    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        handleCropResult(result);
    }

    /**
     * Shows a progress dialog, then crops, saves and returns the result. When saveBitmapToTemp
     * leaves savedImageUri unset, the screen stays open and says the crop failed.
     */
    public void cropAndReturn() {

        // Shown before the delay so it stays visible while the crop and the write run.
        progressDialog = ProgressDialog.show(this, "Please Wait",
                "Image is getting processed");
        // A Handler built with no Looper uses the current thread's looper, so the runnable runs on
        // the main thread after 1000 ms.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no image set, this can be null; saveBitmapToTemp then writes nothing, and
                // the check below takes the failure path.
                croppedBitmap=cropView.getCroppedImage();
                saveBitmapToTemp(croppedBitmap);
                // Failure keeps the screen open and dismisses the dialog so the user can try
                // again.
                if (savedImageUri == null) {
                    progressDialog.dismiss();
                    Toast.makeText(CropActivity.this, "Image crop failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(CropActivity.this, ImageEdit.class);
                // Sent as a string, so the receiving activity has to parse it back into a Uri.
                intent.putExtra("URI", savedImageUri.toString());
                setResult(4, intent);
                // finish only schedules teardown, so the dismiss on the next line still runs.
                finish();
                progressDialog.dismiss();
            }
        }, 1000);


    }

    /**
     * Puts all nine labels back to #303030; button tints are not touched here, and each click
     * handler clears those itself.
     */
    public void resetLabelColors(){
        label1By1Text.setTextColor(Color.parseColor("#303030"));
        label3By4Text.setTextColor(Color.parseColor("#303030"));
        label4By3Text.setTextColor(Color.parseColor("#303030"));
        label16By9Text.setTextColor(Color.parseColor("#303030"));
        label9By16Text.setTextColor(Color.parseColor("#303030"));
        label5By4Text.setTextColor(Color.parseColor("#303030"));
        label12By5Text.setTextColor(Color.parseColor("#303030"));
        label8By10Text.setTextColor(Color.parseColor("#303030"));
        labelFreeText.setTextColor(Color.parseColor("#303030"));

    }

    /**
     * Only delegates to the superclass; this screen acts on no results it receives.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        // Created before any view lookup and given the rl_ads container to place its banner in.
        adManager = new com.valdevio.maker.ads.AdIds(this);
        LinearLayout bannerContainer=findViewById(R.id.rl_ads);
        adManager.showBanner(bannerContainer);

        // find all the XML elements
        cropView = findViewById(R.id.crop);
        flipButton=findViewById(R.id.flip);
        ratio1By1Button=findViewById(R.id.ratio11btn);
        ratio3By4Button=findViewById(R.id.ratio34btn);
        ratio4By3Button=findViewById(R.id.ratio43btn);
        ratio16By9Button=findViewById(R.id.ratio169btn);
        ratio9By16Button=findViewById(R.id.ratio916btn);
        ratio5By4Button=findViewById(R.id.ratio54btn);
        // The ids ratio1, ratio2 and ratio3 belong to the 12:5, 8:10 and free buttons, in that
        // order.
        ratio12By5Button=findViewById(R.id.ratio1);
        ratio8By10Button=findViewById(R.id.ratio2);
        freeRatioButton=findViewById(R.id.ratio3);

        cropDoneButton=findViewById(R.id.Crop_done);
        // Registers this activity for the load and crop callbacks defined above.
        cropView.setOnSetImageUriCompleteListener(this);
        cropView.setOnCropImageCompleteListener(this);

        // Labels t1 to t9 follow the same order as the buttons, so t7, t8 and t9 go with 12:5,
        // 8:10 and free.
        label1By1Text = findViewById(R.id.t1);
        label3By4Text = findViewById(R.id.t2);
        label4By3Text = findViewById(R.id.t3);
        label16By9Text = findViewById(R.id.t4);
        label9By16Text = findViewById(R.id.t5);
        label5By4Text = findViewById(R.id.t6);
        label12By5Text = findViewById(R.id.t7);
        label8By10Text = findViewById(R.id.t8);
        labelFreeText = findViewById(R.id.t9);


        Intent intent = getIntent();
        // The starting intent must carry "image_Uri" as a string, because Uri.parse throws on
        // null.
        imageUri = Uri.parse(intent.getStringExtra("image_Uri"));

        InputStream inputStream = null;
        try {
            // If opening the stream fails, the user is told and inputStream stays null for the
            // decode below.
            inputStream = getContentResolver().openInputStream(imageUri);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image load failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // No sampling options are passed, so the whole image is decoded at full size; a null
        // stream or undecodable data gives a null bitmap.
        originalBitmap = BitmapFactory.decodeStream(inputStream);
        try {
            // The stream is closed after decoding on both the success and the failure path.
            if (inputStream != null) inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropView.setImageBitmap(originalBitmap);

        // Each listener is attached only after all views are found, since every handler touches
        // several of these fields.
        flipButton.setOnClickListener(new FlipClickListener());
        cropDoneButton.setOnClickListener(new CropDoneClickListener());
        ratio1By1Button.setOnClickListener(new Ratio1By1ClickListener());
        ratio3By4Button.setOnClickListener(new Ratio3By4ClickListener());
        ratio4By3Button.setOnClickListener(new Ratio4By3ClickListener());
        ratio16By9Button.setOnClickListener(new Ratio16By9ClickListener());
        ratio9By16Button.setOnClickListener(new Ratio9By16ClickListener());
        ratio5By4Button.setOnClickListener(new Ratio5By4ClickListener());
        ratio12By5Button.setOnClickListener(new Ratio12By5ClickListener());

        // Written inline rather than as a named class, with the same highlight and reset pattern.
        ratio8By10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 8:10 reduces to 4:5, so an 800-pixel-wide selection is 1000 tall.
                cropView.setAspectRatio(8, 10);
                ratio8By10Button.setColorFilter(Color.parseColor("#6DE2D4"));

                resetLabelColors();
                label8By10Text.setTextColor(Color.parseColor("#6DE2D4"));

                ratio3By4Button.setColorFilter(0);
                ratio4By3Button.setColorFilter(0);
                ratio16By9Button.setColorFilter(0);
                ratio9By16Button.setColorFilter(0);
                ratio5By4Button.setColorFilter(0);
                ratio12By5Button.setColorFilter(0);
                ratio1By1Button.setColorFilter(0);
                freeRatioButton.setColorFilter(0);
            }
        });

        // Inline like the 8:10 handler; it uses setFixedAspectRatio instead of setting a new
        // ratio.
        freeRatioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                    // Unlike the other buttons, this one makes no cropView.setAspectRatio call. It turns off
                    // the fixed aspect ratio so the crop window can be resized freely.
                    cropView.setFixedAspectRatio(false);
                    // The highlight and the reset of the other eight buttons match the fixed-ratio
                    // handlers.
                    freeRatioButton.setColorFilter(Color.parseColor("#6DE2D4"));
                    resetLabelColors();
                    labelFreeText.setTextColor(Color.parseColor("#6DE2D4"));
                    ratio3By4Button.setColorFilter(0);
                    ratio4By3Button.setColorFilter(0);
                    ratio16By9Button.setColorFilter(0);
                    ratio9By16Button.setColorFilter(0);
                    ratio5By4Button.setColorFilter(0);
                    ratio12By5Button.setColorFilter(0);
                    ratio8By10Button.setColorFilter(0);
                    ratio1By1Button.setColorFilter(0);


            }
        });
    }
}
