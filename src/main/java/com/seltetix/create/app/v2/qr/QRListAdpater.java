/*
 * Builds QR item rows for a ListView: each row shows a title parsed as HTML and a promo image,
 * with sizes taken from the device dimensions and colors alternating by position from the app
 * configuration. layoutInflater, deviceWidth, deviceHeight, globalSingleton and
 * setImageOnImageView come from GenericBaseAdapter.
 */
package com.seltetix.create.app.v2.qr;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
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

public class QRListAdpater extends GenericBaseAdapter{

	ArrayList<QRItemDetail> qrList;
	
	public QRListAdpater(Context contxt, ArrayList<QRItemDetail> qrList){
		super(contxt);
		this.qrList = qrList;
	}

	@Override
	public int getCount() {
		return qrList.size();
	}

	@Override
	public Object getItem(int position) {
		return qrList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final QRItemDetail qrDetail = qrList.get(position);
		ViewHolder holder;
		// Sizing and typeface are applied once per inflated row; recycled rows keep them and only
		// text, colors and image are rebound below.
		if (view == null) {
			view = layoutInflater.inflate(R.layout.activity_qrlist_adpater, null);
			holder = new ViewHolder();

			

			holder.textView1 = (ListingTitleTextView)view.findViewById(R.id.textView1);
			holder.imageView1 = (ImageView)view.findViewById(R.id.imageView1);
			
			RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.imageView1.getLayoutParams();
			// Image size is a fraction of the screen; on a 1080×1920 screen this gives height 153,
			// side margins 15 and width 162 pixels.
			galleryIconImageView_param.height = (int) (deviceHeight * 0.08f);
			galleryIconImageView_param.rightMargin = (int) (deviceHeight * 0.008f);
			galleryIconImageView_param.leftMargin = (int) (deviceHeight * 0.008f);

			galleryIconImageView_param.width = (int) (deviceWidth * 0.15f);
			holder.imageView1.setLayoutParams(galleryIconImageView_param);
			
			holder.textView1.setTypeface(TypefaceUtil.getTypeFace());
			// The text size is worked out from the typeface for a target of 3.2% of device height,
			// about 61 pixels on a 1920-pixel screen.
			holder.textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(holder.textView1.getTypeface(), (int) (deviceHeight*.032f)));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		
		
		
		holder.textView1.setText(Html.fromHtml(qrDetail.getRewardDescription()));
		
		// Rows are at least 9% of device height tall, 172 pixels on a 1920-pixel screen.
		view.setMinimumHeight((int)(.09f*deviceHeight));
	
		// Position 0 is the first row, so even positions use the "odd row" colors;
		// Color.parseColor throws IllegalArgumentException if a configured value is not a valid
		// color string.
		if (position % 2 == 0) {
			view.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			holder.textView1.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
		} else {
			view.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
			holder.textView1.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
		}
		
		// Html.fromHtml renders tags in the title, so markup from the server shows as formatted
		// text.
		holder.textView1.setText(Html.fromHtml(qrDetail.getTitle()));
		
		
		setImageOnImageView(holder.imageView1, qrDetail.getPromoImage());
		
		return view;
	}
	
	private class ViewHolder {
		ListingTitleTextView textView1;
		ImageView imageView1;
		
	}

}
