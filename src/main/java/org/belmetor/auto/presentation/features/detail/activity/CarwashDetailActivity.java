/*
 * Detail screen for one item taken from the CarwashDetailEvent held by BusProvider, not from the
 * Intent. onCreate reads that event first, because the photo pager, the four tab pages and the
 * header all dereference currentCarwash; if reading fails the activity finishes before any of them
 * is built. The collapsing app bar drives the toolbar's icon, title and fade. A car choice goes
 * from getCar to GarageActivity with request code 777, comes back in onActivityResult and is
 * passed to the first page, an OrderDetailsFragment. ViewPagerAdapter keeps the page instances in
 * a list that instantiateItem refreshes, so index 0 is the page on screen.
 */
package org.belmetor.auto.presentation.features.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.belmetor.auto.MyApplication;
import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.CarwashDetailEvent;
import org.belmetor.auto.data.model.CarwashList;
import org.belmetor.auto.presentation.features.detail.fragment.AcciiFragment;
import org.belmetor.auto.presentation.features.detail.fragment.FeedbacksFragment;
import org.belmetor.auto.presentation.features.detail.fragment.OrderDetailsFragment;
import org.belmetor.auto.presentation.features.detail.fragment.RouteFragment;
import org.belmetor.auto.presentation.features.garage.activity.GarageActivity;
import org.belmetor.auto.presentation.widgets.CustomAppBarLayout;
import org.belmetor.auto.presentation.widgets.CustomToolbar;
import org.belmetor.auto.presentation.widgets.MagicViewPager;
import org.belmetor.auto.utils.UiUtils;

public class CarwashDetailActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    CustomAppBarLayout mAppBarLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    /**
     * Holds the four tab pages in tab order; onActivityResult reaches page 0 through it.
     */
    private ViewPagerAdapter viewPagerAdapter;
    @BindView(R.id.vpContent)
    MagicViewPager vpContent;
    @BindView(R.id.TvTitleItem)
    TextView tvTitleItem;
    @BindView(R.id.ratingBarBad)
    RatingBar ratingBarBad;
    @BindView(R.id.ratingBarGood)
    RatingBar ratingBarGood;
    @BindView(R.id.tvAdress)
    TextView tvAdress;
    @BindView(R.id.imgAkcii)
    ImageView imgAkcii;
    @BindView(R.id.tvCountPhoto)
    TextView tvCountPhoto;
    /**
     * Set in onCreate from the bus event, before anything reads it.
     */
    private CarwashList.Datum currentCarwash = null;
    private int serviceType = 0;
    /**
     * Indexed by tab position 0–3, in the same order as the pages added in setupViewPager; the tab
     * listener picks icons from these two arrays.
     */
    private int[] iconsSelect = {R.mipmap.icon_zakaz_on, R.mipmap.icon_marshrut_on, R.mipmap.icon_otzyvy_on, R.mipmap.icon_akcii_on};
    private int[] iconUnSelect = {R.mipmap.icon_zakaz_off, R.mipmap.icon_marshrut_off, R.mipmap.icon_otzyvy_off, R.mipmap.icon_akcii_off};
    /**
     * Starts with a null list, which getCount reports as 0 pages until setImages is called.
     */
    private ImagesAdapter mImagesAdapter = new ImagesAdapter(null);

    /* ******************************************************************************** */
    /*                                  PUBLIC METHODS                                  */
    /* ******************************************************************************** */
    public static void startActivity(Context context) {
        // Passes no extras: the screen relies on a CarwashDetailEvent already stored in
        // BusProvider and closes itself otherwise.
        Intent intent = new Intent(context, CarwashDetailActivity.class);
        context.startActivity(intent);
    }

    /* ******************************************************************************** */
    /*                                  PROTECTED METHODS                               */
    /* ******************************************************************************** */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_carwash);
        ButterKnife.bind(this);

        BusProvider.getInstance().register(this);

        try {
            // Without an event, as after the process was recreated, there is no company to show:
            // the screen closes.
            CarwashDetailEvent carwashDetailEvent = BusProvider.getInstance().getCarwashDetailEvent();
            currentCarwash = carwashDetailEvent.getCarwashItem();
            serviceType = carwashDetailEvent.getServiceType();
        }catch (Exception ex){
            // Any exception, including a NullPointerException from a missing event, ends up here.
            // The return stops onCreate before code that dereferences currentCarwash.
            finish();
            return;
        }

        onInitToolbar(toolbar);
        // Reacts only to real state changes. Expanded and idle states use a white arrow, an
        // activated toolbar and no title. The collapsed state uses a dark arrow and the item's
        // title.
        mAppBarLayout.setOnStateChangeListener((newState, oldState) -> {
            if (newState != oldState) {
                switch (newState) {
                    case IDLE:
                        // Leaving the collapsed state fades the toolbar back in: alpha is set to
                        // 0, then animated to 1.
                        if (oldState == CustomAppBarLayout.State.COLLAPSED) {
                            toolbar.setAlpha(0);
                            toolbar.animate().alpha(1).start();
                        }

                        toolbar.setNavigationIcon(UiUtils.getTintDrawable(MyApplication.getContext(), R.mipmap.icon_arrow_left, R.color.white));
                        toolbar.setActivated(true);
                        toolbar.setTitle("");


                        break;
                    case EXPANDED:
                        toolbar.setNavigationIcon(UiUtils.getTintDrawable(MyApplication.getContext(), R.mipmap.icon_arrow_left, R.color.white));
                        toolbar.setActivated(true);
                        toolbar.setTitle("");

                        break;
                    case COLLAPSED:
                        // Hidden first, so the new icon and title appear through the fade at the
                        // end of this case.
                        toolbar.setAlpha(0);
                        toolbar.setNavigationIcon(UiUtils.getTintDrawable(MyApplication.getContext(), R.mipmap.icon_arrow_left, R.color.prime_text_color));
                        toolbar.setActivated(false);
                        if(currentCarwash != null){
                            toolbar.setTitle(currentCarwash.getTitle());
                        }else{
                            toolbar.setTitle("");
                        }
                        toolbar.animate().alpha(1).start();
                        break;

                    default:
                        break;
                }
            }
        });


        viewPager.setAdapter(mImagesAdapter);
        List<String> images = new ArrayList<>();
        if (currentCarwash.getPhotos() == null) {
            // Unreachable address so the image loader falls back to the "no photo" picture
            images.add("http://no-photo.example");
            // The label says 0 even though the list holds one entry, which the pager shows as one
            // placeholder page.
            tvCountPhoto.setText("0 фото");
        } else {
            // One address per photo: three photos give three pages and "3 фото". Twelve give "12
            // фото", but ImagesAdapter caps the pager at 10 pages.
            for (CarwashList.Photo image : currentCarwash.getPhotos()) {
                images.add("http://images.example//" + image.getMax());
            }
            tvCountPhoto.setText(images.size()+" фото");
        }
        // setImages notifies the adapter, and POSITION_NONE makes every page rebuild from the new
        // list.
        mImagesAdapter.setImages(images);


        // Order matters: the pages must exist before setupWithViewPager creates one tab per page.
        // setupTabIcons then reaches tabs 0–3 through getTabAt, which would return null with no
        // tabs created.
        setupViewPager(vpContent);
        tabs.setupWithViewPager(vpContent);
        // Tab 0 gets its "on" icon because it is the selected tab at start; the others get "off"
        // icons.
        setupTabIcons("ЗАКАЗ", R.mipmap.icon_zakaz_on, 0);
        setupTabIcons("МАРШРУТ", R.mipmap.icon_marshrut_off, 1);
        // The review and promo counts come from the item and are fixed into the labels once, here.
        setupTabIcons("ОТЗЫВЫ ("+currentCarwash.getRevCount()+")", R.mipmap.icon_otzyvy_off, 2);
        setupTabIcons("АКЦИИ ("+currentCarwash.getPromoCount()+")", R.mipmap.icon_akcii_off, 3);

        addTabListener();

        displayData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 777 is the request code used by getCar. "pos" defaults to 0. getItem(0) returns the
        // instance held in the adapter's list, the page shown, not a new fragment.
        if (requestCode == 777 && resultCode == RESULT_OK) {
            int pos = data.getIntExtra("pos", 0);
            ((OrderDetailsFragment) viewPagerAdapter.getItem(0)).setCar(pos);
        }
    }

    /**
     * Opens the garage screen for a result; the chosen position comes back through
     * onActivityResult under code 777.
     */
    public void getCar() {
        Intent intent = new Intent(this, GarageActivity.class);
        startActivityForResult(intent, 777);
    }

    /**
     * A missing item leaves the header as the layout defines it.
     */
    private void displayData() {
        if(currentCarwash!=null) {
            // The promo badge shows only for a positive promo count; 0 or a negative count hides
            // it.
            if (currentCarwash.getPromoCount() > 0) {
                imgAkcii.setVisibility(View.VISIBLE);
            } else {
                imgAkcii.setVisibility(View.GONE);
            }
            tvTitleItem.setText(currentCarwash.getTitle());
            tvAdress.setText(currentCarwash.getAddress());
            float rat = 0;
            // Stars arrive as text. A null or unparsable value throws, the exception is caught,
            // and the rating stays 0, which shows the low-rating bar.
            try {
                rat = Float.parseFloat(currentCarwash.getStars());
            }catch (Exception ex){

            }
            // Below 4 uses the low-rating bar, from 4 up the high one: 3.9 shows the low bar and
            // 4.0 the high bar. Both bars get the value, so whichever is visible shows it.
            if (rat < 4) {
                ratingBarBad.setVisibility(View.VISIBLE);
                ratingBarGood.setVisibility(View.GONE);
            } else {
                ratingBarBad.setVisibility(View.GONE);
                ratingBarGood.setVisibility(View.VISIBLE);
            }
            ratingBarBad.setRating(rat);
            ratingBarGood.setRating(rat);
        }

    }

    private void addTabListener() {
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {


            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the tab at the currently selected position, finds its tvTab text view and
                // gives it that position's "on" icon.
                TextView tabOne = tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView().findViewById(R.id.tvTab);
                tabOne.setCompoundDrawablesWithIntrinsicBounds(0, iconsSelect[(tabs.getSelectedTabPosition())], 0, 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabOne = tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView().findViewById(R.id.tvTab);
                tabOne.setCompoundDrawablesWithIntrinsicBounds(0, iconUnSelect[(tabs.getSelectedTabPosition())], 0, 0);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setupTabIcons(String title, int resId, int pos) {
        // Inflates custom_tab without a parent and keeps only its tvTab view as the tab's content,
        // with the icon drawn above the text. pos must name a tab that already exists.
        TextView tabOne = LayoutInflater.from(this).inflate(R.layout.custom_tab, null).findViewById(R.id.tvTab);
        tabOne.setText(title);
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        tabs.getTabAt(pos).setCustomView(tabOne);
    }

    private void setupViewPager(ViewPager viewPager) {
        // A limit of 4 with four pages keeps every page's view alive, so swiping never rebuilds
        // one.
        viewPager.setOffscreenPageLimit(4);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Adding order fixes positions 0–3, which the icon arrays, the tab labels and the cast to
        // OrderDetailsFragment in onActivityResult all rely on. The visible labels come from
        // setupTabIcons.
        viewPagerAdapter.addFrag(OrderDetailsFragment.newInstance(serviceType,currentCarwash.getId()), "ONE");
        viewPagerAdapter.addFrag(RouteFragment.newInstance(currentCarwash.getLatitude(),currentCarwash.getLongitude()), "TWO");
        viewPagerAdapter.addFrag(FeedbacksFragment.newInstance(currentCarwash.getId()), "THREE");
        viewPagerAdapter.addFrag(AcciiFragment.newInstance(), "FOUR");

        viewPager.setAdapter(viewPagerAdapter);
    }

    protected void onInitToolbar(CustomToolbar toolbar) {
        toolbar.setNavigationIcon(R.mipmap.icon_arrow_left);
        // The back arrow simply closes this screen.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    protected CustomToolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the bus registration made in onCreate.
        BusProvider.getInstance().unregister(this);
    }

    /* ******************************************************************************** */
    /*                                  INNER CLASSES                                   */
    /* ******************************************************************************** */

    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel lists: index i holds page i and its title. addFrag keeps them the same length.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance instead of creating a page, so callers get the page the
            // pager is using.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * A recreated screen gets its pages back from the fragment manager, not from getItem; the
         * list then holds the page shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Uses set, not add: the position already exists because addFrag filled the list
            // before the pager asked for pages.
            mFragmentList.set(position, fragment);
            return fragment;
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Inner, not static, so it can reach the activity's resources and use the activity as Glide's
     * context.
     */
    private class ImagesAdapter extends PagerAdapter {
        /**
         * Caps the page count: a list of 12 addresses gives 10 pages.
         */
        public static final int MAX_IMAGES_NUMBER = 10;

        private List<String> images;

        /* ********************************************************************************** */
        /*                                  PUBLIC METHODS                                    */
        /* ********************************************************************************** */

        public ImagesAdapter(List<String> images) {
            this.images = images;
        }

        public void setImages(List<String> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        /* ********************************************************************************** */
        /*                                  OVERRIDE METHODS                                  */
        /* ********************************************************************************** */

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every existing page is stale, so setImages
            // replaces all shown images, not only new positions.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView imageView = new ImageView(MyApplication.getContext());
            // Only portrait crops to fill the page; other orientations keep ImageView's default
            // scaling.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            container.addView(imageView);

            // The same picture serves as placeholder while loading and as the image on failure, so
            // an address that cannot load still shows a picture.
            Glide.with(CarwashDetailActivity.this).load(images.get(position))
                    .error(R.mipmap.picture_no_photo)
                    .placeholder(R.mipmap.picture_no_photo)
                    .into(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added and returned for this page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Null gives 0, otherwise the smaller of list size and 10.
            return images == null ? 0 : Math.min(images.size(), MAX_IMAGES_NUMBER);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its ImageView itself.
            return view == object;
        }
    }
}
