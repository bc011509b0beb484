/*
 * Shows service companies of one type on a Google map and in a bottom-sheet list, requesting them
 * through ApiController and taking the result in onGetCarwashEvent, an Otto bus subscriber. Once
 * the map is ready, the fragment sets up the marker and info-window handlers and asks for fine
 * location through the permissions dispatcher. It then either loads the list at once or first
 * makes the user pick a country and city. The loaded CarwashList is shared state: MyTask fills in
 * distances, sorts the list and publishes markers, MyCalculateTask redoes the distances when a fix
 * arrives later, and the quick search and filterData narrow it into the adapter and the map.
 * Marker titles are positions in that shared list, so any reorder is followed by a marker redraw.
 */
package org.belmetor.auto.presentation.features.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.otto.Subscribe;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.belmetor.auto.MyApplication;
import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.CarwashDetailEvent;
import org.belmetor.auto.data.bus.event.ErrorEvent;
import org.belmetor.auto.data.bus.event.FilterEvent;
import org.belmetor.auto.data.model.CarwashList;
import org.belmetor.auto.data.model.City;
import org.belmetor.auto.data.model.Country;
import org.belmetor.auto.data.model.Service;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.base.BaseSupportFragment;
import org.belmetor.auto.presentation.features.bids.activity.CreateBidActivity;
import org.belmetor.auto.presentation.features.detail.activity.CarwashDetailActivity;
import org.belmetor.auto.presentation.features.main.adapter.CarwashListAdapter;
import org.belmetor.auto.presentation.widgets.ProgressDialog;
import org.belmetor.auto.utils.preferences.MyPreferences;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * MapServicesFragmentPermissionsDispatcher runs setEnableMapLocation behind a fine-location check,
 * and updatePerm must receive the permission result so that the granted case reaches it.
 */
@RuntimePermissions
public class MapServicesFragment extends BaseSupportFragment {
    public static final String TAG = MapServicesFragment.class.getSimpleName();
    /**
     * Created in setEnableMapLocation, or in onViewClicked when no fix is known; it stays null if
     * neither ran, which is why onDestroyView checks it before removing updates.
     */
    private LocationManager manager;

/**
 * Arguments key for the service type; getServiceType reads it and falls back to 1 when the key or
 * the whole arguments bundle is missing.
 */
private static final String ARG_PARAM_TYPE = "ARG_PARAM_TYPE";
    /**
     * Shared "HH:mm" parser. SimpleDateFormat keeps mutable state, so every parse goes through the
     * synchronized convertTo24HoursFormat, and isOpen uses only the hour and minute of the result.
     */
    private static final DateFormat TWENTY_FOUR_TF = new SimpleDateFormat("HH:mm");
    @BindView(R.id.recyclerView)
    RecyclerView rvCarwash;
    @BindView(R.id.btnQuickSearch)
    TextView btnQuickSearch;
    @BindView(R.id.eQuickSearch)
    EditText eQuickSearch;
    @BindView(R.id.imgMyLocation)
    ImageView imgMyLocation;
    /**
     * Set in onCreateView and released in onDestroyView; after that the bound view fields are
     * cleared.
     */
    Unbinder unbinder;
    /**
     * Null until the delayed step in setBottomList runs, so the search watcher and MyCalculateTask
     * check it before pushing a list.
     */
    private CarwashListAdapter carwashListAdapter;
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Slide offset at which the quick-search button was last shown or hidden; onSlide measures how
     * far the sheet has moved from here.
     */
    private float previousOffset = 0.0f;
    private MapView mMapView;
    /**
     * Loaded companies, null until the first non-empty result. MyTask, MyCalculateTask and
     * filterData sort its data in place, and marker titles are positions in that data.
     */
    public CarwashList carwashList = null;
    private GoogleMap mMap;
    /**
     * Holds only the first location fix; showLocation ignores every fix that arrives after this is
     * set.
     */
    private Location mLocation;
    /**
     * Filter taken from BusProvider in onResume and read by filterData.
     */
    private FilterEvent filterEvent = null;
    /**
     * Runs once the map has loaded: first the handlers, then the location permission request, then
     * the data.
     */
    private OnMapReadyCallback mapReady = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            mMap = googleMap;
            setMapForMarker();
            MapServicesFragmentPermissionsDispatcher.setEnableMapLocationWithPermissionCheck(MapServicesFragment.this);

            // A stored token longer than three characters loads the list with a null city id.
            // Otherwise the user first picks a country and a city.
            if (MyPreferences.getToken(getActivity()).length() > 3) {
                getCarwashList(null);
            } else {
                showCityDialog();
            }

        }
    };
    /**
     * Options for the user's own location marker, null until a location is shown. Several methods
     * treat a non-null value as "location known", and it is only ever set once mLocation is.
     */
    private MarkerOptions markerOptions;

    /**
     * Sets no arguments, so getServiceType returns 1 for this instance.
     */
    public static MapServicesFragment newInstance() {
        MapServicesFragment fragment = new MapServicesFragment();
        return fragment;
    }

    /**
     * Stores the service type, which picks the button label, the list request and the bid screen.
     */
    public static MapServicesFragment newInstance(int type) {
        MapServicesFragment fragment = new MapServicesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_services, container, false);
        unbinder = ButterKnife.bind(this, view);
        mMapView = (MapView) view.findViewById(R.id.map);
        // MapView needs each lifecycle call forwarded to it, starting with onCreate before
        // getMapAsync; the other forwards are in onStart through onLowMemory.
        mMapView.onCreate(savedInstanceState);
        // Clears any services event left in BusProvider.
        BusProvider.getInstance().setCarwashServicesEvent(null);
        rvCarwash.setHasFixedSize(true);
        mMapView.getMapAsync(mapReady);

        View bottomSheet = view.findViewById(R.id.bottom_sheet);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Collapsing restores the peek height that setBottomList set and shows the quick-search
        // button again; expanding re-lays out and redraws the sheet.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBottomSheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.bottom_padding));
                    btnQuickSearch.setVisibility(View.VISIBLE);
                }
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.requestLayout();
                    bottomSheet.invalidate();
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Only a change of at least 0.3 since the last toggle has an effect. From 0.0,
                // sliding up to 0.2 does nothing; reaching 0.35 hides the button and stores 0.35;
                // sliding back to 0.05 shows it again. The null check covers a slide that comes
                // after onDestroyView has unbound the views.
                float stepDellay = 0.3f;
                if (Math.abs(previousOffset - slideOffset) >= stepDellay) {
                    if (previousOffset > slideOffset) {
                        btnQuickSearch.setVisibility(View.VISIBLE);
                    } else {
                        if (slideOffset > 0 && btnQuickSearch != null)
                            btnQuickSearch.setVisibility(View.GONE);
                    }
                    previousOffset = slideOffset;
                }
            }
        });
        // A peek height of 0 hides the sheet until setBottomList gives it a peek once data has
        // loaded.
        mBottomSheetBehavior.setPeekHeight(0);

        // Focusing the search field opens the sheet fully.
        eQuickSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        eQuickSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (carwashList != null) {
                    List<CarwashList.Datum> datum = carwashList.getData();
                    List<CarwashList.Datum> newList = new ArrayList<>();
                    String query = eQuickSearch.getText().toString().toLowerCase();
                    if (query.length() > 0) {
                        if (datum != null && datum.size() > 0) {
                            for (CarwashList.Datum item : datum) {
                                if (item.getTitle().toLowerCase().contains(query)
                                        || item.getAddress().toLowerCase().contains(query)) {
                                    newList.add(item);
                                }
                            }
                        }
                        if (carwashListAdapter != null) {
                            carwashListAdapter.updateList(newList);
                            drawMarkers(newList);
                        }
                    } else {
                        if (carwashListAdapter != null) {
                            carwashListAdapter.updateList(datum);
                            drawMarkers(datum);
                        }

                    }

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Drops any stored filter so that the first onResume does not apply one left from before.
        BusProvider.getInstance().setFilterEvent(null);
        // With a stored token longer than two characters, the button opens the bid screen for this
        // service type; without one, it shows the register dialog.
        btnQuickSearch.setOnClickListener(v -> {
            if (MyPreferences.getToken(getActivity()).length() > 2) {
                CreateBidActivity.startActivity(getActivity(), getServiceType());
            } else {
                ProgressDialog.getRegisterDialog(getActivity());
            }
        });
        // Sets the button label for the service type; types other than 1, 2, 5 and 6 keep the
        // layout's text.
        switch (getServiceType()) {
            case 1:
                btnQuickSearch.setText("Быстрый поиск мойки");
                break;
            case 2:
                btnQuickSearch.setText("Заявка на шиномонтаж");
                break;
            case 5:
                btnQuickSearch.setText("Заявка на ремонт");
                break;
            case 6:
                btnQuickSearch.setText("Заявка на запчасть");
                break;
        }

        return view;
    }

    /**
     * Redraws all map content for the given subset. Clearing also removes the user marker, so that
     * marker is added again when one exists. Then each item with a positive balance gets a marker
     * whose icon shows whether isOpen holds right now.
     */
    private void drawMarkers(List<CarwashList.Datum> datum) {
        if (mMap != null) {
            mMap.clear();
            // markerOptions is only set once mLocation is known, so the location read here has a
            // value.
            if (markerOptions != null) {
                markerOptions = new MarkerOptions()
                        .position(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location));
                mMap.addMarker(markerOptions);
            }
            for (CarwashList.Datum item : datum) {
                int idRes = R.mipmap.point;
                if (!isOpen(item)) {
                    idRes = R.mipmap.point_close;
                }
                if (item.getBalance() > 0) {
                    // Titled like MyTask's markers: the item's position in carwashList's data.
                    mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude())))
                            .icon(BitmapDescriptorFactory.fromResource(idRes))
                            .title("" + carwashList.getData().indexOf(item))
                            .snippet(item.getAddress()));
                }
            }
        }

    }

    /**
     * Entry point for permission results. The dispatcher matches requestCode and, when fine
     * location is granted, calls setEnableMapLocation.
     */
    public void updatePerm(final int requestCode, @android.support.annotation.NonNull final String[] permissions,
                           @android.support.annotation.NonNull final int[] grantResults) {
        MapServicesFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Reached only through the permission dispatcher, with fine location granted. When GPS is off,
     * it shows a short toast and skips the last-known fix; in both cases it then subscribes to GPS
     * and network updates.
     */
    @SuppressLint("MissingPermission")
    @NeedsPermission(value = {android.Manifest.permission.ACCESS_FINE_LOCATION})
    public void setEnableMapLocation() {
        Log.d("PermissionLogs", "setEnableMapLocation");
        manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(getActivity(), "Включите GPS!", Toast.LENGTH_SHORT).show();

        } else {
            Criteria mCriteria = new Criteria();
            // Uses the best enabled provider under default Criteria. Its last known fix, when
            // there is one, centres the map at once instead of waiting for an update.
            String bestProvider = String.valueOf(manager.getBestProvider(mCriteria, true));
            Location location = manager.getLastKnownLocation(bestProvider);
            if (location != null) {
                showLocation(location);
            }

        }
        // Both providers report at most every 10 000 ms and every 10 m into one listener, and
        // showLocation keeps only the first fix they deliver.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10, locationListener);
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 10, locationListener);
    }

    /**
     * Acts on the first non-null fix only. It centres the camera at zoom 13, starts the distance
     * pass, stores the fix in MyApplication and adds the user marker.
     */
    private void showLocation(Location location) {
        if (mLocation == null && location != null) {
            mLocation = location;
            if (markerOptions == null) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 13.0f));
                calculateDistance();
            }
            markerOptions = new MarkerOptions().position(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.mipmap.location));
            MyApplication.setmLocation(mLocation);
            mMap.addMarker(markerOptions);
            Log.d("PermissionLogs", "showLocation");
        }
    }

    /**
     * Until a list loads, marker clicks are consumed: returning true stops the default camera move
     * and info window. onGetCarwashEvent later replaces this listener with one that shows the info
     * window.
     */
    private void setMapForMarker() {

        mMap.setOnMarkerClickListener(marker -> {


            return true;
        });

        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            // A view returned from getInfoWindow becomes the whole window, so getInfoContents is
            // not consulted. The view shows the marker's snippet, which is the address for
            // drawMarkers markers and the title for MyTask markers.
            @Override
            public View getInfoWindow(Marker marker) {
                // Getting view from the layout file custom_marker_layout
                @SuppressLint("InflateParams")
                View v = getActivity().getLayoutInflater().inflate(R.layout.custom_marker_layout, null, false);
                TextView tvPrice = (TextView) v.findViewById(R.id.tvPrice);
                tvPrice.setText(marker.getSnippet());


                return v;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        // The title is read as a position in carwashList's data; MyTask and drawMarkers both set it
        // so.
        mMap.setOnInfoWindowClickListener(marker -> {
            int pos = Integer.parseInt(marker.getTitle());
            // The chosen item and this fragment's service type go out as a bus event before the
            // detail screen starts.
            BusProvider.getInstance().post(new CarwashDetailEvent(carwashList.getData().get(pos), getServiceType()));
            CarwashDetailActivity.startActivity(getActivity());
        });
    }

    /**
     * Worked cases for hours 09:00 to 21:00: at 14:30 the first test holds and the item is open;
     * at 08:00 now is before the start, so it is closed. For 22:00 to 02:00 the end falls before
     * the start, so 23:30 and 01:00 count as open while 12:00 is closed.
     */
    private boolean isOpen(CarwashList.Datum item) {
        try {
            Calendar toDayCalendar = Calendar.getInstance();// creates calendar
            Date dateNow = toDayCalendar.getTime();
            // Only the first work-time entry counts. "00:00" and "24:00" are moved one minute
            // inside the day so that both ends land within the same day once parsed.
            String startTime = item.getWorkTime().get(0).getStartTime().replace("00:00", "00:01");
            String endTime = item.getWorkTime().get(0).getEndTime().replace("24:00", "23:59");
            Date startDate = convertTo24HoursFormat(startTime);
            Date endDate = convertTo24HoursFormat(endTime);
            Calendar startCalendar = Calendar.getInstance();// creates calendar
            Calendar endCalendar = Calendar.getInstance();// creates calendar
            Calendar dateCalendar = Calendar.getInstance();// creates calendar

            dateCalendar.setTime(startDate);
            // Hour and minute are copied onto calendars for today, so start and end compare
            // against the current date and time; seconds and milliseconds keep their current
            // values. For "09:00" this gives today at 09:00.
            startCalendar.set(Calendar.HOUR_OF_DAY, dateCalendar.get(Calendar.HOUR_OF_DAY));
            startCalendar.set(Calendar.MINUTE, dateCalendar.get(Calendar.MINUTE));


            dateCalendar.setTime(endDate);
            endCalendar.set(Calendar.HOUR_OF_DAY, dateCalendar.get(Calendar.HOUR_OF_DAY));
            endCalendar.set(Calendar.MINUTE, dateCalendar.get(Calendar.MINUTE));
            startDate = startCalendar.getTime();
            endDate = endCalendar.getTime();

            Log.d("LogTIME", "start " + startDate.toString() + " now " + dateNow.toString() + " end " + endDate.toString());
            // Open means strictly after the start and strictly before the end, or, for hours that
            // end after midnight (an end before the start), after the start or before the end;
            // equal times, other times, a parse error, a null or empty work-time list end in false.
            if ((dateNow.compareTo(startDate) == 1) && (dateNow.compareTo(endDate) == -1)
                    || endDate.before(startDate) && (dateNow.after(startDate) || dateNow.before(endDate))) {
                return true;
            } else if ((dateNow.compareTo(startDate) == -1)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Parses 24-hour "HH:mm" text with the shared formatter, one caller at a time (MyTask calls it
     * off the main thread); text that does not fit throws ParseException, which isOpen turns into
     * closed.
     */
    public static synchronized Date convertTo24HoursFormat(String time) throws ParseException {
        return TWENTY_FOUR_TF.parse(time);
    }

    /**
     * Shows the progress dialog and asks ApiController for this service type's list, passing the
     * type as text; cityId is null on the token path. Nothing is returned here, and the bus
     * handlers below close the dialog.
     */
    private void getCarwashList(String cityId) {
        showProgressDialog(getActivity());
            ApiController.getCarWashList(cityId, "" + getServiceType());
    }

    @Subscribe
    public void onGetCarwashEvent(CarwashList carwashList) {
        if (carwashList.getData().size() == 0) {
            dismissProgressDialog();
            return;
        } else {
            this.carwashList = carwashList;
            if (mMap != null) {
                mMap.clear();

                MyTask mt = new MyTask();
                mt.execute();
                mMap.setOnMarkerClickListener(marker -> {
                    marker.showInfoWindow();
                    return true;
                });

                LatLng latLng = new LatLng(Double.parseDouble(carwashList.getData().get(0).getLatitude()), Double.parseDouble(carwashList.getData().get(0).getLongitude()));

            }

            if (carwashList.getData() != null) {
                setBottomList();
            }

        }
    }

    private void setBottomList() {

        // Runs 500 ms later on the thread that created the Handler, unless the view is gone by
        // then; each call builds a new adapter over carwashList's data, reveals the sheet
        // collapsed at bottom_padding and closes the progress dialog.
        new Handler().postDelayed(() -> {
            if (rvCarwash == null) return;
            rvCarwash.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCarwash.getLayoutManager().setAutoMeasureEnabled(true);
            rvCarwash.setHasFixedSize(false);
            carwashListAdapter = new CarwashListAdapter(getActivity(), carwashList.getData(), getServiceType());
            rvCarwash.setAdapter(carwashListAdapter);
            mBottomSheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.bottom_padding));
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            dismissProgressDialog();
        }, 500);


    }

    @Subscribe
    public void onErrorEvent(ErrorEvent event) {
        dismissProgressDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields; location updates end with the view.
        unbinder.unbind();
        if (manager != null) manager.removeUpdates(locationListener);
    }

    /**
     * newInstance(2) yields 2 and newInstance() yields 1; types 1, 2, 5 and 6 have button labels.
     */
    private final int getServiceType() {
        Bundle args = getArguments();
        return args != null ? args.getInt(ARG_PARAM_TYPE, 1) : 1;
    }

    @OnClick(R.id.imgMyLocation)
    public void onViewClicked() {

        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (mLocation != null) {
                if (markerOptions == null) {
                    markerOptions = new MarkerOptions()
                            .position(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location));
                    MyApplication.setmLocation(mLocation);
                    calculateDistance();
                }
                mMap.addMarker(markerOptions);

                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 13.0f));
            } else {
                manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Toast.makeText(getActivity(), "Включите GPS!", Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            MapServicesFragmentPermissionsDispatcher.setEnableMapLocationWithPermissionCheck(this);
        }
    }

    /**
     * Distances need both a fix and a list. With no list yet, MyTask computes them when the list
     * arrives.
     */
    private void calculateDistance() {
        MyApplication.setmLocation(mLocation);
        if (carwashList != null) {

            MyCalculateTask mt = new MyCalculateTask();
            mt.execute();

        }
    }

    /**
     * Renders a view into a bitmap of its measured size, measuring it against the display's pixel
     * size. The context has to be an Activity because of the cast.
     */
    private static Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onResume() {
        super.onResume();

        mMapView.onResume();

        try {
            // filterData dereferences carwashList and carwashListAdapter; if a filter is pending
            // before the first list has loaded, the exception is swallowed here, no filter is
            // applied and the progress dialog is closed.
            filterEvent = BusProvider.getInstance().getFilterEvent();
            if (filterEvent != null) {
                filterData();

            }
        } catch (Exception e) {
            dismissProgressDialog();
        }
    }


    /**
     * Works on the shared list in place: sort type 0 orders by the distances set earlier, 1 by
     * price, and any other value keeps the order. The filtered subset goes to the adapter and the
     * markers, while carwashList keeps every item, so marker titles stay positions in the full
     * list.
     */
    private void filterData() {
        showProgressDialog(getActivity());
        if (carwashList.getData() != null) {
            if (filterEvent.getSortType() == 0) {
                Collections.sort(carwashList.getData(), (c1, c2) -> Double.compare(c1.getDistance(), c2.getDistance()));
            } else if (filterEvent.getSortType() == 1) {
                // Prices are compared as numbers, so "90" sorts before "150".
                Collections.sort(carwashList.getData(), (o1, o2) -> Double.compare(Double.parseDouble(o1.getPrice()), Double.parseDouble(o2.getPrice())));
            }
            // "Open now" keeps the companies open at this moment, and chosen services keep those
            // offering every one of them; the radius below narrows this subset further.
            List<String> chosen = new ArrayList<>();
            if (filterEvent.getServices() != null) {
                for (Service.Datum service : filterEvent.getServices()) chosen.add(service.getId());
            }
            List<CarwashList.Datum> filtered = new ArrayList<>();
            for (CarwashList.Datum item : carwashList.getData()) {
                List<String> offered = new ArrayList<>();
                for (Service service : item.getServices()) offered.add(service.getServiceId());
                if ((!filterEvent.isOpen() || isOpen(item)) && offered.containsAll(chosen)) filtered.add(item);
            }
            if (filterEvent.getLatLng() != null) {
                List<CarwashList.Datum> newList = new ArrayList<>();
                Location startPoint = new Location("LocationA");
                startPoint.setLatitude(filterEvent.getLatLng().latitude);
                startPoint.setLongitude(filterEvent.getLatLng().longitude);
                // Distance types 0 to 4 give radii of 5, 10, 15, 20 and 25 km, and any other value
                // keeps 5 km. An item 7 300 m from the chosen point is 7.3 km away, so it is kept
                // with type 1 and dropped with type 0. An item exactly at the radius is dropped,
                // since the test is strict.
                double radiusDistance = 5;
                switch (filterEvent.getDistanceType()) {
                    case 0:
                        radiusDistance = 5;
                        break;
                    case 1:
                        radiusDistance = 10;

                        break;
                    case 2:
                        radiusDistance = 15;
                        break;
                    case 3:
                        radiusDistance = 20;
                        break;
                    case 4:
                        radiusDistance = 25;
                        break;

                }
                for (CarwashList.Datum item : filtered) {
                    Location endPoint = new Location("locationB");
                    endPoint.setLatitude(Double.parseDouble(item.getLatitude()));
                    endPoint.setLongitude(Double.parseDouble(item.getLongitude()));

                    double distance = startPoint.distanceTo(endPoint) / 1000.0;
                    if (distance < radiusDistance) {
                        newList.add(item);
                    }

                }
                carwashListAdapter.updateList(newList);
                drawMarkers(newList);
            } else {
                carwashListAdapter.updateList(filtered);
                drawMarkers(filtered);
            }
            for (CarwashList.Datum item : carwashList.getData()) {
                Log.d("LogFilter", "filterData PRICE" + item.getPrice());
            }
        }
        carwashListAdapter.notifyDataSetChanged();
        dismissProgressDialog();
        dismissProgressDialog();
        Log.d("LogFilter", "filterData");
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Non-cancellable picker. Loading the countries fills the first spinner, selecting a country
     * loads its cities, and Apply with a loaded city list closes the dialog and requests that
     * city's list. The one-element array lets the callbacks store the country response.
     */
    private void showCityDialog() {
        final Country country[] = new Country[1];
        ArrayList<String> countryList = new ArrayList<>();
        // Holds city ids in the same order as the names in adapterCity, so a spinner position maps
        // to an id.
        ArrayList<String> cityList = new ArrayList<>();
        ArrayAdapter<String> adapterCountry, adapterCity;
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_city);
        dialog.setCancelable(false);
        AppCompatSpinner spinnerCountry = (AppCompatSpinner) dialog.findViewById(R.id.spinnerCountry);
        AppCompatSpinner spinnerCity = (AppCompatSpinner) dialog.findViewById(R.id.spinnerCity);
        adapterCity = new ArrayAdapter<>(getActivity(),
                R.layout.item_spiner, new ArrayList<>());
        spinnerCity.setAdapter(adapterCity);
        adapterCountry = new ArrayAdapter<>(getActivity(),
                R.layout.item_spiner, countryList);
        spinnerCountry.setAdapter(adapterCountry);
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each country selection, including the setSelection(0) after the countries load,
                // requests that country's cities by the id at the same position.
                showProgressDialog(getActivity());
                Call<City> call = ApiController.getApiService().getCity(country[0].getData().get(position).getId());
                call.enqueue(new Callback<City>() {
                    @Override
                    public void onResponse(Call<City> call, Response<City> response) {
                        if (!response.isSuccessful()) {
                            ApiController.sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                            return;
                        }
                        // Both lists are cleared together so that ids and names stay parallel.
                        adapterCity.clear();
                        cityList.clear();
                        City city = response.body();
                        for (City.Datum item : city.getData()) {
                            cityList.add(item.getId());
                            adapterCity.add(item.getName());
                        }

                        adapterCity.notifyDataSetChanged();
                        spinnerCity.setSelection(0);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<City> call, Throwable t) {
                        Log.d("ApiController", "error: " + t.getMessage());
                        ApiController.sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
                    }
                });

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dialog.findViewById(R.id.btnApply).setOnClickListener(v -> {
            // Apply does nothing until some city has loaded.
            if (cityList.size() > 0) {
                dialog.dismiss();
                getCarwashList(cityList.get(spinnerCity.getSelectedItemPosition()));

            }

        });
        dialog.show();
        // The window is sized to full width after it is shown.
        dialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        showProgressDialog(getActivity());
        Call<Country> call = ApiController.getApiService().getCountry();
        call.enqueue(new Callback<Country>() {
            @Override
            public void onResponse(Call<Country> call, Response<Country> response) {
                if (response.isSuccessful()) {
                    country[0] = response.body();
                    ArrayList<String> countryList = new ArrayList<>();
                    // Names are added in response order, matching the positions in country[0]'s
                    // data that the selection listener reads.
                    for (Country.Datum item : country[0].getData()) {
                        countryList.add(item.getName());
                    }
                    adapterCountry.addAll(countryList);
                    adapterCountry.notifyDataSetChanged();
                    spinnerCountry.setSelection(0);
                } else {
                    // On an error response or a failure, the dialog closes and no list is
                    // requested.
                    dialog.dismiss();
                    ApiController.sendErrorEvent(MyApplication.getContext().getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<Country> call, Throwable t) {
                dialog.dismiss();
                Log.d("ApiController", "error: " + t.getMessage());
                ApiController.sendErrorEvent(MyApplication.getContext().getString(R.string.error_network_message));
            }
        });
    }

    /**
     * Every fix goes to showLocation, which acts only on the first. When a provider is enabled,
     * its last known fix, which may be null, is passed on the same way.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            showLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        @SuppressLint("MissingPermission")
        public void onProviderEnabled(String provider) {
            showLocation(manager.getLastKnownLocation(provider));
        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Recomputes distances when a fix arrives for a list that is already loaded. doInBackground
     * writes each item's distance in kilometres by index; for example, 2 450 m becomes 2.45.
     * onPostExecute then runs on the main thread: it sorts by distance, refreshes the list,
     * redraws the markers so their titles match the new order, and closes the progress dialog.
     */
    class MyCalculateTask extends AsyncTask<String, String, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(String... strings) {

            int i = 0;
            for (CarwashList.Datum item : carwashList.getData()) {
                if (mLocation != null) {

                    Location endPoint = new Location("locationA");
                    endPoint.setLatitude(Double.parseDouble(item.getLatitude()));
                    endPoint.setLongitude(Double.parseDouble(item.getLongitude()));

                    double distance = mLocation.distanceTo(endPoint) / 1000.0;
                    carwashList.getData().get(i).setDistance(distance);

                }
                i++;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Collections.sort(carwashList.getData(), (c1, c2) -> Double.compare(c1.getDistance(), c2.getDistance()));
            // Before setBottomList has built the adapter there is no list to refresh; it builds it
            // from this sorted data.
            if (carwashListAdapter != null) carwashListAdapter.updateList(carwashList.getData());
            drawMarkers(carwashList.getData());
            dismissProgressDialog();
        }
    }

    /**
     * Builds the markers for a newly loaded list. In the background, each item with a positive
     * balance gets price "0" when it has none and, when a fix is known, a distance in km, or 0.0
     * when parsing fails. The whole list is then sorted by distance, and a marker for each such
     * item goes to onProgressUpdate, which adds it on the main thread. When done, the task shows
     * the list, adds the user marker again and closes the progress dialog.
     */
    class MyTask extends AsyncTask<String, MarkerOptions, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            int i = 0;

            for (CarwashList.Datum item : carwashList.getData()) {
                if (item.getBalance() > 0) {
                    if (item.getPrice() == null) {
                        item.setPrice("0");
                    }
                    try {
                        if (mLocation != null) {

                            Location endPoint = new Location("locationA");
                            endPoint.setLatitude(Double.parseDouble(item.getLatitude()));
                            endPoint.setLongitude(Double.parseDouble(item.getLongitude()));

                            double distance = mLocation.distanceTo(endPoint) / 1000.0;
                            item.setDistance(distance);

                        }
                    } catch (Exception e) {
                        Log.e("LogTIME", e.getMessage());
                        item.setDistance(0.0);

                    }
                    i++;
                }
            }
            Collections.sort(carwashList.getData(), (c1, c2) -> Double.compare(c1.getDistance(), c2.getDistance()));
            i = 0;
            for (CarwashList.Datum item : carwashList.getData()) {
                if (item.getBalance() > 0) {
                    if (item.getPrice() == null) {
                        item.setPrice("0");

                    }
                    int idRes = R.mipmap.point;
                    if (!isOpen(item)) {
                        idRes = R.mipmap.point_close;
                    }
                    // An item whose coordinates fail to parse gets no marker, and the loop goes
                    // on.
                    try {

                        // the marker title carries the item's index in the sorted list, used by the
                        // info window click
                        MarkerOptions m = new MarkerOptions()
                                .position(new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude())))
                                .icon(BitmapDescriptorFactory.fromResource(idRes))
                                .title("" + carwashList.getData().indexOf(item))
                                .snippet(item.getTitle());
                        publishProgress(m);
                    } catch (Exception e) {

                    }
                    i++;
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(MarkerOptions... values) {
            super.onProgressUpdate(values);
            // Runs on the main thread, where the map may be changed.
            mMap.addMarker(values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (carwashList.getData() != null) {
                setBottomList();
            }

            // The clear in onGetCarwashEvent removed the user marker, so it is added again when
            // one exists.
            if (markerOptions != null) {
                markerOptions = new MarkerOptions()
                        .position(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location));
                mMap.addMarker(markerOptions);
            }
            dismissProgressDialog();
        }
    }
}
