/*
 * Shows the list for one type number, kept in the fragment's arguments, and lets the user open an
 * entry or start creating a new one. Each time the fragment resumes it shows a progress dialog and
 * asks ApiController for that type's list. The answer arrives later as a Tickets event on the Otto
 * bus, and an error arrives as an ErrorEvent. onGetOrders drops answers whose type id differs from
 * this fragment's type, so several of these fragments can listen for the same event. The progress
 * dialog closes only in those two handlers.
 */
package org.belmetor.auto.presentation.features.bids.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.otto.Subscribe;

import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.event.ErrorEvent;
import org.belmetor.auto.data.model.Tickets;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.base.BaseSupportFragment;
import org.belmetor.auto.presentation.features.bids.activity.BidsDetailActivity;
import org.belmetor.auto.presentation.features.bids.activity.CreateBidActivity;
import org.belmetor.auto.presentation.features.bids.adapters.BidForTypeListAdapter;

public class BidsForTypeListFragment extends BaseSupportFragment {
    public static final String TAG = BidsForTypeListFragment.class.getSimpleName();


    @BindView(R.id.rvList)
    RecyclerView rvList;
    Unbinder unbinder;
    @BindView(R.id.lAddTicket)
    LinearLayout lAddTicket;

    private static final String ARG_PARAM_TYPE = "ARG_PARAM_TYPE";


    public BidsForTypeListFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the type in the arguments bundle, which the framework restores with the fragment;
     * getCarwashType reads it back from there.
     */
    public static BidsForTypeListFragment newInstance(int type) {
        BidsForTypeListFragment fragment = new BidsForTypeListFragment();
        Bundle args = new Bundle();
        args.putInt(BidsForTypeListFragment.ARG_PARAM_TYPE,type);
        fragment.setArguments(args);
        return fragment;
    }

    private void getData(){
        // The dialog stays up until a matching list or an error arrives; a list for another type
        // leaves it showing.
        showProgressDialog(getActivity());
        // The int type is sent as its decimal string, e.g. 3 becomes "3".
        ApiController.getTikets(getCarwashType()+"");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_orders_current_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        lAddTicket.setVisibility(View.VISIBLE);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list does not take nested scroll events from an enclosing
        // scrolling parent.
        rvList.setNestedScrollingEnabled(false);

        return view;
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        dismissProgressDialog();
        Toast.makeText(getActivity(),errorEvent.getErrorMessage(),Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onGetOrders(Tickets tickets) {

        // Filters by type: a fragment for type 2 ignores a list whose type id is 1. A new adapter
        // replaces the old one on every match.
        if(getCarwashType() == tickets.getType_id()) {
            BidForTypeListAdapter bidsAdapter = new BidForTypeListAdapter(getActivity(), tickets.getData(),getCarwashType(), pos -> {
                // The adapter gives back a row position, which indexes the same data list the
                // adapter was built from.
                BidsDetailActivity.startActivity(getActivity(), tickets.getData().get(pos).getId(),getCarwashType());
            });
            rvList.setAdapter(bidsAdapter);
            dismissProgressDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the create or detail screen shows the list
        // again from the server.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private int getCarwashType() {
        // Needs the fragment to be built through newInstance: getArguments() would be null
        // otherwise. getInt returns 0 if the key is missing.
        return getArguments().getInt(ARG_PARAM_TYPE);
    }


    @OnClick(R.id.lAddTicket)
    public void onViewClicked() {
        CreateBidActivity.startActivity(getActivity(),getCarwashType());
    }
}
