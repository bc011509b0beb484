/*
 * Lists the feedback for one car wash, whose id comes in through newInstance. Each onResume shows
 * a progress dialog and asks ApiController for the feedback. The reply arrives on the bus handlers
 * onGetFeedbacks or onErrorEvent, and each of them closes the dialog. The layout manager is kept
 * in a field so the handler can reset the scroll position.
 */
package org.belmetor.auto.presentation.features.detail.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.otto.Subscribe;

import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.event.ErrorEvent;
import org.belmetor.auto.data.model.FeedbacksList;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.base.BaseSupportFragment;
import org.belmetor.auto.presentation.features.detail.adapter.FeedbacksListAdapter;

public class FeedbacksFragment extends BaseSupportFragment {
    public static final String TAG = FeedbacksFragment.class.getSimpleName();
    private static final String ARG_PARAM_ID = "ARG_PARAM_ID";

    @BindView(R.id.rvList)
    RecyclerView rvList;
    Unbinder unbinder;

    LinearLayoutManager linearLayoutManager;

    /**
     * The id is kept in the fragment arguments, which getCarwashID reads; a fragment created any
     * other way has no arguments to read.
     */
    public static FeedbacksFragment newInstance(String carwashId) {
        FeedbacksFragment fragment = new FeedbacksFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_ID, carwashId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setNestedScrollingEnabled(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen fetches the list again.
        getFeedbacksList();
    }

    private void getFeedbacksList() {
        showProgressDialog(getActivity());
        ApiController.getCarWFeedbacks(getCarwashID());
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        dismissProgressDialog();
        Toast.makeText(getActivity(), errorEvent.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onGetFeedbacks(FeedbacksList feedbacksList) {
        // A fresh adapter replaces the previous one on each reply, so the list shows only the
        // latest data.
        FeedbacksListAdapter feedbacksListAdapter = new FeedbacksListAdapter(getActivity(), feedbacksList.getData());
        rvList.setAdapter(feedbacksListAdapter);
        dismissProgressDialog();
        rvList.smoothScrollToPosition(0);
        // Both calls bring the first item to the top; the offset of 0 places it flush with the
        // list's top edge.
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    private String getCarwashID() {
        return getArguments().getString(ARG_PARAM_ID);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
