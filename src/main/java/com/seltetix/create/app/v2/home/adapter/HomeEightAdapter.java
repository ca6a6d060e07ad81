/*
 * Supplies the rows of a home-screen menu list from a list of AppModuleModel entries, one inflated
 * home_eight_drawer_item per entry. getView builds a ViewHolder only when no recycled row is
 * passed in. That first pass sizes the icon from the inherited deviceHeight, tints and fades the
 * colour layer, loads the shared tab background image and sets the typeface, all from the app
 * config held by globalSingleton. Every call then rebinds what varies with position: text colour,
 * icon, title, text size and badge. The badgeCountReceiver is handed to Utility.manageBadgeCount
 * for the "messages" row, and any broadcast it receives redraws the whole list.
 */
package com.seltetix.create.app.v2.home.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;

/**
 * Backed directly by the list passed to the constructor, so entries added to or removed from that
 * list show up once notifyDataSetChanged is called.
 */
public class HomeEightAdapter extends GenericBaseAdapter{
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
	
	public HomeEightAdapter(Context c, ArrayList<AppModuleModel> results ,int height) {
		super(c);
		itemDetailsArrayList = results;
		
		// The loader and the icon display options are taken once here, so every row of this
		// adapter shares them.
		imageLoader = ImageLoadingSingleton.getInstance();
		options = ImageLoadingSingleton.getIconDisplayOptions();
	}

    @Override
    public int getCount() {
        // The row count follows the backing list's current size.
        return itemDetailsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemDetailsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed
        // ahead of a row.
        return position;
    }
    
    /**
     * Public so callers can pass it on; any broadcast it gets redraws all visible rows, which
     * reruns getView and so reruns the badge handling for the messages row.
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
        // Lookups, sizing and shared styling run only for a freshly inflated row; a recycled row
        // reuses the holder stored in its tag and keeps those settings.
        if (convertView == null) {
        	
            convertView = layoutInflater.inflate(R.layout.home_eight_drawer_item, null);

            holder = new ViewHolder();
            holder.badgeIconTV = (TextView) convertView.findViewById(R.id.badge_icon_text);
			holder.menu_name_text_view = (TextView) convertView.findViewById(R.id.menu_name_text_view);
            holder.menu_image_view = (ImageView) convertView.findViewById(R.id.menu_image_view);
            holder.menuBgImageView = (ImageView) convertView.findViewById(R.id.tab_bg);
            holder.menuColorImageView = (ImageView) convertView.findViewById(R.id.tab_bg_color);
            RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.menu_image_view.getLayoutParams();
			// Sizes scale with screen height and are truncated by the int cast: with deviceHeight
			// 1000 the icon is 30 px high and 50 px wide, with 7 px margins above and below.
			galleryIconImageView_param.height = (int) (deviceHeight * .03f);
			galleryIconImageView_param.topMargin = (int) (deviceHeight * .007f);
			galleryIconImageView_param.bottomMargin = (int) (deviceHeight * .007f);
			galleryIconImageView_param.width = (int) (deviceHeight * .05f);
			holder.menu_image_view.setLayoutParams(galleryIconImageView_param);
			
			holder.menuColorImageView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
			// The opacity config is a fraction scaled to the 0 to 255 alpha range, so "0.5" gives
			// 127.5, truncated to 127.
			holder.menuColorImageView.getBackground().setAlpha((int) (Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity())*255));
			
			// The tab background is one image for every row, so it is loaded only when a row is
			// first inflated; on success the bitmap is stretched to fill the view.
			imageLoader.displayImage(globalSingleton.getAppConfigModel().getTabBackgroundImage(), holder.menuBgImageView, ImageLoadingSingleton.getIconDisplayOptions(), new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View loadingView) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View loadingView, FailReason failReason) {
	
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
					((ImageView) view).setImageBitmap(bitmap);
					((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View loadingView) {
	
				}
			});
			Typeface type = TypefaceUtil.getTypeFace();
			holder.menu_name_text_view.setTypeface(type);
			// The target handed to ViewUtility.determineTextSize is 3 % of deviceHeight, 30 px for
			// a 1000 px screen, and its result is applied in pixels.
			holder.menu_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(
							holder.menu_name_text_view.getTypeface(),
							(int) ((float) deviceHeight * (float) .03)));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		
		// Everything from here runs for new and recycled rows alike, so any field that differs
		// between positions must be set below.
		holder.menu_name_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode().trim()));
		String logoImage = itemDetailsArrayList.get(position).getModuleImage().toString().trim();
		// No listener is passed, so the loader places the icon in the view itself using the shared
		// options.
		imageLoader.displayImage(logoImage, holder.menu_image_view, options, null );
		holder.menu_name_text_view.setText(itemDetailsArrayList.get(position).getTitle());
		holder.menu_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(
						holder.menu_name_text_view.getTypeface(),
						(int) ((float) deviceHeight * (float) .03)));
		
		
		// The badge is hidden first so a recycled row that last showed the messages entry does not
		// keep its badge; only the row whose identifier is "messages" hands it to
		// Utility.manageBadgeCount.
		holder.badgeIconTV.setVisibility(View.GONE);
		if(itemDetailsArrayList.get(position).getIdentifier().equals("messages")){
			Utility.manageBadgeCount(context, badgeCountReceiver, holder.badgeIconTV);
		}
		return convertView;
    }

    /**
     * Caches the child views found on inflation so recycled rows skip findViewById.
     */
    public static class ViewHolder {
    	FrameLayout parentLayout;
        TextView menu_name_text_view,badgeIconTV;
        ImageView menu_image_view,menuBgImageView,menuColorImageView;
    }
    
   
}
