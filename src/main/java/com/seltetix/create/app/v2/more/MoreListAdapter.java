/*
 * Binds each AppModuleModel to a grid cell that shows its icon, title and identifier over the
 * configured tab background and a tinted colour layer. Cells are recycled through a ViewHolder
 * kept as the view tag. Sizes and the typeface are set once at inflation, while colours, images
 * and texts are set again on every bind. For the module whose identifier is "messages", the badge
 * view and badgeCountReceiver go to Utility.manageBadgeCount, and that receiver redraws the whole
 * grid when it fires.
 */
package com.seltetix.create.app.v2.more;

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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;

public class MoreListAdapter extends GenericBaseAdapter {
	public ArrayList<AppModuleModel> moduleList;

	public MoreListAdapter(Context context, ArrayList<AppModuleModel> results) {
		super(context);
		moduleList = results;
		// The inherited options field is used for the module icon loads in getView.
		options =ImageLoadingSingleton.getIconDisplayOptions();
	}

	@Override
	public int getCount() {
		return moduleList.size();
	}

	@Override
	public Object getItem(int position) {
		return moduleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.more_item_layout,
					null);
			holder = new ViewHolder();
			holder.badgeIconTV = (TextView) convertView.findViewById(R.id.badge_icon_text);
			holder.galleryTextView = (TextView) convertView
					.findViewById(R.id.galleryTextView);
			holder.identifier_text_view = (TextView) convertView
					.findViewById(R.id.identifier_text_view);
			holder.galleryIconImageView = (ImageView) convertView
					.findViewById(R.id.galleryIconImageView);

			RelativeLayout.LayoutParams galleryIconParam = (RelativeLayout.LayoutParams) holder.galleryIconImageView
					.getLayoutParams();
			// The icon follows the device width: 1080 px wide gives an 86 px square with a 16 px
			// bottom margin.
			galleryIconParam.width = (int) (deviceWidth * 0.08);
			galleryIconParam.height = (int) (deviceWidth * 0.08);
			galleryIconParam.bottomMargin = (int) (deviceWidth * 0.015);
			holder.galleryIconImageView.setLayoutParams(galleryIconParam);

			Typeface typeFace = TypefaceUtil.getTypeFace();
			holder.galleryTextView.setTypeface(typeFace);

			holder.galleryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(
							holder.galleryTextView.getTypeface(),
							(int) (deviceHeight * 0.032f)));
			holder.menuBgImageView = (ImageView) convertView
					.findViewById(R.id.tab_bg);
			holder.menuColorImageView = (ImageView) convertView
					.findViewById(R.id.tab_bg_color);

			holder.parentLayout = (FrameLayout) convertView
					.findViewById(R.id.parentLayout);
			RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams) holder.parentLayout
					.getLayoutParams();
			// Each cell's frame is 20% of the device height (384 px on a 1920 px screen), while
			// the minimum row height set below is 18% (345 px).
			parentLayoutParams.height = (int) (deviceHeight * 0.2f);
			holder.parentLayout.setLayoutParams(parentLayoutParams);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		convertView.setMinimumHeight((int) (deviceHeight * 0.18f));

		holder.galleryTextView.setTextColor(Color.parseColor(globalSingleton
				.getAppConfigModel().getTabTextColorCode().trim()));
		holder.menuColorImageView.setBackgroundColor(Color
				.parseColor(globalSingleton.getAppConfigModel()
						.getTabColorCode()));
		holder.menuColorImageView
				.getBackground()
				.setAlpha(
						(int) (Float.parseFloat(globalSingleton
								.getAppConfigModel().getTabColorOpacity()) * 255));

		AppModuleModel appModuleModel = moduleList.get(position);

		imageLoader.displayImage(appModuleModel.getModuleImage(),
				holder.galleryIconImageView, options, null);

		// The tab background is loaded for every cell; on completion the bitmap is set again with
		// FIT_XY so it stretches over the whole cell, and the start, failure and cancel callbacks
		// do nothing.
		imageLoader.displayImage(globalSingleton.getAppConfigModel()
				.getTabBackgroundImage(), holder.menuBgImageView,ImageLoadingSingleton.getIconDisplayOptions(), new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				((ImageView) view).setImageBitmap(loadedImage);
				((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});

		holder.galleryTextView.setText(appModuleModel.getTitle());
		holder.identifier_text_view.setText(appModuleModel.getIdentifier());
		/* For Dynamic badge Count */
		holder.badgeIconTV.setVisibility(View.GONE);

        // A null identifier throws NullPointerException here.
        if(appModuleModel.getIdentifier().equals("messages")) {
            Utility.manageBadgeCount(context, badgeCountReceiver, holder.badgeIconTV);
        }



		return convertView;
	}

	/* Refreshes the list when the badge count changes */
	public BroadcastReceiver badgeCountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Rebinding every visible cell runs manageBadgeCount again for the messages cell.
			notifyDataSetChanged();
		}
	};

	/**
	 * Filled once at inflation and read back from the view tag on recycled cells.
	 */
	private class ViewHolder {
		TextView galleryTextView;
		TextView identifier_text_view;
		ImageView galleryIconImageView;
		ImageView menuBgImageView;
		ImageView menuColorImageView;
		FrameLayout parentLayout;
		TextView badgeIconTV;
	}
}
