/*
 * Lets the user pick services from the list held in the last CarwashServicesEvent on the bus, and
 * then posts the edited list back. onCreate reads the event and sorts its groups by getOptional().
 * It then shows them either as a flat ServicesAdapter list or, when the isDoubleList extra is
 * true, as groups with checkable children. Child checks go straight into the Service.Child objects
 * through setCheckedItem, so the Clear and Select buttons work on that same servicesList.
 */
package org.belmetor.auto.presentation.features.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.CarwashServicesEvent;
import org.belmetor.auto.data.model.Service;
import org.belmetor.auto.presentation.features.bids.adapters.double_list.ChildItem;
import org.belmetor.auto.presentation.features.bids.adapters.double_list.MultiCheckParent;
import org.belmetor.auto.presentation.features.bids.adapters.double_list.MultiCheckParentAdapter;
import org.belmetor.auto.presentation.features.detail.adapter.ServicesAdapter;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ServicesActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rvServices)
    RecyclerView rvServices;
    /**
     * Set only in flat mode. It stays null in grouped mode and when no event was found.
     */
    private ServicesAdapter servicesAdapter;
    /**
     * Event read from the bus in onCreate. It is null if the lookup failed or returned nothing,
     * which leaves the list empty and makes Clear do nothing.
     */
    private CarwashServicesEvent servicesEvent;
    /**
     * Chooses grouped check lists (true) or the flat ServicesAdapter (false). It is read from the
     * intent extra of the same key.
     */
    private boolean isDoubleList = false;
    /**
     * Groups from the event, sorted in onCreate. Selection flags on their children are edited in
     * place and posted back on Select.
     */
    private List<Service.Datum> servicesList = null;

    /**
     * Opens the screen in flat mode, because no isDoubleList extra is added and onCreate falls
     * back to false. FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the back stack by
     * clearing the activities above it.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ServicesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Works like the one-argument variant, but passes the list mode through the isDoubleList extra
     * that onCreate reads.
     */
    public static void startActivity(Context context, boolean isDoubleList) {
        Intent intent = new Intent(context, ServicesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isDoubleList", isDoubleList);
        context.startActivity(intent);
    }

    /**
     * The body is empty, so calls to finishActivity on this activity do nothing. The screen closes
     * through finish() instead.
     */
    @Override
    public void finishActivity(int requestCode) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.icon_arrow_left);
        toolbarTitle.setText("ВЫБОР УСЛУГ");
        toolbar.setNavigationOnClickListener(view -> finish());
        // The default of false means a start without the extra shows the flat list.
        isDoubleList = getIntent().getBooleanExtra("isDoubleList", false);
        rvServices.setLayoutManager(new LinearLayoutManager(this));
        BusProvider.getInstance().register(this);
        // Any exception from the lookup is swallowed, which leaves servicesEvent null so no
        // adapter is set.
        try {
            servicesEvent = BusProvider.getInstance().getCarwashServicesEvent();
        } catch (Exception e) {

        }
        if (servicesEvent != null) {
            servicesList = servicesEvent.getCarwashItem();
            // Sorts in place by getOptional() using compareTo. The sort runs before either adapter
            // is built, so group positions match in the adapter, in the check-state loop below and
            // in makeMultiCheckGroups.
            Collections.sort(servicesList, (item1, item2)
                    -> item1.getOptional().compareTo(item2.getOptional()));

            if (isDoubleList) {
                LinearLayoutManager layoutManager =
                        new LinearLayoutManager(this);


                // The adapter is built first, and check states are then copied from each child's
                // isSelected(). Group and child indices match because makeMultiCheckGroups walks
                // servicesList in the same order.
                MultiCheckParentAdapter adapter = new MultiCheckParentAdapter(makeMultiCheckGroups());
                rvServices.setLayoutManager(layoutManager);
                rvServices.setAdapter(adapter);
                // Example: with group A holding 2 children and group B holding 1, the loop calls
                // checkChild for (0,0), (0,1) and then (1,0).
                int indexGroup = 0;
                for (Service.Datum group : servicesList) {
                    int indexChild = 0;
                    for (Service.Child item : group.getChilds()) {
                        adapter.checkChild(item.isSelected(), indexGroup, indexChild);
                        indexChild++;
                    }
                    indexGroup++;
                }
                // The listener gets the group's title and the child index. setCheckedItem uses
                // them to find the Service.Child to update, so the model follows each checkbox
                // change.
                adapter.setChildClickListener((childCheckView, isChecked, checkedExpandableGroup, childIndex) -> {
                    setCheckedItem(checkedExpandableGroup.getTitle(), childIndex, isChecked);
                    Log.d("onCheckChildCLick", "viewTag " + childCheckView.getTag() + " group " + checkedExpandableGroup.getTitle() + " index " + childIndex);
                });
            } else {
                // Flat mode gives the adapter the sorted list. Clear and Select read the list back
                // through getList().
                servicesAdapter = new ServicesAdapter(this, servicesList);
                rvServices.setAdapter(servicesAdapter);
            }
        }

    }

    /**
     * Builds one MultiCheckParent per group, in servicesList order. Each one holds the group name,
     * its children as ChildItems and an icon picked by group id.
     */
    private List<MultiCheckParent> makeMultiCheckGroups() {

        List<MultiCheckParent> groups = new ArrayList<>();
        for (Service.Datum group : servicesList) {
            groups.add(new MultiCheckParent(group.getName(), getChild(group.getChilds()),
                    getIcon(group.getId())));
        }
        return groups;
    }

    // Maps a service group id to its icon
    private int getIcon(String id) {

        // Ids are compared as strings, and several ids share one icon. Any id not listed gets
        // icon_vse.
        switch (id) {
            case "40":
            case "183":
            case "118":
                return R.mipmap.icon_kuzovnie_raboty;

            case "31":
                return R.mipmap.icon_diagnostica;

            case "219":
                return R.mipmap.icon_vse;

            case "107":
                return R.mipmap.icon_maslo;

            case "28":
                return R.mipmap.icon_diagnostica;

            case "74":
                return R.mipmap.icon_fary;

            case "127":
                return R.mipmap.icon_tech_obslugivanie;
            case "58":
                return R.mipmap.icon_podveska;
            case "130":
                return R.mipmap.icon_transmissiya;
            case "83":
                return R.mipmap.icon_tormoznaya_sistema;
            case "162":
                return R.mipmap.icon_electrika;
            case "163":
                return R.mipmap.icon_electrika;
            case "92":
                return R.mipmap.icon_electrika;
            case "137":
                return R.mipmap.icon_agregat_remont;
            case "146":
                return R.mipmap.icon_tech_obslugivanie;
            case "213":
                return R.mipmap.icon_vse;
            case "212":
                return R.mipmap.icon_electrika;
            case "211":
                return R.mipmap.icon_transmissiya;
            case "210":
                return R.mipmap.icon_tormoznaya_sistema;
            case "209":
                return R.mipmap.icon_maslo;
            case "208":
                return R.mipmap.icon_tonirovka;
            case "199":
                return R.mipmap.icon_dop_oborud;
            case "207":
                return R.mipmap.icon_vse;
            case "206":
                return R.mipmap.icon_vse;
            case "205":
                return R.mipmap.icon_vse;
            case "204":
                return R.mipmap.icon_podveska;
            case "182":
                return R.mipmap.icon_diagnostica;
            case "214":
                return R.mipmap.icon_vse;
            case "164":
                return R.mipmap.icon_agregat_remont;
            case "142":
                return R.mipmap.icon_tonirovka;
            case "100":
                return R.mipmap.icon_dop_oborud;
            case "136":
                return R.mipmap.icon_zachit_plenki;
            default:
                return R.mipmap.icon_vse;
        }
    }

    /**
     * Wraps each child name in a ChildItem, passing true as the second argument. The real check
     * states are applied afterwards in onCreate from each child's isSelected().
     */
    private List<ChildItem> getChild(List<Service.Child> childs) {

        List<ChildItem> items = new ArrayList<>();

        for (Service.Child child : childs) {
            items.add(new ChildItem(child.getName(), true));
        }

        return items;
    }

    /**
     * Groups are matched by name, so if two groups share a name, both have the child at idexChild
     * updated. idexChild indexes the group's getChilds() list, in the same order the adapter shows
     * it.
     */
    private void setCheckedItem(String groupName, int idexChild, boolean isSelected) {
        for (Service.Datum group : servicesList) {
            if (group.getName().equals(groupName))
                group.getChilds().get(idexChild).setSelected(isSelected);
        }
    }


    /**
     * Wraps the base context with Calligraphy so that its font handling applies to this activity's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Both buttons share this handler and branch on the view id.
     */
    @OnClick({R.id.btnClear, R.id.btnSelect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clear resets the selection flags in the model and then refreshes the view. The
            // grouped adapter refreshes through clearChoices and the flat one through
            // notifyDataSetChanged.
            case R.id.btnClear:
                if (servicesEvent != null) {
                    if (isDoubleList) {
                        for (Service.Datum item : servicesList) {
                            for (Service.Child child : item.getChilds()) {
                                child.setSelected(false);
                            }
                        }

                        ((MultiCheckParentAdapter) rvServices.getAdapter()).clearChoices();
                    } else {
                        // Flat mode clears the group-level flag; the children are not touched.
                        for (Service.Datum item : servicesAdapter.getList()) {
                            item.setSelected(false);
                        }
                        servicesAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Select writes the edited list back into the same event object, posts it on the bus
            // and closes the screen.
            case R.id.btnSelect:
                if (isDoubleList) {
                    if (servicesEvent != null) {
                        servicesEvent.setCarwashItem(servicesList);
                        BusProvider.getInstance().post(servicesEvent);
                        finish();
                    }

                } else {
                    // servicesAdapter is only non-null when servicesEvent was found, so this check
                    // covers both.
                    if (servicesAdapter != null) {
                        servicesEvent.setCarwashItem(servicesAdapter.getList());
                        BusProvider.getInstance().post(servicesEvent);
                        finish();
                    }
                }
        }
    }
}
