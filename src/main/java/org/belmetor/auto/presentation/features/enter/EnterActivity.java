package org.belmetor.auto.presentation.features.enter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.belmetor.auto.R;
import org.belmetor.auto.presentation.features.enter.fragment.LoginFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts the login screen. LoginFragment finishes this activity itself after a successful login or
 * when it opens registration.
 */
public class EnterActivity extends AppCompatActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, EnterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        // On recreation the fragment manager restores the fragment already shown.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flEnterContent, LoginFragment.newInstance(), LoginFragment.TAG)
                    .commit();
        }
    }

    /**
     * Wrapping the base context lets Calligraphy apply its fonts to the views this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
