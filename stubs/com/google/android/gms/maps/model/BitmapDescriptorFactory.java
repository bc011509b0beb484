// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptorFactory: Google Play
// services is absent here. Safe to call from any thread.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
