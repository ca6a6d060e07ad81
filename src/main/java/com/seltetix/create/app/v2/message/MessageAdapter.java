/*
 * Binds a list of MessageDetailModel entries to rows that show an image, the message text, a date
 * and a time. Row views are recycled through a ViewHolder kept as the view tag, and icon and text
 * sizes are fractions of the device height and width held by GenericBaseAdapter. Rows alternate
 * between the configured odd and even colour pairs by position, and the date and time strings are
 * reformatted through Utility before display. MessageActivity creates it from the response's info
 * list and reads items back through getItem when a row is tapped.
 */
package com.seltetix.create.app.v2.message;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.ParseException;
import java.util.ArrayList;

public class MessageAdapter extends GenericBaseAdapter {
	ArrayList<MessageDetailModel> itemDetailsrrayList;

	public MessageAdapter(Context context ,
			ArrayList<MessageDetailModel> results) {
		super(context);
		// Assignment keeps a reference, so getCount and getItem read this same list; a null list
		// makes getCount throw.
		itemDetailsrrayList = results;

	}

	@Override
	public int getCount() {
		return itemDetailsrrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemDetailsrrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.listviewrow, null);
			holder = new ViewHolder();
			holder.descriptionTextView = (TextView) convertView
					.findViewById(R.id.description);

			holder.imageView =(ImageView) convertView.findViewById(R.id.image);
			holder.dateTextView= (TextView) convertView.findViewById(R.id.date);
			holder.timeTextView= (TextView) convertView.findViewById(R.id.time);
			// Icon sizing runs only when a row is first inflated, since recycled rows already
			// carry these params; on a 1920 px tall, 1080 px wide screen the icon is 153 px tall
			// and 194 px wide, with 19 px top and bottom margins.
			RelativeLayout.LayoutParams galleryIconImageViewParam = (RelativeLayout.LayoutParams) holder.imageView
					.getLayoutParams();
			galleryIconImageViewParam.height = (int) (deviceHeight * 0.08f);

			galleryIconImageViewParam.topMargin = (int) (deviceHeight * 0.01f);
			galleryIconImageViewParam.bottomMargin = (int) (deviceHeight * 0.01f);
			galleryIconImageViewParam.width = (int) (deviceWidth * 0.18f);
			holder.imageView.setLayoutParams(galleryIconImageViewParam);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		convertView.setMinimumHeight((int) (deviceHeight * 0.08f));
		// Index 0 is the first row the user sees, so rows 0, 2, 4 take the odd-row colours and
		// rows 1, 3, 5 the even ones; colours are set on every bind because a recycled view may
		// come from a row of the other parity.
		if (position % 2 == 0) {

			convertView.setBackgroundColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalOddRowBarColor()
					.trim()));
			holder.descriptionTextView.setTextColor(Color
					.parseColor(globalSingleton.getAppConfigModel()
							.getGlobalOddRowTextColor().trim()));
			holder.dateTextView.setTextColor(Color
					.parseColor(globalSingleton.getAppConfigModel()
							.getGlobalOddRowTextColor().trim()));
			holder.timeTextView.setTextColor(Color
					.parseColor(globalSingleton.getAppConfigModel()
							.getGlobalOddRowTextColor().trim()));

		} else {
			convertView
					.setBackgroundColor(Color.parseColor(globalSingleton
							.getAppConfigModel().getGlobalEvenRowBarColor()
							.trim()));
			holder.descriptionTextView
					.setTextColor(Color.parseColor(globalSingleton
							.getAppConfigModel().getGlobalEvenRowTextColor()
							.trim()));
			holder.dateTextView
					.setTextColor(Color.parseColor(globalSingleton
							.getAppConfigModel().getGlobalEvenRowTextColor()
							.trim()));
			holder.timeTextView
					.setTextColor(Color.parseColor(globalSingleton
							.getAppConfigModel().getGlobalEvenRowTextColor()
							.trim()));
		}
		// Sizes are worked out on every bind from a pixel height: on a 1920 px screen, 1920 *
		// 0.030000001f truncates to 57 px for the message and 1920 * 0.025f to 48 px for the date
		// and time.
		holder.descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility
						.determineTextSize(holder.descriptionTextView.getTypeface(),
								(int) (deviceHeight * 0.030000001f)));


		holder.dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility
						.determineTextSize(holder.dateTextView.getTypeface(),
								(int) (deviceHeight * 0.025f)));
		holder.timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility
						.determineTextSize(holder.timeTextView.getTypeface(),
								(int) (deviceHeight * 0.025f)));

		holder.descriptionTextView.setTypeface(TypefaceUtil.getTypeFace());
		holder.dateTextView.setTypeface(TypefaceUtil.getTypeFace());
		holder.timeTextView.setTypeface(TypefaceUtil.getTypeFace());

		setImageOnImageView(holder.imageView, itemDetailsrrayList.get(position).getImage());
        String mDate = itemDetailsrrayList.get(position)
                .getCreationDate();
        String mTime = itemDetailsrrayList.get(position).getTime();
        // A ParseException from either value skips both setText calls, so a recycled row keeps the
        // date and time text it showed before.
        try {
            String mDD_MMM_YYYY  =Utility.getNotificationDate(mDate);
            String mHH_MM_A  =Utility.getTime(mTime);
            holder.dateTextView.setText(mDD_MMM_YYYY);
            holder.timeTextView.setText(mHH_MM_A);
        } catch (ParseException e) {
            e.printStackTrace();
        }

		// Set outside the try, so the message shows even when date or time parsing fails.
		holder.descriptionTextView.setText(itemDetailsrrayList.get(position).getMessage());

		return convertView;
	}

	/**
	 * Filled once at inflation, so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {
		TextView descriptionTextView;
		TextView dateTextView;
		TextView timeTextView;
		ImageView imageView;

	}
}
