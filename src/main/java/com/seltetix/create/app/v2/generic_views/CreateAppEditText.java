package com.seltetix.create.app.v2.generic_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

/**
 * EditText that always applies the shared app typeface.
 */
public class CreateAppEditText extends EditText {

    public CreateAppEditText(Context context) {
        super(context);
        // Each constructor sets the typeface after super, so it replaces any typeface that XML
        // attributes or a style applied.
        setTypeface(TypefaceUtil.getTypeFace());
    }

    public CreateAppEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceUtil.getTypeFace());
    }

    public CreateAppEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(TypefaceUtil.getTypeFace());
    }

    /** Sets the field's margins; only linear and relative parents are handled. */
    public static void setEditTextDimension(EditText editText, int top, int right, int left, int bottom) {
        // Arguments run top, right, left, bottom, not in Android's usual left, top, right, bottom
        // order.
        ViewUtility.setEditTextDimension(editText, top, right, left, bottom);
    }
}
