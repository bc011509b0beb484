/*
 * Drives sign-in through Robolectric activity controllers. A guest taps the drawer's account row
 * and accepts the sign-in prompt. The test then builds the login activity from the intent the
 * drawer recorded, types a phone and password, and checks the stored token, the next screen and
 * that the login screen finishes. Other tests cover when the login button is enabled, a refused
 * pair, and what token a bare session cookie leaves after login and after registration. pickCity
 * must run before any drawer row is tapped.
 */
package org.belmetor.auto.presentation.features.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;


import org.belmetor.auto.AppTest;
import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.event.RegisterObject;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.features.main.activity.MainDrawerActivity;
import org.belmetor.auto.utils.preferences.MyPreferences;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in: a guest's account row asks to sign in, "Войти" opens the login screen, a right pair opens the main screen. */
public class SignInTest extends AppTest {

    @Test
    public void aGuestsAccountRowLeadsToLoginAndARightPairOpensTheMainScreen() {
        // setup() takes the drawer through create, start and resume, so its fragments exist before
        // the city dialog is handled.
        ActivityController<MainDrawerActivity> drawer = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        pickCity();
        // Clearing the recorded starts here means the intent read below can only come from the
        // account row.
        shadowOf(drawer.get()).clearNextStartedActivities();          // the map's location permission request
        drawer.get().findViewById(R.id.lItem5).performClick();
        loaded();
        // The latest alert dialog is taken as the prompt the row raised.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Для продолжения выполните вход в приложение", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        loaded();
        // The positive button must dismiss the prompt as well as start the login screen.
        assertFalse(prompt.isShowing());

        // This pops the first intent recorded since the clear above, and it must target the login
        // screen.
        Intent intent = shadowOf(drawer.get()).getNextStartedActivity();
        assertEquals(EnterActivity.class.getName(), intent.getComponent().getClassName());
        drawer.pause();                                                  // as Android does: the login screen covers the main one
        // The login activity is built from the drawer's own intent, so any extras it carries reach
        // it.
        Activity enter = Robolectric.buildActivity(EnterActivity.class, intent).setup().get();
        drawer.stop();
        // Twelve digits fill the phone, which together with a password is expected to enable the
        // button.
        type(enter, "375291234567", PASSWORD);
        assertTrue(enter.findViewById(R.id.btnLogin).isEnabled());
        enter.findViewById(R.id.btnLogin).performClick();
        loaded();

        // Success is judged three ways: the stored token begins with the session cookie's name,
        // the main screen is started, and the login screen finishes.
        assertTrue(MyPreferences.getToken(enter).startsWith("PHPSESSID="));
        Intent main = shadowOf(enter).getNextStartedActivity();
        assertEquals(MainDrawerActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(enter.isFinishing());
    }

    @Test
    public void aShortPhoneKeepsTheButtonOffAndAWrongPairShowsTheServersMessage() {
        // Built without an intent, the login screen is opened directly rather than from the
        // drawer.
        Activity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // Five digits do not complete the phone, so the button must stay off even with a password
        // present.
        type(enter, "37529", PASSWORD);
        assertFalse(enter.findViewById(R.id.btnLogin).isEnabled());
        ((EditText) enter.findViewById(R.id.phone_input)).setText("375291234567");   // the phone finished after the password
        assertTrue(enter.findViewById(R.id.btnLogin).isEnabled());

        // A complete phone with a password the server rejects still enables the button, so only
        // the reply decides.
        type(enter, "375291234567", "000000");
        assertTrue(enter.findViewById(R.id.btnLogin).isEnabled());
        enter.findViewById(R.id.btnLogin).performClick();
        loaded();
        // The refusal appears as a toast with the server's text, and the screen neither starts
        // another activity nor finishes.
        assertEquals("Неверный телефон или пароль", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(enter).getNextStartedActivity());
        assertFalse(enter.isFinishing());

        Activity drawer = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();   // still a guest
        pickCity();
        // Tapping the account row again must still raise the sign-in prompt, which proves the
        // refused pair stored no token.
        click(drawer.findViewById(R.id.lItem5));
        assertEquals("Для продолжения выполните вход в приложение",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aSessionCookieWithoutAttributesIsKeptWholeOnSignInAndRegistration() throws Exception {
        // Every request gets status 200, a cookie of only a name and value, and a success body, so
        // both calls below see the same cookie.
        answerEveryCall(200, "PHPSESSID=abc", "{\"success\":true}");
        ApiController.login(PHONE, PASSWORD);
        loaded();
        assertEquals("PHPSESSID=abc", MyPreferences.getToken(RuntimeEnvironment.getApplication()));

        // The token is emptied between the calls, so the second assertion passes only if
        // registration stores the cookie itself.
        MyPreferences.setToken(RuntimeEnvironment.getApplication(), "");
        // An empty RegisterObject is enough, since the answer is fixed whatever the request holds.
        ApiController.register(new RegisterObject());
        loaded();
        assertEquals("PHPSESSID=abc", MyPreferences.getToken(RuntimeEnvironment.getApplication()));
    }

    /** Types the phone's digits (the mask lays them out), then the password, which re-checks the button. */
    private static void type(Activity enter, String phone, String password) {
        ((EditText) enter.findViewById(R.id.phone_input)).setText(phone);
        ((EditText) enter.findViewById(R.id.password_input)).setText(password);
    }

    /** A guest first picks a city (Минск) in the map's dialog, which nothing else can be tapped behind. */
    private static void pickCity() {
        Dialog city = null;
        // Polls up to 50 rounds, settling each time, until a showing dialog with a city spinner
        // exists and that spinner has entries. If none appears in 50 rounds, city stays null and
        // the click below throws.
        for (int i = 0; i < 50 && (city == null || ((AdapterView<?>) city.findViewById(R.id.spinnerCity)).getCount() == 0); i++) {
            settle();
            // The last showing match wins, so a dialog that replaces an earlier one during polling
            // is the one used.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.spinnerCity) != null) city = d;
        }
        city.findViewById(R.id.btnApply).performClick();
        // The tap on Apply must be given time to take effect before the caller goes on to tap
        // drawer rows.
        loaded();
    }
}
