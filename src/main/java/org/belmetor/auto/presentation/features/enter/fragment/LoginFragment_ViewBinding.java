/*
 * Looks up the login screen's views in the given root view and stores them in the fragment's
 * fields. It also routes taps on two views to the fragment through debouncing listeners. The
 * constructor needs the inflated layout as source, and unbind() is its single counterpart: it
 * clears the fields and detaches both listeners, and a second call throws.
 */
package org.belmetor.auto.presentation.features.enter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;
import org.belmetor.auto.presentation.widgets.masked_edittext.MaskedEditText;

/**
 * Wires views and click handlers into LoginFragment: btnLogin to onViewClicked and tvRegister to
 * register.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(); that null is what makes a second unbind() fail.
   */
  private LoginFragment target;

  /**
   * Kept only so unbind() can remove the listeners set here; each listener captures the fragment,
   * so leaving it attached keeps the fragment reachable from the view.
   */
  private View btnLoginView;
  private View tvRegisterView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phoneInput'", MaskedEditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'passwordInput'", EditText.class);
    target.lContainerEnter = Utils.findRequiredViewAsType(source, R.id.lContainerEnter, "field 'lContainerEnter'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'register'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneInput = null;
    target.passwordInput = null;
    target.lContainerEnter = null;

    // Detaching the listener drops its captured reference to the fragment before the view
    // reference itself is cleared.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
