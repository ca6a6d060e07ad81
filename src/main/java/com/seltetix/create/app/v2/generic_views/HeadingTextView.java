/*
 * Bold black heading text sized to 4% of the device height, set up the same way in all three
 * constructors on top of CreateAppTextView.
 */
package com.seltetix.create.app.v2.generic_views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class HeadingTextView extends CreateAppTextView {

    public HeadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // For example, 0.04 × 2000 = 80 px. The size is measured with the regular app typeface
        // from the superclass, because bold is only applied on the next lines.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(),(int) (0.040000003f * HomeSelectorActivity.deviceHeight)));
        setTextColor(Color.BLACK);
        // Replaces the plain typeface set by the superclass with the same typeface in bold.
        setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
    }

    public HeadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(),(int) (0.040000003f * HomeSelectorActivity.deviceHeight)));
        setTextColor(Color.BLACK);
        setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
    }

    public HeadingTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(),(int) (0.040000003f * HomeSelectorActivity.deviceHeight)));
        setTextColor(Color.BLACK);
        setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
    }
}
