/*
 * Exercises the company detail screen reached from the main screen's list. start() grants
 * location, signs in and waits for the list; openCompany taps a row and builds the detail activity
 * from the intent the main screen started. Tests then drive the tabs and route map, an order (car
 * from the garage, day, time, services from the chooser), rotation through recreate(), and the
 * one- and two-level services chooser. The main field carries the started main screen from start()
 * to the helpers that read it. Several steps use performClick with settle or waitFor instead of
 * click(), so they wait on a condition rather than on dialogs.
 */
package org.belmetor.auto.presentation.features.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.belmetor.auto.AppTest;
import org.belmetor.auto.R;
import org.belmetor.auto.presentation.features.bids.activity.CreateBidActivity;
import org.belmetor.auto.presentation.features.garage.activity.GarageActivity;
import org.belmetor.auto.presentation.features.main.activity.MainDrawerActivity;
import org.belmetor.auto.presentation.features.orders.activity.OrderDetailActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CarwashDetailActivityTest extends AppTest {
    /**
     * Set by start(); openCompany and the two-level test start their screens from it.
     */
    private ActivityController<MainDrawerActivity> main;

    @Test
    public void showsTheCompanyWithItsFourTabs() {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before the screen starts so a simulated fix can reach it.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The location is simulated once the list is loaded and before the company opens, so the
        // route map gets a marker at that point.
        ActivityController<CarwashDetailActivity> detail = openCompany("Автомойка «Чистый кузов»", () -> {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(53.90);
            here.setLongitude(27.56);
            shadowOf(locations).simulateLocation(here);
        });
        CarwashDetailActivity activity = detail.get();

        assertEquals("Автомойка «Чистый кузов»", text(activity, R.id.TvTitleItem));
        assertEquals("пр-т Независимости, 95", text(activity, R.id.tvAdress));
        assertEquals("2 фото", text(activity, R.id.tvCountPhoto));
        // The photo pager has one page per photo counted in the label above.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.ratingBarGood).isShown());
        assertTrue(activity.findViewById(R.id.imgAkcii).isShown());
        assertEquals(Arrays.asList("ЗАКАЗ", "МАРШРУТ", "ОТЗЫВЫ (2)", "АКЦИИ (1)"), texts(activity.findViewById(R.id.tabs)));

        ViewPager pages = activity.findViewById(R.id.vpContent);
        List<String> positions = new ArrayList<>();
        // Markers come from the GoogleMap got through mapOf; the company's comes first, then the
        // simulated location.
        for (Marker marker : mapOf(activity.findViewById(R.id.routeMap)).getMarkers()) positions.add(marker.getPosition().toString());
        assertEquals(Arrays.asList("lat/lng: (53.9268,27.6186)", "lat/lng: (53.9,27.56)"), positions);

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        // Selecting a tab is not a click, so settle() lets the pager move and fill before its
        // texts are read.
        settle();
        List<String> feedbacks = texts(pages);
        assertTrue(feedbacks.toString(), feedbacks.containsAll(Arrays.asList("Марина", "Хорошо, но пришлось подождать. Мойка кузова",
                "Алексей", "Быстро и аккуратно, машина как новая. Комплексная мойка")));
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(3).select();
        settle();
        assertTrue(texts(pages).contains("Скидка 20% по будням"));
    }

    @Test
    public void booksAnOrderAndOpensIt() {
        ActivityController<CarwashDetailActivity> detail = openCompany("Автомойка «Чистый кузов»", () -> { });
        CarwashDetailActivity activity = detail.get();
        pickSecondCar(detail);
        chooseTimeAndServices(detail);
        // The two chosen services add up to the shown total of 125.
        assertEquals("125 руб", text(activity, R.id.tvPrice));

        // A plain performClick; waitFor then polls until the screen finishes, however long the
        // reply takes.
        activity.findViewById(R.id.btnCreateOrder).performClick();
        waitFor(activity::isFinishing);
        detail.pause().stop().destroy();    // as the system does with a finished screen
        // The order screen is started after the detail screen was destroyed, so the test waits for
        // that start rather than expecting it before finish.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("Заказ успешно создан", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // Built from the exact intent the detail screen started, so it shows the order just
        // created.
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        settle();
        List<String> shown = texts(order.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Автомойка «Чистый кузов»", "Комплексная мойка",
                "Химчистка салона")));
    }

    @Test
    public void aRotatedScreenTakesThePickedCarAndStillOpensTheOrderThatWasLoading() {
        ActivityController<CarwashDetailActivity> detail = openCompany("Автомойка «Чистый кузов»", () -> { });
        // Recreating before the car is picked checks that the garage's result reaches the new
        // instance.
        detail.recreate();
        pickSecondCar(detail);
        chooseTimeAndServices(detail);
        CarwashDetailActivity rotated = detail.get();
        rotated.findViewById(R.id.btnCreateOrder).performClick();
        waitFor(() -> "Заказ успешно создан".equals(ShadowToast.getTextOfLatestToast()));
        detail.recreate();                  // while the new order is still to come
        // rotated is the instance taken before the second recreate(); the start of the order
        // screen is checked on it.
        waitFor(() -> shadowOf(rotated).peekNextStartedActivity() != null);
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(rotated).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutACompanyOnTheBusTheScreenCloses() {
        // Only create() runs: with no intent and nothing on the bus the screen is already
        // finishing after it.
        assertTrue(Robolectric.buildActivity(CarwashDetailActivity.class).create().get().isFinishing());
    }

    @Test
    public void anOrderWithoutTimeOrServicesAsksToFillEverything() {
        ActivityController<CarwashDetailActivity> detail = openCompany("Автомойка «Чистый кузов»", () -> { });
        CarwashDetailActivity activity = detail.get();
        ((ViewGroup) activity.findViewById(R.id.LContainerDays)).getChildAt(1).performClick();

        // A day alone, with no time or services, gives the fill-all toast and starts no screen.
        activity.findViewById(R.id.btnCreateOrder).performClick();
        assertEquals("Заполните все поля", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theChooserHandsBackTheChoiceShowsItAgainAndClearDropsIt() {
        ActivityController<CarwashDetailActivity> detail = openCompany("Автомойка «Чистый кузов»", () -> { });
        CarwashDetailActivity activity = detail.get();
        activity.findViewById(R.id.lServices).performClick();
        settle();
        ActivityController<ServicesActivity> services = next(detail, ServicesActivity.class);
        tap(services.get().findViewById(R.id.rvServices), "Мойка кузова");
        services.get().findViewById(R.id.btnSelect).performClick();
        back(services, detail);
        // One service priced 15 makes the total 15.
        assertEquals(Arrays.asList("Мойка кузова"), texts(activity.findViewById(R.id.rvServices)));
        assertEquals("15 руб", text(activity, R.id.tvPrice));

        // Tapping a chosen row reopens the chooser with that service still ticked.
        tap(activity.findViewById(R.id.rvServices), "Мойка кузова");
        services = next(detail, ServicesActivity.class);
        assertTrue(serviceBox(services, "Мойка кузова").isChecked());
        // Clear unticks all; after selecting, the form's list is empty, the promo line shows again
        // and the price is 0.
        services.get().findViewById(R.id.btnClear).performClick();
        settle();
        assertFalse(serviceBox(services, "Мойка кузова").isChecked());
        services.get().findViewById(R.id.btnSelect).performClick();
        back(services, detail);
        assertEquals(Arrays.asList(), texts(activity.findViewById(R.id.rvServices)));
        assertTrue(activity.findViewById(R.id.tvPromoServices).isShown());
        assertEquals("0 руб", text(activity, R.id.tvPrice));
    }

    @Test
    public void theTwoLevelChooserHandsBackChildrenAndShowsThemAgain() {
        start();
        // The form for this type starts its chooser by itself, so the test waits for that start
        // instead of tapping.
        CreateBidActivity.startActivity(main.get(), 5);
        ActivityController<CreateBidActivity> bid = next(main, CreateBidActivity.class);
        waitFor(() -> shadowOf(bid.get()).peekNextStartedActivity() != null);    // the picker opens by itself
        ActivityController<ServicesActivity> services = next(bid, ServicesActivity.class);
        // Tapping the group opens its children; only the ticked child comes back to the form.
        tap(services.get().findViewById(R.id.rvServices), "Диагностика");
        tap(services.get().findViewById(R.id.rvServices), "Компьютерная диагностика");
        services.get().findViewById(R.id.btnSelect).performClick();
        back(services, bid);
        assertEquals(Arrays.asList("Компьютерная диагностика"), texts(bid.get().findViewById(R.id.rvServices)));

        tap(bid.get().findViewById(R.id.rvServices), "Компьютерная диагностика");
        services = next(bid, ServicesActivity.class);
        // Reopened, the group is tapped again to show its children: the picked one is ticked and
        // its sibling is not.
        tap(services.get().findViewById(R.id.rvServices), "Диагностика");
        assertTrue(((Checkable) find(services.get().findViewById(R.id.rvServices), "Компьютерная диагностика")).isChecked());
        assertFalse(((Checkable) find(services.get().findViewById(R.id.rvServices), "Диагностика подвески")).isChecked());
    }

    /**
     * Signs in, lets the start screen load the car washes of the user's city (running the given step once the list is
     * there) and taps the company's row; answers the detail screen it opens.
     */
    private ActivityController<CarwashDetailActivity> openCompany(String title, Runnable onList) {
        start();
        // onList runs once the list is there and before settle(), so whatever it sets off is done
        // by the time the row is tapped.
        onList.run();
        settle();
        tap(main.get().findViewById(R.id.recyclerView), title);
        // Built straight from the started intent without pausing the main screen, unlike next().
        ActivityController<CarwashDetailActivity> detail =
                Robolectric.buildActivity(CarwashDetailActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        settle();
        return detail;
    }

    /** Picks the user's second car (Toyota) in the garage the order tab opens. */
    private static void pickSecondCar(ActivityController<CarwashDetailActivity> detail) {
        detail.get().findViewById(R.id.lCarDetails).performClick();
        ActivityController<GarageActivity> garage = next(detail, GarageActivity.class);
        ((RecyclerView) garage.get().findViewById(R.id.rvCars)).getChildAt(1).findViewById(R.id.lMain).performClick();
        // The garage's result code and intent go back to the detail screen through result(), which
        // also stops and destroys the garage.
        result(detail, garage, garage.getIntent(), shadowOf(garage.get()).getResultCode(), shadowOf(garage.get()).getResultIntent());
        assertEquals("Toyota, Camry, 5678 KH-7", text(detail.get(), R.id.tvCarDetails));
    }

    /** Tomorrow at 10:00, with two services chosen in the chooser. */
    private static void chooseTimeAndServices(ActivityController<CarwashDetailActivity> detail) {
        CarwashDetailActivity activity = detail.get();
        ((ViewGroup) activity.findViewById(R.id.LContainerDays)).getChildAt(1).performClick();
        find(activity.findViewById(R.id.rGTime), "10:00").performClick();   // a radio button: it checks itself, no listener
        activity.findViewById(R.id.lServices).performClick();
        settle();
        ActivityController<ServicesActivity> services = next(detail, ServicesActivity.class);
        tap(services.get().findViewById(R.id.rvServices), "Комплексная мойка");
        tap(services.get().findViewById(R.id.rvServices), "Химчистка салона");
        services.get().findViewById(R.id.btnSelect).performClick();
        // Select must finish the chooser before back() resumes the detail screen.
        assertTrue(services.get().isFinishing());
        back(services, detail);
    }

    /** Signs in and lets the start screen load the car washes of the user's city. */
    private void start() {
        // Granted before the main screen starts, so it can use the location without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn();
        main = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        // Polls until the list has at least one row, since the first reply can outlast one
        // settle().
        waitFor(() -> main.get().findViewById(R.id.recyclerView) != null
                && ((RecyclerView) main.get().findViewById(R.id.recyclerView)).getChildCount() > 0);
    }

    private static CheckBox serviceBox(ActivityController<ServicesActivity> services, String name) {
        // The checkbox sits in the row holding the name, so it is looked up from that text view's
        // parent.
        return ((View) find(services.get().findViewById(R.id.rvServices), name).getParent()).findViewById(R.id.chbService);
    }

    private static GoogleMap mapOf(MapView view) {
        GoogleMap[] map = new GoogleMap[1];
        // The map arrives in a callback; settle() runs the looper so it fires before map[0] is
        // read, otherwise null comes back.
        view.getMapAsync(m -> map[0] = m);
        settle();
        return map[0];
    }
}
