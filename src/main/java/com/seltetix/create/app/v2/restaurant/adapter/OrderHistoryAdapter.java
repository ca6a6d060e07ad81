/*
 * Lists past food orders from a FoodOrderHistoryModel. Each row shows the order number, the
 * formatted creation date, the rounded total and a total label carrying the app currency. A status
 * badge gets its text and background from the booking status code. Rows are recycled through a
 * ViewHolder, and every field is set again on each call.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.utility.Utility;

import java.text.ParseException;

public class OrderHistoryAdapter extends GenericBaseAdapter {

    /**
     * getInfo is read on each call, so count and row contents follow the model's current list.
     */
    private final FoodOrderHistoryModel mOrderHistory;

    public OrderHistoryAdapter(Context context, FoodOrderHistoryModel mFrontFaceModel) {
        super(context);
        this.mOrderHistory = mFrontFaceModel;
    }

    @Override
    public int getCount() {
        return mOrderHistory.getInfo().size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderHistory.getInfo().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder lViewHolder = null;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_order_history_items, null);
            lViewHolder = new ViewHolder();
            lViewHolder.orderDate = (TextView) convertView.findViewById(R.id.order_date);
            lViewHolder.orderId = (TextView) convertView.findViewById(R.id.order_id);
            lViewHolder.total = (TextView) convertView.findViewById(R.id.total);
            lViewHolder.status = (TextView) convertView.findViewById(R.id.order_status);
            lViewHolder.totalTitle = (TextView) convertView.findViewById(R.id.total_title);
            convertView.setTag(lViewHolder);
        } else {
            lViewHolder = (ViewHolder) convertView.getTag();
        }
        // The label is the total price string, " :", then the currency from the app config held by
        // the base adapter's globalSingleton.
        lViewHolder.totalTitle.setText(context.getString(R.string.total_price) + " :" + globalSingleton.getAppConfigModel().getCurrency());
        lViewHolder.orderId.setText(mOrderHistory.getInfo().get(position).getOrderNumber());
        // If the date cannot be parsed, the exception is only printed. The date view then keeps
        // whatever text it already had, which on a recycled row is another order's date.
        try {
            lViewHolder.orderDate.setText(Utility.getDateTimeFormat(mOrderHistory.getInfo().get(position).getCreatedAt()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The raw status code is shown first. The switch below replaces it for codes "0" to "3";
        // any other code stays as raw text with the view's current background.
        lViewHolder.status.setText(mOrderHistory.getInfo().get(position).getBookingStatus());
        lViewHolder.total.setText(Utility.round(mOrderHistory.getInfo().get(position).getTotalPrice()));

        // Mapping: "0" is pending and gray, "1" is confirmed and yellow, "2" is cancelled and red,
        // "3" is delivered and green.
        switch (mOrderHistory.getInfo().get(position).getBookingStatus()) {
            case "0":
                lViewHolder.status.setText(R.string.status_pending);
                lViewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.background_status_gray));
                break;

            case "1":
                lViewHolder.status.setText(R.string.status_confimed);
                lViewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.backgroud_status_yellow));
                break;

            case "2":
                lViewHolder.status.setText(R.string.status_cancelled);
                lViewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.background_status_red));
                break;

            case "3":
                lViewHolder.status.setText(R.string.status_delivered);
                lViewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.background_status_green));
                break;
        }

        return convertView;
    }

    public static class ViewHolder {
        TextView orderDate;
        TextView orderId;
        TextView total;
        TextView status;
        TextView totalTitle;
    }

}
