/*
 * Black body text sized to 3% of the device height, set up the same way in all three constructors
 * on top of the typeface applied by CreateAppTextView.
 */
package com.seltetix.create.app.v2.generic_views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class DescriptionTextView extends CreateAppTextView{

    public DescriptionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The superclass has already set the app typeface, so determineTextSize measures with it.
        // For example, 0.03 × 1999 = 59.97, which the int cast truncates to 59 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(),(int) (0.030000001f * HomeSelectorActivity.deviceHeight)));
        setTextColor(Color.BLACK);
    }

    public DescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(),(int) (0.030000001f * HomeSelectorActivity.deviceHeight)));
        setTextColor(Color.BLACK);
    }

    public DescriptionTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(),(int) (0.030000001f * HomeSelectorActivity.deviceHeight)));
        setTextColor(Color.BLACK);
    }
}
