package org.belmetor.auto.presentation.features.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.presentation.features.register.fragment.RegisterFirstStepFragment;
import org.belmetor.auto.presentation.features.register.fragment.RegisterSecondtStepFragment;
import org.belmetor.auto.presentation.features.register.fragment.RegisterThirdStepFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts the three registration steps in one container. The steps pass their data through the
 * RegisterObject held by BusProvider and call startSecondStep / startThirdStep themselves.
 */
public class RegisterActivity extends AppCompatActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        if (savedInstanceState == null) {
            // A new registration starts from an empty RegisterObject.
            BusProvider.getInstance().setRegisterObject(null);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flRegisterContent, RegisterFirstStepFragment.newInstance(), RegisterFirstStepFragment.TAG)
                    .commit();
        }
    }

    public void startSecondStep() {
        showStep(RegisterSecondtStepFragment.newInstance(), RegisterSecondtStepFragment.TAG);
    }

    public void startThirdStep() {
        showStep(RegisterThirdStepFragment.newInstance(), RegisterThirdStepFragment.TAG);
    }

    /**
     * replace leaves one step registered on the bus at a time; the back stack lets Back return to
     * the previous step.
     */
    private void showStep(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flRegisterContent, fragment, tag)
                .addToBackStack(tag)
                .commit();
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
