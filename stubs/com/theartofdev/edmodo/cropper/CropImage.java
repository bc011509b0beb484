// Stand-in for android-image-cropper's com.theartofdev.edmodo.cropper.CropImage: the library is
// not served here. There is no cropping screen: start() asks the system for an image
// (ACTION_GET_CONTENT, image/*) and the picked image comes back uncropped.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    /**
     * Request code of the activity started by ActivityBuilder.start.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    /**
     * Result code of a failed crop (the system picker never returns it).
     */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private CropImage() {
    }

    /**
     * A builder for picking an image; the user chooses the source.
     */
    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * The result in the data of onActivityResult for CROP_IMAGE_ACTIVITY_REQUEST_CODE, or null
     * when there is no data (the user cancelled).
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult(data.getData(), null);
    }

    /**
     * The crop options are accepted for the caller's sake; with no cropping screen they have
     * no effect.
     */
    public static final class ActivityBuilder {

        private ActivityBuilder() {
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        public ActivityBuilder setOutputCompressQuality(int quality) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /**
         * The picked image.
         */
        public Uri getUri() {
            return uri;
        }

        /**
         * Null unless the crop failed.
         */
        public Exception getError() {
            return error;
        }
    }
}
