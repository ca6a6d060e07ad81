/*
 * Shows the shopping cart held in CreateAppApplication.selected_cart_list as a list whose footer
 * holds subtotal, tax, delivery, discount, grand total and a coupon box. Each onStart and each
 * checkout tap sends the cart's product ids to the verify-items call. onSuccess then copies server
 * prices and stock into the cart, rebuilds the adapter, stores shop settings in
 * EstoreCategoryListActivity statics and PAYMENT_METHOD, and redraws the totals through
 * handleSettings. A separate coupon call sets the discount in EstoreUtils and recomputes totals,
 * and removeCoupon resets it. Checkout moves on only inside the verify response that follows a
 * checkout tap, after availability, quantity and price checks.
 */
package com.seltetix.create.app.v2.estore;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.widgets.SnackBar;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.estore.adapter.ShoppingCartAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.EstoreVerifyItemsModel;
import com.seltetix.create.app.v2.generic_views.CreateAppEditText;
import com.seltetix.create.app.v2.restaurant.model.FoodCouponModel;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.SoftKeyboardStateWatcher;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Implements OnComplete so that the verify-items call started by verifyDataApi reports back to
 * this activity's own onSuccess and onError.
 */
public class ShoppingCartActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {
	private TextView grandTotalLabel;
	private TextView grandTotalTextView;
	private LinearLayout discountLayout;
	private TextView discountTextView;
	private TextView discountLabel;
	private LinearLayout deliveryLayout;
	private TextView deliveryTV;
	private TextView subTotalTV;
	private TextView taxTV;
	private TextView taxTitleTV;
	private Button checkoutButton;
	private ListView cartListView;
	private LinearLayout bottomButtonLayout;
	/**
	 * Formatter from EstoreUtils used for every money string shown in the footer.
	 */
	private DecimalFormat formatter;
	private TextView subTotalTitleTV;
	private TextView deliveryTitleTV;
	private TextView settingTypeTV;
	private CheckBox deliveryCheckBox;
	private TextView deliveryCheckBoxTV;

	/**
	 * Last verify-items response. It is null until the first onSuccess, which is why callCouponApi
	 * checks it, while removeItemFromCart and setCheckoutStatus read it without a check.
	 */
	private EstoreVerifyItemsModel verifiedDataModel;

	/**
	 * Delivery mode codes passed to EstoreUtils.getCartTotal and getProductDeliveryTotal to choose
	 * which charges go into a total.
	 */
	public static final int NO_DELIVERY = 1;
	public static final int NORMAL_DELIVERY = 2;
	public static final int EXPRESS_DELIVERY = 3;
	public static final int FREE_DELIVERY = 4;
	public static final int TOTAL_CART__DELIVERY = 5;
	/**
	 * Sent to CheckoutActivity as the "deliveryType" extra; kept as "express" or "normal" by the
	 * footer setup and the checkbox listeners.
	 */
	private String deliveryType = "normal";
	/**
	 * Static and shared with the adapter. It is seeded from CreateAppApplication.isExpress in
	 * onCreate and written back there in onBackPressed, so the choice survives leaving the cart.
	 */
	public static boolean isExpress = false;

	/**
	 * When true, handleSettings forces the express checkbox on each time it runs in shipping type
	 * 1.
	 */
	boolean Isdelivery = false;

	/**
	 * Payment options from the latest verify response. If the server sends none, onSuccess fills
	 * it with "1" for Paypal and "0" for COD.
	 */
	public static EstoreVerifyItemsModel.PaymentMethod PAYMENT_METHOD;

	private ShoppingCartAdapter shoppingCartAdapter;
	/**
	 * Availability result from setCheckoutStatus; it keeps its previous value when the response
	 * has no items.
	 */
	private boolean checkoutStatus = true;
	private TextView settingTitleTV;
	/**
	 * Set by checkout_listener so that the next verify response continues to checkout; onSuccess
	 * clears it before checking.
	 */
	private boolean isCheckoutClicked = false;

	private Button couponApplyBTN;
	private TextView couponApplyTV;
	private TextView couponMsgTV;
	private CreateAppEditText couponCodeET;
	private LinearLayout couponLayout;
	/**
	 * Last coupon response. continue_shopping_listener reads it to keep the coupon id when the
	 * user leaves for a product page.
	 */
	private FoodCouponModel couponModel;
	/**
	 * Discount in currency units for the current coupon, 0 when none is applied; it is mirrored
	 * into EstoreUtils so the totals include it.
	 */
	private float discountValue = 0;

	/**
	 * Subtotal minus discount, compared against the shop's minimum cart value in calculateDiscount
	 * to set canCheckOut.
	 */
	private double discountedSubTotal;
	private boolean canCheckOut;

	/**
	 * Clears any old error on the code field before retrying, so a stale message does not stay
	 * beside a new request.
	 */
	private View.OnClickListener applyCouponListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (couponCodeET != null)
				couponCodeET.setError(null);
			callCouponApi();

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_shopping_cart, getResources().getString(R.string.title_activity_shopping_cart));

		// The formatter must exist before addFooterToListView and updateTotalAmountView, which
		// format amounts.
		formatter = EstoreUtils.getDecimalFormatter();
		cartListView = (ListView) findViewById(R.id.cart_list_view);
		bottomButtonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
		checkoutButton = (Button) findViewById(R.id.checkout_button);
		checkoutButton.setTypeface(TypefaceUtil.getTypeFace());
		// Text size comes from 2.8% of the device height; for a 1920 px tall screen the cast gives
		// 53 px as the target passed to determineTextSize.
		checkoutButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(checkoutButton.getTypeface(), (int) (deviceHeight * 0.028f)));

		Button continueShoppingButton = (Button) findViewById(R.id.continue_shopping_button);
		continueShoppingButton.setTypeface(TypefaceUtil.getTypeFace());
		continueShoppingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(continueShoppingButton.getTypeface(), (int) (deviceHeight * 0.028f)));

		// Copied before addFooterToListView, which reads isExpress to pre-check the express box.
		isExpress = CreateAppApplication.isExpress;
		// The footer views have to exist before updateTotalAmountView and removeCoupon below,
		// since both write into them.
		addFooterToListView();
		IntentFilter filter = new IntentFilter("clear_estore");
		// Lets another screen close the cart by sending "clear_estore"; the receiver is
		// unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);

		// Draws the empty state or the totals from the local cart at once, before any server data
		// arrives in onStart.
		updateTotalAmountView();
		// Resets any discount or coupon id left in EstoreUtils by an earlier visit and re-enables
		// the coupon inputs.
		removeCoupon();


	}

	/**
	 * Inflates the footer under the cart rows and binds every total and coupon view from it; all
	 * later total updates write into these fields.
	 */
	private void addFooterToListView() {
		View view = this.getLayoutInflater().inflate(R.layout.delievery_charge_layout, null);
		cartListView.addFooterView(view);

		settingTypeTV = (TextView) view.findViewById(R.id.settingTypeTV);
		settingTitleTV = (TextView) view.findViewById(R.id.settingTitleTV);
		grandTotalTextView = (TextView) view.findViewById(R.id.grand_total_text_view);
		grandTotalLabel = (TextView) view.findViewById(R.id.grand_total_label);
		discountTextView = (TextView) view.findViewById(R.id.discount_text_view);
		discountLayout = (LinearLayout) view.findViewById(R.id.discount_layout);
		discountLabel = (TextView) view.findViewById(R.id.discount_label);
		deliveryLayout = (LinearLayout) view.findViewById(R.id.delivery_layout);
		subTotalTV = (TextView) view.findViewById(R.id.subTotalTypeTV);
		subTotalTitleTV = (TextView) view.findViewById(R.id.subTotalTitleTV);
		taxTitleTV = (TextView) view.findViewById(R.id.taxTitleTV);
		taxTV = (TextView) view.findViewById(R.id.taxTypeTV);
		deliveryTitleTV = (TextView) view.findViewById(R.id.deliveryTitleTV);
		deliveryTV = (TextView) view.findViewById(R.id.deliveryTypeTV);
		deliveryCheckBox = (CheckBox) view.findViewById(R.id.delivery_required_check_box);
		deliveryCheckBoxTV = (TextView) view.findViewById(R.id.delivery_text_view);

		couponApplyTV = (TextView) view.findViewById(R.id.tv_apply);
		couponMsgTV = (TextView) view.findViewById(R.id.couponsucessTV);
		couponCodeET = (CreateAppEditText) view.findViewById(R.id.ev_coupon);
		couponApplyBTN = (Button) view.findViewById(R.id.btn_apply);
		couponLayout = (LinearLayout) view.findViewById(R.id.coupon_layout_view);

		// The box is checked before handleSettings attaches its listener, so this does not run the
		// express recalculation; handleSettings reads the checked state instead.
		if (isExpress) {
			deliveryCheckBox.setChecked(true);
			deliveryType = "express";
		}

		deliveryCheckBoxTV.setTypeface(TypefaceUtil.getTypeFace());
		deliveryCheckBoxTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(grandTotalTextView.getTypeface(), (int) (deviceHeight * 0.028f)));

		settingTypeTV.setTypeface(TypefaceUtil.getTypeFace());
		settingTypeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(grandTotalTextView.getTypeface(), (int) (deviceHeight * 0.028f)));

		settingTitleTV.setTypeface(TypefaceUtil.getTypeFace());
		settingTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(grandTotalTextView.getTypeface(), (int) (deviceHeight * 0.028f)));

		grandTotalTextView.setTypeface(TypefaceUtil.getTypeFace());
		grandTotalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(grandTotalTextView.getTypeface(), (int) (deviceHeight * 0.028f)));

		discountTextView.setTypeface(TypefaceUtil.getTypeFace());
		discountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(discountTextView.getTypeface(), (int) (deviceHeight * 0.028f)));

		discountLabel.setTypeface(TypefaceUtil.getTypeFace());
		discountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(discountLabel.getTypeface(), (int) (deviceHeight * 0.028f)));

		subTotalTV.setTypeface(TypefaceUtil.getTypeFace());
		subTotalTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(subTotalTV.getTypeface(), (int) (deviceHeight * 0.028f)));

		subTotalTitleTV.setTypeface(TypefaceUtil.getTypeFace());
		subTotalTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(subTotalTitleTV.getTypeface(), (int) (deviceHeight * 0.028f)));

		taxTitleTV.setTypeface(TypefaceUtil.getTypeFace());
		taxTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(taxTitleTV.getTypeface(), (int) (deviceHeight * 0.028f)));

		taxTV.setTypeface(TypefaceUtil.getTypeFace());
		taxTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(taxTV.getTypeface(), (int) (deviceHeight * 0.028f)));

		deliveryTitleTV.setTypeface(TypefaceUtil.getTypeFace());
		deliveryTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(deliveryTitleTV.getTypeface(), (int) (deviceHeight * 0.028f)));

		deliveryTV.setTypeface(TypefaceUtil.getTypeFace());
		deliveryTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(deliveryTV.getTypeface(), (int) (deviceHeight * 0.028f)));

		grandTotalLabel.setTypeface(TypefaceUtil.getTypeFace());
		grandTotalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(grandTotalLabel.getTypeface(), (int) (deviceHeight * 0.028f)));

		couponApplyTV.setTypeface(TypefaceUtil.getTypeFace());
		couponApplyTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(couponApplyTV.getTypeface(), (int) (deviceHeight * 0.028f)));

		couponMsgTV.setTypeface(TypefaceUtil.getTypeFace());
		couponMsgTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(couponMsgTV.getTypeface(), (int) (deviceHeight * 0.028f)));

		couponCodeET.setTypeface(TypefaceUtil.getTypeFace());
		couponCodeET.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(couponCodeET.getTypeface(), (int) (deviceHeight * 0.028f)));

		couponApplyBTN.setTypeface(TypefaceUtil.getTypeFace());
		couponApplyBTN.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(couponApplyBTN.getTypeface(), (int) (deviceHeight * 0.028f)));

		couponApplyBTN.setOnClickListener(applyCouponListner);

		// Delivery panel height is 16% of the device height, e.g. 307 px on a 1920 px screen,
		// pinned above the button bar; handleCoupon later switches it to 50% when coupons are on.
		RelativeLayout.LayoutParams deliveryLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (0.16f * deviceHeight));
		deliveryLayoutParam.addRule(RelativeLayout.ABOVE, R.id.buttonLayout);
		deliveryLayout.setLayoutParams(deliveryLayoutParam);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 1010 is the login screen started from callCouponApi; after a successful login the coupon
		// request is retried with the user's email now saved.
		if (requestCode == 1010 && resultCode == RESULT_OK) {
			callCouponApi();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Re-verifies the cart each time the screen becomes visible, so prices, stock and settings
		// changed elsewhere are picked up.
		verifyDataApi();

	}

	/**
	 * Runs only after a verify response with a minimum cart value. It sends the user to login when
	 * no email is saved but a code was typed, marks the field when the code is empty, and
	 * otherwise asks the server for the coupon.
	 */
	private void callCouponApi() {
		if (verifiedDataModel == null || verifiedDataModel.getEstoreSettings() == null || verifiedDataModel.getEstoreSettings().getMinimumCartValue() == null) {
			ApiClient.showErrorDialogOnFragment(this, false, getString(R.string.order_error));
		} else {
			// With no email and no code, this check fails and the next branch shows the "required"
			// error instead of opening login.
			if (TextUtils.isEmpty(SavedPreferences.getInstance().getUserEmail()) && !TextUtils.isEmpty(couponCodeET.getText().toString())) {
				Intent i = new Intent(this, LoginActivity.class);
				i.putExtra("from_estore", true);
				startActivityForResult(i, 1010);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else if (TextUtils.isEmpty(couponCodeET.getText().toString())) {
				couponCodeET.setError(getString(R.string.coupon_required_error));
			} else {
				// The request carries the cart's category ids, the current subtotal, the code, the
				// user email and the current relation id.
				ApiClient.RestaurantManagement.getCouponCode(this, progressBar1, ApiParameters.getCouponMap(this, getCategoryIds(), String.valueOf(EstoreUtils.getSubTotalAmount()), couponCodeET.getText().toString(), SavedPreferences.getInstance().getUserEmail(), GlobalSingleton.currentlyRelationId), new ApiInterface.OnComplete() {

					@Override
					public void onSuccess(Object object) {
						if (object instanceof FoodCouponModel) {
							couponModel = (FoodCouponModel) object;
							// Status "1" locks the code field and button until the coupon is
							// removed; "0" shows the server's error on the field; any other status
							// changes nothing.
							if (couponModel.getStatus().equalsIgnoreCase("1")) {
								couponCodeET.setEnabled(false);
								couponApplyBTN.setEnabled(false);
								// Order matters: calculateDiscount stores the amount that
								// setDiscountItemViews reads, and the message must be visible
								// before setRemoveCouponView, which only adds the tap target when
								// it is.
								calculateDiscount();
								couponMsgTV.setVisibility(View.VISIBLE);
								setDiscountItemViews();
								setRemoveCouponView();

							} else if (couponModel.getStatus().equalsIgnoreCase("0")) {

								couponCodeET.setError(couponModel.getError());
							}
						}
					}

					@Override
					public void onError(RestError error) {
						ApiClient.showErrorDialogOnFragment(ShoppingCartActivity.this, false, getString(R.string.order_error));
					}
				});
			}
		}
	}

	/**
	 * Makes the part of the success message after its first period tappable, so tapping it calls
	 * removeCoupon. For a message "Applied. Remove" the span covers " Remove" to the end.
	 */
	private void setRemoveCouponView() {
		String successMsg = getResources().getString(R.string.coupon_sucess_msg);
		String[] tempArr = successMsg.split("\\.");
		SpannableString ss = new SpannableString(successMsg);
		if (couponMsgTV.getVisibility() == View.VISIBLE) {
			ClickableSpan span = new ClickableSpan() {

				@Override
				public void onClick(View textView) {
					removeCoupon();

				}
			};

			// indexOf finds where the second sentence starts in the full message, and the span
			// runs from there to the last character.
			ss.setSpan(span, successMsg.indexOf(tempArr[1]), successMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		couponMsgTV.setText(ss);
		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
		couponMsgTV.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Called from onCreate, updateCart and the tap span, so any cart change throws away a discount
	 * based on the old subtotal.
	 */
	public void removeCoupon() {
		calculationAfterRemoveCoupon();
		discountLayout.setVisibility(View.GONE);
	}

	/**
	 * Resets the stored discount to zero and drops the coupon before handleSettings, so neither the
	 * totals it shows nor the order include the coupon.
	 */
	private void calculationAfterRemoveCoupon() {
		couponApplyBTN.setEnabled(true);
		couponCodeET.setEnabled(true);
		if (!TextUtils.isEmpty(couponCodeET.getText()))
			couponCodeET.setText("");
		subTotalTV.setText(String.valueOf(EstoreUtils.getSubTotalAmount()));
		discountValue = 0f;
		EstoreUtils.setDiscountAmount(discountValue);
		EstoreUtils.setCouponCode(null);
		couponMsgTV.setVisibility(View.GONE);
		handleSettings();

	}

	/**
	 * Shows the discount row with the amount stored in EstoreUtils as a negative figure, e.g.
	 * "(USD) -15.00" if the formatter gives two decimals.
	 */
	private void setDiscountItemViews() {
		discountLayout.setVisibility(View.VISIBLE);
		discountLabel.setText(getResources().getString(R.string.discount) + " :");
		discountTextView.setText("(" + globalSingleton.getAppConfigModel().getCurrency() + ") -" + formatter.format(EstoreUtils.getmDiscountAmount()), BufferType.SPANNABLE);

	}

	/**
	 * Type "0" is a flat amount and type "1" a percentage of the subtotal, capped by the coupon's
	 * maximum. Example: subtotal 200 at 10% gives 20, then a maximum of 15 lowers it to 15. Any
	 * other type keeps the previous discountValue, which is 0 after removeCoupon.
	 */
	private void calculateDiscount() {
		if (couponModel == null || couponModel.getInfo() == null || couponModel.getInfo().getDiscountType() == null)
			return;
		if (couponModel.getInfo().getDiscountType().equalsIgnoreCase("0"))
			discountValue = Float.parseFloat(couponModel.getInfo().getDiscountAmount());
		else if (couponModel.getInfo().getDiscountType().equalsIgnoreCase("1"))
			discountValue = (float) (EstoreUtils.getSubTotalAmount() * Float.parseFloat(couponModel.getInfo().getDiscountAmount()) / 100.0);
		if (couponModel.getInfo().getMaxDiscountAvailable() != null && Float.parseFloat(couponModel.getInfo().getMaxDiscountAvailable()) < discountValue)
			discountValue = Float.parseFloat(couponModel.getInfo().getMaxDiscountAvailable());

		// Stored in EstoreUtils so that getCartTotal and getDiscountedSubTotalAmount in
		// handleSettings include the discount.
		EstoreUtils.setDiscountAmount(discountValue);
		EstoreUtils.setCouponCode(couponModel.getInfo().getCouponId());
		discountedSubTotal = EstoreUtils.getSubTotalAmount() - discountValue;

		// Example: subtotal 200 minus 15 gives 185, so against a minimum of 250 canCheckOut
		// becomes false. The minimum is parsed as a float, so a non-numeric value throws
		// NumberFormatException.
		if (discountedSubTotal < Float.parseFloat(verifiedDataModel.getEstoreSettings().getMinimumCartValue()))
			canCheckOut = false;
		else
			canCheckOut = true;

		// Redraws delivery and grand total, because the free-delivery threshold uses the
		// discounted subtotal.
		handleSettings();
	}

	/**
	 * One entry per cart row in cart order; repeated categories are kept, so two items from the
	 * same category give two equal ids.
	 */
	private ArrayList<String> getCategoryIds() {
		ArrayList<String> categoryList = new ArrayList<>();
		for (EstoreProductModel model : CreateAppApplication.selected_cart_list) {
			categoryList.add(model.getProductCategory());
		}
		return categoryList;
	}

	/**
	 * Shows the coupon box only when the verify response allows coupons, and resizes the delivery
	 * panel to 50% or 16% of the device height to match.
	 */
	private void handleCoupon() {
		if (verifiedDataModel != null && verifiedDataModel.isCoupon()) {
			couponLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams deliveryLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (0.5f * deviceHeight));
			deliveryLayoutParam.addRule(RelativeLayout.ABOVE, R.id.buttonLayout);
			deliveryLayout.setLayoutParams(deliveryLayoutParam);

		} else {
			couponLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams deliveryLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (0.16f * deviceHeight));
			deliveryLayoutParam.addRule(RelativeLayout.ABOVE, R.id.buttonLayout);
			deliveryLayout.setLayoutParams(deliveryLayoutParam);
		}
	}

	/**
	 * Builds a comma-separated id list, e.g. products 4, 9 and 12 give "4,9,12" and an empty cart
	 * gives an empty string. The result comes back through this activity's onSuccess or onError.
	 */
	private void verifyDataApi() {
		StringBuilder queryString = new StringBuilder();
		ArrayList<EstoreProductModel> list = CreateAppApplication.selected_cart_list;
		for (int i = 0; i < list.size(); i++) {
			queryString.append("" + list.get(i).getProductId());
			if (i != list.size() - 1) {
				queryString.append(",");
			}
		}
		String queryStr = queryString.toString();
		ApiClient.ModuleManagement.getEstoreVerifyItems(this, progressBar1, GlobalSingleton.getInstance().getAppConfigModel().getApplicationId(), GlobalSingleton.currentlyRelationId, queryStr, this);
	}

	/**
	 * An empty cart hides checkout and the delivery panel and shows the empty-cart layout;
	 * otherwise handleSettings redraws all totals.
	 */
	public void updateTotalAmountView() {
		RelativeLayout empty_cart_layout = (RelativeLayout) findViewById(R.id.empty_cart_layout);
		LinearLayout delivery_layout = (LinearLayout) findViewById(R.id.delivery_layout);
		if (CreateAppApplication.selected_cart_list.isEmpty()) {
			empty_cart_layout.setVisibility(View.VISIBLE);
			checkoutButton.setVisibility(View.GONE);
			delivery_layout.setVisibility(View.GONE);

		} else {
			handleSettings();
		}
	}

	/**
	 * Draws delivery and total views from the shop settings stored by onSuccess. With IS_FREE at
	 * 0, shipping type 1 offers express through the checkbox and type 2 shows the flat
	 * SHIPPING_PRICE. Otherwise delivery is hidden once the discounted subtotal reaches
	 * MINIMUM_CART_VALUE, and below it the same two types apply. Other shipping types leave the
	 * delivery views as they were.
	 */
	public void handleSettings() {

		if (EstoreCategoryListActivity.IS_FREE == 0) {
			switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
			case 1:
				deliveryCheckBox.setVisibility(View.VISIBLE);
				deliveryCheckBoxTV.setVisibility(View.VISIBLE);
				deliveryTitleTV.setVisibility(View.VISIBLE);
				deliveryTV.setVisibility(View.VISIBLE);
				settingTypeTV.setVisibility(View.GONE);
				settingTypeTV.setText(getString(R.string.express_delivery_text));
				if (Isdelivery) {
					deliveryCheckBox.setChecked(true);
				}
				// Checked with isExpress false uses normal charges; checked with isExpress true
				// uses express charges; unchecked always uses normal charges.
				if (deliveryCheckBox.isChecked()) {
					if (!isExpress) {
						grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), BufferType.SPANNABLE);
						deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), BufferType.SPANNABLE);
						deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));

					}
					if (isExpress) {
						grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(EXPRESS_DELIVERY)), BufferType.SPANNABLE);
						deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY)), BufferType.SPANNABLE);
						deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_express_charges));
					}
				} else {
					grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), BufferType.SPANNABLE);
					deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), BufferType.SPANNABLE);
					deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
				}
				// Attached again on each handleSettings call, replacing the previous listener. A
				// toggle updates the shared isExpress and the totals, then redraws the rows so
				// each item shows the matching charge.
				deliveryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							deliveryType = "express";
							isExpress = true;
							grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(EXPRESS_DELIVERY)), BufferType.SPANNABLE);
							deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_express_charges));
							deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY)), BufferType.SPANNABLE);
						} else {
							deliveryType = "normal";
							grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), BufferType.SPANNABLE);
							deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
							deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), BufferType.SPANNABLE);
							isExpress = false;
						}
						// shoppingCartAdapter is created only in verifyLocalData, which then reads
						// isExpress, so a toggle before the first verify response has no adapter.
						if (shoppingCartAdapter != null) {
							shoppingCartAdapter.setIsExpress(isExpress);
							shoppingCartAdapter.notifyDataSetChanged();
						}
					}
				});

				break;
			case 2:
				deliveryCheckBox.setVisibility(View.INVISIBLE);
				deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
				deliveryTitleTV.setVisibility(View.VISIBLE);
				deliveryTV.setVisibility(View.VISIBLE);
				settingTypeTV.setVisibility(View.GONE);
				deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
				// In type 2 the delivery line shows the flat shipping price, and the grand total
				// is requested with NO_DELIVERY.
				deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreCategoryListActivity.SHIPPING_PRICE), BufferType.SPANNABLE);

				grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NO_DELIVERY)), BufferType.SPANNABLE);
				break;
			default:
				break;
			}
		} else if (EstoreCategoryListActivity.IS_FREE != 0) {
			// Example: a discounted subtotal of 300 against a minimum of 250 takes the free path,
			// so delivery lines are hidden and the total uses NO_DELIVERY.
			if (EstoreUtils.getDiscountedSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
				deliveryCheckBox.setVisibility(View.INVISIBLE);
				deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
				deliveryTitleTV.setVisibility(View.GONE);
				deliveryTV.setVisibility(View.GONE);
				settingTypeTV.setVisibility(View.GONE);
				grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NO_DELIVERY)), BufferType.SPANNABLE);
				deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
				deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(NO_DELIVERY)), BufferType.SPANNABLE);

			} else {
				// Below the threshold the delivery lines are shown again, in case an earlier call
				// with a larger cart hid them.
				deliveryTitleTV.setVisibility(View.VISIBLE);
				deliveryTV.setVisibility(View.VISIBLE);

				switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
				case 1:
					deliveryCheckBox.setVisibility(View.VISIBLE);
					deliveryCheckBoxTV.setVisibility(View.VISIBLE);

					settingTypeTV.setVisibility(View.GONE);
					settingTypeTV.setText(getString(R.string.express_delivery_text));
					if (Isdelivery) {
						deliveryCheckBox.setChecked(true);
					}
					if (deliveryCheckBox.isChecked()) {
						if (!isExpress) {
							grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), BufferType.SPANNABLE);
							deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), BufferType.SPANNABLE);
							deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));

						}
						if (isExpress) {
							grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(EXPRESS_DELIVERY)), BufferType.SPANNABLE);
							deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY)), BufferType.SPANNABLE);
							deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_express_charges));
						}
					} else {
						grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), BufferType.SPANNABLE);
						deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), BufferType.SPANNABLE);
						deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
					}
					// Same toggle logic as in the non-free branch, attached here for shops with a
					// free-delivery threshold.
					deliveryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (isChecked) {
								deliveryType = "express";
								isExpress = true;
								grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(EXPRESS_DELIVERY)), BufferType.SPANNABLE);
								deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_express_charges));
								deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY)), BufferType.SPANNABLE);
							} else {
								deliveryType = "normal";
								grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), BufferType.SPANNABLE);
								deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
								deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), BufferType.SPANNABLE);
								isExpress = false;
							}
							if (shoppingCartAdapter != null) {
								shoppingCartAdapter.setIsExpress(isExpress);
								shoppingCartAdapter.notifyDataSetChanged();
							}
						}
					});

					break;
				case 2:
					deliveryCheckBox.setVisibility(View.INVISIBLE);
					deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
					settingTypeTV.setVisibility(View.GONE);
					deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
					deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreCategoryListActivity.SHIPPING_PRICE), BufferType.SPANNABLE);

					grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getCartTotal(NO_DELIVERY)), BufferType.SPANNABLE);
					break;
				default:
					break;
				}
			}
		}

		// The free-delivery banner is set on every call, whatever the shipping settings.
		settingTitleTV.setTextColor(getResources().getColor(com.gc.materialdesign.R.color.green));
		settingTitleTV.setVisibility(View.VISIBLE);
		// The minimum is a float, so a value of 250 prints as "250.0", e.g. "... at USD 250.0 &
		// above".
		settingTitleTV.setText(getString(R.string.shopping_cart_free_delivery) + " at " + globalSingleton.getCurrency() + " " + EstoreCategoryListActivity.MINIMUM_CART_VALUE + " & above");

		// The subtotal is shown before the discount; the discount has its own row from
		// setDiscountItemViews.
		subTotalTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getSubTotalAmount()), BufferType.SPANNABLE);
		taxTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getTotalTaxes()), BufferType.SPANNABLE);
	}

	/**
	 * Hides the delivery panel and bottom buttons while the soft keyboard is open and shows them
	 * again when it closes. Opening calls the adapter, so the adapter must already exist.
	 */
	public void handleKeyboard() {

		SoftKeyboardStateWatcher keyboardStateListener = new SoftKeyboardStateWatcher(bottomButtonLayout);

		keyboardStateListener.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {

			@Override
			public void onSoftKeyboardOpened(int keyboardHeightInPx) {
				deliveryLayout.setVisibility(View.GONE);
				bottomButtonLayout.setVisibility(View.GONE);
				shoppingCartAdapter.notifyDataSetChanged();

			}

			@Override
			public void onSoftKeyboardClosed() {
				deliveryLayout.setVisibility(View.VISIBLE);
				bottomButtonLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Finishes the cart when another screen sends "clear_estore" through LocalBroadcastManager.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("clear_estore")) {
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
	}

	/**
	 * Saves the express choice to the application before closing, so the next cart opening
	 * pre-checks the box.
	 */
	@Override
	public void onBackPressed() {
		CreateAppApplication.isExpress = isExpress;
		this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Layout click handler. With a product detail held in EstoreUtils, it keeps the coupon id,
	 * opens the product page only if none is set, and closes the cart; otherwise it acts as back.
	 */
	public void continue_shopping_listener(View v) {
		Utility.hideSoftKeypad(this);
		if (EstoreUtils.productDetail != null) {
			if (couponModel != null && couponModel.getInfo() != null)
				EstoreUtils.setCouponCode(couponModel.getInfo().getCouponId());
			// Unregistered here because finish follows. onDestroy unregisters it again, which
			// LocalBroadcastManager allows for a receiver it no longer holds.
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);

			if (ProductDescriptionActivity.getProductDetail() == null) {
				Intent intent = new Intent(getApplicationContext(), ProductDescriptionActivity.class);
				ProductDescriptionActivity.setProductDetailModel(EstoreUtils.productDetail);
				startActivity(intent);
			}
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} else {
			onBackPressed();
		}
	}

	/**
	 * Does not open checkout directly. It re-verifies the cart, and onSuccess continues to
	 * checkout because this flag is set.
	 */
	public void checkout_listener(View v) {
		isCheckoutClicked = true;
		verifyDataApi();
	}

	/**
	 * Same availability and quantity checks as the checkout path in onSuccess, without the price
	 * comparison.
	 */
	private void checkout() {
		setCheckoutStatus();
		if (getCheckoutStatus() && getQuantityCheckoutStatus()) {
			Intent intent = new Intent(getApplicationContext(), CheckoutActivity.class);
			intent.putExtra("address", CreateAppApplication.delivery_address);
			intent.putExtra("deliveryType", deliveryType);
			intent.putExtra("isExpress", isExpress);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		} else {
			// show snackbar

			SnackBar bar = new SnackBar(this, getString(R.string.qty_error), getString(R.string.ok), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Do nothing just close
				}
			});
			// Keeps the quantity warning up for 8000 ms unless the user taps OK first.
			bar.setDismissTimer(8000);
			bar.show();
		}
	}

	/**
	 * Removes the row, redraws the totals, then drops any coupon, since its discount was based on
	 * the old subtotal.
	 */
	public void updateCart(int position) {
		removeItemFromCart(position);
		updateTotalAmountView();
		removeCoupon();
	}

	/**
	 * Drops every verify entry whose id matches the cart row before removing the row itself; the
	 * row has to be read first, because it is gone after the last line.
	 */
	private void removeItemFromCart(int pos) {

		for (int i = 0; i < verifiedDataModel.getInfo().size(); i++) {
			if (CreateAppApplication.selected_cart_list.get(pos).getProductId() == Integer.parseInt(verifiedDataModel.getInfo().get(i).getProductId())) {
				verifiedDataModel.getInfo().remove(i);
			}
		}
		CreateAppApplication.selected_cart_list.remove(pos);
	}

	/**
	 * Order matters here. Prices are compared before updateDataFromServer overwrites the cart with
	 * server values. The adapter is rebuilt from the new response, the settings statics are then
	 * stored, and the final updateTotalAmountView draws the totals with them.
	 */
	@Override
	public void onSuccess(Object object) {
		verifiedDataModel = (EstoreVerifyItemsModel) object;
		// Prices are compared before the cart is refreshed from the server.
		boolean pricesUnchanged = arePricesUnchanged();
		updateDataFromServer();
		verifyLocalData();
		progressBar1.dismiss();
		handleCoupon();

		// Missing settings fall back to 0, i.e. shipping type 0 (no delivery branch in
		// handleSettings), no flat price, no free delivery, no minimum and no tax. This line
		// throws NullPointerException if the response has no settings object.
		if (verifiedDataModel.getEstoreSettings().getShippingType() != null) {
			EstoreCategoryListActivity.SHIPPING_TYPE = verifiedDataModel.getEstoreSettings().getShippingType();
		} else {
			EstoreCategoryListActivity.SHIPPING_TYPE = 0;
		}

		if (verifiedDataModel.getEstoreSettings().getPaymentMethod() != null) {
			PAYMENT_METHOD = verifiedDataModel.getEstoreSettings().getPaymentMethod();
		} else {
			PAYMENT_METHOD = verifiedDataModel.new PaymentMethod();
			PAYMENT_METHOD.setIsPaypal("1");
			PAYMENT_METHOD.setIsCOD("0");
		}

		if (verifiedDataModel.getEstoreSettings().getShippingPrice() != null) {
			// Shipping price, minimum and tax come as strings and are parsed here, so a
			// non-numeric value throws NumberFormatException before the currency and checkout
			// steps below.
			EstoreCategoryListActivity.SHIPPING_PRICE = Float.parseFloat(verifiedDataModel.getEstoreSettings().getShippingPrice());
		} else {
			EstoreCategoryListActivity.SHIPPING_PRICE = 0;
		}

		if (verifiedDataModel.getEstoreSettings().getIsFree() != null) {
			EstoreCategoryListActivity.IS_FREE = Integer.parseInt(verifiedDataModel.getEstoreSettings().getIsFree());
		} else {
			EstoreCategoryListActivity.IS_FREE = 0;
		}

		if (verifiedDataModel.getEstoreSettings().getMinimumCartValue() != null) {
			EstoreCategoryListActivity.MINIMUM_CART_VALUE = Float.parseFloat(verifiedDataModel.getEstoreSettings().getMinimumCartValue());
		} else {
			EstoreCategoryListActivity.MINIMUM_CART_VALUE = 0;
		}

		if (verifiedDataModel.getEstoreSettings().getGstPercentage() != null) {
			EstoreCategoryListActivity.TAX_PERCENTAGE = Double.parseDouble(verifiedDataModel.getEstoreSettings().getGstPercentage());
		} else {
			EstoreCategoryListActivity.TAX_PERCENTAGE = 0;
		}
		GlobalSingleton.getInstance().setCurrency(verifiedDataModel.getCurrency());

		// The flag is cleared first, so a later onStart refresh does not open checkout again.
		if (isCheckoutClicked) {
			isCheckoutClicked = false;
			setCheckoutStatus();
			if (getCheckoutStatus() && getQuantityCheckoutStatus()) {
				// Unchanged prices go straight to checkout; changed ones ask the user to confirm
				// the new prices.
				if (pricesUnchanged) {
					// Unchanged prices go straight to checkout; changed prices open a dialog that
					// cannot be cancelled by touching outside it, and checkout starts only if the
					// user accepts.
					moveToCheckoutScreen();

				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(getString(R.string.prices_changed));
					builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							moveToCheckoutScreen();
							dialog.dismiss();
						}
					});
					builder.setCancelable(false);
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			} else {
				// show snackbar

				SnackBar bar = new SnackBar(this, getString(R.string.qty_error), getString(R.string.ok), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Do nothing just close
					}
				});
				bar.setDismissTimer(8000);
				bar.show();
			}
		}

		// Runs after the settings statics above are updated, so the totals use the latest
		// shipping, free-delivery and tax values.
		updateTotalAmountView();
	}

	/**
	 * Passes the delivery address, delivery type string and express flag to CheckoutActivity.
	 */
	private void moveToCheckoutScreen() {
		Intent intent = new Intent(getApplicationContext(), CheckoutActivity.class);
		intent.putExtra("address", CreateAppApplication.delivery_address);
		intent.putExtra("deliveryType", deliveryType);
		intent.putExtra("isExpress", isExpress);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Compares each server price with the matching cart price as strings, ignoring case, so
	 * "10.00" against "10" counts as changed. It returns false at the first difference. Otherwise
	 * the result is true once both lists have at least one entry, and false if either is empty.
	 */
	private boolean arePricesUnchanged() {
		boolean matched = false;
		ArrayList<EstoreProductModel> cartProduct = CreateAppApplication.selected_cart_list;
		for (int i = 0; i < verifiedDataModel.getInfo().size(); i++) {
			EstoreVerifyItemsModel.Info verifyData = verifiedDataModel.getInfo().get(i);
			for (int j = 0; j < cartProduct.size(); j++) {
				if (cartProduct.get(j).getProductId() == Integer.parseInt(verifyData.getProductId())) {
					if (!verifyData.getPrice().equalsIgnoreCase(cartProduct.get(j).getPrice())) {
						return false;
					}
				}
				matched = true;
			}
		}
		return matched;
	}

	@Override
	public void onError(RestError error) {
		progressBar1.dismiss();
	}

	/**
	 * Creates a new adapter for each verify response, giving it the current express flag and the
	 * new response, and lets row views inside the list take focus.
	 */
	private void verifyLocalData() {
		shoppingCartAdapter = new ShoppingCartAdapter(this);
		shoppingCartAdapter.setIsExpress(isExpress);
		shoppingCartAdapter.setVerifyModel(verifiedDataModel);
		cartListView.setAdapter(shoppingCartAdapter);
		cartListView.setFadingEdgeLength(0);
		cartListView.setCacheColorHint(Color.TRANSPARENT);
		cartListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		cartListView.setItemsCanFocus(true);
	}

	/**
	 * Stops at the first unavailable item with false. If all items are available the result is
	 * true, and an empty item list leaves the previous value.
	 */
	private void setCheckoutStatus() {
		for (int i = 0; i < verifiedDataModel.getInfo().size(); i++) {
			EstoreVerifyItemsModel.Info v = verifiedDataModel.getInfo().get(i);
			if (!v.getAvailable()) {
				checkoutStatus = false;
				break;
			} else {
				checkoutStatus = true;
			}
		}
	}

	/**
	 * Returns false when any cart row asks for more than the server's available quantity, e.g.
	 * available "2" with 3 selected. Otherwise it is true only when both lists are non-empty. A
	 * non-numeric quantity throws NumberFormatException.
	 */
	private boolean getQuantityCheckoutStatus() {
		boolean matched = false;
		ArrayList<EstoreProductModel> cartProduct = CreateAppApplication.selected_cart_list;
		for (int i = 0; i < verifiedDataModel.getInfo().size(); i++) {
			EstoreVerifyItemsModel.Info verifyData = verifiedDataModel.getInfo().get(i);
			for (int j = 0; j < cartProduct.size(); j++) {
				if (cartProduct.get(j).getProductId() == Integer.parseInt(verifyData.getProductId())) {
					if (Integer.parseInt(verifyData.getAvailableQuantity()) < cartProduct.get(j).getSelectedQuantity()) {
						return false;
					}
				}
				matched = true;
			}
		}
		return matched;
	}

	/**
	 * Reads the flag set by setCheckoutStatus, so it must be called after it.
	 */
	public boolean getCheckoutStatus() {
		return checkoutStatus;
	}

	/**
	 * Copies server values into each cart row whose id matches an available server item; rows for
	 * unavailable items keep their earlier values. Then it redraws the totals with the settings
	 * stored so far.
	 */
	private void updateDataFromServer() {
		for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
			for (int j = 0; j < verifiedDataModel.getInfo().size(); j++) {
				if (CreateAppApplication.selected_cart_list.get(i).getProductId() == Integer.parseInt(verifiedDataModel.getInfo().get(j).getProductId()) && verifiedDataModel.getInfo().get(j).getAvailable()) {
					CreateAppApplication.selected_cart_list.get(i).setDeliveryCharges(verifiedDataModel.getInfo().get(j).getDeliveryCharges());
					CreateAppApplication.selected_cart_list.get(i).setAvailableQuantity(verifiedDataModel.getInfo().get(j).getAvailableQuantity());
					CreateAppApplication.selected_cart_list.get(i).setDescription(verifiedDataModel.getInfo().get(j).getDescription());
					CreateAppApplication.selected_cart_list.get(i).setExpressDeliveryCharges(verifiedDataModel.getInfo().get(j).getExpressDeliveryCharges());
					CreateAppApplication.selected_cart_list.get(i).setIsNotAvailable(!verifiedDataModel.getInfo().get(j).getAvailable());
					CreateAppApplication.selected_cart_list.get(i).setPrice(verifiedDataModel.getInfo().get(j).getPrice());
					CreateAppApplication.selected_cart_list.get(i).setProductImage(verifiedDataModel.getInfo().get(j).getProductImage());
					CreateAppApplication.selected_cart_list.get(i).setProductCategory(verifiedDataModel.getInfo().get(j).getProductCategory());
					CreateAppApplication.selected_cart_list.get(i).setProductName(verifiedDataModel.getInfo().get(j).getProductName());
				}
			}
		}
		updateTotalAmountView();
	}
}
