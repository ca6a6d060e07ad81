package com.seltetix.create.app.v2.home;

import com.createappv2.masjid_agung.R;

/**
 * Home screen of layout 2: like the plain home, but every module gets a tab in the bottom bar,
 * which scrolls sideways when they do not fit, so there is no "more" tab.
 */
public class HomeActivityType2Activity extends HomeActivityType1Activity {

    @Override
    protected int homeLayout() {
        // Only the layout differs. Every setup step is inherited from the plain home screen.
        return R.layout.activity_home_2;
    }
}
