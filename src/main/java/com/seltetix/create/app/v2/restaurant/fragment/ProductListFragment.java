/*
 * Shows a food category model's products in a tabbed ViewPager, with a cart footer that shows the
 * item count and total amount. newInstance stores the model, the starting position and the device
 * height in static fields, and onCreateView reads them to build the PagerAdapter, select the first
 * tab and size the tab text. The footer is computed from FoodOrderUtil's shared restaurantCartMap
 * and is recomputed whenever a local "update_food_badge" broadcast arrives. The receiver is
 * registered in onCreateView and unregistered in onDestroy. Checkout opens MyOrderFragment when
 * the cart has rows, and otherwise shows a snackbar.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.widgets.SnackBar;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.adapter.PagerAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.model.FoodLocalCartModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.restaurant.util.PagerSlidingTabStripFood;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.Collection;
import java.util.Iterator;

public class ProductListFragment extends BaseFragment {

	/**
	 * These are static, so every instance shares them, and each newInstance call overwrites the
	 * values left by the previous one.
	 */
	private static FoodCategoryModel mModel;
	private static int mPosition;
	private static float deviceHeight;

	private PagerAdapter mPagerAdapter;
	private PagerSlidingTabStripFood mPagerSlidingTabStrip;
	private ViewPager viewPager;
	private TextView badgeIcon, cartIcon, checkout, totalAmount, totalAmountTV;
	private LinearLayout footerContainerLayout;
	private int mTabTextColor;
	private String tabTextColor;
	private SnackBar bar;

	public static BaseFragment newInstance(Activity context, FoodCategoryModel model, int position) {
		ProductListFragment fragment = new ProductListFragment();
		mModel = model;
		mPosition = position;
		// The device height is read from HomeSelectorActivity at creation time and later used to
		// size the tab text.
		deviceHeight = HomeSelectorActivity.deviceHeight;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_restaurant_product_list, container, false);

		setBackground(view, R.id.content);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		badgeIcon = (TextView) view.findViewById(R.id.badge_icon_text);
		cartIcon = (TextView) view.findViewById(R.id.add_to_cart_textview);

		cartIcon.setTypeface(TypefaceUtil
				.getFontAwesomeTypeFace());

		checkout = (TextView) view.findViewById(R.id.checkout_btn);

		totalAmountTV = (TextView) view.findViewById(R.id.total_cart_amount_label);
		totalAmountTV.setTypeface(TypefaceUtil
				.getTypeFace());
		totalAmountTV.setText(getString(R.string.total_amount));

		totalAmount = (TextView) view.findViewById(R.id.total_cart_amount);
		totalAmount.setTypeface(TypefaceUtil
				.getTypeFace());

		mPagerSlidingTabStrip = (PagerSlidingTabStripFood) view
				.findViewById(R.id.tabStrip);
		footerContainerLayout = (LinearLayout) view.findViewById(R.id.footer_container);
		((ModuleBaseActivity) getActivity()).setViewColor(footerContainerLayout);


		tabTextColor = globalSingleton.getAppConfigModel()
				.getTabTextColorCode();
		// Color.parseColor throws IllegalArgumentException when the configured string is not a
		// color it recognises.
		mTabTextColor = Color.parseColor(tabTextColor);

		// All three calls depend on mTabTextColor and the footer views being assigned above.
		setUpTabs();
		setTabTextColors();
		setCheckoutView();

		IntentFilter filter = new IntentFilter("update_food_badge");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);

		return view;
	}

	private void setTabTextColors() {
		checkout.setTextColor(mTabTextColor);
		totalAmountTV.setTextColor(mTabTextColor);
		totalAmount.setTextColor(mTabTextColor);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
	}

	public void setUpTabs() {
		// Keeps up to three pages on each side of the current page alive.
		viewPager.setOffscreenPageLimit(3);
		viewPager.removeAllViews();
		mPagerAdapter = new PagerAdapter(
				getChildFragmentManager(), getActivity(),  mModel, this);
		viewPager.setAdapter(mPagerAdapter);

		String tabbgColor = globalSingleton.getAppConfigModel().getTabColorCode();
		int mTabbgColor = Color.parseColor(tabbgColor);

		// mPosition is the row index that was tapped in the category list.
		viewPager.setCurrentItem(mPosition);

		mPagerSlidingTabStrip.setTypeface(TypefaceUtil.getTypeFace(), 0);
		mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(com.youku.player.ui.R.color.transparent));
		mPagerSlidingTabStrip.setDividerColor(getResources().getColor(com.youku.player.ui.R.color.transparent));
		mPagerSlidingTabStrip.setIndicatorColor(mTabTextColor);
		mPagerSlidingTabStrip.setTabTextColor(mTabTextColor);
		mPagerSlidingTabStrip.setSelectedTabTextColor(mTabTextColor);
		mPagerSlidingTabStrip.setBackgroundColor(mTabbgColor);
		// The text size starts from 3.5% of the device height, so a height of 1920 gives (int)
		// 67.2, which is 67, passed to determineTextSize.
		mPagerSlidingTabStrip.setTextSize(ViewUtility
				.determineTextSize(mPagerSlidingTabStrip.getTypeface(),
						(int) (deviceHeight * 0.035f)));

		mPagerSlidingTabStrip.setViewPager(viewPager);
	}

	/**
	 * Every attribute row in every cart entry adds one to the badge count, including absent ones.
	 * Only rows that are not absent add rounded size price times quantity to the amount. For
	 * example, a row at "4.00" with quantity 2 plus an absent row gives a count of 2 and an amount
	 * of 8.0.
	 */
	public void setCheckoutView() {
		int cartItemValue = 0;
		float amount = 0;

		Collection<FoodLocalCartModel> foodLocalCartModel = FoodOrderUtil.getInstance().restaurantCartMap.values();
		Iterator<FoodLocalCartModel> iterator = foodLocalCartModel.iterator();
		while (iterator.hasNext()) {
			FoodLocalCartModel cartModel = iterator.next();
			for (int i = 0; i < cartModel.getAttribute().size(); i++) {
				if (!cartModel.getAttribute().get(i).isAbsent()) {
					float quantity = cartModel.getAttribute().get(i).getQuantity();
					amount += Float.parseFloat(Utility.round(cartModel.getAttribute().get(i).getSizePrice())) * quantity;
				}
				cartItemValue++;
			}
		}

		// Each call replaces the click listener, so checkout always reflects the count from the
		// most recent recomputation.
		final int finalCartItemValue = cartItemValue;
		checkout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (finalCartItemValue > 0)
					((FoodCategoryActivity) getActivity()).addFragment(
							R.id.fragment_container, MyOrderFragment.newInstance());
				else {
					bar = new SnackBar(getActivity(),
							getString(R.string.empty_cart), getString(R.string.ok),
							new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									bar.dismiss();
								}
							});
					bar.setDismissTimer(10000);
					bar.show();
				}
			}
		});

		badgeIcon.setText(String.valueOf(cartItemValue));
		totalAmount.setText(": "+globalSingleton.getAppConfigModel().getCurrency()
				+ " " + Utility.round(String.valueOf(amount)));
	}

	/**
	 * Recomputes the footer whenever a cart change is broadcast locally with the
	 * "update_food_badge" action.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("update_food_badge")) {
				setCheckoutView();
			}
		}
	};

	@Override
	public String getTitle() {
		return getResources().getString(R.string.select_order);
	}
}
