/*
 * Supplies home-screen menu rows from AppModuleModel entries, each showing an icon, a title, a
 * badge and two text views holding the entry's identifier and access value. getView inflates
 * home_seven_drawer_item and caches its views in a ViewHolder only when no recycled row is given.
 * Sizing, text, typeface and the icon request then run on every call. Icons are fetched through
 * ImageManager with a callback, and the image view's tag records which source the row is waiting
 * for. badgeCountReceiver redraws the list on any broadcast so the messages badge is handled
 * again.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.handlerexploit.prime.utils.ImageManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;

public class HomeSevenAdapter extends GenericBaseAdapter{
	private ImageLoader imageLoader;
	 /**
	 * Display list of menu elements
	 */
	private ArrayList<AppModuleModel> itemDetailsArrayList;
	private DisplayImageOptions options;
	
	public HomeSevenAdapter(Context c, ArrayList<AppModuleModel> results ,int height) {
		super(c);
		// The list is held by reference, so edits to it show after notifyDataSetChanged.
		itemDetailsArrayList = results;
		
		imageLoader = ImageLoadingSingleton.getInstance();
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
        return position;
    }
    
    /**
     * Public so it can be handed to Utility.manageBadgeCount; any broadcast it receives reruns
     * getView for the visible rows.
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
        // Only view lookups happen on inflation here; every other setting below is applied on each
        // call, for new and recycled rows alike.
        if (convertView == null) {
        	
            convertView = layoutInflater.inflate(R.layout.home_seven_drawer_item, null);

            holder = new ViewHolder();
            holder.badgeIconTV = (TextView) convertView.findViewById(R.id.badge_icon_text);
			holder.menu_name_text_view = (TextView) convertView.findViewById(R.id.menu_name_text_view);
			holder.identifier_text_view = (TextView) convertView.findViewById(R.id.identifier_text_view_four);
			holder.app_access_text_view = (TextView) convertView.findViewById(R.id.app_access_text_view);
            holder.menu_image_view = (ImageView) convertView.findViewById(R.id.menu_image_view);
          
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		
		holder.menu_name_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode().trim()));
		String logo_image = itemDetailsArrayList.get(position).getModuleImage().toString().trim();
		 // The icon layout is recomputed on every call: with deviceHeight 1000 it is 50 px square
		 // with 10 px margins above and below.
		 RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.menu_image_view.getLayoutParams();
		 galleryIconImageView_param.height = (int) (deviceHeight * .05f);
			galleryIconImageView_param.topMargin = (int) (deviceHeight * .01f);
			galleryIconImageView_param.bottomMargin = (int) (deviceHeight * .01f);
			galleryIconImageView_param.width = (int) (deviceHeight * .05f);
			holder.menu_image_view.setLayoutParams(galleryIconImageView_param);

			// The callback may arrive after this row was recycled for another position, so the
			// bitmap is only applied if the row still expects this source.
			final ViewHolder holderRef = holder;
			// Clearing the image first stops a recycled row from showing the previous position's
			// icon until the new bitmap arrives.
			holder.menu_image_view.setImageDrawable(null);
			// The image view's own tag holds the source string, separate from the row's tag that
			// holds the ViewHolder, so neither overwrites the other.
			holder.menu_image_view.setTag(logo_image);
			ImageManager imageManager = ImageManager.getInstance(context);
			 // The listener reaches the views through holderRef, which must be final to be
			 // captured; it does not hold the position, so it always writes to the row's current
			 // views.
			 imageManager.get(logo_image,
						new ImageManager.OnImageReceivedListener() {
							@Override
							public void onImageReceived(String source, Bitmap bitmap) {
								if (!source.equals(holderRef.menu_image_view.getTag())) {
									return;
								}
								holderRef.menu_image_view.setImageBitmap(bitmap);
								holderRef.menu_image_view.setScaleType(ImageView.ScaleType.FIT_XY);
							}
						});

			holder.menu_name_text_view.setText(itemDetailsArrayList.get(position).getTitle());
			
			// Each row carries its entry's identifier and access value in its own text views, next
			// to the title.
			holder.identifier_text_view.setText(itemDetailsArrayList.get(position).getIdentifier());
			holder.app_access_text_view.setText(itemDetailsArrayList.get(position).getAppAccess());
			Typeface type = TypefaceUtil.getTypeFace();
			holder.menu_name_text_view.setTypeface(type);
			holder.menu_name_text_view.setTypeface(TypefaceUtil.getTypeFace());
			// The target passed to ViewUtility.determineTextSize is 3 % of deviceHeight, 30 px for
			// a 1000 px screen, and the result is applied in pixels.
			holder.menu_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(holder.menu_name_text_view.getTypeface(),
							(int) ((float) deviceHeight * (float) .03)));
		
		
		// Hidden first so a recycled row does not keep the messages badge; only the row whose
		// identifier is "messages" passes it to Utility.manageBadgeCount.
		holder.badgeIconTV.setVisibility(View.GONE);
		if(itemDetailsArrayList.get(position).getIdentifier().equals("messages")){
			Utility.manageBadgeCount(context, badgeCountReceiver, holder.badgeIconTV);
		}
		return convertView;
    }

    /**
     * Caches the views found on inflation so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        TextView menu_name_text_view,badgeIconTV;
        ImageView menu_image_view;
        TextView identifier_text_view, app_access_text_view;
    }
    
   
}
