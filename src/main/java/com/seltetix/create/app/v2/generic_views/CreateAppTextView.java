/*
 * TextView that applies the app-wide typeface from TypefaceUtil in all three constructors, so the
 * typeface is set whether the view is inflated from XML or built in code. Several of the text
 * views here extend it.
 */
package com.seltetix.create.app.v2.generic_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.seltetix.create.app.v2.utility.TypefaceUtil;

public class CreateAppTextView extends TextView {

    public CreateAppTextView(Context context) {
        super(context);

        setTypeface(TypefaceUtil.getTypeFace());
    }

    public CreateAppTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setTypeface(TypefaceUtil.getTypeFace());
    }

    public CreateAppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTypeface(TypefaceUtil.getTypeFace());
    }
}
