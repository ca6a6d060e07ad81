/*
 * Supplies ViewPager pages built from a list of event images, one page per list entry.
 * instantiateItem inflates a page layout for a position, fills its caption and image, and adds it
 * to the container, and destroyItem removes that same view, so the page view itself serves as the
 * page's key object. Page state is neither saved nor restored. The list is kept as the reference
 * the caller passed in, so changes made to it elsewhere change what this adapter reports.
 */
package com.seltetix.create.app.v2.event.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericPagerAdapter;
import com.seltetix.create.app.v2.event.model.EventImageModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

import java.util.ArrayList;

/**
 * Displays each image as a page of a ViewPager.
 */
public class EventImagePagerAdapter extends GenericPagerAdapter {

	private ArrayList<EventImageModel> imageList;

	/**
	 * Creates the adapter.
	 * 
	 * @param context
	 *            The context to which these views belong.
	 * @param images
	 *            The images to show, one per page.
	 */
	public EventImagePagerAdapter(Context context,
			ArrayList<EventImageModel> images) {
		super(context);
		imageList = images;

	}

	@Override
	public int getCount() {
		return imageList.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the inflated page view itself as the key object.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved and restoreState ignores its input, so pages are always rebuilt from
		// imageList.
		return null;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout=null;
		// Passing false keeps the return value as the page layout rather than the container; the
		// explicit addView below attaches it.
		imageLayout = layoutInflater.inflate(R.layout.image_detail_fragment, view, false);
		assert imageLayout != null;
		ImageView imageView = (ImageView) imageLayout
				.findViewById(R.id.imageView);
		TextView mCaption = (TextView) imageLayout.findViewById(R.id.captiontext);
		String caption_string=imageList.get(position).getCaption();
		
		// A null or empty caption gets no styling and blank text; a caption of only spaces passes
		// this test, is trimmed to empty, and still gets the grey background.
		if (caption_string!=null && !caption_string.equals("")) {
			mCaption.setText(imageList.get(position).getCaption().trim());
			mCaption.setBackgroundColor(context.getResources().getColor(R.color.gray));
			mCaption.getBackground().setAlpha(context.getResources().getInteger(R.integer.alpha_value));
			try {
				mCaption.setTextColor(context.getResources().getColor(R.color.white));
			} catch (Exception e) {
			}
			// A TextView only runs a marquee while selected, so this is needed if the layout sets
			// marquee ellipsizing.
			mCaption.setSelected(true);
			mCaption.setEnabled(true);
			mCaption.setFocusable(false);
			mCaption.setTypeface(TypefaceUtil.getTypeFace());
		} else {
			mCaption.setText("");
		}
		setImageOnImageView(imageView,imageList.get(position).getEventImage());
		
		// Index 0 places the page first among the container's children.
		view.addView(imageLayout, 0);
		return imageLayout;
	}

}
