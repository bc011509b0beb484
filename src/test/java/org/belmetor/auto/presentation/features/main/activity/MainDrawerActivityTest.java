package org.belmetor.auto.presentation.features.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.belmetor.auto.AppTest;
import org.belmetor.auto.R;
import org.belmetor.auto.presentation.features.map.MapServicesFragment;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MainDrawerActivityTest extends AppTest {

    @Test
    public void startsWithItsDrawerRowsAndTheCarWashMap() {
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        settle();

        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        settle();
        List<String> rows = texts(activity.findViewById(R.id.drawer_layout));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Автомойки", "Мои заказы", "Мой гараж", "Выход")));
        assertEquals("АВТОМОЙКИ", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertTrue(String.valueOf(content), content instanceof MapServicesFragment);
    }
}
