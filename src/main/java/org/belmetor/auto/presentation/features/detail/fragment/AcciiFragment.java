/*
 * Shows the promotions of the car wash held in BusProvider's detail event as a vertical list. The
 * fragment takes no arguments, so the detail event must already be set in BusProvider before its
 * view is created. onCreateView reads the event once, and onDestroyView releases the view
 * bindings.
 */
package org.belmetor.auto.presentation.features.detail.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.CarwashDetailEvent;
import org.belmetor.auto.data.model.CarwashList;
import org.belmetor.auto.presentation.features.detail.adapter.AkciiAdapter;

public class AcciiFragment extends Fragment {
    public static final String TAG = AcciiFragment.class.getSimpleName();

    @BindView(R.id.rvList)
    RecyclerView rvList;
    Unbinder unbinder;

    private CarwashList.Datum currentCarwash;

    public static AcciiFragment newInstance() {
        AcciiFragment fragment = new AcciiFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        try {
            BusProvider.getInstance().register(this);
            CarwashDetailEvent detailEvent = BusProvider.getInstance().getCarwashDetailEvent();
            currentCarwash = detailEvent.getCarwashItem();
            // A promo count of zero or less hides the list and sets no adapter; otherwise a new
            // AkciiAdapter gets the car wash's promo list.
            if (currentCarwash.getPromoCount() > 0) {
                rvList.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                rvList.setLayoutManager(layoutManager);
                AkciiAdapter akciiAdapter = new AkciiAdapter(getActivity(), currentCarwash.getPromos());
                rvList.setAdapter(akciiAdapter);
            } else rvList.setVisibility(View.GONE);
        } catch (Exception e) {
            // Any failure in the steps above, such as a missing detail event or car wash, is only
            // logged, and the view is returned with no adapter on the list.
            Log.e("Log", String.valueOf(e.getMessage()));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound list field; the next onCreateView binds it afresh.
        unbinder.unbind();
    }
}
