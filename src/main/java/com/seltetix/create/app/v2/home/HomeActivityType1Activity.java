package com.seltetix.create.app.v2.home;

import android.os.Bundle;

import com.createappv2.masjid_agung.R;

/**
 * The plainest home screen (layouts 1 and 9): the header with the logo and promotion strip, the
 * home gallery, and the module tab bar at the bottom with the first four modules and a "more" tab
 * for the rest.
 */
public class HomeActivityType1Activity extends HomeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from homeLayout(), so a subclass swaps only the layout and keeps these
        // setup steps and their order.
        setContentView(homeLayout());
        settingTopBar();
        settingHomeImagesAnimations();
        settingBottomBar();
    }

    /** The layout this home screen shows. */
    protected int homeLayout() {
        return R.layout.activity_home_1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The gallery advances again shortly after the screen comes back, and stops while hidden.
        if (handler != null)
            handler.postDelayed(runnable, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This matches the post in onResume, so at most one delayed advance is queued after each
        // return to the screen.
        if (handler != null)
            handler.removeCallbacks(runnable);
    }
}
