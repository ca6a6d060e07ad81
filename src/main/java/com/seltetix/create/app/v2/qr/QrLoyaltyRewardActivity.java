/*
 * Shows a loyalty star card for one QR reward: a grid of stars filled up to the current counter,
 * plus an HTML reward description. The item detail comes from the static field set by
 * setQrItemDetail or, when moduleViewId is non-empty and not "0", from a child-view request; both
 * routes end in setData. Scanning text that contains the stored secret code sends applySecretCode
 * with reset "0" and lights one more star. Once counter equals max_nums, the redeem button
 * replaces the scan button, and a confirmed redeem sends reset "1", which on code 202 empties the
 * card and offers sharing.
 */
package com.seltetix.create.app.v2.qr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.createappv2.masjid_agung.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.loyalty.model.StarDetail;
import com.seltetix.create.app.v2.qr.model.QRCodeListModel;
import com.seltetix.create.app.v2.qr.model.QRItemDetail;
import com.seltetix.create.app.v2.twitter.TwitterApp;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.HashMap;

public class QrLoyaltyRewardActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

	/**
	 * Grid adapter backed by addedPlayer; after each server reply the star list is rebuilt by
	 * clearlist followed by addProduct.
	 */
	QRCodeAdapter adapter;
	/**
	 * One StarDetail per star slot; addProduct only appends, so the list must be cleared before a
	 * rebuild or the stars would be added twice.
	 */
	ArrayList<StarDetail> addedPlayer;
	GridView gridView1;
	/**
	 * counter is the number of filled stars; counter_reward copies it when a scan starts so the
	 * reply lights that grid position; response_counter holds the counter field of the latest
	 * applySecretCode reply and is read as a status code (201, 202, 203).
	 */
	int id, max_nums, counter, counter_reward, response_counter;
	/**
	 * secrect_code_orignal is matched as a substring of the scanned contents, and every successful
	 * reply overwrites it.
	 */
	String secrect_code_orignal, promo_image, reward_desc;
	Button reward_qr_button, redeem_button;
	private String message;
	private WebView description_text_view;

	/**
	 * Ids passed to showDialog and resolved in onCreateDialog.
	 */
	private static final int redeem_confirm_dialog = 5;
	private static final int sucesful_dialog = 8;

	/**
	 * Static so setQrItemDetail can hand over the item before the activity is created; every
	 * instance shares it until onDestroy clears it.
	 */
	private static QRItemDetail qrItemDetail;

	/**
	 * Set to 0 before a scan-reward request and to 1 when redeem is tapped.
	 */
	int reset_counter = 0;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = null;
		switch (id) {
		case redeem_confirm_dialog:
			builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getString(R.string.redeemConfirmationMsg));
			builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getRewardRedeemDetails("1");
				}
			});
			builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog = builder.create();
			break;
		case sucesful_dialog:
			builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getString(R.string.successfully_rewarded));
			builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog = builder.create();

		}
		return dialog;
	}

	/**
	 * Sets the QrItemDetail to show when no module view id is given.
	 * 
	 * @param QrItem
	 */
	public static void setQrItemDetail(QRItemDetail QrItem) {
		qrItemDetail = QrItem;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The SDK is initialized before the ShareDialog is built, and the callback manager is
		// registered here so onActivityResult can forward non-OK results to it.
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(this);
		shareDialog.registerCallback(callbackManager, shareCallback);

		// Inflates the layout, so every findViewById below depends on this call running first.
		setActionBar(false, R.layout.activity_qr_loyalty_reward, "");
		initTwitter();

		// Screen size in pixels drives all button and grid sizes; for example, a 1920 px tall
		// screen gives (int)(1920*0.04f) = 76 as the height passed to determineTextSize.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		deviceWidth = displaymetrics.widthPixels;
		deviceHeight = displaymetrics.heightPixels;

		description_text_view = (WebView) findViewById(R.id.description_text_view);

		addedPlayer = new ArrayList<StarDetail>();
		redeem_button = (Button) findViewById(R.id.redeem_button);
		reward_qr_button = (Button) findViewById(R.id.reward_qr_button);
		gridView1 = (GridView) findViewById(R.id.gridView2);
		adapter = new QRCodeAdapter(this, addedPlayer);
		gridView1.setAdapter(adapter);

		// reward qr button dimensions
		ViewUtility.setButton(reward_qr_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
		ViewUtility.setButtonDimension(reward_qr_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));
		reward_qr_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(reward_qr_button.getTypeface(), (int) (deviceHeight * 0.04f)));
		reward_qr_button.setTypeface(TypefaceUtil.getTypeFace());

		// redeem button dimensions
		ViewUtility.setButton(redeem_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
		ViewUtility.setButtonDimension(redeem_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));
		redeem_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(redeem_button.getTypeface(), (int) (deviceHeight * 0.04f)));
		redeem_button.setTypeface(TypefaceUtil.getTypeFace());

		redeem_button.setOnClickListener(redeem_click_listener);
		
		// With a usable moduleViewId the detail is fetched and setData runs later in onSuccess;
		// otherwise the static detail is used at once, and if both are missing no data is filled.
		if(!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
			getDetail();
		} else if(qrItemDetail != null) {
			setData();
		}
		
	}
	
	/**
	 * Passes this activity as the callback, so the reply arrives in onSuccess or onError below.
	 */
	private void getDetail() {
		progressBar1.setProgressVisibility(View.VISIBLE);
		ApiClient.ModuleManagement.getChildViewMap(this, progressBar1, ApiParameters.getChildViewMap(this, moduleViewId), this);
	}

	@Override
	public void onSuccess(Object result) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		if(result != null && result instanceof ModuleViewModel) {
			LinkedTreeMap<?,?> yourMap = (LinkedTreeMap<?, ?>) ((ModuleViewModel) result).getInfo();
			Gson gson = new Gson();
	        JsonElement jsonElement = gson.toJsonTree(yourMap);
	        JsonObject info = jsonElement.getAsJsonObject();
	        
	        QRItemDetail qrItemDetail = gson.fromJson(info.toString(), QRItemDetail.class);
	        if (qrItemDetail != null) {
				QrLoyaltyRewardActivity.qrItemDetail = qrItemDetail;
				this.setData();
			} else {
				ApiClient.showErrorDialog(this);
			}
		}
	}

	@Override
	public void onError(RestError error) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(QrLoyaltyRewardActivity.this);
	}
	
	/**
	 * parseInt on the id and max number throws NumberFormatException for non-numeric text. The
	 * description loads as HTML with JavaScript enabled and no base URL. If the card is already
	 * full, the buttons swap. The scan listener copies counter into counter_reward before
	 * launching the scanner, then addProduct draws the stars.
	 */
	private void setData() {
		id = Integer.parseInt(qrItemDetail.getId());
	    secrect_code_orignal = qrItemDetail.getSecretCode();
	    promo_image = qrItemDetail.getPromoImage();
	    max_nums = Integer.parseInt(qrItemDetail.getMaxNum());
	    reward_desc = qrItemDetail.getRewardDescription();
	    counter = qrItemDetail.getCounter();
	    description_text_view.getSettings().setJavaScriptEnabled(true);
		description_text_view.loadDataWithBaseURL(null, reward_desc, "text/html; charset=utf-8",  "UTF-8", null);
	    if(max_nums == counter) {
	    	redeem_button.setVisibility(View.VISIBLE);
	    	reward_qr_button.setVisibility(View.GONE);
	    }

	    reward_qr_button.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			counter_reward = counter;
			scanBarcode(v);
		}
	});
	   
	    addProduct(max_nums, counter);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (description_text_view != null)
			description_text_view.onPause();
	}

	private TwitterApp mTwitter;
	private CallbackManager callbackManager;
	ShareDialog shareDialog;

	/**
	 * Both the success and error outcomes just toast the text they receive.
	 */
	private void initTwitter() {
		mTwitter = new TwitterApp(this, "YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
		mTwitter.setListener(new TwitterApp.ReponseListener() {
			@Override
			public void onError(String value) {
				Toast.makeText(QrLoyaltyRewardActivity.this, value, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onComplete(String value) {
				Toast.makeText(QrLoyaltyRewardActivity.this, value, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * On success the post id is formatted into the successfully_shared string; a cancel is only
	 * logged.
	 */
	private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
		@Override
		public void onCancel() {
			Log.d("HelloFacebook", "Canceled");
		}

		@Override
		public void onError(FacebookException error) {
			String message = error.getMessage();
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Sharer.Result result) {
			String id = result.getPostId();
			String alertMessage = getString(R.string.successfully_shared, id);
			Toast.makeText(getApplicationContext(), alertMessage, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Starts the ZXing scanner with the beep extra; the scanned text comes back through
	 * onActivityResult.
	 */
	public void scanBarcode(View v) {
		IntentIntegrator integrator = new IntentIntegrator(this);
		integrator.addExtra("BEEP_ENABLED", true);
		integrator.initiateScan();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Sends the item id, device id and reset flag. Only status "1" updates the fields, and then
	 * reset "1" routes to setRedeemDetail while any other value routes to setRewardDetailData;
	 * other statuses show nothing. A parse failure or missing info is caught and shown as the
	 * error dialog.
	 */
	private void getRewardRedeemDetails(String reset) {
		HashMap<String, String> map = ApiParameters.getQRCodeMap(this, String.valueOf(id), Utility.getDeviceId(this), reset);
		ApiClient.ModuleManagement.applySecretCode(this, progressBar1, map, new ApiInterface.OnComplete() {
			@Override
			public void onSuccess(Object response) {
				progressBar1.setProgressVisibility(View.INVISIBLE);
				if (response != null && response instanceof QRCodeListModel) {
					try {
						QRCodeListModel qrListModel = (QRCodeListModel) response;
						if (qrListModel.getStatus().equals("1")) {
							secrect_code_orignal = qrListModel.getInfo().getSecretCode();
							promo_image = qrListModel.getInfo().getPromoImage();
							max_nums = Integer.parseInt(qrListModel.getInfo().getMaxNum());
							reward_desc = qrListModel.getInfo().getRewardDescription();
							response_counter = Integer.parseInt(qrListModel.getInfo().getCounter());
							if (reset.equals("1")) {
								setRedeemDetail();
							} else {
								setRewardDetailData();
							}
						}
					} catch (Exception ex) {
						ApiClient.showErrorDialog(QrLoyaltyRewardActivity.this);
					}
				} else {
					ApiClient.showErrorDialog(QrLoyaltyRewardActivity.this);
				}
			}

			@Override
			public void onError(RestError error) {
				progressBar1.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(QrLoyaltyRewardActivity.this);
			}
		});
	}

	private void setRedeemDetail() {

		// Codes 203 and 201 only set message, and 201 also toasts try_again; no dialog opens for
		// them. Code 202 resets counter to 0, rebuilds max_nums dull stars and swaps the buttons
		// back to scanning.
		if (response_counter == 203) {
			message = getResources().getString(R.string.not_allow_now);
		}
		if (response_counter == 201) {
			message = getResources().getString(R.string.no_more_checkin_allow);
			Toast.makeText(QrLoyaltyRewardActivity.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
		}
		if (response_counter == 202) {
			counter = 0;
			redeem_button.setVisibility(View.GONE);
			reward_qr_button.setVisibility(View.VISIBLE);
			adapter.clearlist();
			adapter.clearlist();
			addProduct(max_nums, counter);
			adapter.notifyDataSetChanged();
			message = getResources().getString(R.string.successfully_rewarded);
		}

		if (response_counter == 202) {
			// Share dialog for code 202 only. Facebook shares only when ShareDialog can show link
			// content, using the app name, reward_desc and the configured logo. Twitter resets its
			// access token, then posts reward_desc with the app icon bitmap. Either button closes
			// the dialog.
			final Dialog dialog = new Dialog(QrLoyaltyRewardActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.share_dialog_layout);
			TextView text = (TextView) dialog.findViewById(R.id.textView1);

			Button facebook_button = (Button) dialog.findViewById(R.id.share_facebook);
			facebook_button.setVisibility(View.VISIBLE);
			facebook_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ShareDialog.canShow(ShareLinkContent.class)) {
						ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentTitle(getString(com.youku.player.ui.R.string.app_name))
								.setContentDescription(reward_desc)
								.setImageUrl(Uri.parse(globalSingleton.getAppConfigModel().getLogo())).build();

						shareDialog.show(linkContent);
					}
					dialog.dismiss();
				}
			});

			Button twitter_button = (Button) dialog.findViewById(R.id.share_twitter);
			twitter_button.setVisibility(View.VISIBLE);
			twitter_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bitmap bImage = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);

					mTwitter.resetAccessToken();
					mTwitter.updateStatus(reward_desc, bImage, null);
					dialog.dismiss();

				}
			});

			ViewUtility.setButton(facebook_button, R.drawable.facebook_button_simple, R.drawable.facebook_button_hover, R.drawable.facebook);
			ViewUtility.setButtonDimension(facebook_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f),
					0, (int) (deviceHeight * 0.08f));
			ViewUtility.setButton(twitter_button, R.drawable.twitter_button_simple, R.drawable.twitter_button_hover, R.drawable.twitter);
			ViewUtility.setButtonDimension(twitter_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f),
					0, (int) (deviceHeight * 0.08f));

			text.setText(message);
			dialog.show();

		}
	}

	/**
	 * Codes 203 and 201 only set message; any other code counts as a new star. The grid's existing
	 * child at counter_reward is lit at once, because its views remain until notifyDataSetChanged.
	 * Example: max_nums 10 and counter 3 light index 3, then the grid is rebuilt with 4 lit and 6
	 * dull stars; at 10 the redeem button appears.
	 */
	private void setRewardDetailData() {
		if (response_counter == 203) {
			message = getString(R.string.not_allow_now);
		} else if (response_counter == 201) {
			message = getString(R.string.no_more_checkin_allow);
		} else {
			adapter.clearlist();
			ImageView iv = (ImageView) gridView1.getChildAt(counter_reward).findViewById(R.id.star_image);
			iv.setImageDrawable(getResources().getDrawable(R.drawable.twinkle_star));
			counter = counter + 1;
			message = getString(R.string.successfully_rewarded);
			addProduct(max_nums, counter);
			adapter.notifyDataSetChanged();
			if (counter == max_nums) {
				redeem_button.setVisibility(View.VISIBLE);
				reward_qr_button.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		try {
			if (resultCode == RESULT_OK) {
				IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
				System.out.println("result is:" + (result != null ? result.getContents() : null));

				if (result != null) {
					if (result.getContents() == null) {
						Toast toast = Toast.makeText(this, getResources().getString(R.string.scan_canceled), Toast.LENGTH_LONG);
						toast.show();
					} else {
						if (result.getContents().contains(secrect_code_orignal)) {
							reset_counter = 0;
							getRewardRedeemDetails("0");
						} else {
							final Dialog dialog = new Dialog(QrLoyaltyRewardActivity.this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.dialog_layout);
							dialog.setTitle(getString(R.string.messageText));

							TextView text = (TextView) dialog.findViewById(R.id.textView1);
							Button button1 = (Button) dialog.findViewById(R.id.button1);
							button1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									dialog.dismiss();
								}
							});
							text.setText(getString(R.string.wrongSecretCode));
							dialog.show();
						}
					}
				} else {
					super.onActivityResult(requestCode, resultCode, intent);
				}
			} else {
				callbackManager.onActivityResult(requestCode, resultCode, intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens managed dialog 5, whose Yes button sends the redeem request.
	 */
	View.OnClickListener redeem_click_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			reset_counter = 1;
			showDialog(redeem_confirm_dialog);
		}
	};

	/**
	 * Appends max_nums stars, with the first counter of them lit (type 1) and the rest dull (type
	 * 0). The row count is the ceiling of the whole list size over 5, and each row is 13.5% of the
	 * screen width high. For example, 12 stars on a 1080 px wide screen give 3 rows of 145 px, a
	 * 435 px grid; max_nums 0 gives height 0.
	 */
	private void addProduct(final int max_nums, final int counter) {
		for (int i = 0; i < max_nums; i++) {
			StarDetail sd = new StarDetail();

			Drawable res = getResources().getDrawable(R.drawable.dull_star);
			Drawable res_twink = getResources().getDrawable(R.drawable.twinkle_star);

			if (i < counter) {
				sd.setImg(res_twink);
				sd.setType(1);
			} else {
				sd.setImg(res);
				sd.setType(0);
			}
			addedPlayer.add(sd);
		}

		// five stars per grid row
		int numberOfRows = (addedPlayer.size() / 5);

		int rem = addedPlayer.size() % 5;

		if (rem > 0) {
			numberOfRows = numberOfRows + 1;
		}

		int width;
		width = (int) (deviceWidth * 0.135);
		int size = width * numberOfRows;

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(deviceWidth, size);
		gridView1.setGravity(Gravity.CENTER);
		gridView1.setLayoutParams(params1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (description_text_view != null)
			description_text_view.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (description_text_view != null)
			description_text_view.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A screen that is only being rebuilt (a rotation) still reads it.
		if (!isChangingConfigurations()) {
			qrItemDetail = null;
		}

	}

}
