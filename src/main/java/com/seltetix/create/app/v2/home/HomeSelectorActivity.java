/*
 * Startup screen that works out which app to load, fetches that app's configuration and then
 * routes to the right screen. If the app_id string resource is set, it saves that id and goes
 * straight to the splash path. Otherwise it clears all saved and global state and asks for an app
 * code, which getAppID resolves to an app id before joining the same path. The splash path runs
 * getUtilityData, whose result comes back to this activity's own onSuccess/onError. onSuccess
 * fills globalSingleton, SavedPreferences and static fields of other classes, then
 * startServiceAndStartMonitoring starts beacon scanning if needed and calls navigationMethod.
 */
package com.seltetix.create.app.v2.home;

import android.app.FragmentManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.kontakt.sdk.android.common.KontaktSDK;
import com.kontakt.sdk.android.common.log.LogLevel;
import com.kontakt.sdk.android.common.log.Logger;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.kontakt.permission.PermissionChecker;
import com.seltetix.create.app.v2.kontakt.permission.PermissionCheckerHoster;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;
import com.seltetix.create.app.v2.proximity_notification.ShowMessageActivity;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppCodeModel;
import com.seltetix.create.app.v2.wrapper.AppHomeModel;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.BeaconDeviceModel;
import com.seltetix.create.app.v2.wrapper.HomeEstoreModel;
import com.seltetix.create.app.v2.wrapper.HomeResponseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the callback for the utility API call and as the permission-request host for the beacon
 * permission checker.
 */
public class HomeSelectorActivity extends BaseActivity implements ApiInterface.OnComplete, PermissionCheckerHoster {

    private SavedPreferences sp;
    /**
     * Screen size in pixels, written on every onCreate; it stays 0 until the first onCreate runs,
     * and being public static it can be read from outside this activity.
     */
    public static int deviceHeight = 0;
    public static int deviceWidth = 0;
    /**
     * File name used both to check for an existing font file under external storage and as the
     * target name for both font downloads in onSuccess.
     */
    public static String ttf_filename;
    private EditText appCodeEditText;
    private Button appCodeSubmitButton;
    private LinearLayout transparentLayout;

    /**
     * Created only in startServiceAndStartMonitoring when beacon devices exist, so
     * requestPermission depends on that having run first.
     */
    private PermissionChecker permissionChecker;
    private PermissionCheckerHoster permissionCheckerHoster;

    /**
     * Lets other code close this screen with a local broadcast; it is registered only in the
     * app-code branch of onCreate.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FINISH_HOME_SELECTOR")) {
                HomeSelectorActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        deviceWidth = displaymetrics.widthPixels;
        deviceHeight = displaymetrics.heightPixels;
        // A non-empty app_id resource means the id is built into the app, so no code is asked for;
        // the resource must hold an integer or Integer.parseInt throws here.
        if (!TextUtils.isEmpty(getString(R.string.app_id))) // if app code is hardcoded than take app id and continue
        {
            setContentView(R.layout.activity_home_selector);
            sp = SavedPreferences.getInstance();
            sp.saveIntValue(Integer.parseInt(getResources().getString(R.string.app_id)), "app_id");
            initializeSplashView();
        } else {
            // App-code mode: the user must enter a code, and the views used later by getAppID and
            // setLoaderVisibility exist only in this layout.
            setContentView(R.layout.activity_app_code);
            initializeAppCodeView();
            //register broadcast receiver to listen for finish activity
            IntentFilter filter = new IntentFilter("FINISH_HOME_SELECTOR");
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
            // hide notification on set app code
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes every notification this app has posted, since they belong to whatever app
            // code was active before.
            notificationManager.cancelAll();
        }
    }

    /**
     * Wipes the cart fields, all saved preferences and the global singleton so that a newly
     * entered code starts from empty state. The title size is fitted to 3% of screen height, e.g.
     * 1920 px gives 57 px passed to determineTextSize.
     */
    private void initializeAppCodeView() {
        // reset cart data
        CreateAppApplication.selected_cart_list.clear();
        CreateAppApplication.isExpress = false;
        CreateAppApplication.delivery_address = "";
        sp = SavedPreferences.getInstance();
        // Method call to clear shared preferences
        sp.clearAll();
        // Method call to clear global singleton data
        globalSingleton.resetAllData();
        TextView titleTV = (TextView) findViewById(R.id.your_app_coe_text_view);
        appCodeEditText = (EditText) findViewById(R.id.app_code_edit_text);
        appCodeSubmitButton = (Button) findViewById(R.id.app_code_submit_button);
        appCodeSubmitButton.setOnClickListener(app_code_listener);
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(titleTV.getTypeface(), (int) (deviceHeight * 0.03f)));
        appCodeEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits; returning false leaves the event unconsumed so the
                // editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Utility.hideSoftKeypad(HomeSelectorActivity.this);
                    // A blank or whitespace-only code never reaches the API; it gets an inline
                    // error instead.
                    if (!TextUtils.isEmpty(appCodeEditText.getText().toString().trim())) {
                        getAppID();
                    } else {
                        appCodeEditText.setError(getString(R.string.validAppCodeRequired));
                    }
                }
                return false;
            }
        });
    }

    private void initializeSplashView() {
        //check for the application crash
        if (getIntent().hasExtra("is_app_crashed") && getIntent().getBooleanExtra("is_app_crashed", false)) {
            Bundle bundle = new Bundle();
            bundle.putString("message", getString(R.string.crash_message));
            GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
            FragmentManager fm = getFragmentManager();
            customDialogFragment.show(fm, "");
            customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                        getUtilityData();
                    }
                }
            });
        } else {
            // Launched from a notification or from the service: pending notifications are cleared
            // before loading.
            if (getIntent().getBooleanExtra("notification", false) || getIntent().getBooleanExtra("service", false)) {
                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                nMgr.cancelAll();
            }
            getUtilityData();
        }
    }

    /**
     * Does nothing when the connectivity check fails. Otherwise it shows the overlay and locks the
     * button and field so the code cannot be sent twice; setLoaderVisibility undoes this on every
     * failure path.
     */
    private void getAppID() {
        if (ApiClient.checkInternetConnection(this, null, false)) {
            // The overlay is looked up only here, so setLoaderVisibility relies on getAppID having
            // run in app-code mode.
            transparentLayout = (LinearLayout) findViewById(R.id.transparent_layout);
            transparentLayout.setVisibility(View.VISIBLE);
            appCodeSubmitButton.setEnabled(false);
            appCodeEditText.setClickable(false);
            appCodeEditText.setFocusable(false);
            appCodeEditText.setFocusableInTouchMode(false);
            ApiClient.HomeManagement.getAppID(this, appCodeEditText.getText().toString().trim(), new ApiInterface.OnComplete() {
                @Override
                public void onSuccess(Object response) {
                    if (response != null && response instanceof AppCodeModel) {
                        try {
                            AppCodeModel appCodeModel = (AppCodeModel) response;
                            // Status "1" means the code was accepted. The returned application id
                            // is parsed as an int, saved as app_id, and the splash path continues
                            // on this same activity.
                            if (appCodeModel.getStatus().equalsIgnoreCase("1")) {
                                // Save the app id of the entered app code and continue
                                String app_id = appCodeModel.getInfo().getApplicationId();
                                sp.saveIntValue(Integer.parseInt(app_id), "app_id");
                                initializeSplashView();
                            } else {
                                // A rejected code shows the server's error text in a
                                // non-cancelable dialog and unlocks the input for another try.
                                String message = appCodeModel.getError();
                                setLoaderVisibility();
                                Bundle bundle = new Bundle();
                                bundle.putString("message", message);
                                bundle.putBoolean("cancelable", false);
                                GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                                FragmentManager fm = getFragmentManager();
                                customDialogFragment.show(fm, "");
                            }
                        } catch (Exception e) {
                            setLoaderVisibility();
                        }
                    }
                }

                @Override
                public void onError(RestError error) {
                    setLoaderVisibility();
                    // On a network or REST failure it unlocks the input and shows an error dialog
                    // that keeps this activity open.
                    ApiClient.showErrorDialogWithoutFinish(HomeSelectorActivity.this);
                }
            });
        }
    }

    /**
     * Acts only in app-code mode (empty app_id resource), because the overlay, button and field
     * exist only in that layout.
     */
    private void setLoaderVisibility() {
        if (TextUtils.isEmpty(getString(R.string.app_id))) {
            transparentLayout.setVisibility(View.GONE);
            appCodeSubmitButton.setEnabled(true);
            appCodeEditText.setClickable(true);
            appCodeEditText.setFocusable(true);
            appCodeEditText.setFocusableInTouchMode(true);
        }
    }

    /**
     * Method to call utility API
     */
    private void getUtilityData() {
        // Get the GCM registration id
        String regId = Utility.GCMIntentRegister();
        Log.i("regid", "is" + regId);
        // Register the GCM id on the server
        if (!regId.equals("") && regId.length() != 0) {
            Utility.registerOnServer();
        }
        String type;
        // Set device type tab or mobile
        if (Utility.isTablet())
            type = "tab";
        else
            type = "mobile";
        // Call Utility API
        ApiClient.HomeManagement.getUtilityData(this, "" + ApiParameters.getAppId(this), type, this);
    }

    /**
     * Object returned from API call in case of success
     */
    @Override
    public void onSuccess(Object object) {
        // Responses of any other type are ignored, so no navigation happens for them.
        if (object != null && object instanceof HomeResponseModel) {
            HomeResponseModel homeResponseModel = (HomeResponseModel) object;
            globalSingleton.setAppConfigModel(homeResponseModel.getInfo().getAppConfig());
            // A blank navigation bar colour is replaced with white so later Color.parseColor calls
            // get a valid value.
            if (TextUtils.isEmpty(globalSingleton.getAppConfigModel().getNavigationBarColor()))
                globalSingleton.getAppConfigModel().setNavigationBarColor("#FFFFFF");
            globalSingleton.setAppHomeModel(homeResponseModel.getInfo().getAppHome());
            // Set merchant detail to singleton
            globalSingleton.setMerchantDetail(homeResponseModel.getInfo().getMerchantInfo());
            globalSingleton.setGalleryList(homeResponseModel.getInfo().getAppHome().getGallery());
            // Layout "5" is the e-store layout: categories and products go to the singleton, and
            // shipping settings go into static fields of EstoreCategoryListActivity. Each null
            // setting becomes 0, and the strings are parsed as float or int, so a non-numeric
            // value throws.
            if ("5".equalsIgnoreCase(globalSingleton.getAppConfigModel().getLayoutId())) {
                HomeEstoreModel estoreModel = homeResponseModel.getInfo().getAppConfig().getEstore();
                // Set e-store category list to global Singleton
                globalSingleton.setEstoreCategoryList(estoreModel.getEstoreCategory());
                // Set e-store product list to global Singleton
                globalSingleton.setEstoreProductList(estoreModel.getEstoreProducts());
                // Condition to check for the shipping type and setting the shipping details
                if (estoreModel.getShippingType() != null)
                    EstoreCategoryListActivity.SHIPPING_TYPE = estoreModel.getShippingType();
                else
                    EstoreCategoryListActivity.SHIPPING_TYPE = 0;
                if (estoreModel.getShippingPrice() != null)
                    EstoreCategoryListActivity.SHIPPING_PRICE = Float.parseFloat(estoreModel.getShippingPrice());
                else
                    EstoreCategoryListActivity.SHIPPING_PRICE = 0;
                if (estoreModel.getIsFree() != null)
                    EstoreCategoryListActivity.IS_FREE = Integer.parseInt(estoreModel.getIsFree());
                else
                    EstoreCategoryListActivity.IS_FREE = 0;
                if (estoreModel.getMinimumCartValue() != null)
                    EstoreCategoryListActivity.MINIMUM_CART_VALUE = Float.parseFloat(estoreModel.getMinimumCartValue());
                else
                    EstoreCategoryListActivity.MINIMUM_CART_VALUE = 0;
            }
            // Create a app modules list for app home screen module
            ArrayList<AppModuleModel> appModuleList = new ArrayList<>();
            // Create a app modules list for server side manage configuration
            Map<String, AppModuleModel> appModuleConfigList = new HashMap<>();
            // Loop of all the module added for the server application
            for (int i = 0; i < homeResponseModel.getInfo().getAppModule().size(); i++) {
                // app module model object at specific position
                AppModuleModel _obj = homeResponseModel.getInfo().getAppModule().get(i);
                // condition to set privacy of the module
                if (_obj.getAppAccess().equalsIgnoreCase("Private")) {
                    // One private module is enough to mark the whole app private; this loop never
                    // sets the flag back to false.
                    globalSingleton.setIsPrivate(true);
                }
                // A notification module triggers the merchant location lookup and is kept out of
                // both module collections.
                if (_obj.getIdentifier().equalsIgnoreCase("notification")) {
                    // Get merchant location detail
                    Utility.getMerchantLocationDetail();
                }
                // Adding module to the module lists
                if (!_obj.getIdentifier().equalsIgnoreCase("home") && !_obj.getIdentifier().equalsIgnoreCase("notification")) {
                    // Every module other than home and notification is kept. The map is keyed by
                    // relation id, so a repeated relation id replaces the earlier map entry while
                    // both copies stay in the list.
                    appModuleConfigList.put(_obj.getRelationId(), _obj);
                    appModuleList.add(_obj);
                }
                // Add background image to home screen
                else if (_obj.getIdentifier().equalsIgnoreCase("home")) {
                    // The home module only contributes its Android background image, when one is
                    // set, and whether home itself is private.
                    AppHomeModel appHomeModel = globalSingleton.getAppHomeModel();
                    if (_obj.getBackgroundAndroidImage() != null && !TextUtils.isEmpty(_obj.getBackgroundAndroidImage())) {
                        appHomeModel.setHomeBackgroundAndroidImage(_obj.getBackgroundAndroidImage());
                        globalSingleton.setAppHomeModel(appHomeModel);
                    }
                    //check if the home module is public or private
                    if (_obj.getAppAccess().equalsIgnoreCase("Private"))
                        globalSingleton.setHomePrivate(true);
                    else
                        globalSingleton.setHomePrivate(false);
                }
            }
            // Set application app modules list to singleton
            globalSingleton.setAppModuleConfigList(appModuleConfigList);

            globalSingleton.setEmailValidateKey(homeResponseModel.getInfo().getEmailValidateKey());

            // Set application module list to singleton
            globalSingleton.setAppModuleList(appModuleList);
            // Settings application currency in singleton
            globalSingleton.setCurrency(globalSingleton.getAppConfigModel().getCurrency());
            if (homeResponseModel.getInfo().getBeaconsInfo() != null)
                globalSingleton.setBeaconDetail(homeResponseModel.getInfo().getBeaconsInfo());
            if (homeResponseModel.getInfo().getAccuwareInfo() != null)
                globalSingleton.setAccuwareInfoModel(homeResponseModel.getInfo().getAccuwareInfo());
            // Saving application layout id and app id
            SavedPreferences sp = SavedPreferences.getInstance();
            // Layout id and app id are saved as ints, falling back to 1 when the config has none;
            // a non-numeric value throws.
            if (globalSingleton.getAppConfigModel().getLayoutId() != null)
                sp.saveIntValue(Integer.parseInt(globalSingleton.getAppConfigModel().getLayoutId()), "layout_id");
            else
                sp.saveIntValue(1, "layout_id");
            if (globalSingleton.getAppConfigModel().getApplicationId() != null)
                sp.saveIntValue(Integer.parseInt(globalSingleton.getAppConfigModel().getApplicationId()), "app_id");
            else
                sp.saveIntValue(1, "app_id");
            // Locale changes are best effort: any exception is swallowed and the current locale
            // stays.
            try {
                if (globalSingleton.getAppConfigModel().getLangName() != null) {
                    Common.changeLocale(this, globalSingleton.getAppConfigModel().getLangName());
                }
            } catch (Exception e) {

            }
            //downloading ttf font files
            File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Files/" + ttf_filename);
            // The TTF is downloaded only when a path is configured and the file is not already
            // stored locally.
            if (globalSingleton.getAppConfigModel().getTtfFilePath().length() > 0 && !file.exists()) {
                TypefaceUtil.downloadFontFile(ttf_filename, globalSingleton.getAppConfigModel().getTtfFilePath());
            }
            //downloading otf font file
            String url = globalSingleton.getAppConfigModel().getTtfFilePath().replaceAll("ttf", "otf");
            TypefaceUtil.downloadFontFile(ttf_filename, url);

            // Beacon setup and navigation come first; the input is unlocked afterwards, which does
            // nothing unless in app-code mode.
            startServiceAndStartMonitoring();
            setLoaderVisibility();
        }
    }

    /**
     * Error object returned from API call in case of error
     *
     * @param error
     */
    @Override
    public void onError(RestError error) {
        // A failed utility call shows a generic non-cancelable error and does not navigate.
        Bundle bundle = new Bundle();
        bundle.putString("message", getString(R.string.error_message));
        bundle.putBoolean("cancelable", false);
        GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
        FragmentManager fm = getFragmentManager();
        customDialogFragment.show(fm, "");
        setLoaderVisibility();
    }

    /**
     * Method to navigate to home screen of application
     */
    public void navigationMethod() {
        // Launched from a notification: hands the module kept in ShowMessageActivity._wrapper to
        // myListener and closes this screen.
        if (getIntent().getBooleanExtra("notification", false)) {
            myListener(ShowMessageActivity._wrapper);
            finish();
        } else if (getIntent().getBooleanExtra("service", false)) {
            try {
                // Launched from the service: the "module" extra names the target, "home" when
                // absent. Access is read from the config map by that string. A missing key gives
                // null, whose getAppAccess throws, and that falls back to "Public".
                String module = getIntent().getStringExtra("module");
                if (TextUtils.isEmpty(module))
                    module = "home";
                AppModuleModel appModuleModel = new AppModuleModel();
                appModuleModel.setIdentifier(module);
                try {
                    appModuleModel.setAppAccess((globalSingleton.getAppModuleConfigList().get(module)).getAppAccess());
                } catch (Exception e) {
                    appModuleModel.setAppAccess("Public");
                }
                myListener(appModuleModel);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            // check if application has layout assigned on merchant portal
            if (globalSingleton.getAppConfigModel().getLayoutId() != null)
                navigateToHome();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters on every destroy, including the built-in-id path, which never registered the
        // receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    public void requestPermission(PermissionChecker.Callback callback) {
        // Delegates to the checker created in startServiceAndStartMonitoring.
        permissionChecker.requestLocationPermission(this, callback);
    }

    private void startServiceAndStartMonitoring() {
        // Beacon work happens only when at least one device is configured. The first device's API
        // key initialises the Kontakt SDK and becomes the service's UUIDKey.
        if (globalSingleton.getBeaconDetail().getDevices().size() > 0) {
            initializeKontaktDependencies(globalSingleton.getBeaconDetail().getDevices().get(0).getApiKey());
            permissionChecker = new PermissionChecker();
            Utility.changeBluetoothState();
            for (BeaconDeviceModel deviceModel : globalSingleton.getBeaconDetail().getDevices()) {
                // A device already known to the service keeps its previous status but its entry is
                // replaced by the fresh model. A new device starts as "lost" until the scan sees
                // it.
                if (BackgroundScanService.deviceStatusList.containsKey(deviceModel.getDeviceId())) {
                    deviceModel.setStatus(BackgroundScanService.deviceStatusList.get(deviceModel.getDeviceId()).getStatus());
                    BackgroundScanService.deviceStatusList.put(deviceModel.getDeviceId(), deviceModel);
                } else {
                    deviceModel.setStatus("lost");
                    BackgroundScanService.deviceStatusList.put(deviceModel.getDeviceId(), deviceModel);
                }
            }
            BackgroundScanService.UUIDKey = globalSingleton.getBeaconDetail().getDevices().get(0).getApiKey();
            Intent intent = new Intent(this, BackgroundScanService.class);
            this.startService(intent);
        }
        // Navigation runs whether or not any beacons were set up.
        navigationMethod();
    }

    private void initializeKontaktDependencies(String key) {
        // Sets up the Kontakt SDK with the device API key, with debug logging turned off and crash
        // logging turned on.
        KontaktSDK.initialize(key)
                .setDebugLoggingEnabled(false)
                .setLogLevelEnabled(LogLevel.DEBUG, true)
                .setCrashlyticsLoggingEnabled(true);

        Logger.setDebugLoggingEnabled(false);
    }

    /**
     * Click submit applies the same blank-code check as the keyboard's Done action.
     */
    private View.OnClickListener app_code_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Utility.hideSoftKeypad(HomeSelectorActivity.this);
            if (!TextUtils.isEmpty(appCodeEditText.getText().toString().trim())) {
                getAppID();
            } else {
                appCodeEditText.setError(getString(R.string.validAppCodeRequired));
            }
        }
    };


}
