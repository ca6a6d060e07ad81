/*
 * Binds a product list model to menu rows. Each row shows a veg or non-veg icon, the name, the
 * description and a price, plus either inline plus and minus quantity controls or a select button
 * that opens a size dialog. Taps and long presses on plus and minus go through handleQuantity. It
 * reads the count from the row's quantity label, applies the product's order limit when adding,
 * and updates the cart held by FoodOrderUtil. It then stores the count in the first size attribute
 * and asks the fragment to refresh its checkout view, and each change also broadcasts
 * "update_food_badge". The size dialog hands the same item list, fragment and category to
 * ProductQuantityAdapter.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.restaurant.fragment.ProductListFragment;
import com.seltetix.create.app.v2.restaurant.listener.ContinuousLongClickListener;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.model.ProductListModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

/**
 * List adapter whose rows all read from one shared ProductListModel, so quantity changes made here
 * are seen by anything else holding that model.
 */
public class ProductViewAdapter extends GenericBaseAdapter {
    private final Context mContext;
    private final ProductListModel mProductListModel;
    private final LayoutInflater layoutInflater;
    /**
     * Told to refresh its checkout view after every quantity change, and handed to the size
     * dialog's adapter.
     */
    private final ProductListFragment productFragment;
    /**
     * Sent with every cart update, so items are recorded under the category this list shows.
     */
    private final String categoryId;
    /**
     * Action codes for handleQuantity, also passed on to setRestaurantCart as the cart operation.
     */
    private final int ADD = 1;
    private final int SUBTRACT = 0;
    /**
     * One timestamp for the whole adapter, so a select tap on any row blocks select taps on every
     * other row for one second.
     */
    private long mLastClickTimeListViewItem = 0;

    public ProductViewAdapter(Context context
            , ProductListFragment productListFragment, ProductListModel productListModel, String categoryId) {
        super(context);
        mContext = context;
        mProductListModel = productListModel;
        layoutInflater = LayoutInflater.from(context);
        this.productFragment = productListFragment;
        this.categoryId = categoryId;
    }

    @Override
    public int getCount() {
        // Count and items come straight from the model's info list, read again on every call.
        return mProductListModel.getInfo().size();
    }

    @Override
    public Object getItem(int i) {
        return mProductListModel.getInfo().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just its position.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view to reuse; the holder caches the
        // view lookups on the tag. Because rows are reused, every label and listener below is set
        // again on each bind.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.food_product_list_item, null);
            holder = new ViewHolder();
            holder.foodCategoryImage = (ImageView) view.findViewById(R.id.veg_non_veg);
            holder.itemSize = (TextView) view.findViewById(R.id.item_size);
            holder.itemName = (TextView) view.findViewById(R.id.item_name);
            holder.description = (TextView) view.findViewById(R.id.description);
            holder.btnPlus = (TextView) view.findViewById(R.id.btn_plus);
            holder.btnMinus = (TextView) view.findViewById(R.id.btn_minus);
            holder.etQty = (TextView) view.findViewById(R.id.et_qty);
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.currency = (TextView) view.findViewById(R.id.currency);
            holder.btnSelect = (TextView) view.findViewById(R.id.select_btn);
            holder.container = (RelativeLayout) view.findViewById(R.id.container);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Any food type other than "veg", ignoring case, gets the non-veg icon.
        if (mProductListModel.getInfo().get(position).getFoodType().equalsIgnoreCase("veg")) {
            holder.foodCategoryImage.setImageResource(R.drawable.veg);
        } else {
            holder.foodCategoryImage.setImageResource(R.drawable.non_veg);
        }
        // Products with more than one size show the select button, which opens a size dialog, in
        // place of the inline plus and minus controls. With exactly one size the label shows that
        // size. An empty attribute list takes the else branch and shows no size label.
        if (mProductListModel.getInfo().get(position).getAttribute().size() > 1) {
            holder.btnSelect.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
        } else {
            holder.btnSelect.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            if (mProductListModel.getInfo().get(position).getAttribute().size() > 0) {
                holder.itemSize.setText("(" + mProductListModel.getInfo().get(position).getAttribute().get(0).getSizeName() + ")");
                holder.etQty.setText(String.valueOf(mProductListModel.getInfo().get(position).getAttribute().get(0).getQuantity()));
            } else {
                holder.itemSize.setText("");
            }
        }
        holder.itemName.setText(mProductListModel.getInfo().get(position).getItemName());
        holder.description.setText(mProductListModel.getInfo().get(position).getDescription());
        // Shows the price of the first attribute whose default flag is "1". Without such a flag
        // the last attribute's price stays. Example: sizes priced 5, 8 and 12 with the flag on the
        // second give 8, and with no flag they give 12. With no attributes the loop does nothing.
        for (int iPrice = 0; iPrice < mProductListModel.getInfo().get(position).getAttribute().size(); iPrice++) {
            if (mProductListModel.getInfo().get(position).getAttribute().get(iPrice).getDefaultPrice().equalsIgnoreCase("1")) {
                holder.price.setText(Utility.round(mProductListModel.getInfo().get(position).getAttribute().get(iPrice).getSizePrice()));
                break;
            } else {
                holder.price.setText(Utility.round(mProductListModel.getInfo().get(position).getAttribute().get(iPrice).getSizePrice()));
            }
        }
        // Listeners are replaced on every bind so the captured position matches the item this
        // reused row now shows.
        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTimeListViewItem < 1000) {
                    return;
                }
                mLastClickTimeListViewItem = SystemClock.elapsedRealtime();
                showDialog(position);
            }
        });
        // The listeners below capture this holder, so they update the quantity label of this row.
        ViewHolder rowHolder = holder;
        holder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleQuantity(rowHolder.etQty, SUBTRACT, position, categoryId);
                BroadcastUtils.send(context, "update_food_badge", null);
            }
        });
        // Gives the minus button the same handler for long presses; the handler returns false.
        new ContinuousLongClickListener(holder.btnMinus, null, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handleQuantity(rowHolder.etQty, SUBTRACT, position, categoryId);
                BroadcastUtils.send(context, "update_food_badge", null);
                return false;
            }
        });
        // The plus button mirrors the minus button, with ADD in place of SUBTRACT.
        holder.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleQuantity(rowHolder.etQty, ADD, position, categoryId);
                BroadcastUtils.send(context, "update_food_badge", null);
            }
        });
        new ContinuousLongClickListener(holder.btnPlus, null, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handleQuantity(rowHolder.etQty, ADD, position, categoryId);
                BroadcastUtils.send(context, "update_food_badge", null);
                return false;
            }
        });
        holder.btnSelect.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundColor()));
        // The select button's background takes a 2 px stroke in the tab color and a corner radius
        // of 10.
        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.estore_blue_backgraound);
        drawable.setStroke(2, Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));drawable.setCornerRadius(10);
        holder.btnSelect.setBackground(drawable);
        // Target height is 3% of the device height, e.g. 1920 px gives (int)(57.6) = 57 px, and
        // determineTextSize turns it into a text size for the button's typeface.
        holder.btnSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.btnSelect.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030f)));
        holder.btnSelect.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        // The currency label comes from the app config on every bind.
        holder.currency.setText(globalSingleton.getAppConfigModel().getCurrency());
        return view;
    }

    /**
     * Opens an untitled dialog listing the sizes of the item at position through
     * ProductQuantityAdapter; the done button only dismisses it.
     */
    private void showDialog(int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_restaurant_qty);
        ListView qtyList = (ListView) dialog.findViewById(R.id.qty_list);
        Button btn_done = (Button) dialog.findViewById(R.id.btn_done);
        ((ModuleBaseActivity) context).setButtonColor(btn_done);
        btn_done.setTypeface(TypefaceUtil.getTypeFace());
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        ProductQuantityAdapter productViewAdapter = new ProductQuantityAdapter(position, context, mProductListModel.getInfo(), productFragment, categoryId);
        qtyList.setAdapter(productViewAdapter);
        RelativeLayout.LayoutParams mOrderListViewParam = (RelativeLayout.LayoutParams) qtyList.getLayoutParams();
        // Side margins are 2% and 1% of the device width, e.g. 1080 px gives 21 px and 10 px.
        mOrderListViewParam.leftMargin = (int) (HomeSelectorActivity.deviceWidth * 0.02f);
        mOrderListViewParam.rightMargin = (int) (HomeSelectorActivity.deviceWidth * 0.01f);
        // Builds and measures the first row with unspecified measure specs to learn one row's
        // height, which is then taken as the height of every row.
        View item = productViewAdapter.getView(0, null, qtyList);
        item.measure(0, 0);
        // list height fits all rows, capped at four rows
        mOrderListViewParam.height = productViewAdapter.getCount() * item.getMeasuredHeight();
        // Example: with 120 px rows, 3 sizes give 360 px and 6 sizes are capped at 480 px, so the
        // list scrolls.
        if (productViewAdapter.getCount() > 4) {
            mOrderListViewParam.height = item.getMeasuredHeight() * 4;
        }
        qtyList.setLayoutParams(mOrderListViewParam);
        dialog.show();
    }

    /**
     * Does nothing for an item with no attributes. Otherwise it changes the count by one within
     * its limits, updates the cart, stores the count and refreshes the checkout view.
     */
    private void handleQuantity(@NonNull TextView textView, int action, int position, String categoryId) {
        if (mProductListModel.getInfo().get(position).getAttribute().size() > 0) {
            // The quantity comes from the row's visible text, not from the model, so the label
            // must always hold a plain integer or parseInt throws. The value is written back to
            // the first attribute after it changes, so a rebound row shows it.
            int value = Integer.parseInt(textView.getText().toString());
            switch (action) {
                case ADD:
                    // maxOrder is parsed as an integer. Zero or below means no limit, so only a
                    // positive value caps the count.
                    if (Integer.parseInt(mProductListModel.getInfo().get(position).getMaxOrder()) > 0) {
                        // Example: with maxOrder "3" a label of 2 becomes 3 and the cart is
                        // updated; a label of 3 shows the toast and nothing changes.
                        if (value < Integer.parseInt(mProductListModel.getInfo().get(position).getMaxOrder())) {
                            textView.setText(String.valueOf(++value));
                            FoodOrderUtil.getInstance().setRestaurantCart(mProductListModel.getInfo().get(position).getId(),
                                    categoryId,mProductListModel.getInfo().get(position).getItemName(),
                                    mProductListModel.getInfo().get(position).getFoodType(),
                                    mProductListModel.getInfo().get(position).getMaxOrder(),
                                    mProductListModel.getInfo().get(position).getAttribute().get(0), ADD);
                        } else {
                            Toast.makeText(mContext, "One time order limit has been exceeded for this product.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        textView.setText(String.valueOf(++value));
                        FoodOrderUtil.getInstance().setRestaurantCart(mProductListModel.getInfo().get(position).getId(),
                                categoryId,mProductListModel.getInfo().get(position).getItemName(),
                                mProductListModel.getInfo().get(position).getFoodType(), mProductListModel.getInfo().get(position).getMaxOrder(),
                                mProductListModel.getInfo().get(position).getAttribute().get(0), ADD);
                    }
                    break;

                case SUBTRACT:
                    // Subtracting stops at zero, so this path never drives the count negative or
                    // sends a cart update at zero.
                    if (value > 0) {
                        textView.setText(String.valueOf(--value));
                        FoodOrderUtil.getInstance().setRestaurantCart(mProductListModel.getInfo().get(position).getId(),
                                categoryId,mProductListModel.getInfo().get(position).getItemName(),
                                mProductListModel.getInfo().get(position).getFoodType(), mProductListModel.getInfo().get(position).getMaxOrder(),
                                mProductListModel.getInfo().get(position).getAttribute().get(0), SUBTRACT);
                    }
                    break;
            }
            // Runs even when the count did not change (limit reached or already zero), storing the
            // same value again.
            mProductListModel.getInfo().get(position).getAttribute().get(0).setQuantity(value);
            // Called after every change attempt on an item with attributes, including rejected
            // ones.
            productFragment.setCheckoutView();
        }
    }

    /**
     * Holds the row's cached views. It is stored as the row view's tag and read back when the row
     * is reused.
     */
    public static class ViewHolder {
        ImageView foodCategoryImage;
        TextView itemSize, itemName, description, etQty, price, currency,
                btnSelect;
        TextView btnPlus, btnMinus;
        RelativeLayout container;
    }
}
