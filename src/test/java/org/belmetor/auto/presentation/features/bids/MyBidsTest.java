/*
 * Drives the bids feature end to end through the real activities and the seeded backend. Each test
 * either opens the drawer's bids pager or opens CreateBidActivity over the main screen, then moves
 * between screens with AppTest's next, back and result helpers, which replay Android's pause,
 * resume and stop order. A picker from another app (place, image) is played by away(), which takes
 * the started intent and stops the form, followed by result() with a built answer. The drawer
 * field is shared: openBids and createFromMap set it and openBid reads it, so one of them must run
 * first.
 */
package org.belmetor.auto.presentation.features.bids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import org.belmetor.auto.AppTest;
import org.belmetor.auto.MyApplication;
import org.belmetor.auto.R;
import org.belmetor.auto.presentation.features.bids.activity.BidAnswerDetailActivity;
import org.belmetor.auto.presentation.features.bids.activity.BidsDetailActivity;
import org.belmetor.auto.presentation.features.bids.activity.CreateBidActivity;
import org.belmetor.auto.presentation.features.detail.activity.CarwashDetailActivity;
import org.belmetor.auto.presentation.features.detail.activity.ServicesActivity;
import org.belmetor.auto.presentation.features.garage.activity.GarageActivity;
import org.belmetor.auto.presentation.features.main.activity.MainDrawerActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's bids ("МОИ ЗАЯВКИ"): creating one, the lists by type, a bid's answers, one answer, choosing it. */
public class MyBidsTest extends AppTest {
    /** Central Minsk: the car washes 1 and 3, the shops 8 and 9 lie within 15 km, none within 1 km. */
    private static final LatLng PLACE = new LatLng(53.9, 27.56);
    /**
     * Null until openBids or createFromMap has run in the current test; openBid starts its next
     * screen from it.
     */
    private ActivityController<MainDrawerActivity> drawer;

    @Test
    public void createsACarWashBidForTheCompaniesAroundThePlaceThatOfferTheServices() {
        // The add row on the first tab starts the form; the asserts show it opens for a car wash
        // with the user's first car preselected.
        click(tab(openBids(), 0).findViewById(R.id.lAddTicket));
        ActivityController<CreateBidActivity> create = next(drawer, CreateBidActivity.class);
        CreateBidActivity form = create.get();
        assertEquals("ЗАЯВКА НА АВТОМОЙКУ", text(form, R.id.toolbar_title));
        assertEquals("Volkswagen, Passat, 1234 AB-7", text(form, R.id.tvCarDetails));

        // Changing the car goes through the garage: tapping a row sets the garage's result, and
        // result() hands that code and intent back to the form as Android does on return.
        click(form.findViewById(R.id.lCarDetails));
        ActivityController<GarageActivity> garage = next(create, GarageActivity.class);
        tap(garage.get().findViewById(R.id.rvCars), "Toyota Camry   5678 KH-7   2019");
        result(create, garage, garage.getIntent(), shadowOf(garage.get()).getResultCode(), shadowOf(garage.get()).getResultIntent());
        assertEquals("Toyota, Camry, 5678 KH-7", text(form, R.id.tvCarDetails));

        // One service and a picked place are enough for the button to count matching companies;
        // the 2 comes from the seed around PLACE.
        chooseServices(create, "Полировка кузова");
        pickPlace(create);
        assertEquals("Отправить заявку 2 сервисам", text(form, R.id.btnCreateOrder));
        // Child 1 of the days row is the second day shown; the time button is found by its tag,
        // not its text.
        click(((ViewGroup) form.findViewById(R.id.LContainerDays)).getChildAt(1));
        form.findViewById(R.id.rGTime).findViewWithTag("3").performClick();

        // Sending opens the new bid's detail with 0 answers out of the 2 companies the button
        // counted.
        click(form.findViewById(R.id.btnCreateOrder));
        BidsDetailActivity bid = next(create, BidsDetailActivity.class).get();
        assertEquals(Arrays.asList("0", "/2"), Arrays.asList(text(bid, R.id.tvAnswerCount), text(bid, R.id.tvTotalCount)));
        assertEquals("Toyota, Camry, 5678 KH-7", text(bid, R.id.tvAuto));
        assertEquals(Arrays.asList("Полировка кузова"), texts(bid.findViewById(R.id.rvServices)));
    }

    @Test
    public void createsAPartsBidAroundTheDeviceWithSpecialisationPhotosAndPartButNoTime() {
        Location device = new Location("gps");                      // as the map stores the device's location
        device.setLatitude(PLACE.latitude);
        device.setLongitude(PLACE.longitude);
        // With a device location stored and no place picked, the form labels its place as the
        // current location.
        MyApplication.setmLocation(device);
        signIn();
        // The form opened here hides its day and time block, as the assert on lData checks.
        ActivityController<CreateBidActivity> create = createFromMap(6);
        CreateBidActivity form = create.get();
        assertEquals("ЗАЯВКА НА ДЕТАЛЬ", text(form, R.id.toolbar_title));
        assertEquals("Текущие местоположение", text(form, R.id.tvGeoDesc));
        assertFalse(form.findViewById(R.id.lData).isShown());
        // The specialisation picker opens by itself once the shops have come.
        chooseServices(create, "Тормозная система", "Тормозные колодки");
        assertEquals("Отправить заявку 2 магазинам", text(form, R.id.btnCreateOrder));

        // The photo list ends with the add cell, so one photo makes the count 2 and removing it
        // leaves 1.
        RecyclerView photos = form.findViewById(R.id.rvPhotos);
        addPhoto(create);
        assertEquals(2, photos.getAdapter().getItemCount());
        assertTrue(photos.getChildAt(0).findViewById(R.id.imgRemove).isShown());
        click(photos.getChildAt(0).findViewById(R.id.imgRemove));
        assertEquals(1, photos.getAdapter().getItemCount());
        // A photo is added again so the bid is sent with one.
        addPhoto(create);

        ((EditText) form.findViewById(R.id.eVnCode)).setText("WVWZZZ3CZGE012345");
        ((EditText) form.findViewById(R.id.eComment)).setText("Оригинал или аналог");
        ((EditText) form.findViewById(R.id.eDetal)).setText("Передние колодки");
        // The text fields are filled directly, with no clicks; the sent bid counts the 2 shops
        // around the device and keeps the first car.
        click(form.findViewById(R.id.btnCreateOrder));
        BidsDetailActivity bid = next(create, BidsDetailActivity.class).get();
        assertEquals("/2", text(bid, R.id.tvTotalCount));
        assertEquals("Volkswagen, Passat, 1234 AB-7", text(bid, R.id.tvAuto));
        assertEquals(Arrays.asList("Тормозные колодки"), texts(bid.findViewById(R.id.rvServices)));
    }

    @Test
    public void sendingAsksForEveryFieldAndForAMatchingCompany() {
        signIn();
        ActivityController<CreateBidActivity> create = createFromMap(1);
        CreateBidActivity form = create.get();
        chooseServices(create, "Полировка кузова");
        pickPlace(create);

        // With services and a place but no day or time, sending only shows the fill-all toast.
        click(form.findViewById(R.id.btnCreateOrder));
        assertEquals("Заполните все поля", ShadowToast.getTextOfLatestToast());

        // Position 0 of the distance spinner leaves no company around PLACE, so the count falls to
        // 0 and a second send shows a toast and keeps the form open.
        select(form.findViewById(R.id.spinnerDistance), 0);
        assertEquals("Отправить заявку 0 сервисам", text(form, R.id.btnCreateOrder));
        click(form.findViewById(R.id.btnCreateOrder));
        assertEquals("Нет подходящих сервисов", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aRefusedPhotoUploadShowsTheErrorAndClosesTheProgress() {
        ActivityController<CreateBidActivity> create = createFromMap(5);   // not signed in: the server refuses uploads
        shadowOf(create.get()).getNextStartedActivity();                  // the specialisation picker, left unanswered

        // The refused upload must show the server error, close the progress dialog and leave only
        // the add cell, so the count stays 1.
        addPhoto(create);
        assertEquals("Ошибка сервера, попробуйте позже", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((RecyclerView) create.get().findViewById(R.id.rvPhotos)).getAdapter().getItemCount());
    }

    @Test
    public void aFormPausedWithoutStoppingStillGetsItsReplies() {
        ActivityController<CreateBidActivity> create = createFromMap(1);
        create.pause().resume();                                          // as under a system dialog

        // After the pause and resume the services tap must still close its progress dialog and
        // start the picker.
        click(create.get().findViewById(R.id.lServices));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        next(create, ServicesActivity.class);
    }

    @Test
    public void listsEachTypesBidsOnItsTab() {
        // openBids signs in first, so the tabs hold the seeded user's bids.
        ViewPager pager = openBids();

        assertEquals("МОИ ЗАЯВКИ", text(drawer.get(), R.id.toolbar_title));
        assertEquals(Arrays.asList("АВТОМОЙКИ", "ШИНОМОНТАЖ", "РЕМОНТ", "ЗАПЧАСТИ"), texts(drawer.get().findViewById(R.id.tabs)));
        // texts() gathers only shown, non-empty text views, so a tab with no rows gives an empty
        // list.
        assertEquals(Arrays.asList(), texts(list(pager, 0)));
        assertEquals(Arrays.asList(), texts(list(pager, 1)));
        // Each row's texts come in layout order: header, car, date, services, then the answers
        // summary.
        assertEquals(Arrays.asList("ЗАЯВКА ОТ 2025-06-08 18:40:00", "Toyota, Camry, 5678 KH-7", "2025-06-14",
                "Замена амортизаторов", "Замена тормозных колодок", "2 ОТВЕТОВ ОТ 2 РЕМОНТНЫХ МАСТЕРСКИХ"), texts(list(pager, 2)));
        assertEquals(Arrays.asList("ЗАЯВКА ОТ 2025-06-09 09:15:00", "Volkswagen, Passat, 1234 AB-7", "2025-06-13",
                "Тормозные колодки", "1 ОТВЕТОВ ОТ 2 МАГАЗИНОВ"), texts(list(pager, 3)));
    }

    @Test
    public void aBidShowsItsDetailsAndAnswers() {
        BidsDetailActivity bid = openBid().get();

        assertEquals(Arrays.asList("2", "/2", "ЗАЯВКА ОТ 2025-06-14"),
                Arrays.asList(text(bid, R.id.tvAnswerCount), text(bid, R.id.tvTotalCount), text(bid, R.id.tvDateBid)));
        assertEquals("Toyota, Camry, 5678 KH-7", text(bid, R.id.tvAuto));
        assertEquals(Arrays.asList("Замена амортизаторов", "Замена тормозных колодок"), texts(bid.findViewById(R.id.rvServices)));
        assertEquals(Arrays.asList("СТО «Автомастер»", "330 руб", "ул. Гусовского, 8",
                "Замена амортизатора и колодок, запчасти в наличии", "Автосервис «Мотор»", "295 руб", "ул. Маяковского, 176",
                "Можем принять в этот день, работа около трёх часов"), texts(bid.findViewById(R.id.rvAnswers)));

        // Hiding the detail block and showing it again swaps it with its show button, so only one
        // of the two is visible.
        click(bid.findViewById(R.id.btnHideDeail));
        assertFalse(bid.findViewById(R.id.lDetaildBid).isShown());
        click(bid.findViewById(R.id.btnShowBidDetailInfo));
        assertTrue(bid.findViewById(R.id.lDetaildBid).isShown());
        assertFalse(bid.findViewById(R.id.btnShowBidDetailInfo).isShown());
    }

    @Test
    public void anAnswerShowsTheOfferAndOpensItsCompany() {
        ActivityController<BidAnswerDetailActivity> answer = openAnswer("Автосервис «Мотор»");

        // containsAll is used because the screen shows more texts than these, in an order the test
        // does not fix.
        List<String> shown = texts(answer.get().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Автосервис «Мотор»", "ул. Маяковского, 176", "295 руб",
                "Можем принять в этот день, работа около трёх часов", "Замена амортизаторов", "Замена тормозных колодок",
                "Toyota, Camry, 5678 KH-7")));
        // The feedback row opens the answering company's detail screen.
        click(answer.get().findViewById(R.id.lFeedback));
        CarwashDetailActivity company = next(answer, CarwashDetailActivity.class).get();
        assertTrue(texts(company.getWindow().getDecorView()).contains("Автосервис «Мотор»"));
    }

    @Test
    public void anAnswerWithoutItsBidOnTheBusClosesAtOnce() {
        // As after the process was recreated: the answer screen comes back, the bid it showed is gone.
        assertTrue(Robolectric.buildActivity(BidAnswerDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void choosingAnAnswerMakesTheOrderAndClosesTheBid() {
        ActivityController<BidsDetailActivity> bid = openBid();
        ActivityController<BidAnswerDetailActivity> answer = openAnswer(bid, "СТО «Автомастер»");
        // After a look at the company the answer screen must still get the server's reply.
        click(answer.get().findViewById(R.id.lFeedback));
        // The company screen is opened and left, so the answer screen goes through stop and
        // restart before the order is sent.
        back(next(answer, CarwashDetailActivity.class), answer);

        // Choosing the answer sends the order; the toast, the closed progress dialog and the
        // finishing answer screen are checked together.
        click(answer.get().findViewById(R.id.lOrder));
        assertEquals("Заказ отправлени", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(answer.get().isFinishing());
        // Going back to the bid screen must finish it too, since its bid is now closed.
        back(answer, bid);
        assertTrue("a closed bid closes its screen", bid.get().isFinishing());
    }

    /** Signs in and taps the drawer's "МОИ ЗАЯВКИ" row; returns the bids' pager. */
    private ViewPager openBids() {
        // signIn runs before the drawer is built, so the drawer starts with the token already
        // stored.
        signIn();
        drawer = startDrawer();
        // The drawer row that opens the bids pager; click() waits until it has loaded.
        click(drawer.get().findViewById(R.id.lItem6));
        return drawer.get().findViewById(R.id.view_pager);
    }

    /** Opens the form for the type over the map, as the map's request button does. */
    private ActivityController<CreateBidActivity> createFromMap(int type) {
        // Calls the form's static starter from the drawer, as the map's button does; next() checks
        // the intent's class and moves the drawer behind the form. Callers sign in first when the
        // form needs a user.
        drawer = startDrawer();
        CreateBidActivity.startActivity(drawer.get(), type);
        return next(drawer, CreateBidActivity.class);
    }

    /** The repair bid 201, from its row on the РЕМОНТ tab. */
    private ActivityController<BidsDetailActivity> openBid() {
        // The tab at index 2 is the repair list, whose first row is bid 201.
        tap(list(openBids(), 2), "ЗАЯВКА ОТ 2025-06-08 18:40:00");
        return next(drawer, BidsDetailActivity.class);
    }

    private ActivityController<BidAnswerDetailActivity> openAnswer(String company) {
        return openAnswer(openBid(), company);
    }

    /**
     * Takes the bid controller so a caller that later goes back to the bid screen can keep it.
     */
    private static ActivityController<BidAnswerDetailActivity> openAnswer(ActivityController<BidsDetailActivity> bid, String company) {
        tap(bid.get().findViewById(R.id.rvAnswers), company);
        return next(bid, BidAnswerDetailActivity.class);
    }

    /** In the picker the form opened (or opens on a tap), ticks the services (a group opens its children), and selects. */
    private static void chooseServices(ActivityController<CreateBidActivity> create, String... names) {
        // Some forms start the picker by themselves once their companies arrive; only when none is
        // pending does the services row get tapped.
        if (shadowOf(create.get()).peekNextStartedActivity() == null) click(create.get().findViewById(R.id.lServices));
        ActivityController<ServicesActivity> services = next(create, ServicesActivity.class);
        // Names are tapped in order, so a group must come before its child to open it.
        for (String name : names) tap(services.get().findViewById(R.id.rvServices), name);
        click(services.get().findViewById(R.id.btnSelect));
        // back() closes the picker and resumes the form, which then shows the picked services.
        back(services, create);
    }

    private static void pickPlace(ActivityController<CreateBidActivity> create) {
        click(create.get().findViewById(R.id.btnSelectGeo));
        // away() stops the form as the place picker covers it; result() with no top screen
        // restarts the form and delivers RESULT_OK carrying PLACE as the picked LatLng.
        Intent picker = away(create);
        assertEquals(PlacePicker.ACTION_PICK_PLACE, picker.getAction());
        result(create, null, picker, Activity.RESULT_OK, new Intent().putExtra(PlacePicker.EXTRA_LAT_LNG, PLACE));
    }

    /** Taps the add cell; the cropper hands back a small image as the system's picker does, by a content Uri. */
    private static void addPhoto(ActivityController<CreateBidActivity> create) {
        RecyclerView photos = create.get().findViewById(R.id.rvPhotos);
        // The last child of the photo list is the add cell, and its lContainer takes the tap.
        click(photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.lContainer));
        Intent cropper = away(create);
        assertEquals(Intent.ACTION_GET_CONTENT, cropper.getAction());
        // The stream is registered before result() hands over the Uri, so the form can read it
        // through its ContentResolver when the result arrives.
        Uri image = Uri.parse("content://media/external/images/media/42");
        shadowOf(create.get().getContentResolver()).registerInputStream(image,
                new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}));
        result(create, null, cropper, Activity.RESULT_OK, new Intent().setData(image));
    }

    /**
     * The RecyclerView inside the tab's fragment view.
     */
    private static RecyclerView list(ViewPager pager, int tab) {
        return tab(pager, tab).findViewById(R.id.rvList);
    }

    /**
     * Reads the view of the fragment the pager's adapter returns for that position.
     */
    private static View tab(ViewPager pager, int tab) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The screen goes behind another app's screen (a picker) it started for a result; returns that request. */
    private static Intent away(ActivityController<?> from) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        // Pause then stop, as when another app's screen covers this one; unlike next() no
        // controller is built, since that screen is not the app's.
        from.pause().stop();
        return intent;
    }
}
