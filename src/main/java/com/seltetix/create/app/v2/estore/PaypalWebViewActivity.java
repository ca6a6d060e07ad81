/*
 * Runs a checkout page in a WebView that loads the URL passed in the "postData" extra. It watches
 * each navigation and reports a payment outcome to the caller as RESULT_OK, with the reached URL
 * under the "url" extra. The "food" extra selects restaurant mode: food order data is reset once
 * loading begins, and a URL containing "restaurant_payment=success" sets the result and closes. In
 * other modes shouldOverrideUrlLoading keeps payment-host, update-order, payment-page and cancel
 * URLs in the view, closes on Google URLs and marks e-store success. onPageStarted also records
 * COD and other update-order results without closing.
 */
package com.seltetix.create.app.v2.estore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;

public class PaypalWebViewActivity extends ModuleBaseActivity {
	private WebView _webView;
	    private boolean fromFood;
	    /**
	     * These fragments are matched with String.contains, so they can appear anywhere in a URL,
	     * including its query string.
	     */
	    final  private String updateOrder = "/payment/updateorder";
	    final  private String updateOrder2C2P = "/payment2c2p/updateorder";
	    final  private String updateOrderEGHL = "/paymentEGHL/UpdateOrder";
	    final  private String estoreSuccess = "estore_payment=success";
	    final  private String paymentPage = "/payment.php";
	    final  private String cancel = "/payment/cancel";
	    final  private String paymentMethodCOD = "payment_method=COD";
	    final  private String googleIn = "https://www.google.co.in";
	    final  private String googleCom = "www.google.com";
	    final  private String paypalCom = "https://www.paypal.com";
	    final  private String mobilePaypalCom = "https://mobile.paypal.com";
	    final  private String sbPaypalCom = "https://www.sandbox.paypal.com";
	    final  private String URL = "url";
	    private boolean fromDpex;


	@Override
	@SuppressLint({ "SetJavaScriptEnabled"})
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A non-empty "title" extra takes precedence; otherwise the check-out string is used.
		if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
			setActionBar(false, R.layout.sss_webview_layout, intent.getStringExtra("title"));
		} else {
			setActionBar(false, R.layout.sss_webview_layout, getString(R.string.check_out));
		}

		String postData = intent.getStringExtra("postData");

		fromFood=intent.getBooleanExtra("food",false);
       fromDpex=intent.getBooleanExtra("dpex",false);

		System.out.println("post data url in SSS:" + postData);
		_webView = (WebView) findViewById(R.id.paypalwebview);

		_webView.setWebViewClient(new SSSWebViewClient());

		_webView.getSettings().setJavaScriptEnabled(true);

		_webView.setWebChromeClient(new WebChromeClient());

		_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		_webView.getSettings().setBuiltInZoomControls(true);

		_webView.getSettings().setDomStorageEnabled(false);
		_webView.getSettings().setDatabaseEnabled(false);

		_webView.getSettings().setLoadWithOverviewMode(true);
		_webView.getSettings().setUseWideViewPort(true);

		// Prefixing "" turns a missing extra into the text "null" instead of throwing.
		_webView.loadUrl("" + postData);
		
		if (fromFood) {
			FoodOrderUtil.getInstance().resetData();
		}
	}
	
	@Override
    public void onBackPressed() {
    	super.onBackPressed();
    	finish();
    	overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    	}

	private class SSSWebViewClient extends WebViewClient {
		public SSSWebViewClient() {

		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}

		/**
		 * This runs for every page load, including those started by loadUrl below. Each match
		 * overwrites any earlier result, and only the restaurant success case closes the screen
		 * here.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (fromFood) {
				if (url.contains("restaurant_payment=success")) {
					Intent intent = new Intent();
					intent.putExtra(URL, url);
					setResult(RESULT_OK, intent);
					finish();
				}
			}

			if (url.contains(updateOrder) && url.contains(paymentMethodCOD)) {
				Intent intent = new Intent();
				intent.putExtra(URL, url);
				setResult(RESULT_OK, intent);
			}
			if(url.contains(updateOrder2C2P)){
	               Intent intent = new Intent();
	               intent.putExtra(URL, url);
	               setResult(RESULT_OK, intent);
	           }

			if (url.contains(estoreSuccess)) {
				Intent intent = new Intent();
				intent.putExtra(URL, url);
				setResult(RESULT_OK, intent);
			}
		
		}

		/**
		 * Returning true stops the WebView from navigating on its own, so each branch calls
		 * loadUrl itself. In food mode the success case calls finish and then still falls through
		 * to the final load.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (fromFood) {
				if (url.contains("restaurant_payment=success")) {
					Intent intent = new Intent();
					intent.putExtra(URL, url);
					setResult(RESULT_OK, intent);
					finish();
				}

			} else {
				// A Google URL ends the flow without setting a result, so the caller gets
				// RESULT_CANCELED unless an earlier match already set RESULT_OK.
				if (url.contains(googleIn) || (url.contains(googleCom))) {
					finish();
					return true;
				} else if ((url.contains(paypalCom)) || (url.contains(mobilePaypalCom)) || (url.contains(sbPaypalCom))) {
					view.loadUrl(url);
					return true;
				} else if ((url.contains(updateOrder)) || (url.contains(paymentPage))) {
					view.loadUrl(url);
					if (url.contains(estoreSuccess)) {
						Intent intent = new Intent();
						intent.putExtra(URL, url);
						setResult(RESULT_OK, intent);
					}
					return true;
				} else if (url.contains(cancel)) {
					view.loadUrl(url);
					return true;
				}
			}
			// Every other URL is loaded inside this WebView
			view.loadUrl(url);
			return true;
		}
	}
}
