/*
 * Lists the orders of one type, given at creation. Each resume shows a progress dialog and asks
 * ApiController for that type's orders. The list arrives later as an Orders bus event, and
 * failures arrive as ErrorEvent. Tapping a row fetches that order by id with Retrofit, posts an
 * OrderDetailEvent on the bus and starts OrderDetailActivity. An Order posted on the bus gets the
 * same handling. currentOrderId links a tap to the reply it waits for.
 */
package org.belmetor.auto.presentation.features.orders.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.otto.Subscribe;

import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.ErrorEvent;
import org.belmetor.auto.data.bus.event.OrderDetailEvent;
import org.belmetor.auto.data.model.Order;
import org.belmetor.auto.data.model.Orders;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.base.BaseSupportFragment;
import org.belmetor.auto.presentation.features.orders.activity.OrderDetailActivity;
import org.belmetor.auto.presentation.features.orders.adapter.OrderForTypeListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersForTypeListFragment extends BaseSupportFragment {
    public static final String TAG = OrdersForTypeListFragment.class.getSimpleName();
    /**
     * Bundle key under which the order type is stored.
     */
    private static final String ARG_PARAM_TYPE = "ARG_PARAM_TYPE";
    @BindView(R.id.rvList)
    RecyclerView rvList;
    Unbinder unbinder;
    /**
     * Id of the most recently tapped order; Order events for any other id are ignored.
     */
    private String currentOrderId = "";

    /**
     * Keeps the type in the arguments bundle, which is where getCarwashType reads it.
     */
    public static OrdersForTypeListFragment newInstance(int type) {
        OrdersForTypeListFragment fragment = new OrdersForTypeListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders_current_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // With nested scrolling off, the list does not take part in nested scrolling with a
        // scrolling parent.
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setNestedScrollingEnabled(false);
        return view;
    }

    /**
     * The result is not returned; it arrives as an Orders or ErrorEvent bus event, and both
     * handlers dismiss the progress dialog. The type is sent as text, so type 2 becomes "2".
     */
    private void getData() {
        showProgressDialog(getActivity());
        ApiController.getOrders(getCarwashType() + "");
    }

    /**
     * Reacts to any ErrorEvent on the bus, whichever request caused it.
     */
    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        dismissProgressDialog();
        Toast.makeText(getActivity(), errorEvent.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onGetOrders(Orders orders) {
        // Only orders of this fragment's type are shown
        if (orders.getType_id() != null && getCarwashType() == orders.getType_id()) {
            // The adapter is rebuilt on each matching event. The click handler reads the id from
            // this same list by position and stores it before sending the request.
            OrderForTypeListAdapter ordersAdapter = new OrderForTypeListAdapter(getActivity(), orders.getData(), getCarwashType(), pos -> {
                showProgressDialog(getActivity());
                currentOrderId = orders.getData().get(pos).getId();
                getOrderNow(currentOrderId);
            });
            rvList.setAdapter(ordersAdapter);
            dismissProgressDialog();
        }
        // The dialog is dismissed even when the event belongs to another type.
        dismissProgressDialog();
    }

    /**
     * The parameter shadows the field, so the id check in onResponse uses the id this request was
     * sent for, not a later tap.
     */
    private void getOrderNow(String currentOrderId) {

        Call<Order> call = ApiController.getApiService().getOrderById(currentOrderId);
        call.enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                dismissProgressDialog();
                // A reply that comes after the user has left the screen has nowhere to go.
                if (getActivity() == null) return;
                // On success, the first element of the data is the order. The event is posted
                // before the activity is started.
                if (response.isSuccessful()) {
                    Order order = response.body();
                    if (currentOrderId.equals(order.getData().get(0).getId())) {
                        BusProvider.getInstance().post(new OrderDetailEvent(order.getData().get(0)));
                        OrderDetailActivity.startActivity(getActivity());
                        dismissProgressDialog();
                    }
                } else {
                    // A response that is not successful gets only a generic error toast.
                    Toast.makeText(getActivity(), "Ошибка", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                dismissProgressDialog();
                Log.d("ApiController", "error: " + t.getMessage());
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does the same as a successful direct response, but compares against the field, so only the
     * latest tapped id passes.
     */
    @Subscribe
    public void onGetOrder(Order order) {
        if (currentOrderId.equals(order.getData().get(0).getId())) {
            BusProvider.getInstance().post(new OrderDetailEvent(order.getData().get(0)));
            OrderDetailActivity.startActivity(getActivity());
            dismissProgressDialog();
        }
    }

    /**
     * Reloads on every resume, so coming back from the detail screen refreshes the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Relies on arguments set as newInstance sets them; a missing key yields 0.
     */
    private int getCarwashType() {
        return getArguments().getInt(ARG_PARAM_TYPE);
    }

}
