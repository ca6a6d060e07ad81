/*
 * Shows a check-in reward screen and lets the user check in, redeem or share it. The screen fills
 * a WebView, a counter label and a caption from a CheckInDetailModel, which is either passed to
 * newInstance or fetched by module view id. onCreateView sizes the views from deviceHeight and
 * deviceWidth, works out a device identifier, then calls setData at once or calls
 * getCheckInDetail, whose ModuleViewModel reply is converted into the model in onSuccess before
 * setData runs. The check-in button's text, set by setData and onSuccess, decides whether a tap
 * opens CheckInLocationActivity or asks to redeem; a confirmed redeem posts through checkInUser,
 * and its CheckInUserListModel reply resets the display. The share button opens a dialog offering
 * Facebook, Twitter and email.
 */
package com.seltetix.create.app.v2.checkin.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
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
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.checkin.CheckInLocationActivity;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;
import com.seltetix.create.app.v2.checkin.model.CheckInUserListModel;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.twitter.TwitterApp;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

/**
 * Both API calls pass this fragment as their OnComplete, so every reply lands in the same
 * onSuccess and onError, and onSuccess tells them apart by the runtime type of the data.
 */
public class CheckinDetailFragment extends BaseFragment implements
        ApiInterface.OnComplete {

    /**
     * Holds the counter string from the last check-in reply; onSuccess treats only the exact value
     * "202" as a completed redemption.
     */
    private String check_in_counter = "0";
    private TwitterApp mTwitter;
    private String discount_percentage;
    private String reward_description;
    private String outname;
    /**
     * Set by the string newInstance or by setData from the model, and sent both when fetching the
     * detail and when checking in.
     */
    private int item_id;
    /**
     * check_in_limit and counter are compared for equality to choose between the progress display
     * and the redeem display; with limit 5 and counter 3 the label reads "3/5".
     */
    private int check_in_limit;
    private int counter;
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    private String promo_image = "";
    /**
     * Filled in onCreateView and sent with every checkInUser request.
     */
    private String deviceId = "";
    private WebView detailWebView;
    private TextView imagetext, texttwo;
    private Button checkin, share;
    private RelativeLayout image_relative_layout;
    /**
     * Stays null until newInstance(detail) or a fetched reply sets it; onCreateView uses that null
     * state to choose between fetching and showing.
     */
    private CheckInDetailModel checkInObject;

    /**
     * Stores the model directly on the new instance rather than in the arguments bundle, so
     * setData can run straight from onCreateView.
     */
    public static Fragment newInstance(Activity context, CheckInDetailModel detail) {
        CheckinDetailFragment fragment = new CheckinDetailFragment();
        fragment.checkInObject = detail;
        return fragment;
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric id, before the fragment is
     * returned.
     */
    public static Fragment newInstance(Activity context, String moduleViewId) {
        Bundle bundle = new Bundle();
        CheckinDetailFragment fragment = new CheckinDetailFragment();
        fragment.item_id = Integer.parseInt(moduleViewId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_check_in, null);
        // The SDK is initialized before the ShareDialog is built, and shareCallback is attached
        // through callbackManager, so share results reaching that manager go to shareCallback.
        FacebookSdk.sdkInitialize(getActivity());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(getActivity());
        shareDialog.registerCallback(callbackManager, shareCallback);

        // The Twitter client is created here so the share dialog's Twitter button can post through
        // it later.
        initTwitter();
        setProgressDialog();

        detailWebView = (WebView) view.findViewById(R.id.textview1);
        imagetext = (TextView) view.findViewById(R.id.imagemain);

        texttwo = (TextView) view.findViewById(R.id.texttwo);
        checkin = (Button) view.findViewById(R.id.checkin);
        // The text size target is 3% of screen height; on a 1920 px tall screen that is (int) 57.6
        // = 57 px, passed to determineTextSize with the button's typeface.
        checkin.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(checkin.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        // Every size is a fraction of the screen; on 1080 by 1920 the arguments become 57, 81, 81,
        // 0 and 153 pixels.
        ViewUtility.setButtonDimension(checkin, (int) (deviceHeight * 0.03f),
                (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f),
                0, (int) (deviceHeight * 0.08f));
        ViewUtility.setButton(checkin, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover,
                0);
        checkin.setTypeface(TypefaceUtil.getTypeFace());
        checkin.setOnClickListener(checkinlistener);

        share = (Button) view.findViewById(R.id.share);
        share.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(share.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        ViewUtility.setButtonDimension(share, (int) (deviceHeight * 0.03f),
                (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f),
                0, (int) (deviceHeight * 0.08f));
        share.setOnClickListener(sharelistener);
        ViewUtility.setButton(share, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover,
                0);
        share.setTypeface(TypefaceUtil.getTypeFace());
        image_relative_layout = (RelativeLayout) view
                .findViewById(R.id.image_relative_layout);

        // The telephony service is queried only to decide where the device identifier comes from.
        TelephonyManager manager = (TelephonyManager) getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Devices without telephony fall back to ANDROID_ID
        if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            deviceId = Settings.Secure.getString(getActivity()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            // getDeviceId throws SecurityException when the phone-state permission is missing, so
            // the catch uses ANDROID_ID instead.
            try {
                deviceId = manager.getDeviceId();
            } catch (SecurityException e) {
                deviceId = Settings.Secure.getString(getActivity()
                        .getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }

        Typeface type = TypefaceUtil.getTypeFace();
        RelativeLayout.LayoutParams Image_layout_param = (RelativeLayout.LayoutParams) image_relative_layout
                .getLayoutParams();
        // The image area is 35% of screen height, so 672 px on a 1920 px tall screen.
        Image_layout_param.height = (int) (deviceHeight * 0.35f);

        image_relative_layout.setLayoutParams(Image_layout_param);

        texttwo.setTypeface(type);
        texttwo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(texttwo.getTypeface(), (int) (deviceHeight * 0.040000003f)));
        imagetext.setTypeface(type);
        // The counter label targets 12% of screen height, three times the caption's 4%, so the
        // "counter/limit" figure dominates the image area.
        imagetext.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(imagetext.getTypeface(), (int) (deviceHeight * 0.120000005f)));

        // A null model means the fragment was created from an id, so the detail must be fetched;
        // setData then runs from onSuccess instead.
        if (checkInObject == null) {
            setProgressDialog();
            getCheckInDetail();
        } else {
            setData();
        }

        return view;
    }

    /**
     * Copies the model into fields and builds the display. The id and the limit go through
     * Integer.parseInt, so non-numeric values throw here.
     */
    private void setData() {
        item_id = Integer.parseInt(checkInObject.getId());
        discount_percentage = checkInObject.getDiscountPercentage();
        check_in_limit = Integer.parseInt(checkInObject.getCheckInLimit());
        promo_image = checkInObject.getDiscountCouponImage();
        counter = checkInObject.getCounter();
        reward_description = checkInObject.getRewardDescription();

        // The progress branch runs whenever counter differs from the limit, including a counter
        // above it, for example 7 of 5. Only exact equality shows the redeem state.
        if (check_in_limit != counter) {
            System.out.println("checkinlist in IF:" + check_in_limit
                    + "Counter:::" + counter);

            // An empty description leaves the WebView untouched. A discount is prefixed only when
            // it is non-empty and not "0", giving for example "10% - Free coffee".
            if (!TextUtils.isEmpty(reward_description)) {
                if (TextUtils.isEmpty(discount_percentage) || discount_percentage.contentEquals("0")) {

                    detailWebView.loadData(reward_description,
                            "text/html; charset=utf-8", "UTF-8");
                } else {
                    detailWebView.loadData(discount_percentage + "% - " + reward_description,
                            "text/html; charset=utf-8", "UTF-8");
                }
            }

            // The label shows progress, for example counter 3 and limit 5 gives "3/5".
            imagetext.setText(counter + "/" + check_in_limit);
            texttwo.setText(getString(R.string.you_need_to_checkin) + " "
                    + check_in_limit + " " + getString(R.string.times_before_user));
            checkin.setText(getString(R.string.check_in));
            texttwo.setBackgroundColor(Color.parseColor("#453F3F3F"));

        } else {
            System.out.println("checkinlist in ELSE:" + check_in_limit
                    + "Counter:::" + counter);
            // The redeem branch also treats the literal text "null" as no discount. The
            // gift-coupon caption is set only when there is no discount.
            if (!TextUtils.isEmpty(discount_percentage) && !discount_percentage.equalsIgnoreCase("0") && !discount_percentage.equalsIgnoreCase("null")) {
                detailWebView.loadData(discount_percentage + "% - " + reward_description,
                        "text/html; charset=utf-8", "UTF-8");
            } else {
                detailWebView.loadData(reward_description,
                        "text/html; charset=utf-8", "UTF-8");

                texttwo.setText(getString(R.string.process_this_gift_coupon));
            }

            // checkinlistener compares the button text against this exact string to take the
            // redeem path, so the two must stay identical.
            checkin.setText("Reedeem");
            imagetext.setText("");

            // The promo image loads asynchronously and becomes the image area's background only
            // when loading completes; no other loader event is handled, so the previous background
            // stays otherwise.
            imageLoader.loadImage(promo_image, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Drawable d = new BitmapDrawable(getResources(), loadedImage);
                    image_relative_layout.setBackgroundDrawable(d);
                }
            });

            texttwo.setBackgroundColor(Color.parseColor("#453F3F3F"));
        }
    }

    /**
     * Shows the progress bar, then requests the child view map for item_id; the reply comes back
     * to onSuccess as a ModuleViewModel.
     */
    private void getCheckInDetail() {
        progressBar1.setProgressVisibility(View.VISIBLE);
        ApiClient.ModuleManagement.getChildViewMap(getActivity(), progressBar1, ApiParameters.getChildViewMap(getActivity(), String.valueOf(item_id)), this);
    }

    /**
     * A cancel is only logged; an error toasts the SDK's message, and a success toasts a string
     * that includes the returned post id.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            Log.d("HelloFacebook", "Canceled");
        }

        @Override
        public void onError(FacebookException error) {
            String alertMessage = error.getMessage();
            Toast.makeText(getActivity(), alertMessage, Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            String id = result.getPostId();
            String alertMessage = getString(R.string.successfully_shared, id);
            Toast.makeText(getActivity(), alertMessage, Toast.LENGTH_SHORT)
                    .show();
        }
    };

    /**
     * Builds the Twitter client from a consumer key and secret, and toasts whatever text the
     * client reports on both error and completion.
     */
    private void initTwitter() {
        mTwitter = new TwitterApp(getActivity(),
                "YOUR_TWITTER_CONSUMER_KEY",
                "YOUR_TWITTER_CONSUMER_SECRET");
        mTwitter.setListener(new TwitterApp.ReponseListener() {

            @Override
            public void onError(String value) {
                Toast.makeText(getActivity(), value, Toast.LENGTH_LONG)
                        .show();
            }

            @Override
            public void onComplete(String value) {
                Toast.makeText(getActivity(), value, Toast.LENGTH_LONG)
                        .show();
            }
        });
    }

    /**
     * Sends item_id, deviceId and "1" as the check-in parameters; the reply reaches onSuccess as a
     * CheckInUserListModel.
     */
    private void checkInUser() {
        HashMap<String, String> map = ApiParameters.getCheckInMap(getActivity(), "" + item_id, deviceId, "1");
        ApiClient.ModuleManagement.checkInUser(getActivity(), progressBar1, map, this);
    }

    private OnClickListener checkinlistener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            System.out.println("counter in listener:" + counter);
            // The redeem path needs both the "Reedeem" text and counter equal to the limit; with
            // the text set but the counts differing, a tap does nothing.
            if (checkin.getText().equals("Reedeem")) {
                if (check_in_limit == counter) {

                    final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .create();

                    // Setting Dialog Message
                    dialog.setMessage(getString(R.string.do_you_want_to_redeem));
                    // Not cancelable, so the dialog closes only through OK or Cancel, and only OK
                    // sends the redeem request.
                    dialog.setCancelable(false);
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    CheckinDetailFragment.this.checkInUser();
                                }
                            });
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            } else {
                Intent intent = new Intent(getActivity(),
                        CheckInLocationActivity.class);
                // The model reaches CheckInLocationActivity through a static setter rather than
                // intent extras, so it must be set before the activity starts.
                CheckInLocationActivity.setCheckInDetailModel(checkInObject);
                startNewActivity(intent);
                // The hosting activity is finished right after the location screen is started.
                getActivity().finish();
            }
        }
    };

    @Override
    public void onSuccess(Object data) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        // The reply to checkInUser is handled here. Any exception inside the block, such as a
        // missing info object, ends in the generic error dialog.
        if (data != null && data instanceof CheckInUserListModel) {
            try {
                CheckInUserListModel checkInUserListModel = (CheckInUserListModel) data;
                check_in_counter = checkInUserListModel.getInfo().getCheckInCounter();
                // Any counter value other than "202" shows the unable-to-redeem dialog and leaves
                // the display as it was.
                if (check_in_counter.equals("202")) {

                    if (discount_percentage.equalsIgnoreCase("0")) {
                        detailWebView.loadData(reward_description,
                                "text/html; charset=utf-8", "UTF-8");

                    } else {
                        // Unlike setData, this prefix has no "%" sign, so a discount of 10 shows
                        // as "10 - " before the description.
                        detailWebView.loadData(discount_percentage + " - " + reward_description,
                                "text/html; charset=utf-8", "UTF-8");
                    }

                    // Resets the display to "0/limit" and restores the check-in text, so the next
                    // tap goes to the location screen. Only the model's counter is set to 0; the
                    // counter field keeps its earlier value until setData runs again.
                    imagetext.setText("0/" + check_in_limit);

                    texttwo.setText(getString(R.string.you_need_to_checkin) + " "
                            + check_in_limit + " " + getString(R.string.times_before_user));
                    checkin.setText(getString(R.string.check_in));
                    image_relative_layout.setBackgroundResource(R.drawable.check_in);
                    checkInObject.setCounter(0);
                    System.out.println("counter on redeem:" + counter);

                    // The result dialog is a non-cancelable GenericDialogFragment shown through
                    // the activity's platform FragmentManager.
                    Bundle bundle = new Bundle();
                    bundle.putString("message", getString(R.string.successfully_reedemeed));
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                    FragmentManager fm = getActivity().getFragmentManager();
                    customDialogFragment.show(fm, "");

                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("message", getString(R.string.unable_to_reedeem));
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                    FragmentManager fm = getActivity().getFragmentManager();
                    customDialogFragment.show(fm, "");
                }
            } catch (Exception e) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(getActivity());
            }

        } else if (data != null && data instanceof ModuleViewModel) {
            // The info arrives as Gson's untyped LinkedTreeMap. It is converted by turning the map
            // into a JSON tree, then parsing that text into CheckInDetailModel, before setData
            // fills the views.
            LinkedTreeMap<?, ?> yourMap = (LinkedTreeMap<?, ?>) ((ModuleViewModel) data).getInfo();
            Gson gson = new Gson();
            JsonObject info = gson.toJsonTree(yourMap).getAsJsonObject();
            checkInObject = gson.fromJson(info.toString(), CheckInDetailModel.class);
            // If the parse produces no model, the error dialog is shown and the views stay
            // unfilled.
            if (checkInObject != null) {
                setData();
            } else {
                ApiClient.showErrorDialog(getActivity());
            }
        } else {
            // A null reply or any other type hides the progress bar and shows the generic error
            // dialog.
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(getActivity());
        }
    }

    @Override
    public void onError(RestError error) {
        // Every failed request, fetch or check-in, ends the same way: progress hidden and the
        // generic error dialog shown.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
    }

    /**
     * A new dialog is built on every tap, with cancel, Facebook, Twitter and email buttons sized
     * by the same screen fractions as the main buttons.
     */
    private OnClickListener sharelistener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.tell_friend_dialog);
            dialog.setTitle("MessageActivity");
            Button cancel_button = (Button) dialog.findViewById(R.id.cancel);
            Button facebook_button = (Button) dialog.findViewById(R.id.facebook);
            Button twitter_button = (Button) dialog.findViewById(R.id.twitter);
            Button email_button = (Button) dialog.findViewById(R.id.email);

            ViewUtility.setButtonDimension(cancel_button, (int) (deviceHeight * 0.03f),
                    (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f),
                    0, (int) (deviceHeight * 0.08f));
            ViewUtility.setButton(cancel_button, R.drawable.cancel_button_simple, R.drawable.cancel_button_hover,
                    0);
            cancel_button.setTypeface(TypefaceUtil.getTypeFace());
            cancel_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ViewUtility.determineTextSize(cancel_button.getTypeface(), (int) (deviceHeight * 0.030000001f)));

            ViewUtility.setButtonDimension(facebook_button, (int) (deviceHeight * 0.03f),
                    (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f),
                    0, (int) (deviceHeight * 0.08f));
            ViewUtility.setButton(facebook_button, R.drawable.facebook_button_simple, R.drawable.facebook_button_hover,
                    R.drawable.facebook);
            facebook_button.setTypeface(TypefaceUtil.getTypeFace());
            facebook_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ViewUtility.determineTextSize(facebook_button.getTypeface(), (int) (deviceHeight * 0.030000001f)));

            ViewUtility.setButtonDimension(twitter_button, (int) (deviceHeight * 0.03f),
                    (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f),
                    0, (int) (deviceHeight * 0.08f));
            ViewUtility.setButton(twitter_button, R.drawable.twitter_button_simple, R.drawable.twitter_button_hover,
                    R.drawable.twitter);
            twitter_button.setTypeface(TypefaceUtil.getTypeFace());
            twitter_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ViewUtility.determineTextSize(twitter_button.getTypeface(), (int) (deviceHeight * 0.030000001f)));

            ViewUtility.setButtonDimension(email_button, (int) (deviceHeight * 0.03f),
                    (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f),
                    0, (int) (deviceHeight * 0.08f));
            ViewUtility.setButton(email_button, R.drawable.emailus_button_simple, R.drawable.emailus_button_hover,
                    android.R.drawable.ic_dialog_email);
            email_button.setTypeface(TypefaceUtil.getTypeFace());
            email_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ViewUtility.determineTextSize(email_button.getTypeface(), (int) (deviceHeight * 0.030000001f)));

            cancel_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            facebook_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When ShareDialog cannot show link content, nothing is shared and the dialog
                    // simply closes. The app logo is attached as the image only when its URL is
                    // non-empty.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        // ShareLinkContent
                        if (globalSingleton.getAppConfigModel().getLogo() != null && !TextUtils.isEmpty(globalSingleton.getAppConfigModel().getLogo())) {
                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setContentTitle(getString(R.string.app_name))
                                    .setContentDescription(reward_description)
                                    .setImageUrl(Uri.parse(globalSingleton.getAppConfigModel().getLogo())).build();
                            shareDialog.show(linkContent);
                        } else {
                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setContentTitle(getString(R.string.app_name))
                                    .setContentDescription(reward_description)
                                    .build();
                            shareDialog.show(linkContent);
                        }
                    }
                    dialog.dismiss();
                }
            });

            twitter_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Decodes the app icon to attach to the post, and calls resetAccessToken
                    // before each updateStatus with the reward description.
                    Bitmap bmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.app_icon);
                    mTwitter.resetAccessToken();
                    mTwitter.updateStatus(reward_description, bmap, null);
                    dialog.dismiss();
                }
            });

            email_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type limits the chooser to email handlers. When no
                    // handler exists, ActivityNotFoundException is caught and a toast is shown
                    // instead.
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.checkin_email_subject));
                    i.putExtra(Intent.EXTRA_TEXT, getString(R.string.checkin_email_msg));
                    try {
                        getActivity().startActivity(Intent.createChooser(i, getString(R.string.button_email)));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getActivity(), getString(R.string.noEmailClients), Toast.LENGTH_SHORT)
                                .show();
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // The WebView's own pause and resume follow the fragment's lifecycle. The null check
        // covers calls made before onCreateView has assigned the view.
        if (detailWebView != null) {
            detailWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (detailWebView != null) {
            detailWebView.onResume();
        }
    }
}
