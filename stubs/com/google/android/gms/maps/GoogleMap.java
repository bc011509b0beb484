// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap: Google Play services, which
// draws the map, is absent here. This one keeps markers and listeners, and offers clickMarker /
// clickInfoWindow to play a user's taps.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Must be used on the main thread, like the real map.
 */
public class GoogleMap {

    public interface OnMarkerClickListener {
        /**
         * @return true if the click was handled; false lets the map show the info window.
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /**
         * The whole info window, or null to use the default frame around getInfoContents.
         */
        View getInfoWindow(Marker marker);

        /**
         * The contents of the default frame, or null for the default contents.
         */
        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /**
     * Removes every marker (and the open info window).
     */
    public void clear() {
        markers.clear();
        infoWindowMarker = null;
    }

    /**
     * No map is drawn, so there is no camera to move.
     */
    public void moveCamera(CameraUpdate update) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // For tests and screen drivers: what a user would see and do on the map.

    /**
     * The markers on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /**
     * A tap on the marker: the click listener runs; if there is none or it returns false, the
     * marker's info window opens.
     */
    public void clickMarker(Marker marker) {
        boolean handled = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!handled) {
            marker.showInfoWindow();
        }
    }

    /**
     * A tap on the marker's open info window; does nothing if that window is not open.
     */
    public void clickInfoWindow(Marker marker) {
        if (marker == infoWindowMarker && onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /**
     * What Marker.showInfoWindow does: opens the marker's info window (closing any other),
     * built by the info window adapter. Markers no longer on the map are ignored.
     */
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        infoWindowMarker = marker;
        if (infoWindowAdapter != null && infoWindowAdapter.getInfoWindow(marker) == null) {
            infoWindowAdapter.getInfoContents(marker);
        }
    }
}
