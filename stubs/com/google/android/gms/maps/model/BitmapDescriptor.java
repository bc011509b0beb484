// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor: Google Play
// services is absent here; no bitmap is loaded, the image is named by its resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * The drawable or mipmap resource this image was made from.
     */
    public int getResourceId() {
        return resourceId;
    }
}
