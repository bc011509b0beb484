package org.belmetor.auto.presentation.base;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.presentation.widgets.ProgressDialog;

/**
 * Base of the app's support fragments. It registers the fragment on the Otto bus while it is
 * started, so the subclasses' @Subscribe methods get the replies that ApiController posts, and it
 * holds one progress dialog per fragment.
 */
public abstract class BaseSupportFragment extends Fragment {

    private Dialog progressDialog;

    /**
     * The dialog is built once, with the first context given, and reused on later calls.
     */
    public void showProgressDialog(Context context) {
        if (progressDialog == null) progressDialog = ProgressDialog.getProgressDialog(context);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog has been created yet or it is already closed.
     */
    public void dismissProgressDialog() {
        Log.d("Log", "dismissProgressDialog");
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Register and unregister are paired with onStart and onStop, like the activities do. A reply
     * that arrives while only a dialog-like screen covers this one (a permission request, for
     * example) still reaches the fragment and closes its progress dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }
}
