/*
 * Button that applies the app typeface and styles its text differently depending on which
 * constructor builds it. The two-argument constructor, which the framework uses when inflating
 * from XML, gives bold, white, centered text sized from the screen height, with normal and pressed
 * backgrounds set through ViewUtility.setButton.
 */
package com.seltetix.create.app.v2.generic_views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class CreateAppButton extends Button {

    public CreateAppButton(Context context) {
        super(context);
        // The target is 4% of deviceHeight, for example 0.04 × 2000 = 80 px, and the int cast
        // truncates it. determineTextSize measures with the typeface current at this point, before
        // the app typeface is set, and its result is applied in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(), (int) (0.040000003f * HomeSelectorActivity.deviceHeight)));
        setTextColor(Color.GREEN);
        setTypeface(TypefaceUtil.getTypeFace());
    }

    public CreateAppButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setTextSize without a unit uses scaled pixels (sp), so this size does not follow the
        // screen height.
        setTextSize(10);
        setTextColor(Color.BLUE);
        setTypeface(TypefaceUtil.getTypeFace());
    }

    public CreateAppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(), (int) (0.040000003f * HomeSelectorActivity.deviceHeight)));
        setTextColor(Color.WHITE);
        setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);

        this.setGravity(Gravity.CENTER);

        ViewUtility.setButton(this, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
    }
}
