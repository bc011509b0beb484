/*
 * Walks the three-step registration that starts from the login screen's link, under Robolectric.
 * The tests check each step's validation, the car pickers' dependent lists and what ends up stored
 * after the server replies. toFirstStep builds RegisterActivity from the intent the login screen
 * starts and keeps its controller in register. toThirdStep fills steps 1 and 2 on top of that, and
 * content reports which step fragment is showing. The local click asserts that the tap was
 * handled, then calls loaded, so each assertion sees the screen after its replies.
 */
package org.belmetor.auto.presentation.features.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;

import io.realm.Realm;

import java.util.Arrays;

import org.belmetor.auto.AppTest;
import org.belmetor.auto.R;
import org.belmetor.auto.data.db.Car;
import org.belmetor.auto.data.db.User;
import org.belmetor.auto.presentation.features.enter.EnterActivity;
import org.belmetor.auto.presentation.features.main.activity.MainDrawerActivity;
import org.belmetor.auto.presentation.features.register.fragment.RegisterFirstStepFragment;
import org.belmetor.auto.presentation.features.register.fragment.RegisterSecondtStepFragment;
import org.belmetor.auto.presentation.features.register.fragment.RegisterThirdStepFragment;
import org.belmetor.auto.utils.preferences.MyPreferences;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Registration from the login screen's link: step 1 the person, step 2 the city, step 3 the car; the reply signs in. */
public class RegisterTest extends AppTest {
    /**
     * Assigned by toFirstStep. content and the tests' teardown calls read it, so a test must reach
     * step 1 before using either.
     */
    private ActivityController<RegisterActivity> register;

    @Test
    public void registersInThreeStepsAndSignsTheNewUserIn() {
        Activity form = toThirdStep("375297654321");
        select(form.findViewById(R.id.spBrand), 1);                     // Toyota: Camry, XV70, 2.5 follow
        assertEquals(Arrays.asList("2.5, 181 л.с., бензин"), items(form.findViewById(R.id.spModif)));
        // Year index 2 is read back below as 2015.
        select(form.findViewById(R.id.spYear), 2);
        ((EditText) form.findViewById(R.id.eGosNomer)).setText("9012 EK-7");
        ((EditText) form.findViewById(R.id.eVin)).setText("JTNB11HK003456789");
        click(form, R.id.btnReg);

        // A successful reply saves a session token, and only its cookie-name prefix is checked.
        assertTrue(MyPreferences.getToken(form).startsWith("PHPSESSID="));
        assertTrue(form.isFinishing());
        // Finishing the form and starting MainDrawerActivity is the sign-in. The started intent is
        // replayed into a new controller below, because Robolectric does not launch it.
        Intent main = shadowOf(form).getNextStartedActivity();
        assertEquals(MainDrawerActivity.class.getName(), main.getComponent().getClassName());
        // The registration screen is torn down before the main screen starts, as it would be for a
        // user.
        register.pause().stop().destroy();
        // The main screen's profile refresh reads back what the server stored for the new user.
        ActivityController<MainDrawerActivity> drawer = Robolectric.buildActivity(MainDrawerActivity.class, main).setup();
        loaded();
        User user = Realm.getDefaultInstance().where(User.class).findFirst();
        // Country and city ids 2 and 5 are what Россия and Смоленск, each picked at index 1 in
        // step 2, were stored as.
        assertEquals(Arrays.asList("Анна Смирнова", "2", "5"), Arrays.asList(user.getUserName(), user.getCountryId(), user.getCityId()));
        Car car = Realm.getDefaultInstance().where(Car.class).findFirst();
        assertEquals(Arrays.asList("Toyota", "Camry", "9012 EK-7", "2015", "JTNB11HK003456789"),
                Arrays.asList(car.getBrand(), car.getModel(), car.getGosNomer(), car.getYear(), car.getVin()));

        // A second registration in the same run starts empty: with no VIN typed, none is sent.
        drawer.pause().stop().destroy();
        // The second registration uses a different phone number from the first.
        form = toThirdStep("375297654322");
        ((EditText) form.findViewById(R.id.eGosNomer)).setText("3456 AB-7");
        click(form, R.id.btnReg);
        register.pause().stop().destroy();
        Robolectric.buildActivity(MainDrawerActivity.class, shadowOf(form).getNextStartedActivity()).setup();
        loaded();
        car = Realm.getDefaultInstance().where(Car.class).findFirst();
        // The first stored car now holds the second plate, and its VIN is null because that field
        // was left empty.
        assertEquals(Arrays.asList("3456 AB-7", null), Arrays.asList(car.getGosNomer(), car.getVin()));
    }

    @Test
    public void stepOneMarksEachEmptyFieldThenComparesThePasswordsAndShowsTheLicence() {
        Activity form = toFirstStep();
        click(form, R.id.btnNext);
        // With every field empty, each required field shows the same error. The confirm field is
        // not among those checked.
        for (int field : new int[] {R.id.eName, R.id.ePhone, R.id.eMail, R.id.ePass}) {
            assertEquals("Заполните поле", String.valueOf(((EditText) form.findViewById(field)).getError()));
        }
        // The confirm value 654321 does not match PASSWORD, so the next tap fails on the
        // comparison and not on empty fields.
        fillFirstStep(form, "375297654321", "654321");
        click(form, R.id.btnNext);
        assertEquals("Пароли не совпадают", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The mismatch dialog leaves step 1 showing.
        assertTrue(content() instanceof RegisterFirstStepFragment);

        click(form, R.id.btnUsl);
        // The terms link opens a dialog whose view is a WebView, and only the page's file name is
        // checked.
        WebView licence = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertTrue(shadowOf(licence).getLastLoadedUrl().endsWith("/license-agreement.html"));
    }

    @Test
    public void stepThreeAsksForThePlateThenForAModification() throws Exception {
        Activity form = toThirdStep("375297654321");
        click(form, R.id.btnReg);
        // An empty plate is marked first, before any car choice is checked.
        assertEquals("Заполните поле", String.valueOf(((EditText) form.findViewById(R.id.eGosNomer)).getError()));

        ((EditText) form.findViewById(R.id.eGosNomer)).setText("9012 EK-7");
        select(form.findViewById(R.id.spBrand), 2);
        select(form.findViewById(R.id.spModel), 1);                     // Duster: no series, so no modification
        assertEquals(Arrays.asList(), items(form.findViewById(R.id.spSeries)));
        click(form, R.id.btnReg);
        // Without a modification, registration stops at a dialog.
        assertEquals("Выберите модель", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        select(form.findViewById(R.id.spBrand), 0);                     // Volkswagen: Passat, B7 and its first modification
        // From here on calls are answered with a failure, so picking series B8 leaves its
        // modifications unloaded.
        answerEveryCall(500, null, "");
        select(form.findViewById(R.id.spSeries), 1);                    // B8, whose modifications do not come
        // The earlier dialog is cleared, so the assertion below passes only if a new dialog
        // appears.
        ShadowAlertDialog.reset();
        click(form, R.id.btnReg);
        assertEquals("Выберите модель", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(form.isFinishing());
        // The failed attempt leaves the form open and no token saved.
        assertEquals("", MyPreferences.getToken(form));
    }

    @Test
    public void returningToStepTwoShowsEachCountryOnce() {
        Activity form = toThirdStep("375297654321");
        // Going back from step 3 shows step 2 again and reloads its lists. The countries must not
        // be appended twice.
        register.get().onBackPressed();
        loaded();
        assertTrue(content() instanceof RegisterSecondtStepFragment);
        assertEquals(Arrays.asList("Беларусь", "Россия"), items(form.findViewById(R.id.spinnerCountry)));
    }

    /** From the login screen's register link to step 1. */
    private Activity toFirstStep() {
        ActivityController<EnterActivity> enter = Robolectric.buildActivity(EnterActivity.class).setup();
        click(enter.get(), R.id.tvRegister);
        // The register link finishes the login screen. Its started intent is replayed into a new
        // RegisterActivity controller, because Robolectric does not launch it.
        assertTrue(enter.get().isFinishing());
        Intent intent = shadowOf(enter.get()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        enter.pause().stop().destroy();
        register = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        loaded();
        assertTrue(content() instanceof RegisterFirstStepFragment);
        return register.get();
    }

    /** Steps 1 and 2 filled as a user does: Россия, Смоленск. */
    private Activity toThirdStep(String phone) {
        Activity form = toFirstStep();
        fillFirstStep(form, phone, PASSWORD);
        click(form, R.id.btnNext);
        assertTrue(content() instanceof RegisterSecondtStepFragment);
        assertEquals(Arrays.asList("Беларусь", "Россия"), items(form.findViewById(R.id.spinnerCountry)));
        // Index 1 picks Россия, whose cities then load. Index 1 again picks Смоленск.
        select(form.findViewById(R.id.spinnerCountry), 1);
        assertEquals(Arrays.asList("Москва", "Смоленск"), items(form.findViewById(R.id.spinnerCity)));
        select(form.findViewById(R.id.spinnerCity), 1);
        click(form, R.id.btnNext);
        assertTrue(content() instanceof RegisterThirdStepFragment);
        return form;
    }

    /**
     * Fills every step 1 field with fixed values. confirm lets a test enter a password that
     * differs from PASSWORD.
     */
    private static void fillFirstStep(Activity form, String phone, String confirm) {
        ((EditText) form.findViewById(R.id.eName)).setText("Анна Смирнова");
        ((EditText) form.findViewById(R.id.ePhone)).setText(phone);
        ((EditText) form.findViewById(R.id.eMail)).setText("anna@mail.example");
        ((EditText) form.findViewById(R.id.ePass)).setText(PASSWORD);
        ((EditText) form.findViewById(R.id.eConfirmPass)).setText(confirm);
    }

    /**
     * Returns the step fragment currently held in the registration screen's content frame.
     */
    private Fragment content() {
        return register.get().getSupportFragmentManager().findFragmentById(R.id.flRegisterContent);
    }

    private static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, which fails the test
        // here. loaded then runs before returning, so callers see the tap's outcome.
        assertTrue(activity.findViewById(id).performClick());
        loaded();
    }
}
