/*
 * Shows a loyalty card as a grid of stars, filled up to the item's counter out of its maximum,
 * with the reward description rendered as HTML and a redeem button that is enabled only when the
 * card is full. The item comes either from the server through getDetail, when moduleViewId is set
 * to something other than "0", or from the static detail handed over through setLoyaltyItemDetail.
 * Tapping a star asks for a secret code and, on a local match, sends a check-in request (type
 * "0"). The redeem button asks for confirmation and then sends a redeem request (type "1"). The
 * counter field of each reply is read as an outcome code (201, 202 or 203) that picks the message,
 * and a 202 redeem resets the card and offers Facebook and Twitter sharing.
 */
package com.seltetix.create.app.v2.loyalty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.generic_views.HeadingTextView;
import com.seltetix.create.app.v2.loyalty.model.StarDetail;
import com.seltetix.create.app.v2.qr.model.QRCodeListModel;
import com.seltetix.create.app.v2.qr.model.QRItemDetail;
import com.seltetix.create.app.v2.twitter.TwitterApp;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.HashMap;

public class LoyaltyRewardActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {


    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog; only their distinctness
     * matters.
     */
    private static final int enter_secret_code = 3;
    private static final int wrong_secret_code = 4;
    private static final int redeem_confirm_dialog = 5;
    private static final int successful_dialog = 8;
    /**
     * Static so a launching screen can set it before this activity exists; it therefore outlives
     * each instance and is cleared in onDestroy.
     */
    private static QRItemDetail loyaltyItemDetail;

    GridView gridView1;
    private String message;
    /**
     * Holds the reply's counter field, which the result handlers read as an outcome code (201,
     * 202, 203) and not as a number of stars.
     */
    int response_counter;
    int id;
    String secret_code;
    /**
     * Expected code, taken from the item detail and refreshed from every successful reply; the
     * typed code is compared with it on the device before any request is sent.
     */
    String secret_code_orignal;
    View selected_view = null;
    String promo_image;
    /**
     * Total number of stars on the card; together with counter (the filled stars) it decides
     * whether redeeming is allowed.
     */
    int max_nums;
    String reward_desc;
    int counter;
    private WebView description_text_view;
    LoyaltyRewardAdapter adapter;
    /**
     * List shared with the adapter; addProduct only appends to it, so code that redraws the grid
     * calls adapter.clearlist() first.
     */
    ArrayList<StarDetail> addedPlayer;

    int star_number;
    Button redeem_button;
    int reset_counter=0;
    private HeadingTextView headingTextView;
    private TwitterApp mTwitter;

    private CallbackManager callbackManager;
    ShareDialog shareDialog;
    /**
     * Receives the outcome of the Facebook share dialog; onCreate registers it, and results reach
     * it through callbackManager from onActivityResult.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            Log.d("HelloFacebook", "Canceled");
        }

        @Override
        public void onError(FacebookException error) {
            String alertMessage = error.getMessage();
            Toast.makeText(getApplicationContext(), alertMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            String id = result.getPostId();
            String alertMessage = getString(R.string.successfully_shared, id);
            Toast.makeText(getApplicationContext(),alertMessage,Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Activity-managed dialogs are built once per id on the first showDialog call and then reused,
     * so the secret-code dialog keeps the same EditText between uses. That is why its text is
     * cleared after every attempt. An unknown id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case enter_secret_code: {
                final EditText input = new EditText(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.secretCodeTitle));
                builder.setView(input);
                builder.setMessage(getString(R.string.secretCodeMessage));

                builder.setPositiveButton(getString(R.string.button_done),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                Utility.hideSoftKeypad(LoyaltyRewardActivity.this);
                                // The match is exact and case-sensitive after trimming. If the
                                // item has no secret code, equals returns false and the wrong-code
                                // dialog opens.
                                secret_code = input.getText().toString().trim();
                                if (secret_code.equals(secret_code_orignal)) {
                                    reset_counter = 0;
                                    input.setText("");
                                    // A matching code sends a check-in request; the reply is
                                    // handled by setRewardDetailData.
                                    getRewardRedeemDetails("0");

                                } else {
                                    input.setText("");
                                    // 4 is the value of wrong_secret_code.
                                    showDialog(4);
                                }
                            }
                        });

                builder.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                Utility.hideSoftKeypad(LoyaltyRewardActivity.this);
                                dialog.dismiss();

                            }
                        });

                dialog = builder.create();
            }
            break;


            case wrong_secret_code: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.wrongSecretCode));

                builder.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        });

                dialog = builder.create();
            }
            break;


            case redeem_confirm_dialog: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.redeemConfirmationMsg));


                builder.setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Only this confirmation sends the redeem request; the redeem
                                // button itself just opens this dialog.
                                getRewardRedeemDetails("1");

                            }
                        });

                builder.setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();

                            }
                        });

                dialog = builder.create();
            }
            break;


            case successful_dialog: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.rewardSuccessMsg));
                builder.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        });

                dialog = builder.create();
            }
            break;


        }

        return dialog;
    }

    /**
     * Must be called before launching when no moduleViewId is supplied; otherwise onCreate has
     * nothing to show.
     */
    public static void setLoyaltyItemDetail(QRItemDetail loyaltyItemDetail) {
        LoyaltyRewardActivity.loyaltyItemDetail = loyaltyItemDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before the CallbackManager and ShareDialog are created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, shareCallback);
        // The findViewById calls below come after this call, which is given the screen's layout.
        setActionBar(false, R.layout.activity_loyalty_reward, "");
        initTwitter();

        gridView1 = (GridView) findViewById(R.id.gridView1);
        description_text_view = (WebView) findViewById(R.id.description_text_view);
        redeem_button = (Button) findViewById(R.id.redeem_button);
        description_text_view = (WebView) findViewById(R.id.description_text_view);

        headingTextView = (HeadingTextView) findViewById(R.id.textView1);
        description_text_view.getSettings().setJavaScriptEnabled(true);
        super.setButtonColor(redeem_button);
        // Margins and height scale with the screen; for a 1080x1920 screen the arguments are 57,
        // 81, 81, 0 and 115 pixels.
        ViewUtility.setButtonDimension(redeem_button, (int) ((float) deviceHeight * 0.03f), (int) ((float) deviceWidth * 0.075f), (int) ((float) deviceWidth * 0.075f), 0, (int) ((float) deviceHeight * 0.06f));
        redeem_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(redeem_button.getTypeface(), (int) (0.032f * deviceHeight)));
        redeem_button.setTypeface(TypefaceUtil.getTypeFace());
        redeem_button.setTextColor(Color.WHITE);
        // The button stays inert until setData or a check-in finds the card full.
        redeem_button.setClickable(false);

        // A server fetch takes precedence over the static detail; if neither is present, the
        // screen stays empty.
        if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
            getDetail();
        } else if (loyaltyItemDetail != null) {
            setData();
        }
    }

    /**
     * The activity passes itself as the callback, so the reply arrives at onSuccess or onError
     * below.
     */
    private void getDetail() {
        progressBar1.setProgressVisibility(View.VISIBLE);
        ApiClient.ModuleManagement.getChildViewMap(this, progressBar1, ApiParameters.getChildViewMap(this, moduleViewId), this);
    }

    /**
     * Rebuilds the item from the generic info map of the module view by converting it to a JSON
     * tree and back into a QRItemDetail. A reply of any other type only hides the progress bar.
     */
    @Override
    public void onSuccess(Object o) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (o != null && o instanceof ModuleViewModel) {
            LinkedTreeMap<?, ?> yourMap = (LinkedTreeMap<?, ?>) ((ModuleViewModel) o).getInfo();
            Gson gson = new Gson();
            JsonObject info = gson.toJsonTree(yourMap).getAsJsonObject();
            QRItemDetail qrItemDetail = gson.fromJson(info.toString(), QRItemDetail.class);
            if (qrItemDetail != null) {
                // The fetched item replaces any static detail, so later reads see the server's
                // copy.
                loyaltyItemDetail = qrItemDetail;
                setData();
            } else {
                ApiClient.showErrorDialog(this);
            }
        }
    }

    /**
     * Any failed fetch hides the progress bar and shows the shared error dialog.
     */
    @Override
    public void onError(RestError restError) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    /**
     * Copies the item into fields and redraws the card. Integer.parseInt throws a
     * NumberFormatException if the id or maximum is not numeric.
     */
    private void setData() {
        headingTextView.setText(loyaltyItemDetail.getTitle());
        id = Integer.parseInt(loyaltyItemDetail.getId());
        secret_code_orignal = loyaltyItemDetail.getSecretCode();
        promo_image = loyaltyItemDetail.getPromoImage();
        max_nums = Integer.parseInt(loyaltyItemDetail.getMaxNum());
        reward_desc = loyaltyItemDetail.getRewardDescription();
        counter = loyaltyItemDetail.getCounter();

        // A fresh list and adapter are made on each call, so running setData again replaces the
        // grid instead of appending to it.
        addedPlayer = new ArrayList<StarDetail>();
        adapter = new LoyaltyRewardAdapter(this, addedPlayer);

        gridView1.setAdapter(adapter);

        // For example, with max_nums 10 and counter 3, three stars are filled, seven are empty,
        // and the grid gets two rows.
        addProduct(max_nums, counter);


        // Only exact equality enables redeeming; a counter below or above the maximum leaves the
        // button disabled.
        if (max_nums == counter) {
            redeem_button.setClickable(true);
            redeem_button.setEnabled(true);
            redeem_button.setOnClickListener(redeem_click_listener);

        } else {
            redeem_button.setClickable(false);
            redeem_button.setEnabled(false);
            redeem_button.setOnClickListener(null);
        }


        // The description is loaded as HTML with a null base URL; JavaScript was enabled on this
        // WebView in onCreate.
        description_text_view.loadDataWithBaseURL(null, reward_desc, "text/html; charset=utf-8", "UTF-8", null);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Any star, filled or empty, opens the code prompt; the tapped position and view
                // are stored alongside it.
                showDialog(enter_secret_code);
                star_number = position;
                selected_view = view;


            }

        });
        // The listener is attached in both branches, but a disabled button does not deliver
        // clicks, so the enabled state is what gates redeeming.
        redeem_button.setOnClickListener(redeem_click_listener);
    }


    /**
     * Pauses the description WebView whenever the activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (description_text_view != null) {
            description_text_view.onPause();
        }
    }

    /**
     * Pauses the WebView together with the activity so its page activity stops while the screen is
     * not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (description_text_view != null) {
            description_text_view.onPause();
        }
    }

    /**
     * Resumes the WebView that onPause and onStop paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (description_text_view != null) {
            description_text_view.onResume();
        }
    }

    /**
     * Only opens the confirmation dialog; the request itself is sent from that dialog's positive
     * button.
     */
    View.OnClickListener redeem_click_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            reset_counter = 1;

            showDialog(redeem_confirm_dialog);


        }
    };

    /**
     * Creates the Twitter client used by the share dialog; its listener reports each post's
     * success or failure text as a long toast.
     */
    private void initTwitter() {
        mTwitter = new TwitterApp(this, "YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");

        mTwitter.setListener(new TwitterApp.ReponseListener() {

            @Override
            public void onError(String value) {
                Toast.makeText(LoyaltyRewardActivity.this, value, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete(String value) {
                Toast.makeText(LoyaltyRewardActivity.this, value, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Closes the screen with a slide animation instead of the default back transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    // type "1" redeems the reward, "0" records a check-in with the secret code
    private void getRewardRedeemDetails(final String type) {
        // The request carries the item id, the device id from Utility.getDeviceId and the type;
        // applySecretCode receives the progress bar, and both callbacks hide it.
        HashMap<String, String> map = ApiParameters.getQRCodeMap(this, String.valueOf(id), Utility.getDeviceId(this), type);
        ApiClient.ModuleManagement.applySecretCode(this, progressBar1, map, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object response) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                if (response != null && response instanceof QRCodeListModel) {
                    try {
                        QRCodeListModel qrListModel = (QRCodeListModel) response;
                        // A status other than "1" is dropped without a message; only the progress
                        // bar is hidden.
                        if (qrListModel.getStatus().equals("1")) {
                            secret_code_orignal = qrListModel.getInfo().getSecretCode();
                            promo_image = qrListModel.getInfo().getPromoImage();
                            max_nums = Integer.parseInt(qrListModel.getInfo().getMaxNum());
                            reward_desc = qrListModel.getInfo().getRewardDescription();
                            // The reply's counter becomes response_counter, the outcome code,
                            // while the local star count in counter is left for the handlers to
                            // change.
                            response_counter = Integer.parseInt(qrListModel.getInfo().getCounter());
                            if (type.equals("1")) {
                                setRedeemDetail();
                            } else {
                                setRewardDetailData();
                            }
                        }
                    } catch (Exception e) {
                        ApiClient.showErrorDialog(LoyaltyRewardActivity.this);
                    }
                } else {
                    ApiClient.showErrorDialog(LoyaltyRewardActivity.this);
                }
            }

            @Override
            public void onError(RestError restError) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(LoyaltyRewardActivity.this);
            }
        });
    }

    /**
     * Handles a redeem reply. 202 empties the card: counter is set to 0, the button is disabled
     * and the grid is redrawn with every star empty. 203 and 201 only set a message. Any other
     * code leaves message holding its previous text.
     */
    private void setRedeemDetail() {
        if (response_counter == 202) {
            counter = 0;
            redeem_button.setClickable(false);
            redeem_button.setEnabled(false);
            redeem_button.setOnClickListener(null);
            adapter.clearlist();
            addProduct(max_nums, counter);
            adapter.notifyDataSetChanged();
            message = getString(R.string.successfully_reedemeed);
        }
        if (response_counter == 203) {
            message = getString(R.string.not_allow_now);
        }

        if (response_counter == 201) {
            message = getString(R.string.no_more_checkin_allow);
            // A 201 shows this toast as well as the dialog below, which carries the
            // no-more-check-ins text.
            Toast.makeText(this, getString(R.string.not_allow_now), Toast.LENGTH_LONG).show();
        }


        // Only a successful redeem gets the share dialog; every other code gets the plain message
        // dialog.
        if (response_counter == 202) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.share_dialog_layout);

            TextView messageTextView = (TextView) dialog.findViewById(R.id.textView1);
            Button facebook_button = (Button) dialog.findViewById(R.id.share_facebook);
            facebook_button.setVisibility(View.VISIBLE);
            facebook_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is shared only if the Facebook dialog can display link content, and
                    // the share dialog is dismissed either way.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentTitle(getString(R.string.app_name))
                                .setContentDescription(reward_desc)
                                .setImageUrl(Uri.parse(globalSingleton.getAppConfigModel()
                                        .getLogo()))
                                .build();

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
                    // Posts the reward description with the app icon, resetting the stored Twitter
                    // access token before each post.
                    Bitmap bmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                    mTwitter.resetAccessToken();
                    mTwitter.updateStatus(reward_desc, bmap, null);
                    dialog.dismiss();
                }
            });


            ViewUtility.setButton(facebook_button, R.drawable.facebook_button_simple, R.drawable.facebook_button_hover, R.drawable.facebook);
            // Same scaling as the redeem button but taller; on a 1920-pixel-high screen the last
            // argument is 153.
            ViewUtility.setButtonDimension(facebook_button, (int) ((float) deviceHeight * 0.03f), (int) ((float) deviceWidth * 0.075f), (int) ((float) deviceWidth * 0.075f), 0, (int) ((float) deviceHeight * 0.08f));
            ViewUtility.setButton(twitter_button, R.drawable.twitter_button_simple, R.drawable.twitter_button_hover, R.drawable.twitter);
            ViewUtility.setButtonDimension(twitter_button, (int) ((float) deviceHeight * 0.03f), (int) ((float) deviceWidth * 0.075f), (int) ((float) deviceWidth * 0.075f), 0, (int) ((float) deviceHeight * 0.08f));

            messageTextView.setText(message);
            dialog.show();
        } else {
            // Non-cancelable message dialog whose positive button only dismisses it.
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            bundle.putBoolean("cancelable", false);
            GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
            FragmentManager fm = getFragmentManager();
            customDialogFragment.show(fm, "");

            customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Handles a check-in reply. Any code other than 203 or 201 counts as an accepted check-in, and
     * the star is added locally by incrementing counter rather than by reading a count from the
     * server.
     */
    private void setRewardDetailData() {
        if (response_counter == 203) {
            message = getResources().getString(R.string.not_allow_now);
        } else if (response_counter == 201) {
            message = getResources().getString(R.string.no_more_checkin_allow);
        } else {
            // Cleared first because addProduct appends to the existing list.
            adapter.clearlist();
            counter++;
            message = getResources().getString(R.string.rewardSuccessMsg);
            addProduct(max_nums, counter);
            adapter.notifyDataSetChanged();
            // For example, with counter 9 and max_nums 10, the increment makes 10, all ten stars
            // fill, and the redeem button becomes active.
            if (counter == max_nums) {

                redeem_button.setClickable(true);
                redeem_button.setEnabled(true);
                redeem_button.setOnClickListener(redeem_click_listener);
            }
        }

        // The dialog is shown for all three outcomes, carrying the message picked above.
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putBoolean("cancelable", false);
        GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
        FragmentManager fm = getFragmentManager();
        customDialogFragment.show(fm, "");

        customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    private void setRewardDetail() {
        if (response_counter == 202) {
            counter = 0;
            redeem_button.setClickable(false);
            redeem_button.setEnabled(false);
            redeem_button.setOnClickListener(null);
            adapter.clearlist();
            addProduct(max_nums, counter);
            adapter.notifyDataSetChanged();
            message = getString(R.string.successfully_reedemeed);
        }
        if (response_counter == 203) {
            message = getString(R.string.not_allow_now);
        }

        if (response_counter == 201) {
            message = getString(R.string.no_more_checkin_allow);
            Toast.makeText(this, getString(R.string.not_allow_now), Toast.LENGTH_LONG).show();
        }


        if (response_counter == 202) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.share_dialog_layout);

            TextView messageTextView = (TextView) dialog.findViewById(R.id.textView1);
            Button facebook_button = (Button) dialog.findViewById(R.id.share_facebook);
            facebook_button.setVisibility(View.VISIBLE);
            facebook_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentTitle(getString(R.string.app_name))
                                .setContentDescription(reward_desc)
                                .setImageUrl(Uri.parse(globalSingleton.getAppConfigModel()
                                        .getLogo()))
                                .build();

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
                    Bitmap bmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                    mTwitter.resetAccessToken();
                    mTwitter.updateStatus(reward_desc, bmap, null);
                    dialog.dismiss();
                }
            });


            ViewUtility.setButton(facebook_button, R.drawable.facebook_button_simple, R.drawable.facebook_button_hover, R.drawable.facebook);
            ViewUtility.setButtonDimension(facebook_button, (int) ((float) deviceHeight * 0.03f), (int) ((float) deviceWidth * 0.075f), (int) ((float) deviceWidth * 0.075f), 0, (int) ((float) deviceHeight * 0.08f));
            ViewUtility.setButton(twitter_button, R.drawable.twitter_button_simple, R.drawable.twitter_button_hover, R.drawable.twitter);
            ViewUtility.setButtonDimension(twitter_button, (int) ((float) deviceHeight * 0.03f), (int) ((float) deviceWidth * 0.075f), (int) ((float) deviceWidth * 0.075f), 0, (int) ((float) deviceHeight * 0.08f));

            messageTextView.setText(message);
            dialog.show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            bundle.putBoolean("cancelable", false);
            GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
            FragmentManager fm = getFragmentManager();
            customDialogFragment.show(fm, "");

            customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Appends max1 stars, where the first counter of them are type 1 (filled) and the rest are
     * type 0 (empty), then resizes the grid to fit them. With max1 zero, nothing is added and the
     * grid's height becomes 0.
     */
    private void addProduct(int max1, int counter) {
        for (int i = 0; i < max1; i++) {

            StarDetail sd = new StarDetail();
            if (i < counter) {
                sd.setType(1);
            } else {
                sd.setType(0);
            }

            addedPlayer.add(sd);
        }

        // five stars per row; grid height follows the row count
        int numberOfRows = (addedPlayer.size() / 5);
        int rem = (addedPlayer.size() % 5);
        if (rem > 0) {
            numberOfRows++;
        }
        // The row height is truncated before multiplying; for 12 stars on a 1080-pixel-wide
        // screen, 12/5 gives 2 with remainder 2, so 3 rows of 145 pixels make a height of 435.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(deviceWidth, (int) (deviceWidth * 0.135) * numberOfRows);
        gridView1.setGravity(Gravity.CENTER);
        gridView1.setLayoutParams(params1);
        // Notifies the adapter so the grid shows the newly appended stars.
        adapter.notifyDataSetChanged();
    }

    /**
     * Forwards results to the Facebook CallbackManager so share outcomes reach shareCallback.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        callbackManager.onActivityResult(requestCode, responseCode, intent);
    }


    /**
     * Drops the shared static detail when the activity truly ends, so a later launch that does not
     * call setLoyaltyItemDetail again will not show the old card.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that is only being rebuilt (a rotation) still reads it.
        if (!isChangingConfigurations()) {
            loyaltyItemDetail = null;
        }
    }
}
