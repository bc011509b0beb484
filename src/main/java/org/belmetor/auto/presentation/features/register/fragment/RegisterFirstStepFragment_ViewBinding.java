/*
 * Connects RegisterFirstStepFragment's view fields and click handlers to an inflated layout, and
 * undoes that on unbind. The constructor looks up each required view by id and writes the five
 * inputs straight into the fragment's fields. It gives three buttons debouncing click listeners
 * that call onbtnLogin, onViewClicked and btnUsl, and keeps those buttons so unbind can detach the
 * listeners. unbind works once; a second call throws.
 */
package org.belmetor.auto.presentation.features.register.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;
import org.belmetor.auto.presentation.widgets.masked_edittext.MaskedEditText;

public class RegisterFirstStepFragment_ViewBinding implements Unbinder {
  private RegisterFirstStepFragment target;

  private View btnLoginView;
  private View btnNextView;
  private View btnUslView;

  @UiThread
  public RegisterFirstStepFragment_ViewBinding(final RegisterFirstStepFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has another type, and the quoted
    // description names the field in that error.
    target.eName = Utils.findRequiredViewAsType(source, R.id.eName, "field 'eName'", EditText.class);
    target.ePhone = Utils.findRequiredViewAsType(source, R.id.ePhone, "field 'ePhone'", MaskedEditText.class);
    target.eMail = Utils.findRequiredViewAsType(source, R.id.eMail, "field 'eMail'", EditText.class);
    target.ePass = Utils.findRequiredViewAsType(source, R.id.ePass, "field 'ePass'", EditText.class);
    target.eConfirmPass = Utils.findRequiredViewAsType(source, R.id.eConfirmPass, "field 'eConfirmPass'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onbtnLogin'");
    btnLoginView = view;
    // Debouncing drops a click that comes right after another, so a double tap on Next does not
    // post and switch steps twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbtnLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUsl, "method 'btnUsl'");
    btnUslView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUsl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFirstStepFragment target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling fields that
    // may already belong to a new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eName = null;
    target.ePhone = null;
    target.eMail = null;
    target.ePass = null;
    target.eConfirmPass = null;

    // Listeners are removed so buttons that outlive the binding can no longer call into the
    // fragment.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnUslView.setOnClickListener(null);
    btnUslView = null;
  }
}
