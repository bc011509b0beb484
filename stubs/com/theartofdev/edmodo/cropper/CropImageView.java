// Stand-in for android-image-cropper's com.theartofdev.edmodo.cropper.CropImageView: the library
// is not served here. Only the option types the app passes to CropImage's builder.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    private CropImageView() {
    }

    /**
     * When the crop guidelines are shown.
     */
    public enum Guidelines {
        ON
    }

    /**
     * Shape of the crop window.
     */
    public enum CropShape {
        RECTANGLE
    }
}
