package com.seltetix.create.app.v2.restaurant.util;

import android.content.Context;
import android.util.AttributeSet;

import com.gc.materialdesign.views.PagerSlidingTabStrip;

/**
 * Tab strip for the food categories' ViewPager: one text tab per page title, a line in the
 * indicator colour under the selected tab that follows the swipe; tapping a tab turns the pager to
 * that page. It is the material-design tab strip under the food screens' own name.
 */
public class PagerSlidingTabStripFood extends PagerSlidingTabStrip {

    public PagerSlidingTabStripFood(Context context) {
        super(context);
    }

    /**
     * Both constructors only pass on; layout inflation uses this two-argument one to hand over the
     * XML attributes.
     */
    public PagerSlidingTabStripFood(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
