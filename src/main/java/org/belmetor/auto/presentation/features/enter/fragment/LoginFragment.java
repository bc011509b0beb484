/*
 * Runs the phone-and-password login screen. One text watcher on both fields sets isEnabled from
 * the phone input, and changeEnterStatus applies that flag to the children and background of the
 * enter container. A click on the login button shows a progress dialog and starts
 * ApiController.login. The result comes back through the Otto bus as a Login or an ErrorEvent.
 * Each handler dismisses that dialog. On success it opens the main drawer screen and finishes the
 * host activity.
 */
package org.belmetor.auto.presentation.features.enter.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.event.ErrorEvent;
import org.belmetor.auto.data.model.Login;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.base.BaseSupportFragment;
import org.belmetor.auto.presentation.features.main.activity.MainDrawerActivity;
import org.belmetor.auto.presentation.features.register.RegisterActivity;
import org.belmetor.auto.presentation.widgets.masked_edittext.MaskedEditText;

public class LoginFragment extends BaseSupportFragment {

    public static final String TAG = LoginFragment.class.getSimpleName();
    Unbinder unbinder;

    @BindView(R.id.phone_input)
    MaskedEditText phoneInput;
    @BindView(R.id.password_input)
    EditText passwordInput;
    @BindView(R.id.lContainerEnter)
    RelativeLayout lContainerEnter;
    /**
     * Starts false, so the enter controls are disabled until the phone input passes the length
     * check; only the watcher below changes it.
     */
    private boolean isEnabled = false;


    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_2, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views, which belong
        // to this view instance only.
        unbinder = ButterKnife.bind(this, view);
        TextWatcher enableCheck = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled only when the phone's raw text is longer than 7 characters and its
                // displayed text is longer than 5. This check runs when either text changes.
                if (phoneInput.getRawText().length() > 7 && phoneInput.getText().toString().length() > 5) {
                    isEnabled = true;
                } else {
                    isEnabled = false;
                }
                // Called on every keystroke in either field, so the container's state and colour
                // always follow the current isEnabled.
                changeEnterStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        passwordInput.addTextChangedListener(enableCheck);
        phoneInput.addTextChangedListener(enableCheck);
        // Applies the initial false flag before any typing, so the screen opens with the enter
        // controls disabled and the inactive background.
        changeEnterStatus();
        return view;
    }

    /**
     * Enables or disables each direct child of the enter container rather than the container
     * itself, then picks the active or inactive background colour from the same flag.
     */
    private void changeEnterStatus() {
        for (int i = 0; i < lContainerEnter.getChildCount(); i++) {
            View child = lContainerEnter.getChildAt(i);
            child.setEnabled(isEnabled);
        }
        if (isEnabled) {
            lContainerEnter.setBackgroundResource(R.color.bg_login_active);
        } else {
            lContainerEnter.setBackgroundResource(R.color.bg_login_no_active);
        }
    }

    private void addPhoto(final ArrayList<String> photos) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Bus callback for the login response; the progress dialog from onViewClicked is dismissed
     * first on both branches, and a failed login shows the server's message without leaving the
     * screen.
     */
    @Subscribe
    public void onLoginEvent(Login login) {
        dismissProgressDialog();
        if (login.getSuccess()) {
            MainDrawerActivity.startActivity(getActivity());
            // Finishing the host activity keeps Back from returning to the login screen after the
            // main screen opens.
            getActivity().finish();
        } else {
            Toast.makeText(getActivity(), login.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any request error also dismisses the progress dialog so the user can try again.
     */
    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        dismissProgressDialog();
        Toast.makeText(getActivity(), errorEvent.getErrorMessage(),
                       Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btnLogin)
    public void onViewClicked() {
        showProgressDialog(getActivity());
        // The raw phone text gets a leading plus sign, so raw "12345678" is sent as "+12345678".
        ApiController.login("+" + phoneInput.getRawText().toString(), passwordInput.getText().toString());
    }

    @OnClick(R.id.tvRegister)
    public void register() {
        RegisterActivity.startActivity(getActivity());
        // Registration replaces this screen in the same way, by finishing the host activity.
        getActivity().finish();
    }


}
