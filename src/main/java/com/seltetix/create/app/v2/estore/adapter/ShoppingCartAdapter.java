/*
 * Renders each entry of the app-wide cart list as a row with name, image, unit price, an editable
 * quantity, shipping charges and a line total, and lets the user change a quantity, delete an item
 * or open its product page. A verification result passed to setVerifyModel marks rows whose
 * product is unavailable or whose requested quantity exceeds stock. setIsExpress switches the
 * shown charges between express and standard delivery. Which charges and totals appear depends on
 * the static IS_FREE, SHIPPING_TYPE and MINIMUM_CART_VALUE of EstoreCategoryListActivity. Edits
 * and deletes go through EstoreUtils and the hosting ShoppingCartActivity before
 * notifyDataSetChanged redraws the list.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.ProductDescriptionActivity;
import com.seltetix.create.app.v2.estore.ShoppingCartActivity;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.EstoreVerifyItemsModel;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.DecimalFormat;

/**
 * Holds no list of its own: count and item lookup read CreateAppApplication.selected_cart_list
 * directly, and the row position is the index handed to the EstoreUtils helpers.
 */
public class ShoppingCartAdapter extends GenericBaseAdapter {

	/**
	 * isExpress picks express over standard delivery charges, and is passed to
	 * EstoreUtils.getItemTotal for rows with shipping type 1.
	 */
	private boolean isExpress = false, quantityStatus = true;
	/**
	 * Null until setVerifyModel is called; while null, getView skips the per-row availability
	 * lookup.
	 */
	private EstoreVerifyItemsModel mVerifyModel;

	public ShoppingCartAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public int getCount() {
		// Read live on each call, so an item removed from the shared list disappears on the next
		// notifyDataSetChanged.
		return CreateAppApplication.selected_cart_list.size();
	}

	@Override
	public EstoreProductModel getItem(int position) {
		return CreateAppApplication.selected_cart_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift whenever an earlier item is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		// Views and fonts are set up only for a newly inflated row; a recycled view keeps its
		// fonts and sizes and only gets fresh data below.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.shopping_cart_item, null);

			holder = new ViewHolder();
			
			holder.errorMsg = (TextView) convertView.findViewById(R.id.error_msg);
			holder.cartProductImageView = (ImageView) convertView.findViewById(R.id.cart_product_image_view);
			holder.cartProductDescTextView = (TextView) convertView.findViewById(R.id.cart_product_desc_text_view);
			holder.cartTotalTextView = (TextView) convertView.findViewById(R.id.total_price_textview);
			holder.cartTotalPriceTitleTextview = (TextView) convertView.findViewById(R.id.total_price__title_textview);
			holder.priceTextView = (TextView) convertView.findViewById(R.id.price_text_view);
			holder.shippingChargesTextview = (TextView) convertView.findViewById(R.id.shipping_charges_textview);
			holder.cartItemDeleteButton = (Button) convertView.findViewById(R.id.cart_item_delete_button);
			// Text sizes scale with screen height, e.g. 1920 px * 0.028 = 53.76, truncated to 53
			// before determineTextSize fits it to the typeface.
			holder.cartItemDeleteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.cartItemDeleteButton.getTypeface(), (int) (deviceHeight * 0.028f)));
			holder.cartQtyTextView = (EditText) convertView.findViewById(R.id.total_product_quantity_textview);
			holder.quantityTextview = (TextView) convertView.findViewById(R.id.quantity_textview);
			holder.parentLayout = (RelativeLayout)convertView.findViewById(R.id.parent_layout);

			// If any font or size call throws, the remaining views keep their layout defaults and
			// the row is still built.
			try {
				holder.cartProductDescTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
				holder.cartProductDescTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.cartProductDescTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
				
				holder.cartTotalPriceTitleTextview.setTypeface(TypefaceUtil.getTypeFace());
				holder.cartTotalPriceTitleTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.cartTotalPriceTitleTextview.getTypeface(), (int) (deviceHeight * 0.025f)));
				holder.cartTotalTextView.setTypeface(TypefaceUtil.getTypeFace());
				holder.cartTotalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.cartTotalTextView.getTypeface(), (int) (deviceHeight * 0.028f)));
				holder.priceTextView.setTypeface(TypefaceUtil.getTypeFace());
				holder.priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.priceTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
				holder.shippingChargesTextview.setTypeface(TypefaceUtil.getTypeFace());
				holder.shippingChargesTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.shippingChargesTextview.getTypeface(), (int) (deviceHeight * 0.025f)));
				holder.cartQtyTextView.setTypeface(TypefaceUtil.getTypeFace());
				holder.quantityTextview.setTypeface(TypefaceUtil.getTypeFace());
				// The quantity label's size is computed from the quantity field's typeface, not
				// its own.
				holder.quantityTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.cartQtyTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
			} catch (Exception e) {
			}

			// Image size is relative to the screen: on 1920x1080 it is 192 px high, 216 px wide,
			// with 19 px top and bottom margins.
			RelativeLayout.LayoutParams galleryIconImageView_param = (LayoutParams) holder.cartProductImageView.getLayoutParams();
			galleryIconImageView_param.height = (int) (0.1f * deviceHeight);
			galleryIconImageView_param.topMargin = (int) (0.01f * deviceHeight);
			galleryIconImageView_param.bottomMargin = (int) (0.01f * deviceHeight);
			galleryIconImageView_param.width = (int) (0.20f * deviceWidth);
			holder.cartProductImageView.setLayoutParams(galleryIconImageView_param);

			// Storing the holder as the tag lets recycled views skip the findViewById lookups.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Matches the cart product's int id against each verification entry's string id parsed as
		// an int; the first match wins, and the result stays null when nothing matches.
		EstoreVerifyItemsModel.Info mVerifyInfo = null;
		final EstoreProductModel cartProduct = getItem(position);

		if (mVerifyModel != null) {
			for (int i = 0; i < mVerifyModel.getInfo().size(); i++) {
				if (cartProduct.getProductId() == Integer.parseInt(mVerifyModel.getInfo().get(i).getProductId())) {
					mVerifyInfo = mVerifyModel.getInfo().get(i);
					break;
				}
			}
		}

		holder.cartProductDescTextView.setText(cartProduct.getProductName());
		
		// Only rows with a positive quantity get the availability and charges logic; a zero
		// quantity shows "0" and the unit price as the total.
		if (cartProduct.getSelectedQuantity() > 0) {
			
			// An explicit false marks the product unavailable: the row is greyed, the error shown,
			// quantity editing locked and the detail listeners removed. A null flag falls to the
			// normal branch.
			if(mVerifyInfo.getAvailable() != null && !mVerifyInfo.getAvailable()){
				holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_light_disable));
				holder.errorMsg.setVisibility(View.VISIBLE);
				holder.errorMsg.setText(context.getString(R.string.product_not_available));
				holder.cartQtyTextView.setText("" + cartProduct.getSelectedQuantity());
				holder.cartQtyTextView.setClickable(false);
				holder.cartQtyTextView.setFocusable(false);
				holder.cartQtyTextView.setFocusableInTouchMode(false);
				holder.cartProductImageView.setOnClickListener(null);
				holder.cartProductDescTextView.setOnClickListener(null);
			} else {
				// Each branch resets background, error visibility, listeners and focusability,
				// because a recycled view still carries the previous row's state.
				holder.errorMsg.setVisibility(View.GONE);
				holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
				// Boolean.TRUE.equals tolerates a null flag. With available quantity "3" and 5
				// selected, the row stays editable but shows a message ending in 3.
				if(Boolean.TRUE.equals(mVerifyInfo.getAvailable()) && Integer.parseInt(mVerifyInfo.getAvailableQuantity()) < cartProduct.getSelectedQuantity()){
					holder.cartQtyTextView.setText("" + cartProduct.getSelectedQuantity());
					holder.errorMsg.setText(context.getString(R.string.estore_available_quantity) +context.getString(R.string.estore_available_qty_is) + mVerifyInfo.getAvailableQuantity());
					holder.errorMsg.setVisibility(View.VISIBLE);
				} else {
					holder.errorMsg.setVisibility(View.GONE);
					holder.cartQtyTextView.setText("" + cartProduct.getSelectedQuantity());
				}
				holder.cartProductImageView.setOnClickListener(itemDetailListener);
				holder.cartProductDescTextView.setOnClickListener(itemDetailListener);
				holder.cartQtyTextView.setClickable(true);
				holder.cartQtyTextView.setFocusable(true);
				holder.cartQtyTextView.setFocusableInTouchMode(true);
			}
			
			holder.priceTextView.setText(context.getResources().getString(R.string.shopping_cart_price) + " " + globalSingleton.getCurrency() + " " + cartProduct.getPrice());
			
			// With IS_FREE 0 charges always follow SHIPPING_TYPE; otherwise they are waived once
			// the cart subtotal reaches MINIMUM_CART_VALUE. Type 1 shows the per-item charge and a
			// total including it, type 2 hides the charge and shows the price alone, and any other
			// type leaves the text views unchanged.
			if (EstoreCategoryListActivity.IS_FREE == 0) {
				switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
				case 1:
					
					// Shipping Charges
					holder.shippingChargesTextview.setVisibility(View.VISIBLE);
					
					if(isExpress) {
						holder.shippingChargesTextview.setTextColor(context.getResources().getColor(R.color.black));
						holder.shippingChargesTextview.setText(context.getResources().getString(R.string.shopping_cart_express_charges) + " " + globalSingleton.getCurrency() + " " + cartProduct.getExpressDeliveryCharges());
					} else {
						holder.shippingChargesTextview.setTextColor(context.getResources().getColor(R.color.black));
						holder.shippingChargesTextview.setText(context.getResources().getString(R.string.shopping_cart_shipping_charges) + " " + globalSingleton.getCurrency() + " "+ cartProduct.getDeliveryCharges());
					}
					
					// Item total
					holder.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemTotal(position, isExpress)));
					
					break;

				case 2:
					
					holder.shippingChargesTextview.setVisibility(View.GONE);
					holder.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(position)));
					
					break;
				}
				
			} else {
				
				// With a minimum of 50, a subtotal of 60 hides charges for every row, while 40
				// falls through to the same shipping-type choice as the non-free case.
				if (EstoreUtils.getSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
					
					holder.shippingChargesTextview.setVisibility(View.GONE);
					holder.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(position)));
				} else {
					switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
					case 1:
						
						// Shipping Charges
						holder.shippingChargesTextview.setVisibility(View.VISIBLE);
						
						if(isExpress) {
							holder.shippingChargesTextview.setTextColor(context.getResources().getColor(R.color.black));
							holder.shippingChargesTextview.setText(context.getResources().getString(R.string.shopping_cart_express_charges) + " " + globalSingleton.getCurrency() + " "+ cartProduct.getExpressDeliveryCharges());
						} else {
							holder.shippingChargesTextview.setTextColor(context.getResources().getColor(R.color.black));
							holder.shippingChargesTextview.setText(context.getResources().getString(R.string.shopping_cart_shipping_charges) + " " + globalSingleton.getCurrency() + " "+ cartProduct.getDeliveryCharges());
						}
						
						// Item total
						holder.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemTotal(position, isExpress)));

						break;

					case 2:
						holder.shippingChargesTextview.setVisibility(View.GONE);
						holder.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(position)));
						break;
					}
				}
			}
		} else {
			holder.cartQtyTextView.setText("0");
			// The price string is parsed as a double and formatted like the other totals.
			holder.cartTotalTextView.setText(formatter.format(Double.parseDouble(cartProduct.getPrice())));
		}

		// The position goes into tags so the listeners read it from the view at event time.
		holder.cartQtyTextView.setTag(position);
		holder.cartQtyTextView.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Done action is handled and consumed; other actions return false so
				// default editor handling continues.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					Utility.hideSoftKeypad(context);
					final int position = (Integer) v.getTag();

					// Once any branch below completes, the activity's removeCoupon drops an
					// applied coupon.
					try {
						// An empty entry is handled like the delete button, through the activity's
						// updateCart.
						if (TextUtils.isEmpty(v.getText().toString())) {
							if (context instanceof ShoppingCartActivity) {
								((ShoppingCartActivity) context).updateCart(position);
								notifyDataSetChanged();
							}
						} else if (EstoreUtils.getItemAvailableQuantity(position) > 0 && Integer.parseInt(v.getText().toString()) <= EstoreUtils.getItemAvailableQuantity(position)){

							// Reached only when stock is positive and the entry does not exceed
							// it, e.g. with 4 available, "3" is accepted and "6" rejected.
							final int newValue = Integer.parseInt(v.getText().toString());

							// Zero re-applies the stored quantity, so the item stays in the cart
							// and only the totals are refreshed.
							if (newValue == 0) {

								if (context instanceof ShoppingCartActivity) {
									EstoreUtils.setItemQuantity(position, EstoreUtils.getItemQuantity(position));
									((ShoppingCartActivity) context).updateTotalAmountView();
									notifyDataSetChanged();
								}
							} else {
								// The new quantity is stored before redrawing, so the redraw and
								// updateTotalAmountView both see it.
								EstoreUtils.setItemQuantity(position, newValue);
								notifyDataSetChanged();
								if (context instanceof ShoppingCartActivity)
									((ShoppingCartActivity) context).updateTotalAmountView();
							}

						} else {

							// A rejected entry is replaced by the stored quantity and the user
							// gets a toast.
							v.setText(String.valueOf(EstoreUtils.getItemQuantity(position)));

							Toast.makeText(context, context.getResources().getString(R.string.product_not_avaleble), Toast.LENGTH_LONG).show();
						}
						
						((ShoppingCartActivity) context).removeCoupon();
					} catch (Exception e) {
					}

					return true;
				}

				return false;
			}
		});

		holder.cartItemDeleteButton.setTag(position);
		holder.cartItemDeleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position comes from the button's tag, set on each getView, so a recycled row
				// deletes its current item.
				final int position = (Integer) v.getTag();

				// Deletion is delegated to the activity's updateCart; with any other host the
				// click does nothing.
				if (context instanceof ShoppingCartActivity) {
					((ShoppingCartActivity) context).updateCart(position);
					notifyDataSetChanged();
				}
			}
		});
		
		holder.cartProductImageView.setTag(position);
		holder.cartProductDescTextView.setTag(position);

		// The image is loaded through the base adapter's helper for each bind, including recycled
		// rows.
		setImageOnImageView(holder.cartProductImageView, cartProduct.getProductImage());

		return convertView;
	}

	/**
	 * Caches a row's child views so getView looks them up once per inflated view.
	 */
	private class ViewHolder {
		ImageView cartProductImageView;
		EditText cartQtyTextView;
		TextView cartProductDescTextView, cartTotalTextView, priceTextView, cartTotalPriceTitleTextview, shippingChargesTextview, quantityTextview, errorMsg;
		RelativeLayout parentLayout;
		Button cartItemDeleteButton;
	}

	/**
	 * The model is read per row in getView, so it takes effect on the next redraw.
	 */
	public void setVerifyModel(EstoreVerifyItemsModel mVerifyModel) {
		this.mVerifyModel = mVerifyModel;
	}
	
	/**
	 * Like the verify model, this affects rows only when they are next drawn.
	 */
	public void setIsExpress(boolean isExpress){
		this.isExpress = isExpress;
	}

	/**
	 * Opens the product page for the tapped row: the model is handed over through
	 * ProductDescriptionActivity's static setter before the start, and the context must be an
	 * Activity for the slide transition cast.
	 */
	OnClickListener itemDetailListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			int position = (Integer) v.getTag();

			EstoreProductModel item_detail = getItem(position);

			Intent i = new Intent(context, ProductDescriptionActivity.class);
			ProductDescriptionActivity.setProductDetailModel(item_detail);
			context.startActivity(i);
			((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	};

	/**
	 * Shared formatter for every total this adapter shows; as a field initializer it is ready
	 * before any getView call.
	 */
	private DecimalFormat formatter = EstoreUtils.getDecimalFormatter();

}
