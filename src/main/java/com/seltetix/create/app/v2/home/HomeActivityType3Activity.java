/*
 * Builds the home screen's bottom row of one to three buttons from the app's home button config:
 * call us, directions and tell a friend. Each click saves the module identifier, resolves
 * GlobalSingleton.currentlyRelationId, logs analytics and checks "Private" access before
 * navigating. Directions opens Home3CallUsActivity directly. Call us first fetches contact
 * categories and then contacts through this activity's own onSuccess. A single category leads
 * straight to its contacts, and a single contact is offered a call dialog; otherwise
 * Home3CallUsActivity opens. The fields title and value carry the chosen button's data into
 * navigateToDirectionList, so they must be set before it runs.
 */
package com.seltetix.create.app.v2.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.contactus.Home3CallUsActivity;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryListModel;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryModel;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;
import com.seltetix.create.app.v2.tellafriend.TellaFriendActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppHomeButtonConfigWrapper;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivityType3Activity extends HomeBaseActivity implements ApiInterface.OnComplete {


    /**
     * The tell-a-friend button opens TellaFriendActivity with the button title, but private access
     * requires a logged-in user first.
     */
    View.OnClickListener tell_friend_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GlobalSingleton.currentlyClicked = "tellfriend";
            AppModuleModel obj = (AppModuleModel) v.getTag();
            String text = obj.getIdentifier();
            String access = obj.getAppAccess();
            SavedPreferences.getInstance().saveStringValue(text, "identifier");
            // This is a linear search with no braces: the if is the loop body. The first module
            // with the same identifier wins; if none matches, currentlyRelationId keeps its
            // previous value.
            for (AppModuleModel appModuleModel : globalSingleton.getAppModuleList())

                if (appModuleModel.getIdentifier().equals(text)) {
                    GlobalSingleton.currentlyRelationId = appModuleModel.getRelationId();
                    break;
                }

            Utility.updateAnalytics(text);
            // "Private" is matched case-insensitively; an empty app user id sends the user to
            // login instead of the target screen.
            if (access.equalsIgnoreCase("Private")) {
                if (!TextUtils.isEmpty(ApiParameters.getAppUserId(HomeActivityType3Activity.this))) {
                    Intent intent = new Intent(getApplicationContext(), TellaFriendActivity.class);
                    intent.putExtra("title", obj.getTitle());

                    startActivity(intent);
                    overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    loginIntent();
                }

            } else {
                Intent intent = new Intent(getApplicationContext(), TellaFriendActivity.class);
                intent.putExtra("title", obj.getTitle());

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }


        }
    };
    /**
     * This field is created only in getContactUsCategoryListing, so onSuccess and onError depend
     * on that call having run first.
     */
    private GenericProgressDialog progressBar1;
    private String title;
    private String value;
    /**
     * The directions button sets title and value "direction" and then opens the list screen with
     * no network request.
     */
    private View.OnClickListener direction_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GlobalSingleton.currentlyClicked = "contactus";
            AppModuleModel obj = (AppModuleModel) v.getTag();
            String text = obj.getIdentifier();
            String access = obj.getAppAccess();
            SavedPreferences.getInstance().saveStringValue(text, "identifier");
            for (AppModuleModel appModuleModel : globalSingleton.getAppModuleList())

                if (appModuleModel.getIdentifier().equals(text)) {
                    GlobalSingleton.currentlyRelationId = appModuleModel.getRelationId();
                    break;
                }

            Utility.updateAnalytics(text);
            if (access.equalsIgnoreCase("Private")) {
                if (!TextUtils.isEmpty(ApiParameters.getAppUserId(HomeActivityType3Activity.this))) {
                    title = obj.getTitle();
                    value = "direction";
                    navigateToDirectionList();
                } else {
                    loginIntent();
                }


            } else {
                title = obj.getTitle();
                value = "direction";
                navigateToDirectionList();

            }

        }
    };
    /**
     * The call-us button sets value "callus" and starts the category request, whose answer arrives
     * in onSuccess.
     */
    private View.OnClickListener call_us_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GlobalSingleton.currentlyClicked = "contactus";
            AppModuleModel obj = (AppModuleModel) v.getTag();
            String text = obj.getIdentifier();
            String access = obj.getAppAccess();
            SavedPreferences.getInstance().saveStringValue(text, "identifier");
            for (AppModuleModel appModuleModel : globalSingleton.getAppModuleList())

                if (appModuleModel.getIdentifier().equals(text)) {
                    GlobalSingleton.currentlyRelationId = appModuleModel.getRelationId();
                    break;
                }

            Utility.updateAnalytics(text);
            if (access.equalsIgnoreCase("Private")) {
                if (!TextUtils.isEmpty(ApiParameters.getAppUserId(HomeActivityType3Activity.this))) {
                    title = obj.getTitle();
                    value = "callus";
                    getContactUsCategoryListing();
                } else {
                    loginIntent();
                }


            } else {
                title = obj.getTitle();
                value = "callus";
                getContactUsCategoryListing();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_3);
        settingTopBar();
        settingBottomBar();
        settingHomeImagesAnimations();
        settingBottomButton();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The runnable is scheduled 2000 ms after each resume; onPause removes it so that it does
        // not run while the screen is paused.
        if (handler != null)
            handler.postDelayed(runnable, 2000);
    }

    @Override
    public void onPause() {

        super.onPause();
        if (handler != null)
            handler.removeCallbacks(runnable);

    }

    private void settingBottomButton() {


        // With an empty config list, no buttons are added and the layout keeps its original
        // margins.
        if (globalSingleton.getAppConfigModel().getAppHomeButtonConfig().size() > 0) {
            System.out.println("Inside three buttons if");


            LinearLayout button_layout = (LinearLayout) findViewById(R.id.button_layout);
            RelativeLayout.LayoutParams button_layout_param = (RelativeLayout.LayoutParams) button_layout.getLayoutParams();
            // The top margin is 1% and the bottom margin 3% of the device height; for example, a
            // 1920 px screen gives 19 px and 57 px.
            button_layout_param.topMargin = (int) (deviceHeight * 0.01f);

            button_layout_param.bottomMargin = (int) (deviceHeight * 0.03f);

            button_layout.setLayoutParams(button_layout_param);

            int width = 0;
            int margin = 0;
            int text_size = 0;
            // Width and margin are chosen so the row fits the screen width. With a 1080 px width
            // and one button: 972 px wide plus 54 px on each side, which is 1080 px. With three
            // buttons: 302 px plus 27 px on each side, for a total of 1068 px. With more than
            // three entries, width and margin stay 0.
            if (globalSingleton.getAppConfigModel().getAppHomeButtonConfig().size() == 1) {

                width = (int) (deviceWidth * 0.90f);
                margin = (int) (deviceWidth * 0.05f);
                text_size = (int) (deviceHeight * 0.030000001f);


            } else if (globalSingleton.getAppConfigModel().getAppHomeButtonConfig().size() == 2) {
                width = (int) (deviceWidth * 0.45f);
                margin = (int) (deviceWidth * 0.033f);
                text_size = (int) (deviceHeight * 0.027500002f);

            } else if (globalSingleton.getAppConfigModel().getAppHomeButtonConfig().size() == 3) {
                width = (int) (deviceWidth * 0.28f);
                margin = (int) (deviceWidth * 0.025f);
                text_size = (int) (deviceHeight * 0.022f);
            }
            for (AppHomeButtonConfigWrapper homeButtonConfigWrapper : globalSingleton.getAppConfigModel().getAppHomeButtonConfig()) {

                View view = getLayoutInflater().inflate(R.layout.home_third_layout_button, null, false);

                TextView tvIcon = (TextView) view.findViewById(R.id.tv_icon);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);

                // Each button's height is 10% of the device height, whatever the number of
                // buttons.
                LinearLayout.LayoutParams button_param = new LinearLayout.LayoutParams(width, (int) (deviceHeight * 0.1f));
                button_param.leftMargin = margin;
                button_param.rightMargin = margin;


                view.setLayoutParams(button_param);
                tvTitle.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor()));
                view.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor()));
                // The opacity string is parsed as a float alpha; a non-numeric value only prints a
                // stack trace and leaves the view fully opaque.
                if (!TextUtils.isEmpty(globalSingleton.getAppConfigModel().getPromotionBackgroundOpacity())) {
                    try {
                        view.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getPromotionBackgroundOpacity()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }


                // The icon glyphs come from the FontAwesome typeface, so the text set below is an
                // icon code and not a word.
                tvIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
                tvIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(tvTitle.getTypeface(), (int) (deviceHeight * 0.042f)));
                tvIcon.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor()));


                tvTitle.setTypeface(TypefaceUtil.getTypeFace());
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(tvTitle.getTypeface(), ViewUtility.determineTextSize(tvTitle.getTypeface(), (int) (deviceHeight * 0.038f))));


                // A fresh AppModuleModel is stored as the tag because all three listeners read
                // identifier, access and title from v.getTag().
                AppModuleModel module = new AppModuleModel();
                module.setAppAccess(homeButtonConfigWrapper.getAppAccess());
                module.setIdentifier(homeButtonConfigWrapper.getIdentifier());
                module.setTitle(homeButtonConfigWrapper.getTitle());
                view.setTag(module);

                // The view is added before its listener is chosen. A home button number other than
                // "1", "2" or "3" still appears, but it has no listener and no text.
                button_layout.addView(view);


                //for call us button
                if (homeButtonConfigWrapper.getHomeButtonNumber().equals("1")) {
                    view.setOnClickListener(call_us_listener);


                    tvIcon.setText(getString(R.string.icon_phone_wo_border));
                    tvTitle.setText(homeButtonConfigWrapper.getTitle());


                    // for direction button
                } else if (homeButtonConfigWrapper.getHomeButtonNumber().equals("2")) {
                    view.setOnClickListener(direction_listener);

                    tvIcon.setText(getString(R.string.icon_map));
                    tvTitle.setText(homeButtonConfigWrapper.getTitle());


                    // for tell a friend button
                } else if (homeButtonConfigWrapper.getHomeButtonNumber().equals("3")) {
                    view.setOnClickListener(tell_friend_listener);


                    tvIcon.setText(getString(R.string.icon_share));
                    tvTitle.setText(homeButtonConfigWrapper.getTitle());
                }
            }


        }
    }

    /**
     * This is shared by both the directions and call-us paths; the target screen tells them apart
     * by the value extra ("direction" or "callus").
     */
    private void navigateToDirectionList() {

        Intent intent = new Intent(getApplicationContext(), Home3CallUsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("value", value);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void getContactUsCategoryListing() {
        // A new non-cancelable dialog is made on each call-us tap, and the contact request that
        // may follow reuses the same instance.
        progressBar1 = new GenericProgressDialog(this);
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
        progressBar1.setProgressVisibility(View.VISIBLE);
        HashMap<String, String> map = ApiParameters.getContactCategoryMap(this);

        ApiClient.ModuleManagement.getContactUsCategoryListing(this, progressBar1, map, this);
    }

    private void getContactUsListing(String categoryId) {
        // The concatenation turns a null category id into the text "null" instead of passing null.
        HashMap<String, String> map = ApiParameters.getContactUsMap(this, "all", categoryId + "");
        ApiClient.ModuleManagement.getContactListing(this, progressBar1, map, this);
    }

    @Override
    public void onSuccess(Object response) {
        // The indicator is hidden first because both response types, category list and contact
        // list, arrive here.
        progressBar1.setProgressVisibility(View.INVISIBLE);

        if (response != null && response instanceof ContactCategoryListModel) {

            try {

                final ContactCategoryListModel categoryListModel = (ContactCategoryListModel) response;

                // Only status "1", case-insensitive, counts as success. With zero or several
                // categories, or a null list, the call-us path opens the list screen instead.
                if (categoryListModel.getStatus().equalsIgnoreCase("1")) {

                    ArrayList<ContactCategoryModel> categoryList = categoryListModel.getInfo();
                    // a single category goes straight to its contacts
                    if (categoryList != null && categoryList.size() == 1)
                        getContactUsListing(categoryList.get(0).getCategoryId());
                    else
                        navigateToDirectionList();

                } else {
                    // Any other status shows a "no data" toast and leaves the user on the home
                    // screen.
                    Toast.makeText(this, getString(R.string.noDataAvailable), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                // Unlike the other failures here, a parse failure on the category list uses
                // showErrorDialog rather than showErrorDialogWithoutFinish.
                ApiClient.showErrorDialog(this);
            }
        } else if (response != null && response instanceof ContactListModel) {

            try {

                final ContactListModel contactListModel = (ContactListModel) response;

                if (contactListModel.getStatus().equalsIgnoreCase("1")) {

                    final ArrayList<ContactDetailModel> contactList = contactListModel.getInfo();
                    // A null or empty contact list falls to the toast below; several contacts open
                    // the list screen with value "callus".
                    if (contactList != null && contactList.size() > 0) {
                        // a single contact is offered for a direct call
                        if (contactList.size() == 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            // The dialog title is the single contact's number, trimmed. Tapping
                            // Call passes the whole contact model to Utility.call.
                            builder.setTitle(contactList.get(0).getPContactNo().toString().trim());
                            builder.setPositiveButton(getString(R.string.callText), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Utility.call(HomeActivityType3Activity.this, contactList.get(0));
                                }
                            });
                            builder.setNegativeButton(getString(com.youku.player.ui.R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });


                            builder.create();
                            builder.show();
                        } else
                            navigateToDirectionList();

                    } else {
                        Toast.makeText(this, getString(R.string.noDataAvailable), Toast.LENGTH_LONG).show();
                    }


                } else {
                    Toast.makeText(this, getString(R.string.noDataAvailable), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                ApiClient.showErrorDialogWithoutFinish(this);
            }
        } else {

            // A null response, or any other response type, shows the error dialog without
            // finishing this screen.
            ApiClient.showErrorDialogWithoutFinish(this);
        }
    }

    @Override
    public void onError(RestError error) {
        // This uses the dialog created by getContactUsCategoryListing; here the error dialog is
        // also the variant that keeps the home screen open.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The image loader's memory cache is cleared on leaving the home screen, after the base
        // class has handled the back press.
        imageLoader.clearMemoryCache();
        finish();
    }


}
