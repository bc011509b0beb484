// Stand-in for Google Maps' com.google.android.gms.maps.model.CameraPosition: Google Play
// services is absent here. The camera as GoogleMap.getCameraPosition reports it.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    /**
     * Null until the camera has been moved.
     */
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
