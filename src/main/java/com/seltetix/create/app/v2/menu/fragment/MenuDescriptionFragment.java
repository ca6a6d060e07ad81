/*
 * Displays one menu product: its title, a price prefixed with the currency, an HTML description in
 * a WebView, and a swipeable image gallery placed in a parallax header. All product values arrive
 * through the arguments bundle built by newInstance and are read back in onCreateView, which then
 * starts the gallery request. The request reports back through onSuccess or onError on this
 * fragment; on success the image list is filled, falling back to the product image when it is
 * empty, and setData builds the pager. The WebView is paused and resumed along with the fragment's
 * lifecycle.
 */
package com.seltetix.create.app.v2.menu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.car.adapter.CarFragmentAdapter;
import com.seltetix.create.app.v2.menu.model.MenuProductImageListModel;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuDescriptionFragment extends BaseFragment implements
		ApiInterface.OnComplete {

	private String productId;
	private String productPrice;
	private String productImage;
	private String productDesc;
	private String productTitle;

	private WebView descriptionWebView;
	private GenericProgressDialog progressBar1;
	private ViewPager mPager;
	private CirclePageIndicator indicator;

	/**
	 * Gallery entries shown by the pager; replaced by the server's list on success.
	 */
	private ArrayList<ZoomImageModel> menuImageUrls;

	/**
	 * Values are kept in the arguments bundle, so they survive when the system recreates the
	 * fragment.
	 */
	public static Fragment newInstance(Activity context, String productId,
			String productImage, String productPrice, String productTitle,
			String productDesc) {

		Bundle bundle = new Bundle();
		MenuDescriptionFragment fragment = new MenuDescriptionFragment();
		bundle.putString("productId", productId);
		bundle.putString("productImage", productImage);
		bundle.putString("productPrice", productPrice);
		bundle.putString("productTitle", productTitle);
		bundle.putString("productDesc", productDesc);

		fragment.setArguments(bundle);

		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments must come from newInstance; without them getArguments returns null and
		// this line throws.
		Bundle args = getArguments();
		productId = args.getString("productId");
		productImage = args.getString("productImage");
		productPrice = args.getString("productPrice");
		productTitle = args.getString("productTitle");
		productDesc = args.getString("productDesc");
		View view = inflater.inflate(R.layout.activity_menu_product_desc,
				container, false);

		TextView productDescTitleTextView = (TextView) view
				.findViewById(R.id.product_desc_title_text_view);
		TextView productDescPriceTextView = (TextView) view
				.findViewById(R.id.product_desc_price_text_view);
		descriptionWebView = (WebView) view
				.findViewById(R.id.product_desc_detail_text_view);

		productDescTitleTextView.setText(productTitle);
		// The text is set before the empty check, so an empty price would read as just the
		// currency and a space if it stayed visible.
		productDescPriceTextView.setText(globalSingleton.getCurrency() + " "
				+ productPrice);

		// A null price throws here, so callers must pass at least an empty string.
		if (productPrice.isEmpty()) {
			productDescPriceTextView.setVisibility(View.GONE);
		}

		// The description is rendered as HTML text with JavaScript disabled and no base URL.
		descriptionWebView.getSettings().setJavaScriptEnabled(false);
		descriptionWebView.loadDataWithBaseURL(null, productDesc,
				"text/html; charset=utf-8", "UTF-8", null);

		indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		mPager = (ViewPager) view.findViewById(R.id.pager);

		android.widget.RelativeLayout.LayoutParams param3 = (android.widget.RelativeLayout.LayoutParams) mPager
				.getLayoutParams();
		// The pager height follows the screen width: 1080 × 0.65 = 702 px.
		param3.height = (int) (deviceWidth * 0.65f);
		mPager.setLayoutParams(param3);

		// Move the image pager out of its container and into the parallax header
		RelativeLayout mRelativeLayoutRoot = (RelativeLayout) view
				.findViewById(R.id.pager_relative_layout_root);
		RelativeLayout mRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.pager_relative_layout);
		ParallaxScrollView mParallaxScrollView = (ParallaxScrollView) view
				.findViewById(R.id.menuDescParallaxScrollView);
		// A view can have only one parent, so the block is detached from its root before it is
		// handed to the parallax scroll view.
		mRelativeLayoutRoot.removeView(mRelativeLayout);
		mParallaxScrollView.setParallaxView(mRelativeLayout);

		// Starts empty so there is always a list, then the request begins; results arrive later
		// through the callbacks.
		menuImageUrls = new ArrayList<ZoomImageModel>();
		getMenuGalleryImages();
		return view;

	}

	private void getMenuGalleryImages() {
		progressBar1 = new GenericProgressDialog(getActivity());
		// The user cannot dismiss the dialog, and every callback path below hides its progress
		// indicator.
		progressBar1.setCanceledOnTouchOutside(false);
		progressBar1.setCancelable(false);
		progressBar1.setMessage(getString(R.string.loading));
		HashMap<String, String> map = ApiParameters.getMenuGalleryListMap(
				getActivity(), productId);
		ApiClient.ModuleManagement.getMenuGalleryList(getActivity(),
				progressBar1, map, this);

	}

	@Override
	public void onSuccess(Object response) {
		// Any other response type, a status other than "1" (case ignored), or an exception such as
		// one from a null status or image list, ends with the progress hidden and the error dialog
		// shown.
		if (response != null && response instanceof MenuProductImageListModel) {
			try {
				MenuProductImageListModel imageListModel = (MenuProductImageListModel) response;
				if (imageListModel.getStatus().equalsIgnoreCase("1")) {
					progressBar1.setProgressVisibility(View.INVISIBLE);

					menuImageUrls = imageListModel.getInfo();
					// Fall back to the product's own image when the gallery is empty
					if (menuImageUrls.size() == 0) {

						// The fallback entry has an empty caption and the image passed to
						// newInstance, so the pager gets at least one page.
						ZoomImageModel zoomImageModel = new ZoomImageModel();
						zoomImageModel.setCaption("");
						zoomImageModel.setImage(productImage);
						menuImageUrls.add(zoomImageModel);
					}

					setData();

				} else {
					progressBar1.setProgressVisibility(View.INVISIBLE);
					ApiClient.showErrorDialog(getActivity());
				}
			} catch (Exception e) {
				progressBar1.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(getActivity());
			}

		} else {
			progressBar1.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialog(getActivity());
		}
	}

	@Override
	public void onError(RestError error) {
		// Transport failures get the same handling as a bad response.
		progressBar1.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(getActivity());

	}

	private void setData() {
		// CONTENT is static and shared with every other user of CarFragmentAdapter; it is resized
		// to the image count and blanked before the adapter is built from the same list.
		CarFragmentAdapter.CONTENT = new String[menuImageUrls.size()];
		for (int i = 0; i < menuImageUrls.size(); i++) {
			CarFragmentAdapter.CONTENT[i] = "";
		}

		CarFragmentAdapter mAdapter = new CarFragmentAdapter(
				getChildFragmentManager(), menuImageUrls);
		mPager.setAdapter(mAdapter);
		// The indicator is bound only after the pager has its adapter, as CirclePageIndicator
		// requires.
		indicator.setViewPager(mPager);

		// A single image, including the fallback, hides the dots.
		if (menuImageUrls.size() == 1) {
			indicator.setVisibility(View.GONE);
		}
		indicator.setFillColor(0x90006699);
		indicator.setStrokeColor(0x88000000);
		indicator.setPageColor(0xffffffff);
	}

	@Override
	public void onStop() {
		super.onStop();

		// The WebView is paused on both pause and stop; the null check covers calls made while no
		// view has been created.
		if (descriptionWebView != null)
			descriptionWebView.onPause();

	}

	@Override
	public void onPause() {
		super.onPause();
		if (descriptionWebView != null)
			descriptionWebView.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes the WebView paused in onPause or onStop.
		if (descriptionWebView != null)
			descriptionWebView.onResume();
	}

	@Override
	public String getTitle() {
		return null;
	}
}
