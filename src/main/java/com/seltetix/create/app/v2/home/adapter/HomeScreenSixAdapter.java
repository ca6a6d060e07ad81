/*
 * Builds the rows of a home-screen menu from AppModuleModel entries, each a tinted background
 * layer, a background image, an icon, an optional title and a badge. getView inflates
 * home_layout_six_item, looks up its views and sizes them from the inherited deviceWidth only on
 * the first pass, storing a ViewHolder in the row's tag. Every call then rebinds the per-position
 * data and the config-driven styling from globalSingleton: minimum height, text colour, icon,
 * tinted background, background image passed through Utility.getCircularBitmap, title visibility
 * and badge. Broadcasts to badgeCountReceiver redraw the list so the messages badge is handled
 * again.
 */
package com.seltetix.create.app.v2.home.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.MyRoundCornerDrawable;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;

public class HomeScreenSixAdapter extends GenericBaseAdapter{
	/**
	 * rendering of the background image used in home screen.
	 */
	private ImageLoader imageLoader;
	 /**
	 * Display list of menu elements
	 */
	private ArrayList<AppModuleModel> itemDetailsArrayList;
	/**
	 * DisplayImageOptions  used  for setting default images
	 */
	private DisplayImageOptions options;
	
	/**
	 * Initialize Adapter object
	 * 
	 * @param context
	 * @param AppModuleModel
	 */
	public HomeScreenSixAdapter(Context context, ArrayList<AppModuleModel> AppModuleModel) {
		super(context);
		// The list is held by reference, so later edits to it show after notifyDataSetChanged.
		itemDetailsArrayList = AppModuleModel;
		imageLoader = ImageLoadingSingleton.getInstance();
		// The loader and icon options are fetched once and reused for every row's icon.
		options = ImageLoadingSingleton.getIconDisplayOptions();
	}

    @Override
    public int getCount() {
        return itemDetailsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemDetailsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids move when entries are inserted or removed.
        return position;
    }
    
    /**
     * Public so it can be handed to Utility.manageBadgeCount; any broadcast it gets reruns getView
     * for the visible rows.
     */
    public BroadcastReceiver badgeCountReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            notifyDataSetChanged();
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        // Lookups, sizing and typeface run only for a freshly inflated row; recycled rows keep
        // them and reuse the holder from the tag.
        if (convertView == null) {
        	
            convertView = layoutInflater.inflate(R.layout.home_layout_six_item, null);

            holder = new ViewHolder();
            holder.badgeIconTV = (TextView) convertView.findViewById(R.id.badge_icon_text);
            holder.badgeIconTV = (TextView) convertView.findViewById(R.id.badge_icon_text);
            holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.galleryLinearLayout);
            holder.galleryTextView = (TextView) convertView.findViewById(R.id.galleryTextView);
            holder.galleryIconImageView = (ImageView) convertView.findViewById(R.id.galleryIconImageView);
            holder.menuBgImageView = (ImageView) convertView.findViewById(R.id.tab_bg);
            holder.menuColorImageView = (ImageView) convertView.findViewById(R.id.tab_bg_color);
            RelativeLayout.LayoutParams galleyIconParam=(RelativeLayout.LayoutParams)holder.galleryIconImageView.getLayoutParams();
			
			// Sizes scale with screen width and are truncated: with deviceWidth 720 the icon is 57
			// px square (720 × 0.08 = 57.6) and each background layer is 144 px square.
			galleyIconParam.width = (int) (deviceWidth * .08);
	        galleyIconParam.height = (int) (deviceWidth * .08);
			holder.galleryIconImageView.setLayoutParams(galleyIconParam);
			
			FrameLayout.LayoutParams menuBgImageViewParam = (FrameLayout.LayoutParams) holder.menuBgImageView.getLayoutParams();
			menuBgImageViewParam.width = (int) (deviceWidth * .20);
			menuBgImageViewParam.height = (int) (deviceWidth * .20);
			holder.menuBgImageView.setLayoutParams(menuBgImageViewParam);
			
			FrameLayout.LayoutParams menuColorImageViewParam = (FrameLayout.LayoutParams) holder.menuColorImageView.getLayoutParams();
			menuColorImageViewParam.width = (int) (deviceWidth * .20);
			menuColorImageViewParam.height = (int) (deviceWidth * .20);
			holder.menuColorImageView.setLayoutParams(menuColorImageViewParam);
			
			Typeface type = TypefaceUtil.getTypeFace();
			holder.galleryTextView.setTypeface(type);
			// The target passed to ViewUtility.determineTextSize is 3.2 % of deviceHeight, 38 px
			// for a 1200 px screen after truncation, and the result is applied in pixels.
			holder.galleryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (ViewUtility.determineTextSize(
					holder.galleryTextView.getTypeface(), (int) ((float) deviceHeight
							* (float) .032))));
			convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		
        // Set on every call: with deviceHeight 1000 each row is at least 120 px tall.
        convertView.setMinimumHeight((int) ((float) deviceHeight *(float).12));
		holder.galleryTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode().trim()));

		AppModuleModel wrapper = itemDetailsArrayList.get(position);

		imageLoader.displayImage(wrapper.getModuleImage(), holder.galleryIconImageView, options, null );
		
		// The circular_imageview_bg drawable is tinted with the configured tab colour using
		// SRC_ATOP; if anything here throws, such as an unparsable colour string, a blue
		// MyRoundCornerDrawable built with 1 % of deviceHeight is used instead.
		try {
			Drawable drawableColor = context.getResources().getDrawable(R.drawable.circular_imageview_bg);
			drawableColor.setColorFilter(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()), PorterDuff.Mode.SRC_ATOP);
			holder.menuColorImageView.setBackgroundDrawable(drawableColor);
		} catch (Exception e) {
			holder.menuColorImageView.setBackgroundDrawable(new MyRoundCornerDrawable(Color.BLUE, (int) ((float)deviceHeight * (float).01)));
		}
		
		// Applied after the background is chosen so it fades whichever drawable ended up set; an
		// opacity of "0.4" gives 0.4 × 255 = 102.
		holder.menuColorImageView.getBackground().setAlpha((int) (Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity())*255));
		
		// Requested on every call, not only on inflation; on success the bitmap goes through
		// Utility.getCircularBitmap and is stretched to fill the view.
		imageLoader.displayImage(globalSingleton.getAppConfigModel().getTabBackgroundImage(), holder.menuBgImageView, ImageLoadingSingleton.getIconDisplayOptions(), new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View loadingView) {

			}
			
			@Override
			public void onLoadingFailed(String imageUri, View loadingView, FailReason failReason) {

			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				((ImageView) view).setImageBitmap(Utility.getCircularBitmap(bitmap));
				((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View loadingView) {
			}
		});
		
		// Titles show only when the config value equals "1", ignoring case; any other value hides
		// the title view without changing its text.
		if(globalSingleton.getAppConfigModel().getShowTabText().equalsIgnoreCase("1")){
			holder.galleryTextView.setText(wrapper.getTitle());
			holder.galleryTextView.setVisibility(View.VISIBLE);
		}else{
			holder.galleryTextView.setVisibility(View.GONE);
		}
		// Hidden first so a recycled row cannot keep a badge from the messages entry; only that
		// entry's row passes the badge view to Utility.manageBadgeCount.
		holder.badgeIconTV.setVisibility(View.GONE);
		if(wrapper.getIdentifier().equals("messages")){
			Utility.manageBadgeCount(context, badgeCountReceiver, holder.badgeIconTV);
		}
		return convertView;
    }

    /**
     * Caches the views found on inflation so recycled rows skip findViewById.
     */
    public static class ViewHolder {
    	LinearLayout parentLayout;
    	TextView galleryTextView,badgeIconTV;
    	ImageView galleryIconImageView,menuBgImageView,menuColorImageView;
    }
    
   
}
