package org.belmetor.auto.presentation.features.bids.fragments;

import android.support.v4.app.Fragment;

import org.belmetor.auto.presentation.features.orders.fragments.OrdersFragment;

/**
 * Hosts the user's bids as OrdersFragment hosts the orders: one tab per service type, each a list
 * of that type's bids with a button for a new one.
 */
public class BidsFragment extends OrdersFragment {
    public static final String TAG = BidsFragment.class.getSimpleName();

    public static BidsFragment newInstance() {
        BidsFragment fragment = new BidsFragment();
        return fragment;
    }

    @Override
    protected Fragment newPage(int type) {
        return BidsForTypeListFragment.newInstance(type);
    }
}
