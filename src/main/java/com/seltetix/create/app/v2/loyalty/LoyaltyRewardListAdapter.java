/*
 * Renders one row per QRItemDetail, with a promo image and a title parsed as HTML. Rows are
 * recycled through a ViewHolder kept in each view's tag. Sizes, margins, typeface and text size
 * are set only when a row is first inflated. Colours, text and image are applied again on every
 * getView, because a recycled row may have shown another position. Row colours alternate, using
 * the odd and even colour strings from the app configuration.
 */
package com.seltetix.create.app.v2.loyalty;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.qr.model.QRItemDetail;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class LoyaltyRewardListAdapter extends GenericBaseAdapter {
	/**
	 * Holds the caller's list by reference, so clearList and any change the caller makes act on
	 * the same data.
	 */
	ArrayList<QRItemDetail> item_list;

	private class ViewHolder {
		ImageView imageView1;
		ListingTitleTextView textView1;
	}

	public LoyaltyRewardListAdapter(Context context,
			ArrayList<QRItemDetail> qrItem_list) {

		super(context);
		this.item_list = qrItem_list;
	}

	@Override
	public int getCount() {

		return this.item_list.size();
	}

	@Override
	public Object getItem(int arg0) {

		return this.item_list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	public void clearList() {

		// No notifyDataSetChanged is called here, so the caller must call it for the list view to
		// redraw.
		this.item_list.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		QRItemDetail star_detail = item_list.get(position);

		if (convertView == null) {
			LayoutInflater vi = layoutInflater;
			convertView = vi.inflate(
					R.layout.activity_loyalty_reward_list_adapter, null);
			holder = new ViewHolder();

			holder.textView1 = (ListingTitleTextView) convertView
					.findViewById(R.id.textView1);
			holder.imageView1 = (ImageView) convertView
					.findViewById(R.id.imageView1);

			RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.imageView1
					.getLayoutParams();
			// Height and vertical margins scale with deviceHeight, width with deviceWidth; on a
			// 1920x1080 screen this gives height 153, top and bottom margins 19, side margins 15
			// and width 162 px.
			galleryIconImageView_param.height = (int) (deviceHeight * 0.08f);
			galleryIconImageView_param.topMargin = (int) (deviceHeight * 0.01f);
			galleryIconImageView_param.rightMargin = (int) (deviceHeight * 0.008f);
			galleryIconImageView_param.leftMargin = (int) (deviceHeight * 0.008f);
			galleryIconImageView_param.bottomMargin = (int) (deviceHeight * 0.01f);
			galleryIconImageView_param.width = (int) (deviceWidth * 0.15f);
			holder.imageView1.setLayoutParams(galleryIconImageView_param);

			holder.textView1.setTypeface(TypefaceUtil.getTypeFace());
			// The size is in raw pixels: ViewUtility.determineTextSize gets the typeface and a
			// target of 3.2% of device height, which is 61 px on a 1920 px high screen.
			holder.textView1.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(
							holder.textView1.getTypeface(),
							(int) (deviceHeight * 0.032f)));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The minimum height is set on every call, so a recycled row keeps 10% of device height.
		convertView
				.setMinimumHeight((int) (deviceHeight * 0.1f));
		// Position 0 is the first row, so even positions take the "odd row" colours, counting rows
		// from one. The strings are trimmed first; Color.parseColor throws
		// IllegalArgumentException on a value it cannot parse.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			holder.textView1.setTextColor(Color
					.parseColor(globalSingleton.getAppConfigModel()
							.getGlobalOddRowTextColor().trim()));

		} else {
			convertView.setBackgroundColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
			holder.textView1.setTextColor(Color
					.parseColor(globalSingleton.getAppConfigModel()
							.getGlobalEvenRowTextColor().trim()));
		}
		holder.textView1.setText(Html.fromHtml(star_detail.getTitle()));

		setImageOnImageView(holder.imageView1, star_detail.getPromoImage());

		return convertView;
	}
}
