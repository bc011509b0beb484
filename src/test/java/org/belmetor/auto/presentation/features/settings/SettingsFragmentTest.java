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
import org.belmetor.auto.data.db.User;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.features.main.activity.MainDrawerActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Settings (drawer row 8): the stored name, country and city; a new city and name saved to the server and Realm. */
public class SettingsFragmentTest extends AppTest {

    @Test
    public void showsTheStoredUserAndSavesANewCityAndName() {
        signIn();
        MainDrawerActivity drawer = startDrawer().get();
        click(drawer.findViewById(R.id.lItem8));
        Fragment settings = drawer.getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertTrue(String.valueOf(settings), settings instanceof SettingsFragment);
        View screen = settings.getView();
        EditText name = screen.findViewById(R.id.eName);
        assertEquals(Arrays.asList("Иван Петров", "Беларусь", "Минск"),
                Arrays.asList(name.getText().toString(), selected(screen, R.id.spinnerCountry), selected(screen, R.id.spinnerCity)));

        name.setText("");
        click(screen.findViewById(R.id.btnApply));
        assertEquals("Заполните все поля", ShadowToast.getTextOfLatestToast());

        name.setText("Иван Сидоров");
        select(screen.findViewById(R.id.spinnerCountry), 1);
        assertEquals("Москва", selected(screen, R.id.spinnerCity));
        select(screen.findViewById(R.id.spinnerCity), 1);
        click(screen.findViewById(R.id.btnApply));
        assertEquals("Сохранено", ShadowToast.getTextOfLatestToast());

        User user = Realm.getDefaultInstance().where(User.class).findFirst();
        assertEquals(Arrays.asList("Иван Сидоров", "2", "5"), Arrays.asList(user.getUserName(), user.getCountryId(), user.getCityId()));
        Profile server = new Profile();
        BusProvider.getInstance().register(server);
        ApiController.getUserInfo();
        loaded();
        assertEquals(Arrays.asList("Иван Сидоров", "5"), Arrays.asList(server.info.getData().getFullname(), server.info.getData().getCityId()));
    }

    private static String selected(View screen, int spinner) {
        return String.valueOf(((AdapterView<?>) screen.findViewById(spinner)).getSelectedItem());
    }
}
