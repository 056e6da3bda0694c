// Stand-in for Android-Image-Cropper's CropImageActivity (com.theartofdev.edmodo.cropper): the
// crop screen CropImage starts. Built in code: asks the user for an image, shows it in a
// CropImageView with a Crop button, and returns the crop as a JPEG file in the files dir.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;

/**
 * Unlike the library's crop screen, this stub reads only the guidelines extra, offers a system
 * image picker with no camera, a single Crop button and no rotate or flip menu, and always writes
 * a JPEG temp file in the files dir.
 */
public class CropImageActivity extends Activity
        implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

    private static final int PICK_IMAGE_REQUEST_CODE = 200;
    private CropImageView mCropImageView;
    private Uri mSourceUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mCropImageView = new CropImageView(this);
        mCropImageView.setId(View.generateViewId());
        CropImageView.Guidelines guidelines =
                (CropImageView.Guidelines) getIntent().getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_GUIDELINES);
        if (guidelines != null)
            mCropImageView.setGuidelines(guidelines);
        mCropImageView.setOnSetImageUriCompleteListener(this);
        mCropImageView.setOnCropImageCompleteListener(this);
        root.addView(mCropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage();
            }
        });
        root.addView(crop, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // after a restart the image already picked is loaded again
        if (savedInstanceState != null)
            mSourceUri = savedInstanceState.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        // setImageUriAsync runs synchronously here, unlike the library's background load, so a
        // load error finishes the activity before it returns.
        if (mSourceUri != null)
            mCropImageView.setImageUriAsync(mSourceUri);
        else if (savedInstanceState == null)
            pickImage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, mSourceUri);
    }

    /** Asks a gallery or file app for an image; ends with the error when there is none. */
    private void pickImage() {
        try {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE_REQUEST_CODE);
            } catch (ActivityNotFoundException e2) {
                finishWith(null, e2);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE)
            return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            mSourceUri = data.getData();
            mCropImageView.setImageUriAsync(mSourceUri);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void cropImage() {
        try {
            File file = File.createTempFile("cropped", ".jpg", getFilesDir());
            // Saving also completes synchronously in this stub, so onCropImageComplete finishes
            // the activity within this call.
            mCropImageView.saveCroppedImageAsync(Uri.fromFile(file));
        } catch (Exception e) {
            finishWith(null, e);
        }
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        if (error != null)
            finishWith(null, error);
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        finishWith(result.getUri(), result.getError());
    }

    private void finishWith(Uri uri, Exception error) {
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(uri, error));
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }
}
