/*
 * Lets a user post a fan-wall message signed with their Facebook identity, and links to the list
 * of comments. A post click validates the text, disables the button and starts a Facebook login.
 * The login result comes back through onActivityResult into the callback manager, whose success
 * handler asks the Graph API for the user's id and name. That response fills pictureUrl and
 * Username, which postMessage sends to the server together with the message, date and ids. The
 * server's reply arrives in onSuccess or onError, and each shows a dialog with the outcome.
 */
package com.seltetix.create.app.v2.fanwall;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.createappv2.masjid_agung.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat") public class FanWallActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {
    /**
     * Key under which the pending action's name is written into the saved instance state.
     */
    public static final String PENDING_ACTION_BUNDLE_KEY = "com.seltetix.create.app.v2.fanwall:PendingAction";
    private Button postButton;
    /**
     * Set by the Graph response and sent as image_link; it stays empty until a login succeeds.
     */
    private String pictureUrl = "";
    private String Username = "";
    private PendingAction pendingAction = PendingAction.NONE;
    private CallbackManager mCallbackManager;
    private EditText comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before the login manager and callback manager below are used.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setActionBar(false, R.layout.activity_fan_wall, "");
        postButton = (Button) findViewById(R.id.postbutton);
        ViewUtility.setButton(postButton, R.drawable.choose_camera_simple, R.drawable.choose_camera_hover, R.drawable.ic_menu_start_conversation);
        ViewUtility.setButtonDimension(postButton, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));
        postButton.setOnClickListener(postlistener);
        // Created once per activity; the login registration below and onActivityResult share this
        // same manager.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        // Requests the current user from the Graph API, limited to the fields
                        // listed in getRequestParameters.
                        GraphRequest request = new GraphRequest(accessToken, "/me", getRequestParameters(), HttpMethod.GET, new GraphRequest.Callback() {
                            public void onCompleted(GraphResponse response) {
                                try {
                                    JSONObject jobject = response.getJSONObject();
                                    String id = jobject.getString("id");
                                    // The picture link is built from the user id rather than taken
                                    // from the returned picture field, and it asks for the large
                                    // size.
                                    pictureUrl = "http://graph.facebook.com/" + id + "/picture?type=large";
                                    System.out.println("picture url is:" + pictureUrl);
                                    Username = jobject.getString("name");
                                    // The post is sent from inside the Graph callback, so the name
                                    // and picture are already set when postMessage reads them.
                                    postMessage();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        request.executeAsync();
                    }
                    @Override
                    public void onCancel() {
                        // Cancel and error both re-enable the button that the post click disabled,
                        // so the user can try again.
                        postButton.setEnabled(true);
                    }
                    @Override
                    public void onError(FacebookException exception) {
                        postButton.setEnabled(true);
                    }
                }
        );
        Button see_comments_button = (Button) findViewById(R.id.see_comments_button);
        ViewUtility.setButton(see_comments_button, R.drawable.choose_camera_simple, R.drawable.choose_camera_hover, R.drawable.ic_menu_start_conversation);
        ViewUtility.setButtonDimension(see_comments_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));
        see_comments_button.setOnClickListener(see_comments_listener);

        Button cancelbutton = (Button) findViewById(R.id.cancelbutton);
        ViewUtility.setButton(cancelbutton, R.drawable.cancel_button_simple, R.drawable.cancel_button_hover, android.R.drawable.ic_menu_close_clear_cancel);
        ViewUtility.setButtonDimension(cancelbutton, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));
        cancelbutton.setOnClickListener(cancellistener);

        comment = (EditText) findViewById(R.id.post);
        ViewUtility.setEditTextDimension(comment, (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f), 0);
        // The text box is 15% of device height, for example 288 px on a 1920 px screen, with its
        // text anchored at the top left.
        comment.setHeight((int) (deviceHeight * 0.15f));
        comment.setGravity(Gravity.TOP | Gravity.LEFT);
        comment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cut the comment back to 159 characters
                if (s.length() >= 160) {
                    // Typing the 160th character trims the text to its first 159 characters and
                    // moves the cursor to the end. The setText call re-enters this listener, but
                    // the length is then 159, below the limit, so the trimming stops.
                    comment.setText(comment.getText().subSequence(0, 159));
                    comment.setSelection(159);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The capacity of 1 only sizes the bundle for its single fields entry.
     */
    private Bundle getRequestParameters() {
        Bundle parameters = new Bundle(1);
        parameters.putString("fields", "email,picture,name");
        return parameters;
    }

    /**
     * NONE is the enum's only value, and it is the value onSaveInstanceState writes.
     */
    private enum PendingAction {NONE}

    @Override
    public void onBackPressed() {
        // Finishes with a slide that runs the opposite way to the one used when this screen opens
        // the comments list.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    View.OnClickListener see_comments_listener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Intent i = new Intent(FanWallActivity.this, FanWallCommentsActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };
    boolean onclickonPost = false;
    View.OnClickListener postlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Utility.hideSoftKeypad(FanWallActivity.this);
            if (is_valid()) {
                // The button is disabled before login so repeated clicks cannot start a second
                // login and post. It is re-enabled when the login is cancelled or fails, and when
                // the server answers with a form response or an error.
                postButton.setEnabled(false);
                loginWithFacebookAccount();
            }
        }
    };
    View.OnClickListener cancellistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only clears the typed text; the screen stays open.
            comment.setText("");
        }
    };

    public void loginWithFacebookAccount() {
        // Requests the public_profile and email read permissions; the outcome goes to the callback
        // registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(
                this,
                Arrays.asList("public_profile", "email"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Facebook callback manager; without this call, the login
        // callbacks registered in onCreate would never run.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rejects a comment that is empty or contains only whitespace by showing an error on the field
     * and shaking it; any other text passes.
     */
    private boolean is_valid() {
        boolean is_valid = true;
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        if (TextUtils.isEmpty(comment.getText().toString().trim())) {
            comment.setError(getString(R.string.addCommentText));
            comment.startAnimation(shake);
            is_valid = false;
        }
        return is_valid;
    }

    private void postMessage() {
        Date d = new Date();
        // The date is the device's current day in yyyy-MM-dd form, in the default time zone; no
        // time of day is sent.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date = df.format(d);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("application_id", ApiParameters.getAppId(this));
        map.put("name", Username);
        map.put("message", comment.getText().toString().trim());
        map.put("date", date);
        map.put("image_link", pictureUrl);
        map.put("app_user_id", ApiParameters.getAppUserId(this));
        // The relation id comes from a global static value, the same one the comments screen uses
        // to fetch messages, so posting and reading use the same relation.
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        // This activity is passed as the completion listener, so the result comes back to
        // onSuccess or onError below.
        ApiClient.ModuleManagement.postFanWallMessage(this, progressBar1, map, this);
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null && result instanceof FormResponseModel) {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            postButton.setEnabled(true);
            try {
                FormResponseModel formResponseModel = (FormResponseModel) result;
                // A status of "1", compared ignoring case, means the post was accepted; any other
                // status shows the server's error text in a dialog.
                if (formResponseModel.getStatus().equalsIgnoreCase("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", getString(R.string.fanwall_success));
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                    FragmentManager fm = getFragmentManager();
                    customDialogFragment.show(fm, "");
                    // The comment is cleared only after the user confirms the success dialog.
                    customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            dialog.dismiss();
                            comment.setText("");
                        }
                    });
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", formResponseModel.getError());
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                    FragmentManager fm = getFragmentManager();
                    customDialogFragment.show(fm, "");
                }
            } catch (Exception e1) {
                // Exceptions here, such as a null status, fall back to the generic error dialog.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialogWithoutFinish(this);
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialogWithoutFinish(this);
        }
    }

    @Override
    public void onError(RestError error) {
        // A network or server error restores the button and hides the progress bar so the user can
        // post again.
        postButton.setEnabled(true);
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(this);
    }
}
