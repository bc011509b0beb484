/*
 * Drives the settings screen under Robolectric. After signIn and startDrawer it opens the screen
 * from drawer row lItem8, checks the fields and saves through btnApply. It then checks the result
 * twice: in Realm, and on the server through ApiController.getUserInfo, whose reply the test reads
 * from a Profile registered on the bus. The second half signs out, registers another account and
 * builds a fresh MainDrawerActivity, so the screen is checked against the newly stored user. Each
 * network call is followed by loaded() before anything is asserted.
 */
package org.belmetor.auto.presentation.features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import io.realm.Realm;

import java.util.Arrays;

import org.belmetor.auto.AppTest;
import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.RegisterObject;
import org.belmetor.auto.data.db.User;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.features.main.activity.MainDrawerActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Settings (drawer row 8): the stored name, country and city; a new city and name saved to the server and Realm. */
public class SettingsFragmentTest extends AppTest {

    @Test
    public void showsTheStoredUserAndSavesANewCityAndName() {
        signIn();
        ActivityController<MainDrawerActivity> main = startDrawer();
        MainDrawerActivity drawer = main.get();
        click(drawer.findViewById(R.id.lItem8));
        Fragment settings = drawer.getSupportFragmentManager().findFragmentById(R.id.flContent);
        // The message is the fragment found, or "null", so a failure shows what flContent actually
        // holds.
        assertTrue(String.valueOf(settings), settings instanceof SettingsFragment);
        View screen = settings.getView();
        EditText name = screen.findViewById(R.id.eName);
        assertEquals(Arrays.asList("Иван Петров", "Беларусь", "Минск"),
                Arrays.asList(name.getText().toString(), selected(screen, R.id.spinnerCountry), selected(screen, R.id.spinnerCity)));

        // An empty name must be refused; the toast text is the only sign of that which is checked.
        name.setText("");
        click(screen.findViewById(R.id.btnApply));
        assertEquals("Заполните все поля", ShadowToast.getTextOfLatestToast());

        name.setText("Иван Сидоров");
        // After the second country is chosen, the city spinner shows Москва, so the city list
        // follows the country; index 1 then picks that list's second city.
        select(screen.findViewById(R.id.spinnerCountry), 1);
        assertEquals("Москва", selected(screen, R.id.spinnerCity));
        select(screen.findViewById(R.id.spinnerCity), 1);
        click(screen.findViewById(R.id.btnApply));
        assertEquals("Сохранено", ShadowToast.getTextOfLatestToast());

        // The stored user keeps ids as strings, not names: the second country and its second city
        // are stored as "2" and "5".
        User user = Realm.getDefaultInstance().where(User.class).findFirst();
        assertEquals(Arrays.asList("Иван Сидоров", "2", "5"), Arrays.asList(user.getUserName(), user.getCountryId(), user.getCityId()));
        // The test reads the server's reply from this object's info field, and the same object is
        // read again for the second account.
        Profile server = new Profile();
        BusProvider.getInstance().register(server);
        ApiController.getUserInfo();
        loaded();
        assertEquals(Arrays.asList("Иван Сидоров", "5"), Arrays.asList(server.info.getData().getFullname(), server.info.getData().getCityId()));

        // This user signs out and another, in Гомель (Беларусь's second city), signs up: the refresh replaces the stored user.
        drawer.findViewById(R.id.lItem10).performClick();
        loaded();
        main.pause().stop().destroy();
        RegisterObject anna = new RegisterObject();
        anna.setPhone("375297654321");
        anna.setPass(PASSWORD);
        anna.setName("Анна Смирнова");
        anna.setCityId("2");
        anna.setModifId("6");
        ApiController.register(anna);
        loaded();
        // setup() takes the new activity through its start-up lifecycle; the old one was destroyed
        // first, so this screen must read the user stored after sign-up.
        drawer = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        loaded();
        drawer.findViewById(R.id.lItem8).performClick();
        loaded();
        screen = drawer.getSupportFragmentManager().findFragmentById(R.id.flContent).getView();
        name = screen.findViewById(R.id.eName);
        assertEquals(Arrays.asList("Анна Смирнова", "Беларусь", "Гомель"),
                Arrays.asList(name.getText().toString(), selected(screen, R.id.spinnerCountry), selected(screen, R.id.spinnerCity)));
        name.setText("Анна Иванова");                                   // only the name changes
        screen.findViewById(R.id.btnApply).performClick();
        loaded();
        ApiController.getUserInfo();
        loaded();
        // City id "2" is Anna's city from sign-up, so applying with only a new name must leave the
        // city as it was.
        assertEquals(Arrays.asList("Анна Иванова", "2"), Arrays.asList(server.info.getData().getFullname(), server.info.getData().getCityId()));
    }

    /**
     * String.valueOf turns a missing selection into "null", so the list comparison fails with a
     * readable value instead of a NullPointerException.
     */
    private static String selected(View screen, int spinner) {
        return String.valueOf(((AdapterView<?>) screen.findViewById(spinner)).getSelectedItem());
    }
}
