/*
 * Binds store products into rows that show a thumbnail, a name, a price and a cart button, and
 * adds items to a cart held in the shared CreateAppApplication.selected_cart_list. On each bind,
 * the product's id is compared against that list to show either "add to cart" at full opacity or a
 * dimmed "update cart". Tapping the button adds an in-stock product with quantity 1 and updates
 * the hosting activity's badge, or opens ShoppingCartActivity when the product is already in the
 * cart. Tapping the left part of the row asks the activity to open the description for that
 * position. The context must be an EstoreProductListActivity or an EstoreCategoryListActivity.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.widgets.SnackBar;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.EstoreProductListActivity;
import com.seltetix.create.app.v2.estore.ShoppingCartActivity;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class EstoreProductAdapter extends GenericBaseAdapter {
	/**
	 * Holds the row's child views; they are found once at inflation and stored in the row's tag
	 * for reuse.
	 */
	private class ViewHolder {
		TextView productPriceTextView;
		TextView productNameTextView;
		ImageView productImageView;
		TextView addToCartButton;
		TextView cartIcon;
		LinearLayout cartButtonLayout;
		RelativeLayout leftLayout;
	}

	/**
	 * Backing rows, also returned by getListing; changes made to it from outside appear only after
	 * notifyDataSetChanged is called.
	 */
	public ArrayList<EstoreProductModel> product_array = new ArrayList<EstoreProductModel>();

	public EstoreProductAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return product_array.size();
	}

	@Override
	public Object getItem(int position) {
		return product_array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final EstoreProductModel productDetails = product_array.get(position);
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.activity_estore_category_product_grid_adapter, null);
			holder = new ViewHolder();
			holder.productPriceTextView=(TextView) convertView.findViewById(R.id.estore_category_product_price_text_view);
			holder.productNameTextView=(TextView) convertView.findViewById(R.id.estore_category_product_name_text_view);
			holder.productImageView=(ImageView) convertView.findViewById(R.id.estore_category_product_image);
			holder.addToCartButton=(TextView) convertView.findViewById(R.id.add_to_cart_button);
			holder.cartIcon=(TextView) convertView.findViewById(R.id.cart_icon) ;
			holder.addToCartButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
			holder.leftLayout=(RelativeLayout) convertView.findViewById(R.id.leftLayout);
			holder.cartButtonLayout=(LinearLayout) convertView.findViewById(R.id.cart_button_layout);
			holder.cartButtonLayout.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
			
			// Sizes follow the screen, e.g. on 1080×1920 the image is 248 px wide (0.23 × 1080)
			// and 230 px tall (0.12 × 1920), with 19 px top and bottom margins.
			RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) holder.productImageView.getLayoutParams();
	        galleryIconImageView_param.height= (int) (0.12F* deviceHeight);
	        galleryIconImageView_param.topMargin= (int) (0.01F* deviceHeight);
	        galleryIconImageView_param.bottomMargin= (int) (0.01F* deviceHeight);
	        galleryIconImageView_param.width= (int) (0.23F* deviceWidth);
	        holder.productImageView.setLayoutParams(galleryIconImageView_param);
	        
	        // On 1080×1920 the cart button becomes 378 × 124 px (0.35 of width, 0.065 of height).
	        RelativeLayout.LayoutParams cartButtonLayoutParam= (RelativeLayout.LayoutParams) holder.cartButtonLayout.getLayoutParams();
	        cartButtonLayoutParam.height= (int) (0.065F* deviceHeight);
	        cartButtonLayoutParam.width= (int) (0.35F* deviceWidth);
	        holder.cartButtonLayout.setLayoutParams(cartButtonLayoutParam);
	        
	        holder.productPriceTextView.setTypeface(TypefaceUtil.getTypeFace());
	        holder.productPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.productPriceTextView.getTypeface(), (int) (0.030F * deviceHeight)));
	        holder.productNameTextView.setTypeface(TypefaceUtil.getTypeFace());
	        holder.productNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.productNameTextView.getTypeface(), (int) (0.030F * deviceHeight)));
	        holder.addToCartButton.setTypeface(TypefaceUtil.getTypeFace());
	        // The button and icon sizes are computed from the name label's typeface rather than
	        // their own; the icon itself uses the face from getFontAwesomeTypeFace.
	        holder.addToCartButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.productNameTextView.getTypeface(), (int) (0.025F * deviceHeight)));
	        holder.cartIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
	        holder.cartIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.productNameTextView.getTypeface(), (int) (0.035F * deviceHeight)));
			convertView.setTag(holder);
		} 
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Even positions (the first, third… rows) use the OddRow colors and odd positions the
		// EvenRow ones; there is no try here, so an unparsable color string makes Color.parseColor
		// throw.
		if (position % 2 != 0) {
			convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
			holder.productPriceTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
			holder.productNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
		}
		else {
			convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			holder.productPriceTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
			holder.productNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
		}
		String image=productDetails.getProductImage();
		setImageOnImageView(holder.productImageView, image);
		// The loop below never runs on an empty cart, so this branch resets a recycled row that
		// may still show the update state.
		if(CreateAppApplication.selected_cart_list.size()==0){
			holder.addToCartButton.setText(context.getString(R.string.add_to_cart));
			holder.cartButtonLayout.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
			holder.cartButtonLayout.getBackground().setAlpha(255);
		}
		// Each non-matching item resets the button to the add state until a match sets the update
		// state with alpha 98 (about 38% opaque) and stops, e.g. for cart [A, B] and product B,
		// index 0 sets add and index 1 sets update.
		for(int i=0;i<CreateAppApplication.selected_cart_list.size();i++){
			if(CreateAppApplication.selected_cart_list.get(i).getProductId()==productDetails.getProductId()){
				holder.cartButtonLayout.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
				holder.addToCartButton.setText(context.getString(R.string.update_cart));
				holder.cartButtonLayout.getBackground().setAlpha(98);
				break;
			}
			else{
				holder.addToCartButton.setText(context.getString(R.string.add_to_cart));
				holder.cartButtonLayout.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
				holder.cartButtonLayout.getBackground().setAlpha(255);
			}
		}
        // Shows the global currency, a space, then the price string as stored.
        holder.productPriceTextView.setText(globalSingleton.getCurrency()+ " " +productDetails.getPrice());
        holder.productNameTextView.setText(productDetails.getProductName());
		// Final copy so the click listener can reach this row's views.
		final ViewHolder holder1 = holder;
		 // A new listener is attached on every bind, so it always captures the product now shown
		 // in this possibly recycled row.
		 holder.cartButtonLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A product with available quantity 0 or less only shows the sold-out snackbar.
				if(productDetails.getAvailableQuantity()>0){
					
					holder1.cartButtonLayout.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
					holder1.cartButtonLayout.getBackground().setAlpha(98);
					holder1.addToCartButton.setText(context.getString(R.string.update_cart));
					// Asks for every row to be rebound, and each rebind recomputes its button
					// state from the shared cart list.
					notifyDataSetChanged();
					boolean in_cart=false;
					// The cart is checked before anything is added, so the first tap adds the
					// product and a later tap finds it and opens the cart screen.
					for(int i=0;i<CreateAppApplication.selected_cart_list.size();i++){
						 if(CreateAppApplication.selected_cart_list.get(i).getProductId()==productDetails.getProductId()){
							 in_cart=true;
						    break;
						 }
					}
					if(in_cart){
						Intent i=new Intent(context,ShoppingCartActivity.class);
						context.startActivity(i);
						((Activity) context).overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left); 
					}
					else{
						// A new entry starts at quantity 1 with a grand total equal to the unit
						// price, e.g. price "12.50" gives 12.5; a non-numeric price throws
						// NumberFormatException. The same model object is added to the cart, so
						// later changes to it appear in both lists.
						productDetails.setSelectedQuantity(1);
						productDetails.setGrandTotal(Double.parseDouble(productDetails.getPrice()));
						CreateAppApplication.selected_cart_list.add(productDetails);
						// changeBadgeCount runs only for a new add, while setBadgeIcon below runs
						// in both cases; any other context type fails the cast.
						if(context instanceof EstoreProductListActivity)
							((EstoreProductListActivity)context).changeBadgeCount();
						else
							((EstoreCategoryListActivity)context).changeBadgeCount();
					}
					if(context instanceof EstoreProductListActivity)
						((EstoreProductListActivity)context).setBadgeIcon();
					else
						((EstoreCategoryListActivity)context).setBadgeIcon();
				}
				else{
					showDialogAlreadySold();
				}
				
			}
		});
		 
		 // The position is stored on the view and read back at click time, and it is refreshed on
		 // every bind, so a recycled row reports its current position.
		 holder.leftLayout.setTag(position);
		 holder.leftLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int positon=(Integer)v.getTag();
				if(context instanceof EstoreProductListActivity)
					((EstoreProductListActivity)context).navigationToDescription(positon);
				else
					((EstoreCategoryListActivity)context).navigationToDescription(positon);
			}
		});
		
		return convertView;
	}
	
	public void clearlist() {
		product_array.clear();
		notifyDataSetChanged();
	}
	
	public ArrayList<EstoreProductModel> getListing() {
		return product_array;
	}

	public void addObject(EstoreProductModel menu) {
		product_array.add(menu);
		notifyDataSetChanged();
	}
	/**
	 * Appends all items, then refreshes once instead of once per item.
	 */
	public void addObjects(ArrayList<EstoreProductModel> menu) {
		product_array.addAll(menu);
		notifyDataSetChanged();
	}
	private void showDialogAlreadySold() {
		// The OK listener has no action of its own, and the dismiss timer is set to 20000 before
		// the snackbar is shown.
		SnackBar snackBar = new SnackBar((Activity) context, context.getString(R.string.already_sold), context.getString(R.string.ok), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		snackBar.setDismissTimer(20000);
		snackBar.show();
	}

}
