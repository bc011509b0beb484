/*
 * Collects the first registration step (name, phone, email and password), checks it and passes it
 * on to the second step. onCreateView binds the views and takes the shared RegisterObject from
 * BusProvider, creating one only when the provider has none. Next fills that object from the
 * fields, posts it to the bus and asks RegisterActivity to show the second step. The login button
 * switches to EnterActivity, and the terms button opens a web page in a dialog. The Unbinder
 * stored in onCreateView is the one released in onDestroyView.
 */
package org.belmetor.auto.presentation.features.register.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;

import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.RegisterObject;
import org.belmetor.auto.presentation.base.BaseSupportFragment;
import org.belmetor.auto.presentation.features.enter.EnterActivity;
import org.belmetor.auto.presentation.features.register.RegisterActivity;
import org.belmetor.auto.presentation.widgets.masked_edittext.MaskedEditText;

public class RegisterFirstStepFragment extends BaseSupportFragment {


  public static final String TAG = RegisterFirstStepFragment.class.getSimpleName();
  @BindView(R.id.eName)
  EditText eName;
  @BindView(R.id.ePhone)
  MaskedEditText ePhone;
  @BindView(R.id.eMail)
  EditText eMail;
  @BindView(R.id.ePass)
  EditText ePass;
  @BindView(R.id.eConfirmPass)
  EditText eConfirmPass;
  Unbinder unbinder;
  /**
   * One object shared by all steps: reusing the provider's instance lets each step add to the
   * values kept by the others instead of starting over.
   */
  private RegisterObject registerObject = null;

  public static RegisterFirstStepFragment newInstance() {
    RegisterFirstStepFragment fragment = new RegisterFirstStepFragment();

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_register_1, container, false);
    unbinder = ButterKnife.bind(this, view);
    registerObject = BusProvider.getInstance().getRegisterObject();
    if (registerObject != null) {
      setData();
    } else {
      registerObject = new RegisterObject();
    }

    return view;
  }

  private void setData() {
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this the bound view fields are cleared, so nothing may touch eName and the other views
    // once the view is destroyed.
    unbinder.unbind();
  }

  @OnClick(R.id.btnLogin)
  public void onbtnLogin() {
    EnterActivity.startActivity(getActivity());
    // Finishing the host activity keeps Back on the login screen from returning to this form.
    getActivity().finish();
  }

  @OnClick(R.id.btnNext)
  public void onViewClicked() {
    if (checkFields()) {
      registerObject.setName(getData(eName));
      // Phone is read through MaskedEditText.getRawText, while the other fields go through getData
      // and take getText.
      registerObject.setPhone(ePhone.getRawText().toString());
      registerObject.setEmail(getData(eMail));
      registerObject.setPass(getData(ePass));
      // The filled object goes on the bus before the step change; the next step reads the shared
      // object again in its own onCreateView.
      BusProvider.getInstance().post(registerObject);
      ((RegisterActivity) getActivity()).startSecondStep();
    }

  }

  private String getData(EditText editText) {
    return editText.getText().toString();
  }

  private boolean checkFields() {
    boolean allSet = true;
    // eConfirmPass is left out of the list, so an empty confirmation is caught only by the match
    // check below.
    ArrayList<EditText> list = new ArrayList<EditText>() {{
      add(eName);
      add(ePhone);
      add(eMail);
      add(ePass);
    }};
    // The loop does not stop at the first gap, so every empty field gets its own error mark.
    for (EditText item : list) {
      if (item.getText().toString().isEmpty()) {
        allSet = false;
        item.setError("Заполните поле");
      }
    }


    // Passwords are compared only once the required fields are filled; with an empty name and
    // differing passwords, only the field marks appear and no dialog.
    if (allSet) {
      if (!ePass.getText().toString().equals(eConfirmPass.getText().toString())) {
        allSet = false;
        showMessage("Пароли не совпадают");
      }
    }

    return allSet;
  }

  private void showMessage(String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(message);
    // The only button just closes the dialog; no other action follows.
    builder.setPositiveButton("Ок", (dialogInterface, id) -> dialogInterface.dismiss());
    AlertDialog dialog = builder.create();
    dialog.show();
  }


  // Shows the license agreement in a dialog
  @OnClick(R.id.btnUsl)
  public void btnUsl() {
    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

    WebView wv = new WebView(getActivity());
    wv.loadUrl("http://vendor.example/app/license-agreement.html");
    // The client keeps link clicks inside this view: it loads the address itself and returns true
    // so the WebView does not hand the link elsewhere.
    wv.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);

        return true;
      }
    });

    alert.setView(wv);
    alert.show();


  }

}
