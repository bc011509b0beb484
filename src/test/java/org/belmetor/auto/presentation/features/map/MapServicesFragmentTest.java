/*
 * Tests the service sections of the main screen through one MainDrawerActivity controller kept in
 * main. Markers are read from the map the MapView hands over, list rows from the recycler view,
 * and screens the activity starts are found in its recorded intents and built by hand. Most
 * actions are followed by later(1000) or settle() before anything is read. Sub-screens such as the
 * filter are built while main is paused and stopped, and backToMap restarts and resumes it so the
 * section applies what they left. Helpers that read main need start or the test to have assigned
 * it first.
 */
package org.belmetor.auto.presentation.features.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import org.belmetor.auto.AppTest;
import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.CarwashDetailEvent;
import org.belmetor.auto.data.model.CarwashList;
import org.belmetor.auto.presentation.features.bids.activity.CreateBidActivity;
import org.belmetor.auto.presentation.features.detail.activity.CarwashDetailActivity;
import org.belmetor.auto.presentation.features.detail.activity.ServicesActivity;
import org.belmetor.auto.presentation.features.main.activity.FilterActivity;
import org.belmetor.auto.presentation.features.main.activity.MainDrawerActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The service sections of the drawer: map markers and the bottom list, city, search, location, filter, detail, bid. */
public class MapServicesFragmentTest extends AppTest {
    /**
     * Marker snippets of the three washes a signed-in start shows, in marker order, and of the
     * single wash shown in Гомель.
     */
    private static final String WASH1 = "Автомойка «Чистый кузов»", WASH2 = "Мойка самообслуживания «Аква»",
            WASH3 = "Автомойка «Блеск»", GOMEL_WASH = "Мойка «Полесье»";

    /**
     * Controller of the main activity, assigned by start or by each test; every helper that reads
     * the map, rows or started screens goes through it.
     */
    private ActivityController<MainDrawerActivity> main;

    @Test
    public void sectionShowsItsCompaniesOnTheMapAndInTheList() {
        MainDrawerActivity activity = start(true);
        // Each marker carries the company name as its snippet, in the order the companies arrive.
        assertEquals(Arrays.asList(WASH1, WASH2, WASH3), snippets());

        activity.findViewById(R.id.lItem2).performClick();
        later(1000);
        assertEquals("ПОИСК ЗАПЧАСТЕЙ", text(activity, R.id.toolbar_title));
        assertEquals(Arrays.asList("Магазин автозапчастей «Деталь»", "Автозапчасти «Запчасть-Плюс»"), snippets());
        List<View> rows = rows();
        // Tapping a row of the second section replaces both the markers and the list rows with
        // that section's companies.
        assertEquals(2, rows.size());
        List<String> first = texts(rows.get(0));
        // Rows are numbered from 1 before the name, and without any known location both rows show
        // 0.0 км.
        assertTrue(first.toString(), first.containsAll(Arrays.asList("1. Магазин автозапчастей «Деталь»",
                "ул. Левкова, 32", "1 фото", "0.0 км")));
        assertTrue(rows.get(0).findViewById(R.id.lAkcii).isShown());
        assertTrue(rows.get(0).findViewById(R.id.ratingBarGood).isShown());
        List<String> second = texts(rows.get(1));
        assertTrue(second.toString(), second.containsAll(Arrays.asList("2. Автозапчасти «Запчасть-Плюс»",
                "пр-т Партизанский, 150", "0.0 км")));
        // The second company has no photos, no promotion and a low rating, so no photo count is
        // shown, the promotion block is hidden and the bad rating bar is shown.
        assertFalse(second.toString(), second.contains("0 фото"));
        assertFalse(rows.get(1).findViewById(R.id.lAkcii).isShown());
        assertTrue(rows.get(1).findViewById(R.id.ratingBarBad).isShown());
    }

    @Test
    public void guestPicksACityAndSeesItsCompanies() {
        main = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        Dialog dialog;   // step by step up to the dialog, before the countries come
        // Stepping one looper task at a time, up to 1000 tasks, stops as soon as a showing dialog
        // with a country spinner exists.
        for (int i = 0; (dialog = cityDialog()) == null && i < 1000; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        dialog.findViewById(R.id.btnApply).performClick();   // no city has come yet: nothing happens
        later(1000);
        // The dialog stays open until a city exists to apply.
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("Беларусь", "Россия"), items(dialog.findViewById(R.id.spinnerCountry)));
        assertEquals(Arrays.asList("Минск", "Гомель", "Брест"), items(dialog.findViewById(R.id.spinnerCity)));
        ((AdapterView<?>) dialog.findViewById(R.id.spinnerCountry)).setSelection(1);
        later(1000);
        // Choosing the second country reloads the city spinner with only that country's cities.
        assertEquals(Arrays.asList("Москва", "Смоленск"), items(dialog.findViewById(R.id.spinnerCity)));

        // Country 0 and city 1 go back to the first country and take its second city, Гомель.
        pickCity(dialog, 0, 1);
        assertFalse(dialog.isShowing());
        // Гомель: the wash with no balance is left out; the one with no working hours is closed.
        assertEquals(Arrays.asList(GOMEL_WASH), snippets());
        // The closed wash's marker uses the closed point icon.
        assertEquals(R.mipmap.point_close, map().getMarkers().get(0).getIcon().getResourceId());
        assertEquals(1, rows().size());
        assertTrue(texts(rows().get(0)).contains("1. " + GOMEL_WASH));
    }

    @Test
    public void aFailedCityListIsReportedAndTheDialogStays() throws Exception {
        main = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        later(1000);
        Dialog dialog = cityDialog();
        // From here every request gets status 500 with an empty body, so the city reload triggered
        // next fails.
        answerEveryCall(500, null, "");
        ((AdapterView<?>) dialog.findViewById(R.id.spinnerCountry)).setSelection(1);
        later(1000);
        // The failure is reported by a toast, and the dialog stays for another try.
        assertEquals("Ошибка сервера, попробуйте позже", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void quickSearchNarrowsListAndMarkersAndClearingRestoresThem() {
        MainDrawerActivity activity = start(true);
        EditText search = activity.findViewById(R.id.eQuickSearch);
        // Upper-case text still matches, and the list and the markers narrow together.
        search.setText("СУРГАНОВА");
        settle();
        assertEquals(Arrays.asList("1. " + WASH2), names());
        assertEquals(1, map().getMarkers().size());
        // Emptying the field brings back all three companies in their original order.
        search.setText("");
        settle();
        assertEquals(Arrays.asList("1. " + WASH1, "2. " + WASH2, "3. " + WASH3), names());
        assertEquals(3, map().getMarkers().size());
    }

    @Test
    public void myLocationShowsItsMarkerAndTheNearestComesFirst() {
        // The last known GPS location is set before the activity starts, so the first list already
        // knows the position.
        shadowOf(gps()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(53.9100, 27.4900));
        start(true);

        boolean own = false;
        for (Marker marker : map().getMarkers()) {
            // A marker counts as the user's own only with the location icon and exactly the
            // coordinates given to fix.
            own |= marker.getIcon().getResourceId() == R.mipmap.location
                    && marker.getPosition().latitude == 53.9100 && marker.getPosition().longitude == 27.4900;
        }
        assertTrue(own);
        // With a known position the rows sort by distance, nearest first, which reverses the order
        // they have without one: 0.5 км for the first row, 8.7 км for the last.
        assertEquals(Arrays.asList("1. " + WASH3, "2. " + WASH2, "3. " + WASH1), names());
        assertTrue(texts(rows().get(0)).toString(), texts(rows().get(0)).contains("0.5 км"));
        assertTrue(texts(rows().get(2)).toString(), texts(rows().get(2)).contains("8.7 км"));
    }

    @Test
    public void filterSortsNarrowsByPlaceAndServicesAndClearRestoresTheList() {
        MainDrawerActivity activity = start(true);
        ActivityController<FilterActivity> screen = openFilter(activity);
        FilterActivity filter = screen.get();
        ((AdapterView<?>) filter.findViewById(R.id.spinnerSort)).setSelection(1);          // by price
        filter.findViewById(R.id.btnSelectGeo).performClick();
        // The place picker never runs: the intent it was started with is answered with RESULT_OK
        // and a chosen point, as if the user had picked it.
        shadowOf(filter).receiveResult(shadowOf(filter).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PlacePicker.EXTRA_LAT_LNG, new LatLng(53.9268, 27.6186)));
        ((AdapterView<?>) filter.findViewById(R.id.spinerDistance)).setSelection(1);       // 10 км
        settle();
        filter.findViewById(R.id.btnOrderService).performClick();
        later(1000);
        // The services screen is built from the intent the filter started when ordering services.
        ServicesActivity services = Robolectric.buildActivity(ServicesActivity.class,
                started(filter, ServicesActivity.class)).setup().get();
        settle();
        for (View row : children(services.findViewById(R.id.rvServices))) {
            // Only the row whose texts include the dry-cleaning service is tapped.
            if (texts(row).contains("Химчистка салона")) row.findViewById(R.id.lItem).performClick();
        }
        settle();
        services.findViewById(R.id.btnSelect).performClick();
        // The filter is paused and resumed, as when the services screen closes over it, before its
        // service list is checked.
        screen.pause().resume();
        settle();
        assertTrue(texts(filter.findViewById(R.id.rvServices)).contains("Химчистка салона"));
        filter.findViewById(R.id.btnApply).performClick();
        backToMap();
        // Блеск (14) before Чистый кузов (15); Аква has no dry cleaning.
        assertEquals(Arrays.asList("1. " + WASH3, "2. " + WASH1), names());
        // The wash that lacks the service is dropped from the markers as well as from the list.
        assertEquals(2, map().getMarkers().size());

        // Clear on a freshly opened filter restores all three rows and markers.
        openFilter(activity).get().findViewById(R.id.btnClear).performClick();
        backToMap();
        assertEquals(3, names().size());
        assertEquals(3, map().getMarkers().size());
    }

    @Test
    public void sortingByPriceComparesTheNumbers() {
        FilterActivity filter = openFilter(start(true)).get();
        ((AdapterView<?>) filter.findViewById(R.id.spinnerSort)).setSelection(1);
        settle();
        // Prices must be compared as numbers: compared as text, 14 and 15 would come before 9.
        filter.findViewById(R.id.btnApply).performClick();
        backToMap();
        assertEquals(Arrays.asList("1. " + WASH2, "2. " + WASH3, "3. " + WASH1), names());   // 9, 14, 15
    }

    @Test
    public void filterOpenNowLeavesOutClosedCompanies() {
        main = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        later(1000);
        pickCity(cityDialog(), 0, 1);
        // In Гомель a single row shows, and it belongs to the wash with no working hours.
        assertEquals(1, rows().size());
        FilterActivity filter = openFilter(main.get()).get();
        ((CheckBox) filter.findViewById(R.id.chbOpened)).setChecked(true);
        filter.findViewById(R.id.btnApply).performClick();
        backToMap();
        // Keeping only open companies drops that closed wash, leaving no rows and no markers.
        assertEquals(0, rows().size());
        assertEquals(0, map().getMarkers().size());
    }

    @Test
    public void switchingSectionWhileTheListAndALocationFixArePendingShowsTheNewSection() {
        // Location is granted and GPS enabled before sign-in and start, so the section can
        // register for location updates.
        LocationManager manager = gps();
        signIn();
        main = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        waitFor(this::replied);                                  // the washes' list is still to be built
        main.get().findViewById(R.id.lItem2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));   // the drawer's swap
        waitFor(this::replied);
        shadowOf(manager).simulateLocation(fix(53.8600, 27.6500));   // beside Запчасть-Плюс, before the parts' list is built
        later(1000);
        assertEquals("ПОИСК ЗАПЧАСТЕЙ", text(main.get(), R.id.toolbar_title));
        // The parts list is built after the location arrives, so the company beside it comes
        // first.
        assertEquals(Arrays.asList("1. Автозапчасти «Запчасть-Плюс»", "2. Магазин автозапчастей «Деталь»"), names());
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());   // the shown section's
    }

    @Test
    public void applyingTheFilterInACityWithNoCompaniesLeavesTheMapUsable() {
        main = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        later(1000);
        pickCity(cityDialog(), 1, 0);                            // Москва
        openFilter(main.get()).get().findViewById(R.id.btnApply).performClick();
        backToMap();
        // No dialog may be left showing over the map after a filter that matches nothing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    @Test
    public void infoWindowOpensTheCompanyTheMarkerShows() {
        MainDrawerActivity activity = start(true);
        ((EditText) activity.findViewById(R.id.eQuickSearch)).setText("блеск");
        settle();
        // Lower-case search still finds the wash and leaves one marker, whose info window must
        // open company 3.
        assertEquals("3", openFromInfoWindow(activity).getId());
    }

    @Test
    public void infoWindowCountsOnlyTheCompaniesOnTheMap() {
        main = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        later(1000);
        pickCity(cityDialog(), 0, 1);
        assertEquals("11", openFromInfoWindow(main.get()).getId());   // not the hidden Сож before it
    }

    @Test
    public void requestButtonAsksAGuestToSignInAndOpensABidForTheSection() {
        // A guest start: the request button must prompt for sign-in instead of starting the bid
        // screen.
        MainDrawerActivity activity = start(false);
        activity.findViewById(R.id.btnQuickSearch).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Для продолжения выполните вход в приложение", shadowOf(prompt).getMessage().toString());
        assertNull(started(activity, CreateBidActivity.class));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        main.pause().stop();   // the user signs in on the enter screen
        signIn();
        // Restarting and resuming the main screen lets it pick up the sign-in made while it was
        // stopped.
        backToMap();

        activity.findViewById(R.id.lItem3).performClick();
        later(1000);
        TextView button = activity.findViewById(R.id.btnQuickSearch);
        assertEquals("Заявка на ремонт", button.getText().toString());
        button.performClick();
        // The fourth drawer row relabels the button, and the button then starts the bid screen
        // with service type 5.
        assertEquals(5, started(activity, CreateBidActivity.class).getIntExtra("serviceType", 0));
    }

    // ---- steps -------------------------------------------------------------------------------------------------

    private MainDrawerActivity start(boolean signedIn) {
        if (signedIn) signIn();
        // The new controller is stored in main before the wait, so every helper reads this
        // activity.
        main = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        later(1000);
        return main.get();
    }

    /** Location granted to the app, with GPS on. */
    private static LocationManager gps() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return manager;
    }

    private static Location fix(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Giving the location the current time means it does not carry a zero timestamp.
        here.setTime(System.currentTimeMillis());
        return here;
    }

    /** Whether the shown section has its companies' reply (its list is built 500 ms later). */
    private boolean replied() {
        Object shown = main.get().getSupportFragmentManager().findFragmentById(R.id.flContent);
        // A non-null carwashList means the reply has arrived, though the rows may still be waiting
        // to be built.
        return shown instanceof MapServicesFragment && ((MapServicesFragment) shown).carwashList != null;
    }

    /** The last intent that started the screen, of those the activity started since the last look; or null. */
    private static Intent started(Activity activity, Class<? extends Activity> screen) {
        Intent found = null;
        // Drains every intent recorded since the last look and keeps the last match; intents with
        // no component are skipped, and later calls see only newer starts.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) found = intent;
        }
        return found;
    }

    private static Dialog cityDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a showing dialog with a country spinner counts, so dismissed city dialogs are
            // ignored.
            if (dialog.isShowing() && dialog.findViewById(R.id.spinnerCountry) != null) return dialog;
        }
        return null;
    }

    private static void pickCity(Dialog dialog, int country, int city) {
        ((AdapterView<?>) dialog.findViewById(R.id.spinnerCountry)).setSelection(country);
        // The country's cities must load before a city index is chosen, or the index would pick
        // from the previous country's list.
        later(1000);
        ((AdapterView<?>) dialog.findViewById(R.id.spinnerCity)).setSelection(city);
        dialog.findViewById(R.id.btnApply).performClick();
        later(1000);
    }

    private ActivityController<FilterActivity> openFilter(MainDrawerActivity activity) {
        // The filter menu item starts the filter screen. Its intent is taken, and main is paused
        // and stopped as Android would before the filter is built over it.
        shadowOf(activity).clickMenuItem(R.id.filter);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        main.pause().stop();
        ActivityController<FilterActivity> filter = Robolectric.buildActivity(FilterActivity.class, intent).setup();
        settle();
        return filter;
    }

    private void backToMap() {
        main.restart().resume();
        later(1000);
    }

    private GoogleMap map() {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) main.get().findViewById(R.id.map)).getMapAsync(m -> map[0] = m);
        // getMapAsync hands the map to a callback, so the main looper is idled before the array
        // slot is read; each call fetches the map again.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private List<String> snippets() {
        List<String> snippets = new ArrayList<>();
        for (Marker marker : map().getMarkers()) snippets.add(marker.getSnippet());
        return snippets;
    }

    private CarwashList.Datum openFromInfoWindow(Activity activity) {
        // The first marker is clicked, then its info window, which must start the detail screen
        // and post the chosen company on the bus with service type 1.
        Marker marker = map().getMarkers().get(0);
        map().clickMarker(marker);
        map().clickInfoWindow(marker);
        assertTrue(started(activity, CarwashDetailActivity.class) != null);
        CarwashDetailEvent event = BusProvider.getInstance().getCarwashDetailEvent();
        assertEquals(1, event.getServiceType());
        return event.getCarwashItem();
    }

    private List<View> rows() {
        return children(main.get().findViewById(R.id.recyclerView));
    }

    private static List<View> children(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        // Only the views currently laid out as children are collected, in display order.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Each row's name field holds the row number followed by the company name.
        for (View row : rows()) names.add(((TextView) row.findViewById(R.id.tvName)).getText().toString());
        return names;
    }
}
