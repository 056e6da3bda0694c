// Stand-in for Android-Image-Cropper's CropImage (com.theartofdev.edmodo.cropper): starts
// CropImageActivity, which picks an image, lets the user crop it and returns the cropped file.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES";
    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    /** A builder for the crop screen; it lets the user pick the image first. */
    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The result the crop screen returned in data, or null when there is none. */
    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT) : null;
    }

    public static final class ActivityBuilder {
        private final Intent mIntent = new Intent();

        ActivityBuilder() {
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            mIntent.putExtra(CROP_IMAGE_EXTRA_GUIDELINES, guidelines);
            return this;
        }

        /** Starts the crop screen; its result comes back with CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
        public void start(Activity activity) {
            mIntent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(mIntent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** The crop screen's result: the cropped file's uri, or the error. */
    public static final class ActivityResult extends CropImageView.CropResult implements Parcelable {

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };

        /**
         * Holds only the uri and error; the library's result also carries the original uri, crop
         * rectangle and rotation.
         */
        ActivityResult(Uri uri, Exception error) {
            super(uri, error);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(getUri(), flags);
            dest.writeSerializable(getError());
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
