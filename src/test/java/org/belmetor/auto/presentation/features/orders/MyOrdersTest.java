/*
 * Drives the app's order screens under Robolectric: the drawer's orders section with its per-type
 * tabs, an order's detail screen, the company screen and the feedback form. Every test starts with
 * openOrders, which signs in, builds the drawer activity, waits out its delayed screens and taps
 * the orders row. Rows are then found by the date text they show, through rows, dates and row. The
 * drawer controller is kept in a field, so pager, openOrder and the back steps all work on the
 * same activity. Follow-on screens are taken from the activity that started them, and results are
 * checked again after going back.
 */
package org.belmetor.auto.presentation.features.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.belmetor.auto.AppTest;
import org.belmetor.auto.R;
import org.belmetor.auto.data.model.FeedbacksList;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.features.detail.activity.CarwashDetailActivity;
import org.belmetor.auto.presentation.features.main.activity.MainDrawerActivity;
import org.belmetor.auto.presentation.features.orders.activity.FeedbackActivity;
import org.belmetor.auto.presentation.features.orders.activity.OrderDetailActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The user's orders, from the drawer's "МОИ ЗАКАЗЫ" row: lists by type, the detail screen and its actions. */
public class MyOrdersTest extends AppTest {
    /**
     * Assigned by openOrders in every test, so openOrders must run before pager, openOrder or any
     * drawer assertion.
     */
    private ActivityController<MainDrawerActivity> drawer;

    @Test
    public void listsEachTypesOrdersOnItsTab() {
        ViewPager pager = openOrders();

        assertEquals("МОИ ЗАКАЗЫ", text(drawer.get(), R.id.toolbar_title));
        assertEquals(Arrays.asList("АВТОМОЙКИ", "ШИНОМОНТАЖ", "РЕМОНТ", "ЗАПЧАСТИ"), texts(drawer.get().findViewById(R.id.tabs)));
        // The expected order is the order of the rows on screen, which on this tab is not
        // chronological (06-01, 06-12, 06-10).
        assertEquals(Arrays.asList("2025-06-01  12:00", "2025-06-12  13:00", "2025-06-10  10:00"), dates(pager, 0));
        assertEquals(Arrays.asList("2025-06-11  09:00"), dates(pager, 1));
        assertEquals(Arrays.asList("2025-06-05  11:00"), dates(pager, 2));
        // The fourth tab has no orders, so its list is empty, not missing.
        assertEquals(Arrays.asList(), dates(pager, 3));
        // A row's texts are compared in full and in view order, so adding, removing or moving any
        // text view in the row layout breaks this list.
        assertEquals(Arrays.asList("2025-06-10  10:00", "Ожидает подтверждения", "АВТОМОЙКА", "Автомойка «Чистый кузов»",
                "пр-т Независимости, 95", "Volkswagen, Passat, 1234 AB-7", "Мойка кузова", "Чернение шин", "20 руб"),
                texts(row(pager, 0, "2025-06-10  10:00")));
    }

    @Test
    public void tappingAnOrderShowsItsDetail() {
        OrderDetailActivity detail = openOrder(0, "2025-06-12  13:00").get();

        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("13:00", "2025-06-12",
                "Заказ принят\nЖдём вас в назначенное время", "Мойка самообслуживания «Аква»", "ул. Сурганова, 57",
                "Комплексная мойка", "Toyota, Camry, 5678 KH-7", "25руб")));
        String workTime = text(detail, R.id.tvWorkTime);
        // The working-hours text depends on the current clock, so either form is accepted.
        assertTrue(workTime, workTime.matches("(открыто до 23:59|закрыто до 00:01)"));
        // An accepted order's status colour is read from the swipe view's background, which must
        // be a ColorDrawable for the cast to hold.
        assertEquals(Color.parseColor("#7ED321"),
                ((ColorDrawable) detail.findViewById(R.id.swipe_content_view).getBackground()).getColor());
        // An accepted order offers only cancelling: the rebooking and feedback sections stay
        // hidden.
        assertTrue(detail.findViewById(R.id.btnCancel).isShown());
        assertFalse(detail.findViewById(R.id.lOrder).isShown());
        assertFalse(detail.findViewById(R.id.lFeedback).isShown());
    }

    @Test
    public void anOrderTappedThenLeftBeforeItsReplyOpensNothing() {
        View row = row(openOrders(), 0, "2025-06-10  10:00");
        shadowOf(drawer.get()).clearNextStartedActivities();            // the map's location permission request
        // The stand-in answers under its lock, so holding it keeps the order's reply back until the user has left.
        synchronized (backend) {
            row.performClick();
            drawer.pause().stop().destroy();
        }
        // Once the lock is released, the reply arrives after the drawer is destroyed. It is
        // settled before the check, so a late reply has had its chance to start a screen.
        settle();
        assertNull(shadowOf(drawer.get()).getNextStartedActivity());
    }

    @Test
    public void cancelCancelsOnTheServerClosesAndTheListShowsIt() {
        ActivityController<OrderDetailActivity> detail = openOrder(0, "2025-06-10  10:00");

        // Cancelling finishes the detail screen. Back on the drawer, the same row, still found by
        // its unchanged date, must show the cancelled status.
        click(detail.get().findViewById(R.id.btnCancel));
        assertTrue(detail.get().isFinishing());
        back(detail, drawer);
        assertTrue(texts(row(pager(), 0, "2025-06-10  10:00")).contains("Заказ отменён"));
    }

    @Test
    public void newTimeIsSentOnlyOnceATimeIsChosen() {
        ActivityController<OrderDetailActivity> detail = openOrder(1, "2025-06-11  09:00");
        View times = detail.get().findViewById(R.id.rGTime);
        // The three free times are radio buttons inside rGTime, read in view order.
        assertEquals(Arrays.asList("14:00", "15:00", "17:00"), texts(times));

        // With no time checked, pressing order only shows a toast and leaves the screen open.
        click(detail.get().findViewById(R.id.btnOrder));
        assertEquals("Выберите время", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.get().isFinishing());

        times.findViewWithTag("8").performClick(); // a radio button: it checks itself, no listener
        loaded();
        click(detail.get().findViewById(R.id.btnOrder));
        assertTrue(detail.get().isFinishing());
        back(detail, drawer);
        // The row is looked up under its new time, 15:00. Under the old time, indexOf would return
        // -1 and row would throw.
        assertTrue(texts(row(pager(), 1, "2025-06-11  15:00")).contains("Заказ принят"));
    }

    @Test
    public void companyNameOpensTheCompanyAndTheOrderStillAnswersAfterIt() {
        ActivityController<OrderDetailActivity> detail = openOrder(0, "2025-06-10  10:00");

        click(detail.get().findViewById(R.id.tvName));
        // The company screen is the activity that the order screen started, and it must show the
        // order's company name.
        ActivityController<CarwashDetailActivity> company = next(detail, CarwashDetailActivity.class);
        assertTrue(texts(company.get().getWindow().getDecorView()).contains("Автомойка «Чистый кузов»"));

        // Back on the order, a cancel's reply must still reach it (it once stopped listening after any other screen).
        back(company, detail);
        click(detail.get().findViewById(R.id.btnCancel));
        assertTrue(detail.get().isFinishing());
    }

    @Test
    public void feedbackSendsTextAndRatingAndThanks() throws Exception {
        // The 06-01 order is the one whose detail screen offers the feedback button.
        ActivityController<OrderDetailActivity> detail = openOrder(0, "2025-06-01  12:00");
        assertTrue(detail.get().findViewById(R.id.btnFeedback).isShown());
        click(detail.get().findViewById(R.id.btnFeedback));
        FeedbackActivity feedback = next(detail, FeedbackActivity.class).get();
        EditText text = feedback.findViewById(R.id.eFeedback);

        text.setText("Х");
        // A one-letter text is rejected with a toast, and the form stays open.
        click(feedback.findViewById(R.id.btnFeedback));
        assertEquals("Введите отзыв", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        text.setText("Отмыли до блеска");
        ((RatingBar) feedback.findViewById(R.id.raiting)).setRating(4);
        click(feedback.findViewById(R.id.btnFeedback));
        assertEquals("Спасибо за отзыв", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The sent feedback is read back with a blocking API call for company "1", which is why
        // the test declares Exception. Only the first entry is checked, and the rating of 4 must
        // come back as the string "4.0".
        FeedbacksList.Datum sent = ApiController.getApiService().getFeedbacksOfCarwash("1").execute().body().getData().get(0);
        assertEquals(Arrays.asList("Отмыли до блеска", "4.0"), Arrays.asList(sent.getText(), sent.getMark()));
    }

    /** Signs in and taps the drawer's "МОИ ЗАКАЗЫ" row; returns the orders' pager. */
    private ViewPager openOrders() {
        signIn();
        // setup takes the activity through create, start and resume, so its views and first
        // requests exist before the waits below.
        drawer = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        later(500); // the map's list shows 500 ms after its reply
        click(drawer.get().findViewById(R.id.lItem5));
        later(300); // the row swaps its screen in 300 ms later
        return pager();
    }

    /**
     * The pager is read anew from the drawer on each call, so it is still the current view after
     * the drawer returns from a detail screen.
     */
    private ViewPager pager() {
        return drawer.get().findViewById(R.id.view_pager);
    }

    /** Taps the order (found by its date and time) on the tab, and shows the detail screen the list starts. */
    private ActivityController<OrderDetailActivity> openOrder(int tab, String date) {
        click(row(openOrders(), tab, date));
        return next(drawer, OrderDetailActivity.class);
    }

    private static List<View> rows(ViewPager pager, int tab) {
        // The tab's fragment must already have its view, or getView fails here. Only rows attached
        // as RecyclerView children are returned, so rows outside the laid-out area are not seen.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rvList);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> dates(ViewPager pager, int tab) {
        List<String> dates = new ArrayList<>();
        // Dates are read in the same child order as rows, which row relies on.
        for (View row : rows(pager, tab)) dates.add(((TextView) row.findViewById(R.id.tvDateOrder)).getText().toString());
        return dates;
    }

    private static View row(ViewPager pager, int tab, String date) {
        // Both lists come from the same children in the same order, so a date's index picks its
        // row. With two rows sharing a date, indexOf takes the first.
        return rows(pager, tab).get(dates(pager, tab).indexOf(date));
    }
}
