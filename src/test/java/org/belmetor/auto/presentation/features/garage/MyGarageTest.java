/*
 * Exercises the garage screens through activity controllers. A signed-in user opens the garage
 * from the drawer and sees one row per car. A car is added through a form whose model, series and
 * modification spinners refill when a parent choice changes. The garage opened from the bid screen
 * acts as a picker and hands the chosen car back as an activity result. The shared drawer field
 * must be assigned, by openGarage or by the test, before a later screen is started from it or
 * returned to it.
 */
package org.belmetor.auto.presentation.features.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

import org.belmetor.auto.AppTest;
import org.belmetor.auto.R;
import org.belmetor.auto.data.db.Car;
import org.belmetor.auto.presentation.features.bids.activity.CreateBidActivity;
import org.belmetor.auto.presentation.features.garage.activity.AddCarActivity;
import org.belmetor.auto.presentation.features.garage.activity.GarageActivity;
import org.belmetor.auto.presentation.features.garage.fragment.GarageFragment;
import org.belmetor.auto.presentation.features.main.activity.MainDrawerActivity;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The user's garage ("МОЙ ГАРАЖ"): the list of cars, the car picker, adding a car. */
public class MyGarageTest extends AppTest {
    /**
     * Parent controller used when screens are started from the drawer and when the test goes back
     * to it.
     */
    private ActivityController<MainDrawerActivity> drawer;

    @Test
    public void listsTheUsersCars() {
        View cars = openGarage().findViewById(R.id.rvCars);

        assertEquals("МОЙ ГАРАЖ", text(drawer.get(), R.id.toolbar_title));
        // Each row joins brand and model, plate and year with three spaces, in the order the cars
        // are stored.
        assertEquals(Arrays.asList("Volkswagen Passat   1234 AB-7   2016", "Toyota Camry   5678 KH-7   2019"), texts(cars));
        // Only the brand and model part of each row is bold; bold() finds it by walking the row
        // views for bold spans.
        assertEquals(Arrays.asList("Volkswagen Passat", "Toyota Camry"), bold(cars));
    }

    @Test
    public void addsACarWhoseModelSeriesAndModificationFollowTheBrand() {
        click(openGarage().findViewById(R.id.btnAddCar));
        ActivityController<AddCarActivity> add = next(drawer, AddCarActivity.class);
        AddCarActivity form = add.get();
        assertEquals("ДОБАВЛЕНИЕ АВТОМОБИЛЯ", text(form, R.id.toolbar_title));
        assertEquals(Arrays.asList("Volkswagen", "Toyota", "Renault"), items(form.findViewById(R.id.spBrand)));

        // Choosing the second brand reloads its models, and with them the first model's series and
        // that series' modifications.
        select(form.findViewById(R.id.spBrand), 1);
        assertEquals(Arrays.asList("Camry", "RAV4"), items(form.findViewById(R.id.spModel)));
        assertEquals(Arrays.asList("XV70 (2017-2024)"), items(form.findViewById(R.id.spSeries)));
        assertEquals(Arrays.asList("2.5, 181 л.с., бензин"), items(form.findViewById(R.id.spModif)));
        // The years run downward: index 0 gives 2017, as the picker test shows, and index 2 gives
        // the 2015 expected in the list below.
        select(form.findViewById(R.id.spYear), 2);
        ((EditText) form.findViewById(R.id.eGosNomer)).setText("9012 EK-7");
        ((EditText) form.findViewById(R.id.eVin)).setText("JTNB11HK003456789");
        click(form.findViewById(R.id.btnAddCar));
        // A valid form closes itself once the car is saved.
        assertTrue(form.isFinishing());

        back(add, drawer);
        // Back on the drawer, the new car must be listed last, built from the chosen brand, model,
        // plate and year.
        assertEquals(Arrays.asList("Volkswagen Passat   1234 AB-7   2016", "Toyota Camry   5678 KH-7   2019",
                "Toyota Camry   9012 EK-7   2015"), texts(drawer.get().findViewById(R.id.rvCars)));
        // The VIN never appears in a row, so it is read from the third car stored in Realm.
        assertEquals("JTNB11HK003456789", Realm.getDefaultInstance().where(Car.class).findAll().get(2).getVin());
    }

    @Test
    public void thePickerAddsACarAndHandsTheNewOneBack() {
        signIn();
        drawer = startDrawer();
        // The picker path starts from a bid screen opened for service type 1, not from the drawer
        // row.
        CreateBidActivity.startActivity(drawer.get(), 1);               // as the map's request button does
        ActivityController<CreateBidActivity> create = next(drawer, CreateBidActivity.class);
        click(create.get().findViewById(R.id.lCarDetails));
        ActivityController<GarageActivity> garage = next(create, GarageActivity.class);
        // Opened from the bid screen's car details row, the garage shows the picking title instead
        // of the garage title.
        assertEquals("ВЫБОР АВТОМОБИЛЯ", text(garage.get(), R.id.toolbar_title));

        click(garage.get().findViewById(R.id.btnAddCar));
        ActivityController<AddCarActivity> add = next(garage, AddCarActivity.class);
        // The first brand's first model, series and modification are chosen as they load.
        assertEquals(Arrays.asList("1.8 TSI, 152 л.с., бензин", "2.0 TDI, 140 л.с., дизель"), items(add.get().findViewById(R.id.spModif)));
        ((EditText) add.get().findViewById(R.id.eGosNomer)).setText("0001 AA-7");
        // Only the plate is typed; brand, model and year keep their first entries, which produces
        // the 2017 Passat row below.
        click(add.get().findViewById(R.id.btnAddCar));
        back(add, garage);
        assertEquals(Arrays.asList("Volkswagen Passat   1234 AB-7   2016", "Toyota Camry   5678 KH-7   2019",
                "Volkswagen Passat   0001 AA-7   2017"), texts(garage.get().findViewById(R.id.rvCars)));

        // Tapping the third row, the new car, sets the garage's result. That code and intent are
        // then delivered to the bid screen, whose car line shows brand, model and plate joined by
        // commas.
        click(((ViewGroup) garage.get().findViewById(R.id.rvCars)).getChildAt(2));
        result(create, garage, garage.getIntent(), shadowOf(garage.get()).getResultCode(), shadowOf(garage.get()).getResultIntent());
        assertEquals("Volkswagen, Passat, 0001 AA-7", text(create.get(), R.id.tvCarDetails));
    }

    @Test
    public void addingAsksForThePlateAndForAModification() {
        click(openGarage().findViewById(R.id.btnAddCar));
        AddCarActivity form = next(drawer, AddCarActivity.class).get();
        // Submitting an empty form flags the plate field first, before any model check.
        click(form.findViewById(R.id.btnAddCar));
        assertEquals("Заполните поле", ((EditText) form.findViewById(R.id.eGosNomer)).getError().toString());

        ((EditText) form.findViewById(R.id.eGosNomer)).setText("0001 AA-7");
        select(form.findViewById(R.id.spBrand), 2);
        select(form.findViewById(R.id.spModel), 1);                     // Duster: no series, so no modification
        assertEquals(Arrays.asList(), items(form.findViewById(R.id.spSeries)));
        click(form.findViewById(R.id.btnAddCar));
        // With no series, and so no modification, the form refuses with an alert rather than a
        // field error.
        assertEquals("Выберите модель", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        select(form.findViewById(R.id.spBrand), 0);
        select(form.findViewById(R.id.spModel), 1);                     // Golf: VII comes with its modification
        // The modification list must empty when the series changes, so a modification of the old
        // series cannot be saved with the new one.
        select(form.findViewById(R.id.spSeries), 1);                    // VIII: none yet, so none of VII's either
        // Resetting drops the earlier alert, so the next assertion passes only on a newly shown
        // one.
        ShadowAlertDialog.reset();
        click(form.findViewById(R.id.btnAddCar));
        assertEquals("Выберите модель", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Neither refusal closes the form.
        assertFalse(form.isFinishing());
    }

    /** Signs in, lets the map load and taps the drawer's "МОЙ ГАРАЖ" row; returns the garage's view. */
    private View openGarage() {
        signIn();
        drawer = startDrawer();
        click(drawer.get().findViewById(R.id.lItem7));
        Fragment garage = drawer.get().getSupportFragmentManager().findFragmentById(R.id.flContent);
        // The message carries the fragment's description when the row did not swap in the garage
        // fragment.
        assertTrue(String.valueOf(garage), garage instanceof GarageFragment);
        return garage.getView();
    }

    /** The bold runs of the texts under the view. */
    private static List<String> bold(View view) {
        List<String> runs = new ArrayList<>();
        // Only text held as Spanned can carry style spans; a plain string adds no runs.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
                // A span counts only when its style equals BOLD exactly, so italic and bold-italic
                // spans are left out.
                if (span.getStyle() == Typeface.BOLD) runs.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            }
        }
        // Children are visited depth-first after the view's own spans, so runs come out in layout
        // order, one per bold span.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) runs.addAll(bold(((ViewGroup) view).getChildAt(i)));
        return runs;
    }
}
