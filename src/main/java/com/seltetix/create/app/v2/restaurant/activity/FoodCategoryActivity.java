/*
 * Hosts the food ordering screens, starting with the category list fragment. It keeps its own copy
 * of the global relation id, taken on create and written back on each start. Coming back to this
 * activity therefore restores the id it opened with. Back presses pop fragments and set the
 * history and home action bar items to match the fragment now showing. When too few entries remain
 * to pop, back finishes the activity instead.
 */
package com.seltetix.create.app.v2.restaurant.activity;

import android.os.Bundle;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.restaurant.fragment.FoodCategoryListFragment;
import com.seltetix.create.app.v2.restaurant.fragment.FoodOrderHistoryFragment;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.Utility;

public class FoodCategoryActivity extends ModuleBaseActivity {

    public String currentlyRelationId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentlyRelationId = GlobalSingleton.currentlyRelationId;
        setFoodOrderModuleActionBar(false, R.layout.activity_about_us_container_layout, "");
        addFragment(R.id.fragment_container, FoodCategoryListFragment.newInstance(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restores the id copied on create, in case another screen changed the global value while
        // this one was stopped.
        GlobalSingleton.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onBackPressed() {
        // With one back stack entry or none, nothing is popped; the else branch closes the
        // activity with a slide animation.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
            // The pop completes immediately, so the fragment checked here is the one being
            // revealed.
            if (Utility.getCurrentFragment(this) instanceof FoodOrderHistoryFragment) {
                ModuleBaseActivity.setFoodOrderHistoryVisibility(this);
            } else {
                ModuleBaseActivity.setFoodOrderHistoryVisibility(null);
            }

            // This check can override the one above. If the revealed fragment is neither the
            // history nor the category list, history is first cleared and then set again. History
            // ends up cleared only when the category list is showing.
            if (Utility.getCurrentFragment(this) instanceof FoodCategoryListFragment) {
                ModuleBaseActivity.setFoodOrderHomeVisibility(this);
            } else {
                ModuleBaseActivity.setFoodOrderHomeVisibility(null);
                ModuleBaseActivity.setFoodOrderHistoryVisibility(this);
            }
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
