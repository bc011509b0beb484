package org.belmetor.auto.presentation.features.orders.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.belmetor.auto.R;
import org.belmetor.auto.data.network.ApiConstants;
import org.belmetor.auto.presentation.features.detail.activity.CarwashDetailActivity.ViewPagerAdapter;

/**
 * Hosts the user's orders: one tab per service type, each a list of that type's orders.
 * Every page stays alive, so each list filters the bus replies by its own type.
 */
public class OrdersFragment extends Fragment {
    public static final String TAG = OrdersFragment.class.getSimpleName();
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    Unbinder unbinder;

    public static OrdersFragment newInstance() {
        OrdersFragment fragment = new OrdersFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViewPager(viewPager);
        tabs.setupWithViewPager(viewPager);
        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The pages are nested in this fragment, so they belong to its child fragment manager.
        viewPager.setOffscreenPageLimit(3);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFrag(newPage(ApiConstants.TYPE_ORDER_CARWASH), "АВТОМОЙКИ");
        viewPagerAdapter.addFrag(newPage(ApiConstants.TYPE_ORDER_SHINA), "ШИНОМОНТАЖ");
        viewPagerAdapter.addFrag(newPage(ApiConstants.TYPE_ORDER_REMONT), "РЕМОНТ");
        viewPagerAdapter.addFrag(newPage(ApiConstants.TYPE_ORDER_DETAL), "ЗАПЧАСТИ");
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * The list of one type's items on its tab.
     */
    protected Fragment newPage(int type) {
        return OrdersForTypeListFragment.newInstance(type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
