/*
 * White text sized to 3.5% of the device height, set up the same way in all three constructors. It
 * extends TextView directly, so it keeps the default typeface rather than the app typeface.
 */
package com.seltetix.create.app.v2.generic_views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class EventTabTextView extends TextView {

    public EventTabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // For example, 0.035 × 2000 = 70 px. The size is measured against the default typeface
        // returned by getTypeface(), and a deviceHeight of 0 gives a target of 0.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(),(int) (0.035f * HomeSelectorActivity.deviceHeight)));
        setTextColor(Color.WHITE);
    }

    public EventTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(),(int) (0.035f * HomeSelectorActivity.deviceHeight)));
        setTextColor(Color.WHITE);
    }

    public EventTabTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(),(int) (0.035f * HomeSelectorActivity.deviceHeight)));
        setTextColor(Color.WHITE);
    }
}
