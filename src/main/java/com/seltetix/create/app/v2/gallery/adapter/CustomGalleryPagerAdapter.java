/*
 * Builds one pager page per ZoomImageModel. instantiateItem inflates R.layout.mf, loads the
 * model's image into its content view through setImageOnImageView, and shows a styled caption only
 * when the caption text is non-empty. The inflated view is added to the container and returned as
 * the page key, so isViewFromObject compares by identity and destroyItem removes that same view.
 * Both methods cast the key to RelativeLayout, so the root of R.layout.mf must be a
 * RelativeLayout.
 */
package com.seltetix.create.app.v2.gallery.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericPagerAdapter;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

/**
 * Pager adapter showing gallery images with their captions.
 */
public class CustomGalleryPagerAdapter extends GenericPagerAdapter {

    /**
     * Holds the list given to the constructor as is, so getCount and instantiateItem read the
     * caller's list directly.
     */
    private ArrayList<ZoomImageModel> imageList;

    public CustomGalleryPagerAdapter(Context context, ArrayList<ZoomImageModel> imageUrl) {
        super(context);
        this.imageList = imageUrl;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check: the key returned by instantiateItem is the page view itself.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int pos) {
        final View itemView = layoutInflater.inflate(R.layout.mf, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.content);
        setImageOnImageView(imageView, imageList.get(pos).getImage());
        TextView mCaption = (TextView) itemView.findViewById(R.id.captiontext);
        String captionString = imageList.get(pos).getCaption();
        // A null or empty caption hides the caption view. A whitespace-only caption such as "  "
        // passes this check and is shown, trimmed to empty text, on the gray band.
        if (captionString != null && !captionString.equals("")) {
            mCaption.setVisibility(View.VISIBLE);
            mCaption.setText(imageList.get(pos).getCaption().trim());
            mCaption.setBackgroundColor(context.getResources().getColor(R.color.gray));
            // The alpha comes from an integer resource and is set on the background drawable, so
            // only the band is translucent and the text is not.
            mCaption.getBackground().setAlpha(context.getResources().getInteger(R.integer.alpha_value));
            mCaption.setTextColor(context.getResources().getColor(R.color.white));
            mCaption.setSelected(true);
            mCaption.setEnabled(true);
            mCaption.setFocusable(false);
            mCaption.setTypeface(TypefaceUtil.getTypeFace());
            // The size is in pixels, fitted by ViewUtility to 4% of the device height. For
            // example, a height of 1920 gives (int) 76.8 = 76 px.
            mCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(mCaption.getTypeface(), (int) (deviceHeight * 0.040000003f)));
        } else {
            mCaption.setText("");
            // GONE rather than INVISIBLE, so the hidden caption takes no space in the page.
            mCaption.setVisibility(View.GONE);
        }
        // The page must be in the container before it is returned, because the pager only tracks
        // the returned key.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((RelativeLayout) object));
    }
}
