/*
 * Builds dialogs for the app. getProgressDialog returns an untitled progress dialog with a
 * transparent background that cannot be cancelled; it is not shown, so the caller shows and
 * dismisses it. getRegisterDialog builds an alert asking the user to sign in and shows it at once.
 * Its positive button opens EnterActivity, and its negative button only closes it.
 */
package org.belmetor.auto.presentation.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import org.belmetor.auto.R;
import org.belmetor.auto.presentation.features.enter.EnterActivity;

public class ProgressDialog {

    public static Dialog getProgressDialog(Context activity) {

        final Dialog progressDialog = new Dialog(activity);

        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The transparent window background lets only the progress layout be seen.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        progressDialog.setContentView(R.layout.dialog_progress);

        // Back and outside touches do not close it, so the caller must call dismiss when the work
        // ends.
        progressDialog.setCancelable(false);

        return progressDialog;
    }

    public static void getRegisterDialog(Context context) {

        final Dialog progressDialog = new Dialog(context);

        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        progressDialog.setContentView(R.layout.dialog_progress);

        progressDialog.setCancelable(false);

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);

        builder.setMessage("Для продолжения выполните вход в приложение");

        // The alert is dismissed before EnterActivity starts, using the context passed in.
        builder.setPositiveButton("Войти", (dialog, id) -> {
            dialog.dismiss();
            EnterActivity.startActivity(context);
        });

        builder.setNegativeButton("Отмена", (dialog, id) -> {
            dialog.dismiss();
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
