/*
 * Builds an order for a car wash from a car, services, one of the next seven days and a free time
 * slot. onCreateView opens Realm, shows the first stored car, clears any earlier services
 * selection and requests the slots. onGetTimes draws the days, and selecting a day redraws the
 * slots. Services picked in ServicesActivity are read back from BusProvider in onResume, which
 * also totals the price. createOrder sends the order, and onCreateOrder opens the new order's
 * screen.
 */
package org.belmetor.auto.presentation.features.detail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.CarwashServicesEvent;
import org.belmetor.auto.data.bus.event.ErrorEvent;
import org.belmetor.auto.data.bus.event.OrderDetailEvent;
import org.belmetor.auto.data.db.Car;
import org.belmetor.auto.data.model.CreateOrder;
import org.belmetor.auto.data.model.Order;
import org.belmetor.auto.data.model.Service;
import org.belmetor.auto.data.model.Times;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.base.BaseSupportFragment;
import org.belmetor.auto.presentation.features.detail.activity.CarwashDetailActivity;
import org.belmetor.auto.presentation.features.detail.activity.ServicesActivity;
import org.belmetor.auto.presentation.features.detail.adapter.OrderPromoServicesAdapter;
import org.belmetor.auto.presentation.features.orders.activity.OrderDetailActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailsFragment extends BaseSupportFragment {
    public static final String TAG = OrderDetailsFragment.class.getSimpleName();
    /**
     * Only type 1 shows the total price.
     */
    private static final String ARG_PARAM_TYPE = "ARG_PARAM_TYPE";
    private static final String ARG_PARAM_ID = "ARG_PARAM_ID";

    @BindView(R.id.rGTime)
    RadioGroup rGTime;
    @BindView(R.id.LContainerDays)
    LinearLayout lContainerDays;
    @BindView(R.id.tvCarDetails)
    TextView tvCarDetails;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.rvServices)
    RecyclerView rvServices;
    @BindView(R.id.tvPromoServices)
    TextView tvPromoServices;
    Unbinder unbinder;

    /**
     * Holds the chosen day as its offset from today, as the tag string "0" to "6"; it stays empty
     * until the slots arrive and day 0 is selected.
     */
    private String dayOrderId = "";
    /**
     * Holds the id of the chosen time slot; empty means no slot is chosen, which validateData
     * rejects, and each day change clears it.
     */
    private String timeOrderId = "";

    private Car car;
    private Realm realm;
    private Times times;

    private OrderPromoServicesAdapter servicesAdapter;
    /**
     * Services event read in onResume; null means no services were loaded, so onViewClicked
     * fetches them from the server.
     */
    private CarwashServicesEvent servicesEvent;

    public static OrderDetailsFragment newInstance(int type, String id) {
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_TYPE, type);
        args.putString(ARG_PARAM_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        unbinder = ButterKnife.bind(this, view);

        realm = Realm.getDefaultInstance();
        // Drops any services event left in BusProvider from an earlier screen, so this order
        // starts without selected services.
        BusProvider.getInstance().setCarwashServicesEvent(null);

        // Preselects the first stored car; with no cars the text keeps its layout default and car
        // stays null until setCar.
        car = realm.where(Car.class).findFirst();
        if (car != null) {
            tvCarDetails.setText(car.getBrand() + ", " + car.getModel() + ", " + car.getGosNomer());
            tvCarDetails.setTextColor(getResources().getColor(R.color.prime_text_color));
        }
        if (getCarwashType() == 1) {
            tvPrice.setVisibility(View.VISIBLE);
        } else tvPrice.setVisibility(View.GONE);

        // The dialog stays until onGetTimes or onErrorEvent dismisses it.
        showProgressDialog(getActivity());
        ApiController.getTimes();
        return view;
    }

    /**
     * Casts the host to CarwashDetailActivity, so this fragment only works inside that activity.
     */
    @OnClick(R.id.lCarDetails)
    public void lCarDetails() {
        ((CarwashDetailActivity) getActivity()).getCar();
    }

    private int getCarwashType() {
        return getArguments().getInt(ARG_PARAM_TYPE);
    }

    private String getCarwashId() {
        return getArguments().getString(ARG_PARAM_ID);
    }

    /**
     * Takes the car at position pos among all stored cars, in Realm's result order; a pos outside
     * the results throws.
     */
    public void setCar(int pos) {
        car = realm.where(Car.class).findAll().get(pos);
        if (car != null) {
            tvCarDetails.setTextColor(getResources().getColor(R.color.prime_text_color));
            tvCarDetails.setText(car.getBrand() + ", " + car.getModel() + ", " + car.getGosNomer());
        }
    }

    /**
     * Fills the day strip with entries for today and the next six days, each tagged with its
     * offset, and selects today, which also draws its slots.
     */
    private void drawDaysGroup() {
        lContainerDays.removeAllViews();
        for (int i = 0; i < 7; i++) {
            LinearLayout item = (LinearLayout) LayoutInflater
                    .from(getActivity())
                    .inflate(R.layout.item_radio_day, null, true);

            item.setTag(i + "");

            // Adding i days lets month and year roll over; for example, i = 3 on the 30th of a
            // 31-day month gives day 2 of the next month.
            Calendar c = Calendar.getInstance();
            Date date = new Date();
            c.setTime(date);
            c.add(Calendar.DATE, i);
            date = c.getTime();

            TextView tvDayName = item.findViewById(R.id.tvDayName);
            TextView tvDayNumber = item.findViewById(R.id.tvDayNumber);

            tvDayName.setText(new SimpleDateFormat("EE", new Locale("ru"))
                    .format(date.getTime()));
            // The day number is padded to two digits after a space, so 5 shows as " 05".
            tvDayNumber.setText(String.format(" %02d", c.get(Calendar.DATE)));

            item.setOnClickListener(clickDay);

            lContainerDays.addView(item);

            if (i == 0) {
                item.findViewById(R.id.tvTitileToday).setVisibility(View.VISIBLE);
                selectDay(item);
            }
        }
    }

    private View.OnClickListener clickDay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears the highlight from every day before marking the clicked one, so only one day
            // is highlighted.
            for (int i = 0; i < lContainerDays.getChildCount(); i++) {
                unSelectDay(lContainerDays.getChildAt(i));
            }
            selectDay(v);
        }
    };

    /**
     * Records the day's tag, drops any chosen slot so a slot picked under another day is not sent,
     * highlights the entry and redraws the slots.
     */
    private void selectDay(View layout) {
        dayOrderId = (String) layout.getTag();
        timeOrderId = "";
        ((TextView) layout.findViewById(R.id.tvDayNumber)).
                setTextColor(getResources().getColor(R.color.prime_color));
        layout.findViewById(R.id.lCircle).setBackgroundResource(R.drawable.bg_green_line_time);
        drawTimeGroup();
    }

    private void unSelectDay(View layout) {
        ((TextView) layout.findViewById(R.id.tvDayNumber)).
                setTextColor(getResources().getColor(R.color.prime_text_color));
        layout.findViewById(R.id.lCircle).setBackgroundResource(R.drawable.bg_transparent_line_time);
    }

    /**
     * Does nothing until onGetTimes has stored the slots. Otherwise it rebuilds the radio group
     * from every slot and, for today, leaves out slots whose start has passed.
     */
    private void drawTimeGroup() {
        if (times != null) {
            rGTime.removeAllViews();

            for (Times.Datum datum : times.getData()) {
                boolean isAdd = true;
                LinearLayout lMargin = (LinearLayout) LayoutInflater.from(getActivity()).inflate
                        (R.layout.item_margin, null, true);
                RadioButton rb = (RadioButton) LayoutInflater
                        .from(getActivity())
                        .inflate(R.layout.item_radio_time, null, true);

                rb.setTag(datum.getId());
                rb.setText(datum.getTime());

                String time = datum.getTime();
                // Only today's slots are filtered; later days show every slot.
                if (dayOrderId.equals("0")) {
                    Calendar cal = Calendar.getInstance();
                    try {
                        // Calendar months count from zero, hence the plus one. For example, at
                        // 14:10 the slot "14:00" is dropped and "14:30" is kept.
                        String slotDateString = (cal.get(Calendar.MONTH) + 1)
                                + "-" + cal.get(Calendar.DATE)
                                + "-" + cal.get(Calendar.YEAR)
                                + " " + time;
                        SimpleDateFormat sd = new SimpleDateFormat("MM-dd-yyyy HH:mm");
                        // When the time does not parse, the exception skips the comparison and the
                        // slot is added as usual.
                        Date slotDate = sd.parse(slotDateString);
                        Date currentDate = Calendar.getInstance().getTime();

                        if (currentDate.getTime() > slotDate.getTime()) {
                            rb.setEnabled(false);
                            rb.setVisibility(View.GONE);
                            isAdd = false;
                        } else rb.setEnabled(true);
                    } catch (Exception e) {
                    }
                }
                // A spacer goes in ahead of each slot once the group holds a child; this test does
                // not look at isAdd.
                if (rGTime.getChildCount() > 0) rGTime.addView(lMargin);

                int hw = getResources().getDimensionPixelOffset(R.dimen.size_item_time);
                RadioGroup.LayoutParams lpView = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT, hw);

                if (isAdd) rGTime.addView(rb, lpView);
            }
            // The checked slot's tag, its id, becomes timeOrderId.
            rGTime.setOnCheckedChangeListener((radioGroup, i) -> {
                RadioButton r = radioGroup.findViewById(i);
                timeOrderId = r.getTag().toString();
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs the Realm instance opened in onCreateView with its close.
        realm.close();
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        dismissProgressDialog();
        Toast.makeText(getActivity(), errorEvent.getErrorMessage(),
                Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onGetServices(Service service) {
        BusProvider.getInstance().post(new CarwashServicesEvent(service.getData()));
        ServicesActivity.startActivity(getActivity());
        dismissProgressDialog();
    }

    @Subscribe
    public void onGetTimes(Times times) {
        this.times = times;
        drawDaysGroup();
        dismissProgressDialog();
    }

    @Subscribe
    public void onCreateOrder(CreateOrder createOrder) {
        // On success, the new order is fetched by id, and its first entry is posted for
        // OrderDetailActivity. The reply uses the screen held here, so it still opens the order if
        // the fragment was detached meanwhile, as when the screen turns.
        if (createOrder.getSuccess()) {
            Toast.makeText(getActivity(), "Заказ успешно создан", Toast.LENGTH_SHORT).show();
            Activity activity = getActivity();
            Call<Order> call = ApiController.getApiService().getOrderById(createOrder.getData().getId());
            call.enqueue(new Callback<Order>() {
                @Override
                public void onResponse(Call<Order> call, Response<Order> response) {
                    if (response.isSuccessful()) {
                        Order order = response.body();
                        BusProvider.getInstance().post(new OrderDetailEvent(order.getData().get(0)));
                        OrderDetailActivity.startActivity(activity);
                        dismissProgressDialog();
                        activity.finish();

                    } else {
                        dismissProgressDialog();
                        Toast.makeText(activity, "Ошибка", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Order> call, Throwable t) {
                    dismissProgressDialog();
                    Toast.makeText(activity, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // A failed creation shows the server's error text and leaves the form open for another
            // try.
            dismissProgressDialog();
            Toast.makeText(getActivity(), createOrder.getError(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            servicesEvent = BusProvider.getInstance().getCarwashServicesEvent();
            int price = 0;
            ArrayList<Service.Datum> selectedList = new ArrayList<>();
            // If no services event is held, the loop throws inside this inner try. The price is
            // then left unset, and the adapter below gets an empty list.
            try {
                for (Service.Datum datum : servicesEvent.getCarwashItem()) {
                    if (datum.isSelected()) {
                        selectedList.add(datum);
                        // Sums the first price's cost of each selected service. For example, 300
                        // and 450 show "750 руб"; a service without a cost adds nothing.
                        if (datum.getPrice() != null && datum.getPrice().size() > 0 && datum.getPrice().get(0).getCost() != null)
                            price += datum.getPrice().get(0).getCost().intValue();
                    }
                }
                tvPrice.setText(price + " руб");
            } catch (Exception e) {
            }

            // A new adapter is built from the selected services on every resume; tapping an item
            // reopens the services picker through onViewClicked.
            rvServices.setLayoutManager(new LinearLayoutManager(getActivity()));
            servicesAdapter = new OrderPromoServicesAdapter(getActivity(), selectedList,
                    pos -> onViewClicked());
            rvServices.setAdapter(servicesAdapter);
            rvServices.setVisibility(View.VISIBLE);
            tvPromoServices.setVisibility(View.VISIBLE);
            if (selectedList.size() > 0) tvPromoServices.setVisibility(View.GONE);
        } catch (Exception e) {
            // Any other failure hides the list, blanks the price and shows the placeholder.
            rvServices.setVisibility(View.GONE);
            tvPrice.setText("");
            tvPromoServices.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.lServices)
    public void onViewClicked() {
        if (servicesEvent == null) {
            showProgressDialog(getActivity());
            ApiController.getServicesOfCarwash(getCarwashId());
        } else {
            BusProvider.getInstance().post(servicesEvent);
            ServicesActivity.startActivity(getActivity());
        }
    }

    @OnClick(R.id.btnCreateOrder)
    public void createOrder() {
        if (validateData()) {
            showProgressDialog(getActivity());
            // The order date is today plus the day offset, so "2" gives two days from now.
            // validateData has required a slot, which exists only after a day was selected, so
            // dayOrderId parses.
            Calendar c = Calendar.getInstance();
            Date date = new Date();
            c.setTime(date);
            c.add(Calendar.DATE, Integer.parseInt(dayOrderId));
            date = c.getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            // The reply comes to onCreateOrder or onErrorEvent.
            ApiController.createOrder(getCarwashId(), car.getId(), format.format(date),
                    timeOrderId,
                    servicesAdapter.getList());
        } else {
            Toast.makeText(getActivity(), "Заполните все поля", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires an adapter with at least one service, a car and a chosen slot; the day is not
     * checked, since a slot is only chosen after a day.
     */
    private boolean validateData() {
        return servicesAdapter != null && rvServices.getAdapter().getItemCount() != 0
                && car != null && !timeOrderId.isEmpty();
    }
}
