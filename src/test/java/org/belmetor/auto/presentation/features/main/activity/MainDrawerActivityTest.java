/*
 * Checks the main drawer activity: its rows and its default map section, and how tapping a row
 * changes the toolbar title and the content fragment and moves the highlight colour from one row
 * label to another. It also checks that resuming reloads the user and cars into Realm, the help
 * section, and that logout ends the session on the server as well. The helpers read the fragment
 * in the content frame and a row label's current text colour, and compare it with colours resolved
 * from the application's resources.
 */
package org.belmetor.auto.presentation.features.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.Realm;

import java.util.Arrays;
import java.util.List;

import org.belmetor.auto.AppTest;
import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.db.Car;
import org.belmetor.auto.data.db.User;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.features.help.HelpFragment;
import org.belmetor.auto.presentation.features.map.MapServicesFragment;
import org.belmetor.auto.presentation.features.settings.SettingsFragment;
import org.belmetor.auto.utils.preferences.MyPreferences;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainDrawerActivityTest extends AppTest {

    @Test
    public void startsWithItsDrawerRowsAndTheCarWashMap() {
        // Even a guest who has not signed in gets the car-wash map as the first section.
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        settle();

        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        settle();
        List<String> rows = texts(activity.findViewById(R.id.drawer_layout));
        // containsAll is used because the drawer holds other texts too, and the message prints the
        // whole list when the check fails.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Автомойки", "Мои заказы", "Мой гараж", "Выход")));
        assertEquals("АВТОМОЙКИ", text(activity, R.id.toolbar_title));
        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertTrue(String.valueOf(content), content instanceof MapServicesFragment);
    }

    @Test
    public void aRowShowsItsTitleAndScreenAndMovesTheHighlight() {
        signIn();
        MainDrawerActivity activity = startDrawer().get();
        // The first row carries the highlight when the activity starts.
        assertEquals(color(R.color.prime_color), rowColor(activity, R.id.lItem0));

        click(activity.findViewById(R.id.lItem8));
        assertEquals("НАСТРОЙКИ", text(activity, R.id.toolbar_title));
        assertTrue(content(activity) instanceof SettingsFragment);
        // The highlight moves: the tapped row takes the primary colour and the row that had it
        // returns to the plain text colour.
        assertEquals(color(R.color.prime_color), rowColor(activity, R.id.lItem8));
        assertEquals(color(R.color.prime_text_color), rowColor(activity, R.id.lItem0));

        click(activity.findViewById(R.id.lItem1));
        assertEquals("ШИНОМОНТАЖ", text(activity, R.id.toolbar_title));
        // A second service row reuses the map fragment type under its own title.
        assertTrue(content(activity) instanceof MapServicesFragment);
        assertEquals(color(R.color.prime_color), rowColor(activity, R.id.lItem1));
        assertEquals(color(R.color.prime_text_color), rowColor(activity, R.id.lItem8));
    }

    @Test
    public void eachResumeStoresTheUserAndRefreshesTheCars() {
        signIn();
        ActivityController<MainDrawerActivity> drawer = startDrawer();
        User user = Realm.getDefaultInstance().where(User.class).findFirst();
        // The stored user keeps the name and the country and city ids, the ids held as strings.
        assertEquals(Arrays.asList("Иван Петров", "1", "1"), Arrays.asList(user.getUserName(), user.getCountryId(), user.getCityId()));
        assertEquals(2, Realm.getDefaultInstance().where(Car.class).findAll().size());

        ApiController.addCar("6", "9012 EK-7", "2015", "");              // a car added elsewhere, e.g. on the site
        settle();
        // Pausing and resuming must fetch the cars again, so the car added on the server shows up
        // without opening another screen.
        drawer.pause().resume();
        loaded();
        List<Car> cars = Realm.getDefaultInstance().where(Car.class).findAll();
        assertEquals(3, cars.size());
        // The newly added car is stored last.
        assertEquals("9012 EK-7", cars.get(2).getGosNomer());
    }

    @Test
    public void helpRowShowsTheHelp() {
        signIn();
        MainDrawerActivity activity = startDrawer().get();
        click(activity.findViewById(R.id.lItem9));
        assertEquals("ПОМОЩЬ", text(activity, R.id.toolbar_title));
        Fragment help = content(activity);
        assertTrue(String.valueOf(help), help instanceof HelpFragment);
        // The help section shows exactly one text, the help string resource.
        assertEquals(Arrays.asList(activity.getString(R.string.help_text)), texts(help.getView()));
    }

    @Test
    public void logoutEndsTheSessionClearsTheTokenAndClosesTheMainScreen() {
        signIn();
        String session = MyPreferences.getToken(RuntimeEnvironment.getApplication());
        MainDrawerActivity activity = startDrawer().get();
        click(activity.findViewById(R.id.lItem10));
        // The logout row empties the stored token and finishes the activity.
        assertEquals("", MyPreferences.getToken(activity));
        assertTrue(activity.isFinishing());

        MyPreferences.setToken(activity, session);                        // the old session cookie is refused now
        Profile server = new Profile();
        // Registered on the bus so the reply to getUserInfo can be read from it after loading.
        BusProvider.getInstance().register(server);
        ApiController.getUserInfo();
        loaded();
        // The server refuses the old cookie, which shows logout ended the session on the server
        // and not only on the device.
        assertFalse(server.info.getSuccess());
    }

    private static Fragment content(MainDrawerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /** The text colour of the row's label. */
    private static int rowColor(MainDrawerActivity activity, int row) {
        ViewGroup item = activity.findViewById(row);
        for (int i = 0; i < item.getChildCount(); i++) {
            // The first direct TextView child is taken as the label; labels nested deeper are not
            // searched.
            if (item.getChildAt(i) instanceof TextView) return ((TextView) item.getChildAt(i)).getCurrentTextColor();
        }
        // A row with no direct TextView child fails the test instead of comparing against a
        // default colour.
        throw new AssertionError("no label in the row");
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }
}
