/*
 * Renders one past order from its arguments: the date, a coloured status badge, subtotal and grand
 * total, one row per ordered item, and charge rows for taxes, delivery and discount. onCreateView
 * reads the Info first, updates the host activity's order-history and home entries, then binds the
 * views and fills them. initViews must run before the three generate methods, because they write
 * into the fields it sets. Item and charge rows are inflated and appended to two LinearLayout
 * containers each time the view is created.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.utility.Utility;

import java.text.ParseException;

public class OrderHistoryDetailFragment extends BaseFragment {

    private TextView orderDate, orderStatus, subTotal, grandTotal, totalTitleTableTv, subTotalTitleTv, grandTotalTitleTv;
    private LinearLayout orderLayout, chargesLayout;

    /**
     * Bundle key under which newInstance stores the order and onCreateView reads it back.
     */
    private static final String ORDER_KEY = "order";

    /**
     * Each fragment's own order, kept in its arguments so that it survives a recreated process.
     */
    private FoodOrderHistoryModel.Info mInfo;

    /**
     * Info goes into the arguments through putSerializable, so it must be Serializable, and it is
     * read back in onCreateView.
     */
    public  static BaseFragment newInstance(FoodOrderHistoryModel.Info info) {
        OrderHistoryDetailFragment fragment = new OrderHistoryDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ORDER_KEY, info);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderHistoryDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_food_order_detail, container, false);
        // Must come before generateRootLayout and the other fill steps, which all read mInfo.
        mInfo = (FoodOrderHistoryModel.Info) getArguments().getSerializable(ORDER_KEY);

        setBackground(view, R.id.content);

        ModuleBaseActivity.setFoodOrderHistoryVisibility(null);
		ModuleBaseActivity.setFoodOrderHomeVisibility((FoodCategoryActivity)getActivity());

        initViews(view);
        generateRootLayout();
        generateOrderItems();
        generateChargesItems();
        return view;
    }

    private void generateRootLayout() {
        // If the creation date cannot be parsed, the stack trace is printed and the date view
        // keeps its layout text.
        try {
        orderDate.setText(Utility.getDateTimeFormat(mInfo.getCreatedAt()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Status codes map as follows: "0" is pending with gray, "1" is confirmed with yellow, "2"
        // is cancelled with red, "3" is delivered with green. Any other string leaves the badge as
        // it is in the layout. A switch on a String requires a non-null value.
        switch (mInfo.getBookingStatus()) {
            case "3":
                orderStatus.setText(R.string.status_delivered);
                orderStatus.setBackground(getResources().getDrawable(R.drawable.background_status_green));
                break;
            case "2":
                orderStatus.setText(R.string.status_cancelled);
                orderStatus.setBackground(getResources().getDrawable(R.drawable.background_status_red));
                break;
            case "1":
                orderStatus.setText(R.string.status_confimed);
                orderStatus.setBackground(getResources().getDrawable(R.drawable.backgroud_status_yellow));
                break;
            case "0":
                orderStatus.setText(R.string.status_pending);
                orderStatus.setBackground(getResources().getDrawable(R.drawable.background_status_gray));
                break;
        }

        // Totals come from the model as strings and are displayed through Utility.round.
        subTotal.setText(Utility.round(mInfo.getSubTotal()));

        grandTotal.setText(Utility.round(mInfo.getTotalPrice()));

        // For a currency of USD, the table header reads the total string followed by "(USD)". The
        // subtotal and grand-total titles add a space and then "USD". The subtotal title reuses
        // R.string.total.
        totalTitleTableTv.setText(getString(R.string.total)+ "("+globalSingleton.getAppConfigModel().getCurrency()+")");
        subTotalTitleTv.setText(getString(R.string.total)+" "+globalSingleton.getAppConfigModel().getCurrency());
        grandTotalTitleTv.setText(getString(R.string.grand_total)+" "+globalSingleton.getAppConfigModel().getCurrency());

    }

    /**
     * Adds one row per tax, titled name @ percent%, so a tax named VAT at 10 reads "VAT @ 10%". A
     * delivery row and a discount row follow only when their values parse to more than zero. Both
     * strings must parse as floats, because Float.parseFloat throws on null or non-numeric text.
     */
    private void generateChargesItems() {
        for (int i = 0; i < mInfo.getTaxes().size(); i++) {
            View convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_charges, null);
            TextView title = (TextView) convertView.findViewById(R.id.tax_title);
            TextView total = (TextView) convertView.findViewById(R.id.sub_total);

            title.setText(mInfo.getTaxes().get(i).getTaxName() + " @ " + mInfo.getTaxes().get(i).getTaxPercent()+"%");
            total.setText(Utility.round(mInfo.getTaxes().get(i).getTaxTotal()));
            chargesLayout.addView(convertView);
        }
        if(Float.parseFloat(mInfo.getDeliveryCharges()) > 0) {
            View convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_charges, null);
            TextView title = (TextView) convertView.findViewById(R.id.tax_title);
            TextView total = (TextView) convertView.findViewById(R.id.sub_total);

            title.setText("Delivery Chargres");
            total.setText(Utility.round(mInfo.getDeliveryCharges()));
            chargesLayout.addView(convertView);
        }
        if(Float.parseFloat(mInfo.getDiscount()) > 0) {
            View convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_charges, null);
            TextView title = (TextView) convertView.findViewById(R.id.tax_title);
            TextView total = (TextView) convertView.findViewById(R.id.sub_total);

            title.setText(getResources().getString(R.string.discount));
            total.setText(Utility.round(mInfo.getDiscount()));
            chargesLayout.addView(convertView);
        }

    }

    /**
     * Each row shows the item name, the raw quantity string, and a line total equal to the rounded
     * size price times the quantity. For example, a price of "2.50" and a quantity of "3" give
     * 7.5, which is then passed through Utility.round.
     */
    private void generateOrderItems() {
        for (int i = 0; i < mInfo.getOrders().size(); i++) {
            // Reset for each row, so a row whose price or quantity fails to parse shows the
            // rounded 0 rather than the previous row's total.
            float itemTotal = 0;
            View convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_order_hisotry_item, null);
            TextView item = (TextView) convertView.findViewById(R.id.item);
            TextView qty = (TextView) convertView.findViewById(R.id.qty);
            TextView price = (TextView) convertView.findViewById(R.id.total);

            item.setText(mInfo.getOrders().get(i).getItemName());
            qty.setText(mInfo.getOrders().get(i).getQuantity());

            // Any exception from parsing is caught, so one bad item does not stop the remaining
            // rows from being added.
            try {
            itemTotal = Float.parseFloat(Utility.round(mInfo.getOrders().get(i).getSizePrice())) * Float.parseFloat(mInfo.getOrders().get(i).getQuantity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            price.setText(Utility.round(String.valueOf(itemTotal)));

            orderLayout.addView(convertView);
        }
    }

    private void initViews(View view) {
        orderDate = (TextView) view.findViewById(R.id.order_date);
        orderStatus = (TextView) view.findViewById(R.id.order_status);
        subTotal = (TextView) view.findViewById(R.id.sub_total);
        grandTotal = (TextView) view.findViewById(R.id.grand_total);
        totalTitleTableTv = (TextView) view.findViewById(R.id.total_title);
        subTotalTitleTv = (TextView) view.findViewById(R.id.sub_total_title);
        grandTotalTitleTv = (TextView) view.findViewById(R.id.grand_total_title);
        orderLayout = (LinearLayout) view.findViewById(R.id.history_item_container);
        chargesLayout = (LinearLayout) view.findViewById(R.id.history_charges_container);

    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.order_history);
    }
}
