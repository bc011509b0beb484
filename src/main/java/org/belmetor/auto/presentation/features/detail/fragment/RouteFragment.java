/*
 * Shows a map for one company location, given as latitude and longitude strings in the arguments.
 * onCreateView binds the MapView, starts it with the saved state and requests the map
 * asynchronously. showRoute then places the company marker, adds the user's marker from
 * MyApplication if known, and centres on the company. The lifecycle overrides forward each stage
 * to the MapView, which must get onCreate first and onDestroy before its view is unbound.
 */
package org.belmetor.auto.presentation.features.detail.fragment;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.belmetor.auto.MyApplication;
import org.belmetor.auto.R;

/**
 * Route tab of the company screen: a map centred on the company with its marker, plus the user's
 * own marker when the device location is already known.
 */
public class RouteFragment extends Fragment {
    public static final String TAG = RouteFragment.class.getSimpleName();
    /**
     * Argument keys: newInstance writes them and showRoute reads them, so both must use the same
     * constants.
     */
    private static final String ARG_PARAM_LATITUDE = "ARG_PARAM_LATITUDE";
    private static final String ARG_PARAM_LONGITUDE = "ARG_PARAM_LONGITUDE";

    @BindView(R.id.routeMap)
    MapView mMapView;
    /**
     * Set in onCreateView and used once in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * The coordinates are the company's, as text (CarwashList.Datum.getLatitude/getLongitude).
     */
    public static RouteFragment newInstance(String latitude, String longitude) {
        RouteFragment fragment = new RouteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_LATITUDE, latitude);
        args.putString(ARG_PARAM_LONGITUDE, longitude);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The map view must receive onCreate, with the fragment's saved state, before getMapAsync.
        mMapView.onCreate(savedInstanceState);
        // showRoute runs later on the main thread once the map is ready, not during this call.
        mMapView.getMapAsync(this::showRoute);
        return view;
    }

    private void showRoute(GoogleMap map) {
        // Double.parseDouble throws NumberFormatException for text that is not a number, and
        // NullPointerException if the argument is absent; for example, "53.9" becomes 53.9.
        LatLng company = new LatLng(Double.parseDouble(getArguments().getString(ARG_PARAM_LATITUDE)),
                Double.parseDouble(getArguments().getString(ARG_PARAM_LONGITUDE)));
        map.addMarker(new MarkerOptions()
                .position(company)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.point)));
        // This is whatever location the application last stored; when it is still null, the user
        // marker is skipped rather than waited for.
        Location location = MyApplication.getmLocation();
        if (location != null) {
            map.addMarker(new MarkerOptions()
                    .position(new LatLng(location.getLatitude(), location.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location)));
        }
        // The camera moves without animation to the company at zoom 13, whether or not the user
        // marker ends up on screen.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(company, 13.0f));
    }

    /**
     * MapView needs each lifecycle call forwarded, as in MapServicesFragment.
     */
    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        // The map is paused before the fragment itself, the reverse of the order in onResume.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        // Destroyed before unbinding, while mMapView still refers to the view.
        mMapView.onDestroy();
        super.onDestroyView();
        unbinder.unbind();
    }
}
