/*
 * Inflates a fixed help layout and keeps no state, arguments or listeners; newInstance only wraps
 * the no-argument constructor.
 */
package org.belmetor.auto.presentation.features.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.belmetor.auto.R;

/**
 * Static help text shown from the drawer's "Помощь" row.
 */
public class HelpFragment extends Fragment {

    public static final String TAG = HelpFragment.class.getSimpleName();

    public static HelpFragment newInstance() {
        HelpFragment fragment = new HelpFragment();
        return fragment;
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public HelpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_help, container, false);
    }
}
