/*
 * Home screen variant whose extra modules sit in a drawer that opens from the end edge. onCreate
 * sizes the drawer list and the two "more" background views to 70% of the screen width. It tints
 * one view with the configured tab colour and opacity and loads the tab background image into the
 * other. It then runs the base class's top bar, image animation and bottom bar setup before
 * deciding whether the drawer is usable. A base-class handler runnable runs only while the screen
 * is resumed.
 */
package com.seltetix.create.app.v2.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.home.adapter.HomeEightAdapter;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;

public class HomeType8Activity extends HomeBaseActivity {

    private TextView navigationIcon;
    private DrawerLayout drawerLayout;
    private ListView mDrawerList;
    private ImageView moreLayout, moreColorIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_8);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ViewGroup.LayoutParams params = mDrawerList.getLayoutParams();
        // The drawer takes 70% of screen width, e.g. 1080 px gives 756 px.
        params.width = (int) (deviceWidth * 0.7);
        mDrawerList.setLayoutParams(params);
        mDrawerList.requestLayout();
        // A fresh list is assigned before the base setup calls run; the drawer adapter and the
        // item click handler both read this same list.
        _drawerList = new ArrayList<>();
        navigationIcon = (TextView) findViewById(R.id.navigationIcon);
        navigationIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        moreLayout = (ImageView) findViewById(R.id.moreBgLayout);
        moreColorIV = (ImageView) findViewById(R.id.tab_bg_color);
        RelativeLayout.LayoutParams moreLayout_params = (RelativeLayout.LayoutParams) moreLayout.getLayoutParams();
        moreLayout_params.width = (int) (deviceWidth * 0.7f);
        moreLayout.setLayoutParams(moreLayout_params);
        RelativeLayout.LayoutParams moreColorIV_params = (RelativeLayout.LayoutParams) moreColorIV.getLayoutParams();
        moreColorIV_params.width = (int) (deviceWidth * 0.7f);
        moreColorIV.setLayoutParams(moreColorIV_params);
        ImageLoader imageLoader = ImageLoadingSingleton.getInstance();
        moreColorIV.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        // Opacity is configured as a 0–1 string scaled to 0–255 alpha, e.g. "0.5" gives 127 after
        // truncation; a non-numeric value throws.
        moreColorIV.getBackground().setAlpha((int) (Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity()) * 255));
        imageLoader.displayImage(globalSingleton.getAppConfigModel().getTabBackgroundImage(), moreLayout, ImageLoadingSingleton.getIconDisplayOptions(), ImageLoadingSingleton.moduleIconLoadingListener);

        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });
        // An invalid navigation bar colour is ignored, and the icon keeps its layout colour.
        try {
            navigationIcon.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
        } catch (Exception e) {

        }
        settingTopBar();
        settingHomeImagesAnimations();
        settingBottomBar();
        // setting drawer items
        if (globalSingleton.getAppModuleList().size() > 5) {
            drawerEightAdapter = new HomeEightAdapter(this, _drawerList, deviceHeight);
            mDrawerList.setAdapter(drawerEightAdapter);
            mDrawerList.setOnItemClickListener(drawer_item_listener);
            navigationIcon.setVisibility(View.VISIBLE);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            navigationIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the runnable 2 seconds after resume; onPause removes it so it does not run while
        // the screen is in the background.
        if (handler != null)
            handler.postDelayed(runnable, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    // OnClickEvent Of DrawerLayout
    AdapterView.OnItemClickListener drawer_item_listener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The clicked position indexes _drawerList directly, so the adapter must be built on
            // this same list.
            AppModuleModel obj = _drawerList.get(position);
            myListener(obj);
        }

    };

    @Override
    public void onBackPressed() {
        // Leaving the screen frees the image loader's in-memory cache before finishing.
        super.onBackPressed();
        imageLoader.clearMemoryCache();
        finish();
    }

}
