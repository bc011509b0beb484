/*
 * Runs the app's main screen: a side drawer of eleven items that swaps the content fragment, sets
 * the toolbar title and shows or hides a filter action. A tap on an item recolours the old and new
 * entries, sets the title, closes the drawer, and 300 ms later replaces the fragment in flContent
 * according to the item's numeric tag. Items whose tag is above 3 need a stored token of at least
 * two characters; without one, a register dialog opens instead. The last item starts logout behind
 * a progress dialog. Results arrive as bus events, handled only between onStart and onStop:
 * logout, errors, and the user info requested on each resume, which is cached in Realm.
 */
package org.belmetor.auto.presentation.features.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.ErrorEvent;
import org.belmetor.auto.data.db.Car;
import org.belmetor.auto.data.db.User;
import org.belmetor.auto.data.model.Login;
import org.belmetor.auto.data.model.UserInfo;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.features.bids.fragments.BidsFragment;
import org.belmetor.auto.presentation.features.garage.fragment.GarageFragment;
import org.belmetor.auto.presentation.features.help.HelpFragment;
import org.belmetor.auto.presentation.features.map.MapServicesFragment;
import org.belmetor.auto.presentation.features.orders.fragments.OrdersFragment;
import org.belmetor.auto.presentation.features.settings.SettingsFragment;
import org.belmetor.auto.presentation.widgets.ProgressDialog;
import org.belmetor.auto.utils.preferences.MyPreferences;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainDrawerActivity extends AppCompatActivity {


    /**
     * Index into lItems of the highlighted item. It is read by the filter action and by the
     * delayed fragment swap. It starts at 0 because onCreate selects item 0 first.
     */
    private int drawerPosition = 0;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Realm realm;

    /**
     * The ids are listed lItem0 to lItem10, so the list index matches the id's number. Each item's
     * tag is parsed as an int and used as an index here, so the tags must be the numbers 0 to 10.
     */
    @BindViews({R.id.lItem0, R.id.lItem1, R.id.lItem2, R.id.lItem3, R.id.lItem4, R.id.lItem5, R.id.lItem6, R.id.lItem7, R.id.lItem8, R.id.lItem9, R.id.lItem10})
    List<LinearLayout> lItems;
    /**
     * The fragment most recently put into flContent. Permission results are forwarded to it when
     * it is a MapServicesFragment.
     */
    private Fragment fragment;
    /**
     * Created on the first showProgressDialog call with the context given then, and reused on
     * later calls.
     */
    private Dialog progressDialog;
    private ActionBarDrawerToggle drawerToggle;


    @OnClick({R.id.lItem0, R.id.lItem1, R.id.lItem2, R.id.lItem3, R.id.lItem4, R.id.lItem5, R.id.lItem6, R.id.lItem7, R.id.lItem8, R.id.lItem9, R.id.lItem10})
    public void itemDrawerClick(View view) {
        // Logout item: the progress dialog stays up until a Login or ErrorEvent arrives on the
        // bus, since both handlers dismiss it.
        if (view.getId() == R.id.lItem10) {
            showProgressDialog(this);
            ApiController.logaut();

        } else if (Integer.parseInt(view.getTag().toString()) > 3 && MyPreferences.getToken(this).length() < 2) {

            // Example: tag "5" with the empty token stored after logout opens this dialog, and the
            // selection and fragment stay unchanged. Tags 0 to 3 never need a token.
            ProgressDialog.getRegisterDialog(this);

        } else {

            // Must run before drawerPosition is reassigned, because it recolours the item at the
            // old position.
            clearOldItem(drawerPosition);
            drawerPosition = Integer.parseInt(view.getTag().toString());
            selectNewItem(drawerPosition);

            drawerPosition = Integer.parseInt(view.getTag().toString());
            closeDrawer();

            // The handler is built on the main thread, so the swap also runs there, after the
            // drawer has had time to start closing. The lambda reads drawerPosition when it runs,
            // not when it is posted.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                chnageData(drawerPosition);
            }, 300);

        }
    }

    public void showProgressDialog(Context context) {

        if (progressDialog == null) progressDialog = ProgressDialog.getProgressDialog(context);

        progressDialog.show();
    }


    public void dismissProgressDialog() {
        Log.d("Log", "dismissProgressDialog");
        if (progressDialog != null) progressDialog.dismiss();

    }

    /**
     * Resets the item at position to prime_text_color. Text children are always reset; icons are
     * re-tinted only for positions above 3, so icons of items 0 to 3 keep their own colours.
     */
    private void clearOldItem(int position) {
        for (int i = 0; i < lItems.get(position).getChildCount(); i++) {
            View child = lItems.get(position).getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(getResources().getColor(R.color.prime_text_color));
            } else if (child instanceof ImageView && position > 3)
                ((ImageView) child).setColorFilter(getResources().getColor(R.color.prime_text_color));
        }
    }

    /**
     * Maps a position to a fragment and sets filter visibility: 0→MapServicesFragment(1), 1→(2),
     * 2→(6), 3→(5) with the filter shown; 5 to 9 show the orders, bids, garage, settings and help
     * screens with it hidden.
     */
    private void chnageData(int pos) {
        fragment = null;
        switch (pos) {

            case 0:

                // findItem returns null when the menu has no filter item, for example before the
                // options menu is inflated; any exception from this call is ignored.
                try {
                    toolbar.getMenu().findItem(R.id.filter).setVisible(true);
                } catch (Exception e) {
                }
                fragment = MapServicesFragment.newInstance(1);
                break;
            case 1:
                toolbar.getMenu().findItem(R.id.filter).setVisible(true);
                fragment = MapServicesFragment.newInstance(2);

                break;
            case 2:
                toolbar.getMenu().findItem(R.id.filter).setVisible(true);
                fragment = MapServicesFragment.newInstance(6);

                break;
            case 3:
                toolbar.getMenu().findItem(R.id.filter).setVisible(true);
                fragment = MapServicesFragment.newInstance(5);

                break;
            case 5:
                try {
                    toolbar.getMenu().findItem(R.id.filter).setVisible(false);
                } catch (Exception e) {
                }
                fragment = OrdersFragment.newInstance();

                break;
            case 6:
                try {
                    toolbar.getMenu().findItem(R.id.filter).setVisible(false);
                } catch (Exception e) {
                }
                fragment = BidsFragment.newInstance();

                break;
            case 7:
                toolbar.getMenu().findItem(R.id.filter).setVisible(false);
                fragment = GarageFragment.newInstance();

                break;
            case 8:
                toolbar.getMenu().findItem(R.id.filter).setVisible(false);
                fragment = SettingsFragment.newInstance();

                break;
            case 9:
                toolbar.getMenu().findItem(R.id.filter).setVisible(false);
                fragment = HelpFragment.newInstance();

                break;
            default:
                break;
        }
        // Position 4 matches no case above, so it lands here and shows HelpFragment with the
        // filter hidden. Position 10 never arrives, because itemDrawerClick handles it as logout.
        if (fragment == null && pos != 3 && pos != 2) {
            toolbar.getMenu().findItem(R.id.filter).setVisible(false);
            fragment = HelpFragment.newInstance();
        }
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // replace keeps one fragment in flContent. commit schedules the transaction rather
            // than running it at once.
            fragmentManager.beginTransaction().replace(R.id.flContent, fragment).commit();
        }

    }

    /**
     * Mirrors clearOldItem with prime_color, then sets the fixed title for the position. Positions
     * 4 and 10 leave the title unchanged.
     */
    private void selectNewItem(int position) {

        for (int i = 0; i < lItems.get(position).getChildCount(); i++) {
            View child = lItems.get(position).getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(getResources().getColor(R.color.prime_color));
            } else if (child instanceof ImageView && position > 3)
                ((ImageView) child).setColorFilter(getResources().getColor(R.color.prime_color));
        }

        switch (position) {

            case 0:
                setToolbarrTitle("АВТОМОЙКИ");
                break;
            case 1:
                setToolbarrTitle("ШИНОМОНТАЖ");
                break;
            case 2:
                setToolbarrTitle("ПОИСК ЗАПЧАСТЕЙ");
                break;
            case 3:
                setToolbarrTitle("ЗАЯВКА НА РЕМОНТ");
                break;
            case 5:

                setToolbarrTitle("МОИ ЗАКАЗЫ");
                break;
            case 6:

                setToolbarrTitle("МОИ ЗАЯВКИ");
                break;
            case 7:
                setToolbarrTitle("МОЙ ГАРАЖ");
                break;
            case 8:
                setToolbarrTitle("НАСТРОЙКИ");
                break;
            case 9:
                setToolbarrTitle("ПОМОЩЬ");
                break;
            default:
                break;
        }
    }


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainDrawerActivity.class);
        // If an instance is already in the task, the activities above it are finished and that
        // instance receives the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must be bound before the toolbar is used, and the action bar must
        // be set before the toggle is built around it.
        setContentView(R.layout.activity_main_map);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.icon_main);
        realm = Realm.getDefaultInstance();
        setSupportActionBar(toolbar);
        drawerToggle = setupDrawerToggle();


        drawerLayout.addDrawerListener(drawerToggle);
        // With the toggle's indicator off, icon_main stays as the navigation icon, and the
        // listener below opens the drawer itself.
        drawerToggle.setDrawerIndicatorEnabled(false);
        toolbar.setNavigationOnClickListener((view) -> drawerLayout.openDrawer(Gravity.START));
        setTitle("");

        // Selects item 0 through the same path as a tap, so the first map fragment appears about
        // 300 ms after creation.
        itemDrawerClick(lItems.get(0));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after state restoration so the toggle reflects whether the drawer was restored
        // open.
        drawerToggle.syncState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bus is already registered in onStart, so the UserInfo reply to this request can
        // reach onUserInfoEvent.
        ApiController.getUserInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu holds the filter item that chnageData shows and hides.
        getMenuInflater().inflate(R.menu.menu_main_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                return true;
            case R.id.filter:
                // Passes 2 when the tyre-fitting map (position 1) is shown and 1 otherwise,
                // matching the MapServicesFragment arguments for positions 0 and 1.
                int type = 1;
                if (drawerPosition == 1) type = 2;
                FilterActivity.startActivity(this, type);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result to the current map fragment, then enables its location layer; any
        // exception from that step is ignored.
        if (fragment instanceof MapServicesFragment) {
            Log.d("PermissionLogs", "onRequestPermissionsResult");
            (( MapServicesFragment) fragment).updatePerm(requestCode, permissions, grantResults);
            try {
                (( MapServicesFragment) fragment).setEnableMapLocation();
            } catch (Exception e) {

            }
        }

    }

    private ActionBarDrawerToggle setupDrawerToggle() {

        return new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only leaves the screen when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
        }
    }

    private void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so the Calligraphy library can apply its fonts to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    private void setToolbarrTitle(String title) {
        tvToolbarTitle.setText(title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes the @Subscribe handlers only while the activity is started. Events posted
        // while it is stopped are not delivered here.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened in onCreate and used by onUserInfoEvent.
        realm.close();
    }

    /**
     * An unsuccessful response keeps what is stored. Otherwise, in one transaction, all stored cars
     * and users are deleted, then a User and the received cars are written; if a getter throws, the
     * exception is swallowed and the deletion still commits.
     */
    @Subscribe
    public void onUserInfoEvent(UserInfo userInfo) {
        if (!userInfo.getSuccess()) return;
        // The query runs before the transaction, and its live results are deleted inside it.
        RealmResults<Car> cars = realm.where(Car.class).findAll();
        realm.executeTransaction(realm -> {
            cars.deleteAllFromRealm();
            realm.where(User.class).findAll().deleteAllFromRealm();

            try {
                if (userInfo.getSuccess()) {


                    final User user = realm.createObject(User.class);
                    user.setCityId(userInfo.getData().getCityId());

                    user.setUserName(userInfo.getData().getFullname());
                    user.setCountryId(userInfo.getData().getCountryId());

                    for (UserInfo.Usercar usercar : userInfo.getData().getUsercars()
                            ) {
                        final Car car = realm.createObject(Car.class);
                        car.setBrand(usercar.getBrand());
                        car.setId(usercar.getId());
                        car.setYear(usercar.getYaer());
                        car.setGosNomer(usercar.getGosNumber());
                        car.setModel(usercar.getModel());
                        car.setVin(usercar.getVin());

                    }


                }
            } catch (Exception e) {
            }


        });

    }

    @Subscribe
    public void onLogoutEvent(Login login) {
        // An empty token is shorter than 2 characters, so items above 3 are gated again; the
        // activity then finishes.
        dismissProgressDialog();
        MyPreferences.setToken(this, "");
        finish();
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        dismissProgressDialog();
        // Shows the event's message as a short toast after dropping any progress dialog.
        Toast.makeText(this, errorEvent.getErrorMessage(), Toast.LENGTH_SHORT).show();

    }
}
