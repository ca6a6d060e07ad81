/*
 * Black title text sized to 4% of the device height, matching HeadingTextView in size and color
 * but keeping the regular weight of the app typeface.
 */
package com.seltetix.create.app.v2.generic_views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class ListingTitleTextView extends CreateAppTextView {

    public ListingTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // For example, 0.04 × 1280 = 51.2, which the int cast truncates to 51 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(),(int) (0.040000003f * HomeSelectorActivity.deviceHeight)));
        setTextColor(Color.BLACK);
    }

    public ListingTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(),(int) (0.040000003f * HomeSelectorActivity.deviceHeight)));
        setTextColor(Color.BLACK);
    }

    public ListingTitleTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(),(int) (0.040000003f * HomeSelectorActivity.deviceHeight)));
        setTextColor(Color.BLACK);
    }
}
