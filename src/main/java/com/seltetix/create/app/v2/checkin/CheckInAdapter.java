/*
 * Supplies check-in reward rows to a list view from an in-memory list that callers grow with
 * addObject or addObjects, each of which tells the list to redraw. getView reuses row views
 * through a ViewHolder, sizes the coupon image and text from the device dimensions, and alternates
 * row colors from the app configuration. Each row shows a discount line, hidden when the
 * percentage is empty or "0", an HTML-rendered reward description, and the coupon image.
 */
package com.seltetix.create.app.v2.checkin;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class CheckInAdapter extends GenericBaseAdapter {
    /**
     * Never cleared here, so repeated addObjects calls append rather than replace.
     */
    ArrayList<CheckInDetailModel> checkInList = new ArrayList<>();

    public CheckInAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return checkInList.size();
    }

    @Override
    public Object getItem(int position) {
        return checkInList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CheckInDetailModel star_detail = checkInList.get(position);
        ViewHolder holder;
        // Inflation, view lookups and image sizing happen only for new rows; recycled rows get
        // their holder back from the tag and keep the image size already set.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_check_in_adapter, null);
            holder = new ViewHolder();
            holder.discount_text_view = (ListingTitleTextView) convertView.findViewById(R.id.discount_text_view);
            holder.description_text_view = (DescriptionTextView) convertView.findViewById(R.id.description_text_view);
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);

            RelativeLayout.LayoutParams checkIn_image = (RelativeLayout.LayoutParams) holder.imageView1.getLayoutParams();
            // Image size is a fraction of the screen, e.g. on a 1000 x 2000 px screen: height 160,
            // top and bottom margins 20 each, width 180.
            checkIn_image.height = (int) (deviceHeight * 0.08f);
            checkIn_image.topMargin = (int) (deviceHeight * 0.01f);
            checkIn_image.bottomMargin = (int) (deviceHeight * 0.01f);
            checkIn_image.width = (int) (deviceWidth * 0.18f);
            holder.imageView1.setLayoutParams(checkIn_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so each row is at least a tenth of the device height, e.g. 200 px on
        // a 2000 px tall screen.
        convertView.setMinimumHeight((int) (deviceHeight * 0.1f));
        // Odd positions use the even-row colors and even positions the odd-row colors, so position
        // 0 gets the odd palette; each trimmed color string that is malformed makes parseColor
        // throw IllegalArgumentException.
        if (position % 2 != 0) {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            holder.discount_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            holder.description_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            holder.discount_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            holder.description_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        }
        // A target of 3% of the device height, e.g. 60 px on a 2000 px screen, goes to
        // ViewUtility.determineTextSize, and the result is applied in raw pixels.
        holder.discount_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.discount_text_view.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        holder.description_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.description_text_view.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        String discount = star_detail.getDiscountPercentage();
        // contentEquals matches only the exact string "0", so values such as "0.0" still show the
        // discount line.
        if(TextUtils.isEmpty(discount) || discount.contentEquals("0"))
        {
            holder.discount_text_view.setVisibility(View.GONE);
        } else {
            holder.discount_text_view.setVisibility(View.VISIBLE);
        }
        // The text is set whether or not the view is visible, so a recycled row never keeps a
        // previous row's discount.
        holder.discount_text_view.setText(context.getString(R.string.discount) + " : " + discount + "%");
        // The description is parsed as HTML, so tags in the reward text become styled spans.
        holder.description_text_view.setText(Html.fromHtml(star_detail.getRewardDescription()));
        String image =  star_detail.getDiscountCouponImage();
        // The inherited setImageOnImageView runs on every bind, recycled rows included, so each
        // row shows its own coupon.
        setImageOnImageView(holder.imageView1,image);
        return convertView;
    }

    public void addObject(CheckInDetailModel menu) {
        checkInList.add(menu);
        notifyDataSetChanged();
    }

    public void addObjects(ArrayList<CheckInDetailModel> menu) {
        checkInList.addAll(menu);
        notifyDataSetChanged();
    }

    /**
     * Caches the three child views so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        ListingTitleTextView discount_text_view;
        DescriptionTextView description_text_view;
        ImageView imageView1;
    }
}
