/*
 * Builds and sends a service request to many providers at once. The screen's visible fields are
 * set by a service type passed in the intent. It then loads time slots and a provider list from
 * the API, narrows the providers by distance from the picked or current location and by the
 * selected services, and submits the request to every remaining provider id. API calls go through
 * ApiController, and their results come back as Otto bus events on the @Subscribe methods. Those
 * events only reach the activity between onStart and onStop. The order of loading is fixed: times
 * arrive first, which draws the day and time pickers and then requests the provider list; that
 * list then drives filter() and the count on the send button.
 */
package org.belmetor.auto.presentation.features.bids.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.squareup.otto.Subscribe;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.belmetor.auto.MyApplication;
import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.CarwashServicesEvent;
import org.belmetor.auto.data.bus.event.ErrorEvent;
import org.belmetor.auto.data.db.Car;
import org.belmetor.auto.data.model.CarwashList;
import org.belmetor.auto.data.model.CreateOrder;
import org.belmetor.auto.data.model.Orders;
import org.belmetor.auto.data.model.Photo;
import org.belmetor.auto.data.model.Service;
import org.belmetor.auto.data.model.Times;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.features.bids.adapters.BidPhotoAdapter;
import org.belmetor.auto.presentation.features.detail.activity.ServicesActivity;
import org.belmetor.auto.presentation.features.detail.adapter.OrderPromoServicesAdapter;
import org.belmetor.auto.presentation.features.garage.activity.GarageActivity;
import org.belmetor.auto.presentation.widgets.ProgressDialog;

public class CreateBidActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.btnCreateOrder)
    TextView btnCreateOrder;
    @BindView(R.id.tvCarDetails)
    TextView tvCarDetails;
    @BindView(R.id.tvPromoServices)
    TextView tvPromoServices;
    @BindView(R.id.tvPhoto)
    TextView tvPhoto;
    @BindView(R.id.lPrice)
    LinearLayout lPrice;
    @BindView(R.id.lPhotos)
    LinearLayout lPhotos;
    @BindView(R.id.lData)
    LinearLayout lData;
    @BindView(R.id.LContainerDays)
    LinearLayout lContainerDays;
    @BindView(R.id.rGTime)
    RadioGroup rGTime;
    @BindView(R.id.rvServices)
    RecyclerView rvServices;
    @BindView(R.id.rvPhotos)
    RecyclerView rvPhotos;
    @BindView(R.id.tvGeoDesc)
    TextView tvGeoDesc;
    @BindView(R.id.spinnerDistance)
    AppCompatSpinner spinnerDistance;
    @BindView(R.id.spinnerPrice)
    AppCompatSpinner spinnerPrice;
    @BindView(R.id.eVnCode)
    EditText eVnCode;
    @BindView(R.id.tvTitleVin)
    TextView tvTitleVin;
    @BindView(R.id.eComment)
    EditText eComment;
    @BindView(R.id.tvTitleComment)
    TextView tvTitleComment;
    @BindView(R.id.eDetal)
    EditText eDetal;
    @BindView(R.id.tvTitleDetal)
    TextView tvTitleDetal;
    @BindView(R.id.tvServiceTitle)
    TextView tvServiceTitle;

    /**
     * Created on the first showProgressDialog call and reused by every later show and dismiss.
     */
    private Dialog progressDialog;
    private OrderPromoServicesAdapter servicesAdapter;
    /**
     * Services selection read back from the bus provider in onResume. When it is non-null, the
     * services row reposts it instead of fetching the list from the API again.
     */
    private CarwashServicesEvent servicesEvent;
    /**
     * Offset in days from today, as a string "0" to "6", taken from the tag of the tapped day. It
     * stays "" until drawDaysGroup selects today. btnCreateOrder passes it to Integer.parseInt.
     */
    private String dayOrderId = "";
    /**
     * Tag of the checked time button, which is a time-slot id. It is reset to "" whenever a day is
     * selected, and checkFields sets it to null for type 6.
     */
    private String timeOrderId = "";
    private String carId;
    /**
     * Read from the intent in onCreate and sent as a string to the services, provider-list and
     * ticket API calls.
     */
    private int serviceType = -1;
    private Times times;
    private BidPhotoAdapter bidPhotoAdapter;
    /**
     * Request code for the place picker. The garage screen uses 777 and the cropper uses its own
     * library code, so onActivityResult can tell the three apart.
     */
    int PLACE_PICKER_REQUEST = 1;
    /**
     * When set, this overrides the device location in both filter and checkFields.
     */
    private Place place = null;
    private CarwashList carwashList = null;
    /**
     * Ids of the providers that passed the last filter run. Each run with a known location
     * replaces the list, and it is what the ticket is sent to.
     */
    ArrayList<String> listCarwashId = new ArrayList<>();
    /**
     * Last value passed to setCountSend. While it is zero, btnCreateOrder refuses to submit.
     */
    private int countServices = 0;
    /**
     * Labels of the distance spinner, indexed by its position. filter reads the number before the
     * first space of the label as a radius in kilometres.
     */
    ArrayList<String> distanceLabels = new ArrayList<>();
    /**
     * True for types 5 and 6. In that case onResume collects the selected child entries instead of
     * the selected top-level entries, and the flag is passed on to the services screen.
     */
    private boolean isDoubleList = false;
    /**
     * Opened in onCreate and closed in onDestroy. Every Car lookup in this class goes through it.
     */
    private Realm realm;
    /**
     * The first stored Car when the screen opens, or the one picked on the garage screen. While it
     * is null, checkFields fails.
     */
    private Car car;

    /**
     * The type is stored under "serviceType". onCreate configures the layout only for 1, 2, 5 and
     * 6.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, CreateBidActivity.class);
        intent.putExtra("serviceType", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_bid);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.icon_arrow_left);
        // Defaults to 0 when the extra is missing. No case matches 0, so the layout defaults stay
        // and isDoubleList stays false.
        serviceType = getIntent().getIntExtra("serviceType", 0);
        // Types 5 and 6 show the VIN and comment fields and hide the price block. Type 6 also
        // hides the day and time block and shows the part field.
        switch (serviceType) {
            case 1:
                toolbarTitle.setText("ЗАЯВКА НА АВТОМОЙКУ");
                isDoubleList = false;
                lPhotos.setVisibility(View.GONE);
                break;
            case 2:
                toolbarTitle.setText("ЗАЯВКА НА ШИНОМОНТАЖ");
                isDoubleList = false;
                lPhotos.setVisibility(View.GONE);
                break;
            case 5:
                toolbarTitle.setText("ЗАЯВКА НА РЕМОНТ");
                tvTitleVin.setVisibility(View.VISIBLE);
                eVnCode.setVisibility(View.VISIBLE);
                tvTitleComment.setVisibility(View.VISIBLE);
                eComment.setVisibility(View.VISIBLE);
                lPrice.setVisibility(View.GONE);
                isDoubleList = true;
                lPhotos.setVisibility(View.VISIBLE);
                tvServiceTitle.setText("СПЕЦИАЛИЗАЦИЯ АВТОСЕРВИСА");
                tvPromoServices.setText("Выбрать специализацию");
                break;
            case 6:
                toolbarTitle.setText("ЗАЯВКА НА ДЕТАЛЬ");
                lData.setVisibility(View.GONE);
                lPrice.setVisibility(View.GONE);
                tvTitleVin.setVisibility(View.VISIBLE);
                eVnCode.setVisibility(View.VISIBLE);
                tvTitleComment.setVisibility(View.VISIBLE);
                eComment.setVisibility(View.VISIBLE);
                tvTitleDetal.setVisibility(View.VISIBLE);
                eDetal.setVisibility(View.VISIBLE);
                tvTitleComment.setText("ВАШ КОММЕНТАРИЙ");
                tvServiceTitle.setText("СПЕЦИАЛИЗАЦИЯ АВТОМАГАЗИНА");
                isDoubleList = true;
                tvPromoServices.setText("Выбрать специализацию");
                lPhotos.setVisibility(View.VISIBLE);
                break;
        }
        toolbar.setNavigationOnClickListener(view -> finish());

        realm = Realm.getDefaultInstance();
        // Preselects the first stored Car. If there is none, the car text is left as it is and the
        // user must pick a car from the garage.
        car = realm.where(Car.class).findFirst();
        if (car != null) {
            tvCarDetails.setText(car.getBrand() + ", " + car.getModel() + ", " + car.getGosNomer());
            tvCarDetails.setTextColor(getResources().getColor(R.color.prime_text_color));
        }

        // Clears any services selection left on the bus provider, so the first onResume finds no
        // event and starts with an empty list.
        BusProvider.getInstance().setCarwashServicesEvent(null);
        // The dialog stays up through the times request and the provider-list request. It is
        // dismissed in onGetCarwashEvent or onErrorEvent.
        showProgressDialog(this);
        if (MyApplication.getmLocation() != null) {
            tvGeoDesc.setText("Текущие местоположение");
        } else {
            tvGeoDesc.setText("Не указано");
        }
        // Setting the default selection triggers filter. That call does nothing until carwashList
        // has arrived.
        initSpinerDistance();
        initSpinerPrice();
        // Starts the loading chain: onGetTimes requests the provider list, whose result lands in
        // onGetCarwashEvent.
        ApiController.getTimes();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvPhotos.setLayoutManager(gridLayoutManager);
        // Tapping any photo cell opens the cropper; the position is ignored. The cropped result is
        // handled in onActivityResult under CropImage's request code.
        bidPhotoAdapter = new BidPhotoAdapter(this, new ArrayList<>(), pos -> CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setOutputCompressQuality(90)
                .start(this));
        rvPhotos.setAdapter(bidPhotoAdapter);
    }

    private void initSpinerDistance() {
        distanceLabels.add("1 км");
        distanceLabels.add("2 км");
        distanceLabels.add("3 км");
        distanceLabels.add("5 км");
        distanceLabels.add("10 км");
        distanceLabels.add("15 км");
        distanceLabels.add("50 км");
        distanceLabels.add("100 км");
        ArrayAdapter<String> adapterDistance = new ArrayAdapter<String>(this, R.layout.item_spiner, distanceLabels);
        spinnerDistance.setAdapter(adapterDistance);
        spinnerDistance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                filter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Index 5 is "15 км", so the default search radius is 15 km.
        spinnerDistance.setSelection(5);
    }

    private void initSpinerPrice() {
        // This local list is kept apart from the distanceLabels field on purpose. filter() indexes
        // that field by the distance spinner's position, so price labels must not be added to it.
        ArrayList<String> priceLabels = new ArrayList<>();
        priceLabels.add("1000 руб");
        priceLabels.add("3000 руб");
        priceLabels.add("5000 руб");
        priceLabels.add("10000 руб");
        priceLabels.add("15000 руб");
        ArrayAdapter<String> adapterPrice = new ArrayAdapter<String>(this, R.layout.item_spiner, priceLabels);
        spinnerPrice.setAdapter(adapterPrice);
        spinnerPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Any error event dismisses the dialog and shows the message. The request that failed is not
     * retried.
     */
    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        dismissProgressDialog();
        Toast.makeText(this, errorEvent.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Wraps the fetched list in a CarwashServicesEvent and posts it before opening the services
     * screen. This is the same path onViewClicked takes when a cached event exists.
     */
    @Subscribe
    public void onGetServices(Service service) {
        BusProvider.getInstance().post(new CarwashServicesEvent(service.getData()));
        ServicesActivity.startActivity(this, isDoubleList);
        dismissProgressDialog();
    }


    /**
     * The context is used only on the first call, when the dialog is created.
     */
    public void showProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.getProgressDialog(context);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        Log.d("Log", "dismissProgressDialog");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Because registration happens in onStart, events posted while another screen covers this one
     * are not delivered here. Exceptions from register are swallowed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Receiving an Orders event closes the screen.
     */
    @Subscribe
    public void onGetOrders(Orders orders) {
        dismissProgressDialog();
        finish();
    }

    /**
     * The first click fetches the services for this type, and onGetServices then opens the picker.
     * Later clicks reuse the selection cached in onResume.
     */
    @OnClick(R.id.lServices)
    public void onViewClicked() {
        if (servicesEvent == null) {
            showProgressDialog(this);
            ApiController.getServicesOfType(serviceType + "");
        } else {
            BusProvider.getInstance().post(servicesEvent);
            ServicesActivity.startActivity(this, isDoubleList);
        }
    }

    /**
     * The result arrives in onActivityResult under PLACE_PICKER_REQUEST. If Play Services throws,
     * the error is only printed and the click has no visible effect.
     */
    @OnClick(R.id.btnSelectGeo)
    public void onViewGeoClicked() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            Intent intent = builder.build(this);
            startActivityForResult(intent, PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    /**
     * The times are stored before drawDaysGroup runs, because selecting today calls drawTimeGroup,
     * which reads this field. Only after that is the provider list requested.
     */
    @Subscribe
    public void onGetTimes(Times times) {
        this.times = times;
        drawDaysGroup();
        ApiController.getCarWashList(null, serviceType + "");
    }

    /**
     * Rebuilds listCarwashId from carwashList and updates the send count. It returns without
     * changing anything until both the list and a location (picked or device) exist. Each provider
     * counts only when it lies strictly inside the selected radius and, if any services are
     * selected, offers all of them.
     */
    private void filter() {
        if (carwashList != null) {
            listCarwashId = new ArrayList<>();
            // Without a location, the count keeps the unfiltered total that onGetCarwashEvent set.
            if (place != null || MyApplication.getmLocation() != null) {
                double latitude;
                double longitude;
                if (place != null) {
                    latitude = place.getLatLng().latitude;
                    longitude = place.getLatLng().longitude;
                } else {
                    latitude = MyApplication.getmLocation().getLatitude();
                    longitude = MyApplication.getmLocation().getLongitude();
                }
                Location startPoint = new Location("LocationA");
                startPoint.setLatitude(latitude);
                startPoint.setLongitude(longitude);
                String itemName = distanceLabels.get(spinnerDistance.getSelectedItemPosition());
                // For example, "15 км" is cut at the space to "15" and parsed as 15.0.
                double radiusDistance = Float.parseFloat(itemName.substring(0, itemName.indexOf(" ")));
                for (CarwashList.Datum item : carwashList.getData()) {
                    try {
                        Location endPoint = new Location("locationB");
                        endPoint.setLatitude(Double.parseDouble(item.getLatitude()));
                        endPoint.setLongitude(Double.parseDouble(item.getLongitude()));
                        // distanceTo returns metres, so dividing by 1000 gives kilometres. For
                        // example, 12400 m becomes 12.4 km, which is under 15 and is kept.
                        double distance = (startPoint.distanceTo(endPoint) / 1000);
                        if (distance < radiusDistance) {
                            // With no services selected, every provider inside the radius is kept.
                            if (servicesAdapter.getList().size() == 0) {
                                listCarwashId.add(item.getId());
                            } else {
                                ArrayList<String> itmeService = new ArrayList<>();
                                for (Service service : item.getServices()) {
                                    itmeService.add(service.getServiceId());
                                }
                                // Every element of servicesAdapter.getList() must equal one of
                                // this provider's service ids.
                                if (itmeService.containsAll(servicesAdapter.getList())) {
                                    listCarwashId.add(item.getId());
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                setCountSend(listCarwashId.size());
            }
        }
    }

    /**
     * Draws seven day cells, today plus the next six. Each cell's tag is its day offset, which
     * becomes dayOrderId. Today is selected at once, and that also draws the time slots.
     */
    private void drawDaysGroup() {
        lContainerDays.removeAllViews();
        for (int i = 0; i < 7; i++) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_radio_day, null, true);
            item.setTag(i + "");
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            // Calendar.add rolls past month and year ends, so the day numbers stay correct across
            // a month boundary.
            calendar.add(Calendar.DATE, i);
            date = calendar.getTime();
            TextView tvDayName = item.findViewById(R.id.tvDayName);
            TextView tvDayNumber = item.findViewById(R.id.tvDayNumber);
            tvDayName.setText(new SimpleDateFormat("EE", new Locale("ru")).
                    format(date.getTime()));
            // Pads the day of month to two digits after a leading space, so the 5th shows as "
            // 05".
            tvDayNumber.setText(String.format(" %02d", calendar.get(Calendar.DATE)));
            item.setOnClickListener(clickDay);
            lContainerDays.addView(item);
            if (i == 0) {
                item.findViewById(R.id.tvTitileToday).setVisibility(View.VISIBLE);
                selectDay(item);
            }
        }
    }

    /**
     * Records the day offset and clears any chosen time, since the time buttons are rebuilt for
     * the new day. This method does not unhighlight the other days; clickDay does that first.
     */
    private void selectDay(View layout) {
        dayOrderId = (String) layout.getTag();
        timeOrderId = "";
        TextView tvDayNumber = layout.findViewById(R.id.tvDayNumber);
        tvDayNumber.setTextColor(getResources().getColor(R.color.prime_color));
        layout.findViewById(R.id.lCircle).setBackgroundResource(R.drawable.bg_green_line_time);
        drawTimeGroup();
    }

    private void unSelectDay(View layout) {
        TextView tvDayNumber = layout.findViewById(R.id.tvDayNumber);
        tvDayNumber.setTextColor(getResources().getColor(R.color.prime_text_color));
        layout.findViewById(R.id.lCircle).setBackgroundResource(R.drawable.bg_transparent_line_time);
    }

    /**
     * Resets the highlight on every day cell, then selects the tapped one.
     */
    private View.OnClickListener clickDay = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for (int i = 0; i < lContainerDays.getChildCount(); i++) {
                unSelectDay(lContainerDays.getChildAt(i));
            }
            selectDay(view);
        }
    };

    /**
     * Rebuilds the selected-services list each time the screen comes back, for example from the
     * services screen. If no event was stored, the loop throws inside the inner try, both lists
     * stay empty, and the prompt text remains visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            servicesEvent = BusProvider.getInstance().getCarwashServicesEvent();
            ArrayList<Service.Datum> selectedList = new ArrayList<>();
            ArrayList<Service.Child> selectedListChild = new ArrayList<>();
            try {
                for (Service.Datum datum : servicesEvent.getCarwashItem()) {
                    if (isDoubleList) {
                        for (Service.Child item : datum.getChilds()) {
                            if (item.isSelected()) {
                                selectedListChild.add(item);
                            }
                        }
                    } else if (datum.isSelected()) {
                        selectedList.add(datum);
                    }
                }
            } catch (Exception e) {

            }
            rvServices.setLayoutManager(new LinearLayoutManager(this));
            if (isDoubleList) {
                // The two constructors take their arguments in different orders. One builds the
                // adapter from child entries, the other from top-level entries. Both reopen the
                // services picker when an item is tapped.
                servicesAdapter = new OrderPromoServicesAdapter(this, pos -> onViewClicked(), selectedListChild);
            } else {
                servicesAdapter = new OrderPromoServicesAdapter(this, selectedList, pos -> onViewClicked());
            }
            rvServices.setAdapter(servicesAdapter);
            rvServices.setVisibility(View.VISIBLE);
            tvPromoServices.setVisibility(View.VISIBLE);
            // The prompt is hidden only once at least one service is selected.
            if (selectedList.size() > 0 || selectedListChild.size() > 0) {
                tvPromoServices.setVisibility(View.GONE);
            }
            // Runs filter again, because a changed selection changes which providers qualify.
            filter();
        } catch (Exception e) {
            rvServices.setVisibility(View.GONE);
            tvPromoServices.setVisibility(View.VISIBLE);
            filter();
        }
    }

    /**
     * Rebuilds the time radio group from times for the selected day and inserts a margin view
     * before every button after the first. For today (offset "0"), slots already past are dropped.
     * For example, at 14:10 a "13:00" slot is skipped and "15:00" is kept.
     */
    private void drawTimeGroup() {
        if (times != null) {
            rGTime.removeAllViews();
            for (Times.Datum datum : times.getData()) {
                boolean isAdd = true;
                LinearLayout lMargin = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_margin, null, true);
                RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_radio_time, null, true);
                rb.setTag(datum.getId());
                rb.setText(datum.getTime());
                String time = datum.getTime();
                if (dayOrderId.equals("0")) {
                    Calendar cal = Calendar.getInstance();
                    try {
                        // Builds today's date in month-day-year order plus the slot time, to match
                        // the "MM-dd-yyyy HH:mm" pattern below.
                        String yourDateString = (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH) + "-" + cal.get(Calendar.YEAR) + " " + time;
                        SimpleDateFormat sd = new SimpleDateFormat("MM-dd-yyyy HH:mm");
                        Date yourDate = sd.parse(yourDateString);
                        Date currentDate = Calendar.getInstance().getTime();
                        if (currentDate.getTime() > yourDate.getTime()) {
                            rb.setEnabled(false);
                            rb.setVisibility(View.GONE);
                            isAdd = false;
                        } else {
                            rb.setEnabled(true);
                        }
                    } catch (Exception e) {

                    }
                }
                if (rGTime.getChildCount() > 0) {
                    rGTime.addView(lMargin);
                }
                int itemHeight = getResources().getDimensionPixelOffset(R.dimen.size_item_time);
                RadioGroup.LayoutParams lpView = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        itemHeight);
                if (isAdd) {
                    rGTime.addView(rb, lpView);
                }
            }
            // The tag of the checked button holds the slot id, and that id becomes timeOrderId.
            rGTime.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                RadioButton checkedButton = radioGroup.findViewById(checkedId);
                timeOrderId = checkedButton.getTag().toString();
            });
        }
    }

    /**
     * The three request codes are checked independently. At most one matches, so at most one
     * branch runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                showProgressDialog(this);
                // The upload result comes back as a Photo event, and onGetPhoto adds it to the
                // photo adapter.
                ApiController.uploadImage(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == PLACE_PICKER_REQUEST) {
            if (resultCode == RESULT_OK) {
                // From now on the picked place is preferred over the device location, both when
                // filtering and when validating.
                place = PlacePicker.getPlace(data, this);
                String wp = String.format("Place: %s", place.getAddress());
                tvGeoDesc.setText("Новое местоположение");
                filter();

            }
        }
        if (requestCode == 777) {
            if (resultCode == RESULT_OK) {
                // The "pos" extra indexes all stored Car rows, defaulting to 0. The VIN field is
                // then filled from the chosen car.
                car = realm.where(Car.class).findAll().get(data.getIntExtra("pos", 0));
                if (car != null) {
                    tvCarDetails.setTextColor(getResources().getColor(R.color.prime_text_color));
                    tvCarDetails.setText(car.getBrand() + ", " + car.getModel() + ", " + car.getGosNomer());
                    eVnCode.setText(car.getVin());
                }
            }

        }

    }

    @OnClick(R.id.lCarDetails)
    public void lCarDetails() {
        Intent intent = new Intent(this, GarageActivity.class);
        startActivityForResult(intent, 777);
    }

    /**
     * There are three outcomes: no matching providers, a valid form that is submitted, or a prompt
     * to fill in the fields. checkFields runs only when the count is non-zero, and it may set
     * timeOrderId to null.
     */
    @OnClick(R.id.btnCreateOrder)
    public void btnCreateOrder() {
        if (countServices == 0) {
            Toast.makeText(this, "Нет подходящих сервисов", Toast.LENGTH_SHORT).show();
        } else if (checkFields()) {
            carId = car.getId();

            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            // Adds the day offset to today. For example, dayOrderId "3" gives the date three days
            // from now, formatted as yyyy-MM-dd.
            calendar.add(Calendar.DATE, Integer.parseInt(dayOrderId));
            date = calendar.getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            showProgressDialog(this);
            Date finalDate = date;
            runOnUiThread(() -> {
                // The last argument joins the comment and the part field with ":". For example,
                // "left side" and "mirror" become "left side:mirror", and an empty part field
                // still leaves a trailing ":".
                ApiController.createTicket("" + serviceType, listCarwashId, carId, format.format(finalDate), timeOrderId, servicesAdapter.getList(), bidPhotoAdapter.getIds(), eVnCode.getText().toString(), eComment.getText().toString() + ":" + eDetal.getText().toString());
            });
        } else {
            Toast.makeText(this, "Заполните все поля", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First sets the count to the full provider total, then lets filter narrow it once a location
     * is known. For types 5 and 6 the services picker opens on its own as soon as the list
     * arrives.
     */
    @Subscribe
    public void onGetCarwashEvent(CarwashList carwashList) {
        this.carwashList = carwashList;
        setCountSend(carwashList.getData().size());
        filter();
        dismissProgressDialog();
        if (serviceType == 5 || serviceType == 6) {
            onViewClicked();
        }
    }

    /**
     * Each uploaded photo is appended to the adapter, whose ids are later sent with the ticket.
     */
    @Subscribe
    public void onGetPhoto(Photo photo) {
        bidPhotoAdapter.addItem(photo);
        dismissProgressDialog();
    }

    /**
     * Stores the count that gates submission and rewrites the button label with it. Type 6
     * overwrites the label with its own wording.
     */
    private void setCountSend(int size) {
        countServices = size;
        if (size == 60) {
            btnCreateOrder.setText("Отправить заявку " + size + " сервисам");
        }
        btnCreateOrder.setText("Отправить заявку " + size + " сервисам");

        if (serviceType == 6) {
            btnCreateOrder.setText("Отправить заявку " + size + " магазинам");
        }
    }

    /**
     * On success, opens the detail screen for the new request id and closes this one. On failure,
     * it shows the error and keeps the form.
     */
    @Subscribe
    public void onCreateOrder(CreateOrder createOrder) {
        if (createOrder.getSuccess()) {
            dismissProgressDialog();
            BidsDetailActivity.startActivity(this, createOrder.getData().getId(), serviceType);
            finish();
        } else {
            dismissProgressDialog();
            Toast.makeText(this, createOrder.getError(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires a location (picked or device), a car, and at least one selected service in the
     * list. A time slot is also required unless the type is 6. For type 6 the time is set to null
     * instead, and that null is what gets sent.
     */
    private boolean checkFields() {
        boolean valid = false;
        if ((place != null || MyApplication.getmLocation() != null)
                && car != null && servicesAdapter != null && rvServices.getAdapter().getItemCount() != 0) {
            if (serviceType != 6) {
                if (timeOrderId.isEmpty()) {
                    return valid;
                }
            } else {
                timeOrderId = null;
            }
            valid = true;
        }
        return valid;
    }
}
