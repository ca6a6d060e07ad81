/*
 * Lists the size options of one product, chosen by position in a product list. Each row has a
 * name, quantity, price, currency and plus and minus buttons. Taps and long-press callbacks both
 * go through handleQuantity and then broadcast "update_food_badge". handleQuantity applies the
 * zero floor and the per-order limit, updates the row text and the cart in FoodOrderUtil, stores
 * the quantity in the model and refreshes the fragment's checkout view.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.restaurant.fragment.ProductListFragment;
import com.seltetix.create.app.v2.restaurant.listener.ContinuousLongClickListener;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.List;

public class ProductQuantityAdapter extends GenericBaseAdapter {
    private final LayoutInflater layoutInflater;
    /**
     * listInfo with mPosition picks the product whose options are shown and whose details go into
     * cart updates.
     */
    private List<ProductListInfo> listInfo;
    private int mPosition;
    /**
     * Read once in the constructor from the product at mPosition. It is the same list
     * handleQuantity writes quantities back into.
     */
    private List<ProductListInfo.Attribute> mAttribute;
    private String mCategoryId;
    private Context mContext;
    /**
     * Direction codes used by the switch in handleQuantity and passed on to the cart.
     */
    private final int ADD = 1;
    private final int SUBTRACT = 0;
    private final ProductListFragment productFragment;

    public ProductQuantityAdapter(int position, Context context, List<ProductListInfo> mList, ProductListFragment mFragment, String categoryId) {
        super(context);
        this.listInfo = mList;
        this.mAttribute = listInfo.get(position).getAttribute();
        this.mContext = context;
        this.mPosition = position;
        this.mCategoryId = categoryId;
        layoutInflater = LayoutInflater.from(context);
        this.productFragment = mFragment;
    }

    @Override
    public int getCount() {
        return mAttribute.size();
    }

    @Override
    public ProductListInfo.Attribute getItem(int position) {
        return mAttribute.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder lViewHolder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.product_quantity_item, null);
            lViewHolder = new ViewHolder();
            lViewHolder.itemName = (TextView) convertView.findViewById(R.id.item_name);
            lViewHolder.btnPlus = (TextView) convertView.findViewById(R.id.btn_plus);
            lViewHolder.btnMinus = (TextView) convertView.findViewById(R.id.btn_minus);
            lViewHolder.etQty = (TextView) convertView.findViewById(R.id.et_qty);
            lViewHolder.price = (TextView) convertView.findViewById(R.id.price);
            lViewHolder.priceCurrency = (TextView) convertView.findViewById(R.id.currency);
            convertView.setTag(lViewHolder);
        } else {
            lViewHolder = (ViewHolder) convertView.getTag();
        }

        lViewHolder.itemName.setText(mAttribute.get(position).getSizeName());
        // The quantity comes from the model, so a recycled row shows the right count for its new
        // position.
        lViewHolder.etQty.setText(String.valueOf(mAttribute.get(position).getQuantity()));
        lViewHolder.price.setText(Utility.round(mAttribute.get(position).getSizePrice()));
        lViewHolder.priceCurrency.setText(globalSingleton.getAppConfigModel().getCurrency());

        // Final copy for the listeners below. Listeners are set again on every call so they
        // capture the current position.
        final ViewHolder itemHolder = lViewHolder;
        lViewHolder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleQuantity(itemHolder.etQty, SUBTRACT, position);
                // Sent after every tap, even when the floor or the limit left the quantity
                // unchanged.
                BroadcastUtils.send(context, "update_food_badge", null);
            }
        });
        new ContinuousLongClickListener(lViewHolder.btnMinus, null, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handleQuantity(itemHolder.etQty, SUBTRACT, position);
                BroadcastUtils.send(context, "update_food_badge", null);
                // The long-press callbacks repeat the tap's step and return false.
                return false;
            }
        });

        lViewHolder.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleQuantity(itemHolder.etQty, ADD, position);
                BroadcastUtils.send(context, "update_food_badge", null);
            }
        });
        new ContinuousLongClickListener(lViewHolder.btnPlus, null, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handleQuantity(itemHolder.etQty, ADD, position);
                BroadcastUtils.send(context, "update_food_badge", null);
                return false;
            }
        });

        return convertView;
    }

    private void handleQuantity(TextView textView, int i, int position) {
        // The current count is parsed from the row's text, not the model. getView and this method
        // only ever write whole numbers there.
        int quantity = Integer.parseInt(textView.getText().toString());
        switch (i) {
            case SUBTRACT:
                // At zero a subtract does nothing: no text change and no cart call.
                if (quantity > 0) {
                    quantity = quantity - 1;
                    textView.setText(String.valueOf(quantity));
                    FoodOrderUtil.getInstance().setRestaurantCart(listInfo.get(mPosition).getId(), mCategoryId, listInfo.get(mPosition).getItemName(),
                            listInfo.get(mPosition).getFoodType(), listInfo.get(mPosition).getMaxOrder(), getItem(position), SUBTRACT);

                }
                break;
            case ADD:
                // A max order above zero is a per-order cap; zero or less means no cap. With a cap
                // of "3", a count of 2 becomes 3. A count of 3 only shows the limit toast.
                if (Integer.parseInt(listInfo.get(mPosition).getMaxOrder()) > 0) {
                    if (quantity < Integer.parseInt(listInfo.get(mPosition).getMaxOrder())) {
                        quantity = quantity + 1;
                        textView.setText(String.valueOf(quantity));
                        FoodOrderUtil.getInstance().setRestaurantCart(listInfo.get(mPosition).getId(), mCategoryId, listInfo.get(mPosition).getItemName(),
                                listInfo.get(mPosition).getFoodType(), listInfo.get(mPosition).getMaxOrder(), getItem(position), ADD);

                    } else {
                        Toast.makeText(mContext, "One time order limit has been exceeded for this product.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    quantity = quantity + 1;
                    textView.setText(String.valueOf(quantity));
                    FoodOrderUtil.getInstance().setRestaurantCart(listInfo.get(mPosition).getId(), mCategoryId, listInfo.get(mPosition).getItemName(),
                            listInfo.get(mPosition).getFoodType(), listInfo.get(mPosition).getMaxOrder(), getItem(position), ADD);

                }
                break;
        }

        // The value saved to the model is the quantity after this change.
        listInfo.get(mPosition).getAttribute().get(position).setQuantity(quantity);

        // Called after the model update so the checkout view reflects the new quantity.
        productFragment.setCheckoutView();
    }

    public static class ViewHolder {
        TextView itemName;
        TextView btnPlus;
        TextView btnMinus;
        TextView etQty;
        TextView price;
        TextView priceCurrency;
    }
}
