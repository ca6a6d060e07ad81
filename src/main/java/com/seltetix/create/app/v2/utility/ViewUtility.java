/*
 * Helpers for sizing and styling views: determineTextSize finds a text size whose measured line
 * height fits a limit, the dimension setters change margins (and height for buttons) on views
 * whose layout params are linear or relative, and setButton builds a pressed and normal
 * background. Each setter edits the view's current layout params in place and sets them back, so
 * the view lays out again. Margins are passed in the order top, right, left, bottom.
 */
package com.seltetix.create.app.v2.utility;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.seltetix.create.app.v2.CreateAppApplication;

public class ViewUtility {






     /**
      * Starts from the allowed height as a text size and lowers it one step at a time until the
      * measured line height fits or the size reaches zero; for an allowed height of 40.7 the first
      * size tried is 40.
      */
     public static int determineTextSize(Typeface font, float allowableHeight) {

         Paint p=new Paint();
         p.setTypeface(font);
         int size = (int) allowableHeight;       // starting point
         p.setTextSize( size);

         // Line height is measured from the font's top to bottom extent, which can be larger than
         // the text size itself.
         float currentHeight = calculateHeight(p.getFontMetrics());
         while(size!=0  && currentHeight > allowableHeight  ) {
             // apply the current size, then decrease it
             p.setTextSize( size-- );
             // recalculate the height with the applied size.
             currentHeight = calculateHeight(p.getFontMetrics());
         }
         // When no size fit before reaching zero, the truncated allowed height is returned instead
         // of zero.
         if(size==0)
         {
             size=(int)allowableHeight;
             System.out.print("Using Allowable Height!!");
         }
         return size;
     }

    /**
     * top is negative and bottom positive relative to the baseline, so their difference is the
     * full line height.
     */
    public static float calculateHeight(Paint.FontMetrics fm){
        return (fm.bottom - fm.top);
    }

    /**
     * Only LinearLayout and RelativeLayout params are changed; a button with any other params
     * type, or none, keeps its layout as it was.
     */
    public static void setButtonDimension(Button button,int top,int right,int left,int bottom,int height)
    {
        ViewGroup.LayoutParams lp=button.getLayoutParams();
        if(lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams camera_choose_from_gallery_param= (LinearLayout.LayoutParams) button.getLayoutParams();
            camera_choose_from_gallery_param.topMargin = top;
            camera_choose_from_gallery_param.rightMargin = right;
            camera_choose_from_gallery_param.leftMargin = left;
            camera_choose_from_gallery_param.bottomMargin = bottom;
            camera_choose_from_gallery_param.height=height;
            button.setLayoutParams(camera_choose_from_gallery_param);
        }
        else if(lp instanceof RelativeLayout.LayoutParams) {
            // Same settings as the linear case, applied through RelativeLayout params.
            RelativeLayout.LayoutParams camera_choose_from_gallery_param= (RelativeLayout.LayoutParams) button.getLayoutParams();
            camera_choose_from_gallery_param.topMargin = top;
            camera_choose_from_gallery_param.rightMargin = right;
            camera_choose_from_gallery_param.leftMargin = left;
            camera_choose_from_gallery_param.bottomMargin = bottom;
            camera_choose_from_gallery_param.height=height;
            button.setLayoutParams(camera_choose_from_gallery_param);
        }

    }

      /**
       * Changes margins only, and only when the button sits in a RadioGroup.
       */
      public static void setRadioButtonDimension(RadioButton button,int top,int right,int left,int bottom)
        {
            ViewGroup.LayoutParams lp=button.getLayoutParams();
            if(lp instanceof RadioGroup.LayoutParams) {
                // RadioGroup params extend LinearLayout params, so this cast holds whenever the
                // check above passes.
                LinearLayout.LayoutParams camera_choose_from_gallery_param= (LinearLayout.LayoutParams) button.getLayoutParams();
                camera_choose_from_gallery_param.topMargin = top;
                camera_choose_from_gallery_param.rightMargin = right;
                camera_choose_from_gallery_param.leftMargin = left;
                camera_choose_from_gallery_param.bottomMargin = bottom;
                button.setLayoutParams(camera_choose_from_gallery_param);
            }

    }


    /**
     * Same pattern as setButtonDimension without the height; other params types leave the field
     * unchanged.
     */
    public static void setEditTextDimension(EditText editText,int top,int right,int left,int bottom)
    {
        ViewGroup.LayoutParams lp=editText.getLayoutParams();
        if(lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearParams= (LinearLayout.LayoutParams) editText.getLayoutParams();
            linearParams.topMargin = top;
            linearParams.rightMargin = right;
            linearParams.leftMargin = left;
            linearParams.bottomMargin = bottom;
            editText.setLayoutParams(linearParams);
        }
        else if(lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams= (RelativeLayout.LayoutParams) editText.getLayoutParams();
            relativeParams.topMargin = top;
            relativeParams.rightMargin = right;
            relativeParams.leftMargin = left;
            relativeParams.bottomMargin = bottom;
            editText.setLayoutParams(relativeParams);
        }

    }

    /**
     * simpleColor and hoverColor are drawable resource ids; drawble places an optional icon at the
     * start edge.
     */
    public static void setButton(Button button,int simpleColor,int hoverColor,int drawble){
        Context context= CreateAppApplication.getAppInstance();
        StateListDrawable states = new StateListDrawable();
        // The pressed state must be added before the empty state: a StateListDrawable takes the
        // first matching entry, and the empty state matches everything.
        states.addState(new int[]{android.R.attr.state_pressed},
                context.getResources().getDrawable(hoverColor));
        states.addState(new int[]{},
                context.getResources().getDrawable(simpleColor));
        button.setBackgroundDrawable(states);
        // A value of 0 means no icon and leaves any existing compound drawables in place.
        if(drawble!=0)
            button.setCompoundDrawablesWithIntrinsicBounds( context.getResources().getDrawable(drawble), null, null, null);
    }

    /**
     * Same margin update for a RelativeLayout whose parent is a LinearLayout or RelativeLayout;
     * any other parent leaves it unchanged.
     */
    public static void setLayoutDimension(RelativeLayout layout,int top,int right,int left,int bottom) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        if(lp instanceof LinearLayout.LayoutParams)
        {
            LinearLayout.LayoutParams camera_choose_from_gallery_param = (LinearLayout.LayoutParams) layout.getLayoutParams();
            camera_choose_from_gallery_param.topMargin = top;
            camera_choose_from_gallery_param.rightMargin = right;
            camera_choose_from_gallery_param.leftMargin = left;
            camera_choose_from_gallery_param.bottomMargin = bottom;
            layout.setLayoutParams(camera_choose_from_gallery_param);
        }
        else if(lp instanceof RelativeLayout.LayoutParams)
        {
            RelativeLayout.LayoutParams camera_choose_from_gallery_param = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            camera_choose_from_gallery_param.topMargin = top;
            camera_choose_from_gallery_param.rightMargin = right;
            camera_choose_from_gallery_param.leftMargin = left;
            camera_choose_from_gallery_param.bottomMargin = bottom;
            layout.setLayoutParams(camera_choose_from_gallery_param);
        }
    }
}
