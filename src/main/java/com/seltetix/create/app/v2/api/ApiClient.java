/*
 * Wraps Retrofit calls to the app's backend and two other HTTP services behind static helper
 * groups, one nested class per feature area. Each group lazily creates its Retrofit interface from
 * one of three cached RestAdapters. Each public method checks connectivity first and then sends an
 * asynchronous request. Most methods route the reply through a fresh ApiClient, kept in a shared
 * static field, whose success and failure forward to the caller's OnComplete; the others use
 * inline callbacks that also dismiss a progress dialog. Static helpers show non-cancelable error
 * dialogs that can finish the activity or pop a fragment.
 */
package com.seltetix.create.app.v2.api;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.constants.ConnectionDetector;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.restaurant.model.EstoreAutoFillAddModel;
import com.seltetix.create.app.v2.restaurant.model.FoodAutoFillAddModel;
import com.seltetix.create.app.v2.restaurant.model.FoodAvaialableModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCheckAvailModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCouponModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSettingModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmitModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmittedModel;
import com.seltetix.create.app.v2.restaurant.model.FoodStoreAvailableModel;
import com.seltetix.create.app.v2.restaurant.model.LocationModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListModel;
import com.seltetix.create.app.v2.utility.EmailValidationResponseModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.MerchantLocationListModel;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

/**
 * Acts as the raw Retrofit Callback for every request that does not supply its own. One instance
 * carries one caller's OnComplete, so a new instance is made for each request through the private
 * constructor instead of one being shared.
 */
public class ApiClient implements Callback {
    /**
     * Endpoint of the main adapter from getRestAdapter. Every group resolves its relative paths
     * against it except the two that use the token adapter and the validator adapter.
     */
    public static final String API_URL = "https://www.mobilestudio.example/apiv2/";
    public static final String PAYMENT_API_URL = "http://www.mobilestudio.example/payment/create/order_id/";
    public static final String DPEX_PAYMENT_API_URL = "http://www.mobilestudio.example/dpexPayment/create/";
    public static final String FOOD_PAYMENT_API_URL = "http://www.mobilestudio.example/restaurantOrders/payment/order_number/";
    public static String YOU_TUBE_IMG_URL = "http://img.youtube.com/vi/";
    /**
     * The caller's completion listener for this instance. Only the set helpers assign it, right
     * after construction. Instances created inside the adapter getters never get one, which is why
     * success and failure check it for null.
     */
    private ApiInterface.OnComplete onCompleteCallback = null;
    /**
     * Holds the instance most recently prepared for a request. Each request method passes it as
     * the Callback right after a helper replaces it, so Retrofit captures that exact object at
     * call time. A later call that replaces the field does not redirect a request already sent.
     */
    private static ApiClient createAppApiClient = null;
    /**
     * Built on first use and kept for the life of the process. Every interface created from it
     * shares its interceptor, logging level and endpoint.
     */
    private static RestAdapter restAdapter = null;
    private static RestAdapter accuwareRestAdapter = null;
    private static RestAdapter emailRestAdapter = null;
    /**
     * If it is non-null and showing when a reply arrives, success and failure cancel it before the
     * listener runs.
     */
    private static ProgressDialog dialog;
    /**
     * Context of the latest request. Each set helper overwrites it, so it always refers to the
     * most recent caller rather than to the request whose reply is arriving.
     */
    private static Context mContext;
    /**
     * Connect timeout in seconds, applied to the OkHttpClient built for the main and validator
     * adapters.
     */
    private static int CONNECT_TIMEOUT_SECONDS = 30;
    private static final String ACCUWARE_API_URL = "https://its.zalsalin.com/api/v1/sites/";
    private static final String EMAIL_VALIDATOR_API_URL = "http://apilayer.net/api/";

    private ApiClient() {
    }

    /**
     * Lazily builds the backend adapter. Later calls return the same object, so headers, client
     * and logging are set up once. It also creates a listener-less ApiClient if none exists yet.
     */
    private static RestAdapter getRestAdapter() {

        if (createAppApiClient == null) {
            createAppApiClient = new ApiClient();
        }

        // Building happens only while the cached field is null. Code that reads the adapter before
        // the first call therefore sees null, and nothing here ever resets it.
        if (restAdapter == null) {

            OkHttpClient client = new OkHttpClient();
            client.setConnectTimeout(CONNECT_TIMEOUT_SECONDS,
                    TimeUnit.SECONDS);
            // LogLevel.FULL makes Retrofit log the headers and bodies of every request and
            // response on this adapter.
            RestAdapter.Builder builder = new RestAdapter.Builder()
                    .setEndpoint(API_URL).setLogLevel(RestAdapter.LogLevel.FULL)
                    .setClient(new OkClient(client))
                    .setClient(new UrlConnectionClient());
            // The interceptor runs for each outgoing request, not once at build time.
            builder.setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    request.addHeader("Accept-Encoding", "");
                    // Common.getCurrentLocale is called per request, so a locale change after the
                    // adapter was built still reaches the server in this header on the next call.
                    request.addHeader("lang-code", Common.getCurrentLocale());
                }
            });
            restAdapter = builder.build();
        }

        return restAdapter;
    }

    /**
     * Same construction as getRestAdapter, but against the validator endpoint. It gets its own
     * cached field so the two base URLs never mix.
     */
    private static RestAdapter getValidatorRestAdapter() {

        if (createAppApiClient == null) {
            createAppApiClient = new ApiClient();
        }

        // Built once. Only EmailValidationManagement creates an interface from it.
        if (emailRestAdapter == null) {

            OkHttpClient client = new OkHttpClient();
            client.setConnectTimeout(CONNECT_TIMEOUT_SECONDS,
                    TimeUnit.SECONDS);
            RestAdapter.Builder builder = new RestAdapter.Builder()
                    .setEndpoint(EMAIL_VALIDATOR_API_URL).setLogLevel(RestAdapter.LogLevel.FULL)
                    .setClient(new OkClient(client))
                    .setClient(new UrlConnectionClient());
            builder.setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    request.addHeader("Accept-Encoding", "");
                    request.addHeader("lang-code", Common.getCurrentLocale());
                }
            });
            emailRestAdapter = builder.build();
        }

        return emailRestAdapter;
    }

    /**
     * Builds the adapter for the site, level and fingerprint calls with logging switched off.
     * Request and response contents, including the Authorization header, are therefore not
     * printed.
     */
    private static RestAdapter getAccuwareRestAdapter() {

        if (createAppApiClient == null) {
            createAppApiClient = new ApiClient();
        }

        if (accuwareRestAdapter == null) {

            // Unlike the other two adapters, no connect timeout is set on the OkHttpClient created
            // here.
            RestAdapter.Builder builder = new RestAdapter.Builder()
                    .setEndpoint(ACCUWARE_API_URL).setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new OkClient(new OkHttpClient())).setClient(new UrlConnectionClient());

            // The access token is read only when the adapter is first built. Because the adapter
            // is cached, a token that is set or changed later never reaches the header. A null or
            // empty token at build time leaves every request on this adapter without an
            // Authorization header.
            final String accessToken = GlobalSingleton.getInstance().getAccuwareInfoModel().getAccessToken();
            if (accessToken != null && !TextUtils.isEmpty(accessToken))
            {
                builder.setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The header value is the literal word Basic, a space, then the stored
                        // token exactly as held. For example, a token abc123 produces
                        // Authorization: Basic abc123; no encoding is applied here.
                        String authorizationCode = "Basic " + accessToken;
                        request.addHeader("Authorization",authorizationCode);
                    }
                });
            }
            // Once this assignment happens, the interceptor decision above is fixed for all later
            // site requests.
            accuwareRestAdapter = builder.build();
        }

        return accuwareRestAdapter;
    }

    /**
     * Retrofit delivers replies here on the Android main thread, so the listener may touch views
     * directly. The body arrives as an untyped Object whose class is whatever the interface method
     * declared. The Response argument is not read, which lets getEmailValidation pass null.
     */
    @Override
    public void success(Object o, Response response) {
        // The dialog is cancelled before the listener runs, so a listener that opens another
        // dialog does not stack it over this one.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        // Instances created by the adapter getters have no listener. A reply landing on such an
        // instance is simply dropped.
        if (onCompleteCallback != null) {
            try {
                onCompleteCallback.onSuccess(o);
            } catch (Exception e) {
                // Any exception thrown by the listener's onSuccess is caught and reported as
                // onError(null). A parsing or cast mistake in caller code therefore reaches the
                // error path instead of crashing, and the stack trace is printed.
                onCompleteCallback.onError(null);
                e.printStackTrace();
            }
        }
    }

    /**
     * Network errors, HTTP error statuses and conversion errors all end up here. The listener only
     * ever receives onError(null), with no RetrofitError detail passed on.
     */
    @Override
    public void failure(RetrofitError error) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        if (onCompleteCallback != null) {
            // The listener must tell the failure kinds apart from its own state, because the null
            // argument carries none of them.
            onCompleteCallback.onError(null);
        }
    }

    /**
     * Returns true as soon as ConnectionDetector reports connectivity, letting the caller continue
     * with the request. Otherwise it returns false. A non-cancelable no-internet dialog appears
     * only when the context is a BaseActivity that reports itself as showing; any other context
     * gets no UI at all.
     */
    public static boolean checkInternetConnection(final Context context, ApiInterface.OnComplete callback, final boolean isActivityFinished) {

        ConnectionDetector cd = new ConnectionDetector(context);
        if (cd.isConnectingToInternet()) {
            return true;
        }


        // The instanceof test comes first, so the casts to BaseActivity and Activity below cannot
        // fail. The isActivityShowed check keeps a fragment transaction from being started on an
        // activity that is not on screen.
        if (context instanceof BaseActivity && ((BaseActivity)context).isActivityShowed()) {

            Bundle bundle = new Bundle();
            bundle.putString("message", context.getResources().getString(R.string.no_internet));
            // With cancelable false, the dialog can only be closed through its own button, which
            // is where the listener below hooks in.
            bundle.putBoolean("cancelable", false);
            GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);

            FragmentManager fm = ((Activity) context).getFragmentManager();
            customDialogFragment.show(fm, "");

            // When isActivityFinished is true, confirming closes the whole activity with a slide
            // transition. Read-style calls pass true. Submissions such as login, feedback and
            // orders pass false, so a failed submit leaves the activity open.
            if (isActivityFinished) {
                customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                });
            }
        }

        // Reached whether or not a dialog was shown. Callers then skip the request, and most of
        // them never notify their listener.
        return false;
    }

    /**
     * The context must be a BaseActivity, because it is cast without a check and any other type
     * throws ClassCastException. The generic error dialog appears only while the activity reports
     * itself as showing, and confirming finishes the activity with a slide transition.
     */
    public static void showErrorDialog(final Context context) {
            if (((BaseActivity) context).isActivityShowed()) {

                Bundle bundle = new Bundle();
                bundle.putString("message", context.getResources().getString(R.string.error_message));
                bundle.putBoolean("cancelable", false);
                GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);

                FragmentManager fm = ((Activity) context).getFragmentManager();
                customDialogFragment.show(fm, "");

                customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        // Visibility is checked again at click time because the activity may have
                        // left the screen between the dialog opening and the user pressing the
                        // button.
                        if (((BaseActivity) context).isActivityShowed()) {
                            ((Activity) context).finish();
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        }
                    }
                });
            }
    }

    /**
     * Same generic error dialog as showErrorDialog, and the same requirement that context be a
     * BaseActivity. Confirming only dismisses the dialog and leaves the activity and its fragments
     * as they were.
     */
    public static void showErrorDialogWithoutFinish(final Context context) {
            if (((BaseActivity) context).isActivityShowed()) {
                Bundle bundle = new Bundle();
                bundle.putString("message", context.getResources().getString(R.string.error_message));
                bundle.putBoolean("cancelable", false);
                GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);

                FragmentManager fm = ((Activity) context).getFragmentManager();
                customDialogFragment.show(fm, "");

                customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {

                        // Only the dialog is dismissed here; the activity is not finished and
                        // nothing is popped.
                        dialog.dismiss();

                    }
                });
            }
    }

    /**
     * The context must be a BaseActivity to show the dialog, and also a ModuleBaseActivity when
     * popback is true, because the click handler casts it to read the support back stack.
     * Confirming always dismisses the dialog, and with popback it may also leave the current
     * fragment.
     */
    public static void showErrorDialogOnFragment(final Context context, final boolean popback) {
            if (((BaseActivity) context).isActivityShowed()) {
                Bundle bundle = new Bundle();
                bundle.putString("message", context.getResources().getString(R.string.error_message));
                bundle.putBoolean("cancelable", false);
                GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);

                FragmentManager fm = ((Activity) context).getFragmentManager();
                customDialogFragment.show(fm, "");

                customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {

                        if (popback) {
                            dialog.dismiss();
                            // Pops only when more than one entry exists. With 3 entries one pop
                            // leaves 2; with exactly 1 entry nothing happens, so this handler
                            // never removes the last entry on the stack.
                            if (((ModuleBaseActivity) context).getSupportFragmentManager().getBackStackEntryCount() > 1) {
                                ((ModuleBaseActivity) context).getSupportFragmentManager().popBackStack();
                            }
                        } else {
                            dialog.dismiss();
                        }

                    }
                });
            }
    }

    /**
     * Same as the two-argument overload, except the caller supplies the message text instead of
     * the shared error_message string resource.
     */
    public static void showErrorDialogOnFragment(final Context context, final boolean popback, String message) {
            if (((BaseActivity) context).isActivityShowed()) {
                Bundle bundle = new Bundle();
                // The message is put into the bundle unchanged. A null or empty message is passed
                // on as is to GenericDialogFragment.
                bundle.putString("message", message);
                bundle.putBoolean("cancelable", false);
                GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);

                FragmentManager fm = ((Activity) context).getFragmentManager();
                customDialogFragment.show(fm, "");

                customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {

                        if (popback) {
                            dialog.dismiss();
                            if (((ModuleBaseActivity) context).getSupportFragmentManager().getBackStackEntryCount() > 1) {
                                ((ModuleBaseActivity) context).getSupportFragmentManager().popBackStack();
                            }
                        } else {
                            dialog.dismiss();
                        }

                    }
                });
            }
    }

    /**
     * Records the context and installs a fresh ApiClient that holds the callback, without touching
     * any progress UI. HomeManagement uses it for calls that show no indicator.
     */
    private static void setDialogAndCallback(Context context, ApiInterface.OnComplete callback) {
        mContext = context;
        createAppApiClient = new ApiClient();
        createAppApiClient.onCompleteCallback = callback;
    }

    /**
     * Makes the progress indicator visible, records the context, and installs a fresh ApiClient
     * that holds the callback. It must run before the interface call, because that call reads
     * createAppApiClient as its Callback. progressDialog must be non-null, as it is used without a
     * check.
     */
    private static void setProgressBarAndCallback(GenericProgressDialog progressDialog, Context context, ApiInterface.OnComplete callback) {
        mContext = context;
        // Only visibility is changed here. ApiClient.success and failure do not touch this
        // indicator, so hiding it again is left to the caller's listener.
        progressDialog.setProgressVisibility(View.VISIBLE);

        // A new instance per request means a reply to an earlier request still reaches the
        // listener it was sent with, even though the static field has moved on.
        createAppApiClient = new ApiClient();
        createAppApiClient.onCompleteCallback = callback;
    }

    /**
     * Records the context only. No ApiClient is created, so the listener of the previous request
     * stays installed.
     */
    private static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Behaves exactly like setDialogAndCallback: it records the context and installs a new
     * ApiClient that holds the callback.
     */
    private static void setCallback(Context context, ApiInterface.OnComplete callback) {
        mContext = context;
        createAppApiClient = new ApiClient();
        createAppApiClient.onCompleteCallback = callback;
    }


    /**
     * Site data requests sent through the token adapter. Each call takes a site id, and
     * fingerprints also take a level id. Replies go through the shared ApiClient.
     */
    public static class AccuwareManagement {

        private static ApiInterface.AccuwareManagementApi sSessionManagementApi = null;

        /**
         * Creating this interface is the first use of the token adapter, so whichever call comes
         * first fixes the token used for all site requests.
         */
        private static ApiInterface.AccuwareManagementApi getSessionManagementApi() {

            if (sSessionManagementApi == null) {
                sSessionManagementApi = getAccuwareRestAdapter().create(ApiInterface.AccuwareManagementApi.class);
            }
            return sSessionManagementApi;
        }

        /**
         * Passes true, so with no connection confirming the dialog finishes the activity; the
         * listener is not called in that case.
         */
        public static void getLevels(Context context, GenericProgressDialog progressDialog, String siteId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getSessionManagementApi().getLevels(siteId, createAppApiClient);
            }
        }

        public static void getFloorPlans(Context context, GenericProgressDialog progressDialog, String siteId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getSessionManagementApi().getFloorPlans(siteId, createAppApiClient);
            }
        }

        /**
         * The levelId parameter is final, but it is only forwarded to the interface. The same
         * sequence applies: connectivity check, then indicator and listener, then the request.
         */
        public static void getFingerprints(Context context, GenericProgressDialog progressDialog, String siteId, final String levelId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getSessionManagementApi().getFingerprints(siteId, levelId, createAppApiClient);
            }
        }
    }

    /**
     * Module content requests on the main backend. Nearly every method follows one pattern:
     * connectivity check, indicator shown, fresh ApiClient installed, then the interface call with
     * createAppApiClient as its Callback.
     */
    public static class ModuleManagement {

        private static ApiInterface.ModuleManagementApi sModuleManagementApi = null;

        /**
         * Created once from the backend adapter and reused by every method in this group.
         */
        private static ApiInterface.ModuleManagementApi getModuleManagementApi() {

            if (sModuleManagementApi == null) {
                sModuleManagementApi = getRestAdapter().create(ApiInterface.ModuleManagementApi.class);
            }
            return sModuleManagementApi;
        }

        /**
         * App id and relation id are forwarded in the order received. The listener gets whatever
         * body type the interface declares, as a plain Object.
         */
        public static void getAboutUsListing(Context context, GenericProgressDialog progressDialog, String appId, String relationId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getABoutUsListing(appId, relationId, createAppApiClient);
            }
        }

        /**
         * The map is handed to the interface as given. Its entries are the request parameters, so
         * key names are chosen by the caller.
         */
        public static void getMessagesListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> rankingMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getMessagesListing(rankingMap, createAppApiClient);
            }
        }

        public static void getAroundUsCategories(Context context, GenericProgressDialog progressDialog, String appId, String relationId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getAroundUsCategories(appId, relationId, createAppApiClient);
            }
        }

        public static void getAroundUsOutletListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> aroundUsMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getAroundUsOutletListing(aroundUsMap, createAppApiClient);
            }
        }

        public static void getContactUsCategoryListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> contactUsCategoryMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getContactUsCategoryListing(contactUsCategoryMap, createAppApiClient);
            }
        }

        public static void getOutletListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> contactsMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getOutletListing(contactsMap, createAppApiClient);
            }
        }

        /**
         * Unlike its neighbours, replies come through an inline Callback typed to
         * ContactListModel. They skip ApiClient.success, so an exception thrown in onSuccess
         * propagates instead of being turned into onError. The fresh ApiClient installed above
         * receives nothing for this request.
         */
        public static void getContactListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> contactsMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                // callback is captured by the anonymous class. It must be non-null when the reply
                // arrives, because neither branch checks it.
                getModuleManagementApi().getContactListing(contactsMap, new Callback<ContactListModel>() {
                    @Override
                    public void success(ContactListModel contactsModel, Response response) {
                        callback.onSuccess(contactsModel);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(null);
                    }
                });
            }
        }

        /**
         * Same pattern as the other map-based listings. A missing connection finishes the activity
         * once its dialog is confirmed.
         */
        public static void getQRListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> contactUsQrMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getQRListing(contactUsQrMap, createAppApiClient);
            }
        }

        /**
         * Uses the read-style true flag like the listings, even though it sends data, so an
         * offline attempt closes the activity after the dialog.
         */
        public static void applySecretCode(Context context, GenericProgressDialog progressDialog, HashMap<String, String> applySecretCodeMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().applySecretCode(applySecretCodeMap, createAppApiClient);
            }
        }

        public static void getCarCategoryListing(Context context, GenericProgressDialog progressDialog, String appId, String relationId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getCarCategoryListing(appId, relationId, createAppApiClient);
            }
        }

        public static void getCarListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> CarsMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getCarListing(CarsMap, createAppApiClient);
            }
        }

        public static void getCarDetail(Context context, GenericProgressDialog progressDialog, String carId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getCarDetail(carId, createAppApiClient);
            }
        }

        public static void getEssentialNumbers(Context context, GenericProgressDialog progressDialog, String appId, String relationId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getEssentialNumbers(appId, relationId, createAppApiClient);
            }
        }

        /**
         * Passes false, so when offline the no-internet dialog leaves the activity open and the
         * submission can be retried from the same screen.
         */
        public static void submitAppointment(Context context, GenericProgressDialog progressDialog, HashMap<String, String> submitAppointmentMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().submitAppointment(submitAppointmentMap, createAppApiClient);
            }
        }

        /**
         * A submission, so it passes false, exactly like submitAppointment above.
         */
        public static void insertFeedback(Context context, GenericProgressDialog progressDialog, HashMap<String, String> insertFeedbackMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().insertFeedback(insertFeedbackMap, createAppApiClient);
            }
        }

        public static void insertNewsLetter(Context context, GenericProgressDialog progressDialog, HashMap<String, String> insertNewsLetterMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().insertNewsLetter(insertNewsLetterMap, createAppApiClient);
            }
        }

        public static void submitReservationForm(Context context, GenericProgressDialog progressDialog, HashMap<String, String> submitAppointmentFormMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().submitReservationForm(submitAppointmentFormMap, createAppApiClient);
            }
        }

        /**
         * Returns through the shared ApiClient. An exception thrown by the listener's onSuccess is
         * therefore reported back to it as onError(null).
         */
        public static void getImageGalleryCategories(Context context, GenericProgressDialog progressDialog, HashMap<String, String> ImageGalleryCategoriesMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getImageGalleryCategories(ImageGalleryCategoriesMap, createAppApiClient);
            }
        }

        public static void getImageGallery(Context context, GenericProgressDialog progressDialog, HashMap<String, String> getImageGalleryMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getImageGallery(getImageGalleryMap, createAppApiClient);
            }
        }

        public static void getYouTubeCategories(Context context, GenericProgressDialog progressDialog, HashMap<String, String> youtubeCategoryMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getYouTubeCategories(youtubeCategoryMap, createAppApiClient);
            }
        }

        public static void getYouTubeListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> youtubeMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getYouTubeListing(youtubeMap, createAppApiClient);
            }
        }

        public static void getYouKuCategories(Context context, GenericProgressDialog progressDialog, HashMap<String, String> youkuCategoryMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getYouKuCategories(youkuCategoryMap, createAppApiClient);
            }
        }

        public static void getYouKuListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> youkuMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getYouKuListing(youkuMap, createAppApiClient);
            }
        }

        public static void getWebsiteLinkInfo(Context context, GenericProgressDialog progressDialog, HashMap<String, String> websiteLinkMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getWebsiteLinkInfo(websiteLinkMap, createAppApiClient);
            }
        }

        /**
         * Same id pair as the other category-style calls. The reply type is whatever the interface
         * method declares.
         */
        public static void getTellAFriendListing(Context context, GenericProgressDialog progressDialog, String appId, String relationId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getTellAFriendListing(appId, relationId, createAppApiClient);
            }
        }

        public static void getRealEstatePropertyListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> realEstateMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getRealEstatePropertyListing(realEstateMap, createAppApiClient);
            }
        }

        public static void getRealEstateCategoryListing(Context context, GenericProgressDialog progressDialog, String appId, String relationId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getRealEstateCategoryListing(appId, relationId, createAppApiClient);
            }
        }

        public static void getPropertyDescription(Context context, GenericProgressDialog progressDialog, String propertyId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getPropertyDescription(propertyId, createAppApiClient);
            }
        }

        public static void getPdfListing(Context context, GenericProgressDialog progressDialog, HashMap<String, String> getPdfMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getPdfListing(getPdfMap, createAppApiClient);
            }
        }

        public static void getMenuList(Context context, GenericProgressDialog progressDialog, String appId, String relationId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getMenuList(appId, relationId, createAppApiClient);
            }
        }

        public static void getMenuProductList(Context context, GenericProgressDialog progressDialog, HashMap<String, String> getMenuProductMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getMenuProductList(getMenuProductMap, createAppApiClient);
            }
        }

        public static void getMenuGalleryList(Context context, GenericProgressDialog progressDialog, HashMap<String, String> menuGalleryMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getMenuGalleryList(menuGalleryMap, createAppApiClient);
            }
        }

        public static void getFormList(Context context, GenericProgressDialog progressDialog, HashMap<String, String> contactsMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getFormList(contactsMap, createAppApiClient);
            }
        }

        public static void getCheckInList(Context context, GenericProgressDialog progressDialog, HashMap<String, String> contactsMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getCheckInList(contactsMap, createAppApiClient);
            }
        }

        public static void checkInUser(Context context, GenericProgressDialog progressDialog, HashMap<String, String> contactsMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().checkInUser(contactsMap, createAppApiClient);
            }
        }

        public static void getEventList(Context context, GenericProgressDialog progressDialog, String appId, String relationId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getEventList(appId, relationId, createAppApiClient);
            }
        }

        public static void getEventImageList(Context context, GenericProgressDialog progressDialog, String eventId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getEventImageList(eventId, createAppApiClient);
            }
        }

        /**
         * A write call, so the offline dialog does not finish the activity.
         */
        public static void addAttendee(Context context, GenericProgressDialog progressDialog, HashMap<String, String> addAttendeeMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().addAttendee(addAttendeeMap, createAppApiClient);
            }
        }

        public static void postFanWallMessage(Context context, GenericProgressDialog progressDialog, HashMap<String, String> fanWallPostMessageMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().postFanWallMessage(fanWallPostMessageMap, createAppApiClient);
            }
        }

        /**
         * Sends the params map together with a separate relationId argument. How the two are
         * combined into one request depends on the interface method.
         */
        public static void getFanWallMessage(Context context, GenericProgressDialog progressDialog, HashMap<String, String> params, String relationId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getFanWallMessage(params, relationId, createAppApiClient);
            }
        }

        public static void getEstoreCategoryList(Context context, GenericProgressDialog progressDialog, String appId, String relationId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getEstoreCategoryList(appId, relationId, createAppApiClient);
            }
        }

        public static void getEstoreProductList(Context context, GenericProgressDialog progressDialog, HashMap<String, String> map, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getEstoreProductList(map, createAppApiClient);
            }
        }

        public static void getEstoreProductImageList(Context context, GenericProgressDialog progressDialog, HashMap<String, String> map, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getEstoreProductImageList(map, createAppApiClient);
            }
        }

        public static void getMerchantBusinessAccount(Context context, GenericProgressDialog progressDialog, HashMap<String, String> map, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getMerchantBusinessAccount(map, createAppApiClient);
            }
        }

        /**
         * Unlike the other e-store calls here, it passes false, so a missing connection keeps the
         * activity open.
         */
        public static void getEstoreProductOrderInfo(Context context, GenericProgressDialog progressDialog, HashMap<String, String> map, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getEstoreProductOrderInfo(map, createAppApiClient);
            }
        }

        /**
         * The caller builds queryString. It is forwarded between relationId and the callback
         * without being checked or encoded here.
         */
        public static void getEstoreVerifyItems(Context context, GenericProgressDialog progressDialog, String appId, String relationId, String queryString, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getVerifyProducts(appId, relationId, queryString, createAppApiClient);
            }
        }

        /**
         * The interface receives module before relationId, which differs from this method's own
         * parameter order. Keep the order in mind when changing either signature.
         */
        public static void getSocialUrl(Context context, GenericProgressDialog progressDialog, String appId, String relationId, String module, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                // The last argument is the shared ApiClient, so the reply reaches the listener
                // through success or failure.
                getModuleManagementApi().getSocialUrl(appId, module, relationId, createAppApiClient);
            }
        }

        public static void getGooglePlusInfo(Context context, GenericProgressDialog progressDialog, String appId, String relationId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getModuleManagementApi().getGooglePlusInfo(appId, relationId, createAppApiClient);
            }
        }

        /**
         * Shows the dialog directly instead of through setProgressBarAndCallback, and handles the
         * reply inline. A status equal to 1, ignoring case, reaches onSuccess. Any other status
         * shows a no-data dialog and the listener hears nothing. A null body is ignored entirely.
         */
        public static void getChildViewMap(Context context, GenericProgressDialog progressDialog, final HashMap<String, String> map, final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {

                // progressDialog must be non-null here, even though the callbacks below check it
                // for null before dismissing.
                progressDialog.show();

                getModuleManagementApi().getDetailsOfChildModule(map, new Callback<ModuleViewModel>() {
                    @Override
                    public void success(final ModuleViewModel moduleViewModel, Response response) {
                        // The dialog is dismissed only inside this branch, so a null body leaves
                        // it as it is.
                        if (moduleViewModel != null) {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // getStatus is compared as text. For example, "1" succeeds, while "0"
                            // or "2" takes the no-data branch.
                            if (moduleViewModel.getStatus().equalsIgnoreCase("1")) {
                                callback.onSuccess(moduleViewModel);
                            } else {
                                // The listener gets neither onSuccess nor onError on this branch;
                                // only the dialog tells the user.
                                Utility.showNoDetailDialog(context, context.getString(R.string.noDataAvailable));
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // The null check allows callers to pass no listener to this method. Most
                        // other inline callbacks in this group do not check.
                        if (callback != null) {
                            callback.onError(null);
                        }


                    }
                });
            }
        }

        /**
         * Passes false for a missing connection. progressDialog and callback must both be
         * non-null, because show and onSuccess are called without checks.
         */
        public static void getEstoreAutoFillAddress(Context context, GenericProgressDialog progressDialog, HashMap<String, String> autoFillAddressMap, final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                progressDialog.show();
                getModuleManagementApi().getEstoreAutoFillAddress(autoFillAddressMap, new Callback<EstoreAutoFillAddModel>() {
                    @Override
                    public void success(final EstoreAutoFillAddModel estoreAutoFillAddModel, Response response) {
                        // A null body leaves the dialog open and calls neither onSuccess nor
                        // onError.
                        if (estoreAutoFillAddModel != null) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            callback.onSuccess(estoreAutoFillAddModel);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        callback.onError(null);

                    }
                });
            }
        }
    }

    /**
     * Account requests on the main backend. They all go through the shared ApiClient, and every
     * write call passes false to the connectivity check.
     */
    public static class SettingManagement {

        private static ApiInterface.SettingManagementApi sSettingManagementApi = null;

        /**
         * Created once and reused, like the other interface getters in this class.
         */
        private static ApiInterface.SettingManagementApi getSettingManagementApi() {

            if (sSettingManagementApi == null) {
                sSettingManagementApi = getRestAdapter().create(ApiInterface.SettingManagementApi.class);
            }
            return sSettingManagementApi;
        }

        /**
         * The map is sent unchanged, and the reply reaches the listener through ApiClient.success.
         * An offline attempt shows the dialog but leaves the activity open.
         */
        public static void login(Context context, GenericProgressDialog progressDialog, HashMap<String, String> loginMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getSettingManagementApi().login(loginMap, createAppApiClient);
            }
        }

        public static void register(Context context, GenericProgressDialog progressDialog, HashMap<String, String> registerMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getSettingManagementApi().register(registerMap, createAppApiClient);
            }
        }

        public static void changePassword(Context context, GenericProgressDialog progressDialog, HashMap<String, String> changePasswordMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getSettingManagementApi().changePassword(changePasswordMap, createAppApiClient);
            }
        }

        public static void forgotPassword(Context context, GenericProgressDialog progressDialog, HashMap<String, String> forgotPasswordMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getSettingManagementApi().forgotPassword(forgotPasswordMap, createAppApiClient);
            }
        }

        /**
         * The only read call in this group, so it passes true and an offline attempt finishes the
         * activity after the dialog.
         */
        public static void getUserDetail(Context context, GenericProgressDialog progressDialog, HashMap<String, String> userDetailMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, true)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getSettingManagementApi().getUserDetail(userDetailMap, createAppApiClient);
            }
        }

        public static void updateUserDetail(Context context, GenericProgressDialog progressDialog, HashMap<String, String> updateUserDetailMap, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getSettingManagementApi().updateUserDetail(updateUserDetailMap, createAppApiClient);
            }
        }

    }

    /**
     * Calls that show no progress indicator at all. Some install a fresh ApiClient to answer
     * through, and others reply only through inline callbacks.
     */
    public static class HomeManagement {

        private static ApiInterface.HomeManagementApi sHomeManagementApi = null;

        private static ApiInterface.HomeManagementApi getHomeManagementApi() {

            if (sHomeManagementApi == null) {
                sHomeManagementApi = getRestAdapter().create(ApiInterface.HomeManagementApi.class);
            }
            return sHomeManagementApi;
        }

        /**
         * Resolves the application key through the backend. Only the context and callback are
         * recorded, and the reply goes through ApiClient.success or failure.
         */
        public static void getAppID(Context context, String applicationKey, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setDialogAndCallback(context, callback);
                getHomeManagementApi().getAppID(applicationKey, createAppApiClient);
            }
        }

        public static void getUtilityData(Context context, String applicationId, String type, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setDialogAndCallback(context, callback);
                getHomeManagementApi().getUtilityData(applicationId, type, createAppApiClient);
            }
        }

        /**
         * Installs a fresh ApiClient but then answers through an inline callback. A null listener
         * or null body produces no call, and an exception in onSuccess is turned into
         * onError(null).
         */
        public static void getMerchantLocationDetail(Context context, String appId, final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setDialogAndCallback(context, callback);
                getHomeManagementApi().getMerchantLocationDetail(appId, new Callback<MerchantLocationListModel>() {
                    @Override
                    public void success(MerchantLocationListModel merchantLocationListModel, Response response) {
                        // Both conditions are required. A reply with an empty body is dropped
                        // silently rather than reported as an error.
                        if (callback != null && merchantLocationListModel != null) {
                            try {
                                callback.onSuccess(merchantLocationListModel);
                            } catch (Exception e) {
                                callback.onError(null);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (callback != null) {
                            callback.onError(null);
                        }
                    }
                });
            }
        }

        /**
         * Passes null as the callback to the connectivity check and installs no ApiClient. The
         * caller's callback may be null, in which case the reply is dropped.
         */
        public static void insertAnalytics(Context context, HashMap<String, String> map, final ApiInterface.OnComplete callback) {
            // When offline, the no-internet dialog may still appear for a showing BaseActivity,
            // but nothing is sent and the callback is never called.
            if (checkInternetConnection(context, null, false)) {
                getHomeManagementApi().insertAnalytics(map, new Callback<Object>() {
                    @Override
                    public void success(Object locationModel, Response response) {
                        // The reply is read as a plain Object, so the listener must cast it to the
                        // type it expects.
                        if (callback != null && locationModel != null) {
                            try {
                                callback.onSuccess(locationModel);
                            } catch (Exception e) {
                                callback.onError(null);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (callback != null) {
                            callback.onError(null);
                        }
                    }
                });
            }
        }

        /**
         * Same handling as insertAnalytics: no indicator and no ApiClient, and an optional
         * callback that only receives non-null bodies.
         */
        public static void registerOnServer(Context context, HashMap<String, String> map, final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, null, false)) {
                getHomeManagementApi().registerOnServer(map, new Callback<Object>() {
                    @Override
                    public void success(Object models, Response response) {
                        if (callback != null && models != null) {
                            try {
                                callback.onSuccess(models);
                            } catch (Exception e) {
                                callback.onError(null);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (callback != null) {
                            callback.onError(null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Each request shows its dialog directly and reports through an inline typed Callback,
     * dismissing the dialog before notifying the listener. No method in this group installs an
     * ApiClient. The listener must be non-null.
     */
    public static class RestaurantManagement {
        private static ApiInterface.RestaurantManagementApi restaurantManagementApi = null;

        private static ApiInterface.RestaurantManagementApi getRestaurantManagementApi() {
            if (restaurantManagementApi == null) {
                restaurantManagementApi = getRestAdapter().create(ApiInterface.RestaurantManagementApi.class);
            }
            return restaurantManagementApi;
        }

        /**
         * progressDialog must be non-null, because show is called on it unchecked before the
         * request.
         */
        public static void getFoodAutoFillAddress(Context context, final GenericProgressDialog progressDialog, HashMap<String, String> autoFillAddressMap, final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                // The dialog is shown only after the connectivity check passes. When offline, just
                // the no-internet dialog appears.
                progressDialog.show();
                getRestaurantManagementApi().getFoodAutoFillAddress(autoFillAddressMap, new Callback<FoodAutoFillAddModel>() {
                    @Override
                    public void success(final FoodAutoFillAddModel foodAutoFillAddModel, Response response) {
                        // A null body skips both the dismissal and the listener, so the dialog
                        // stays up.
                        if (foodAutoFillAddModel != null) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            callback.onSuccess(foodAutoFillAddModel);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        callback.onError(null);
                    }
                });
            }
        }

        public static void getFoodCategory(Context context, final GenericProgressDialog progressDialog, String relationId, String deviceId, final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                progressDialog.show();
                getRestaurantManagementApi().getFoodCategory(relationId, deviceId, new Callback<FoodCategoryModel>() {
                    @Override
                    public void success(final FoodCategoryModel foodCategoryModel, Response response) {
                        if (foodCategoryModel != null) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            callback.onSuccess(foodCategoryModel);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        callback.onError(null);
                    }
                });
            }
        }

        /**
         * The only method in this group that tolerates a null progressDialog; it guards show as
         * well as dismiss.
         */
        public static void getProductList(Context context, final GenericProgressDialog progressDialog, String categoryID, final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                // With a null dialog the request still goes out, and just the indicator is
                // skipped.
                if (progressDialog != null) {
                    progressDialog.show();
                }
                getRestaurantManagementApi().getProductList(categoryID, new Callback<ProductListModel>() {
                    @Override
                    public void success(final ProductListModel productListModel, Response response) {
                        if (productListModel != null) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            callback.onSuccess(productListModel);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        callback.onError(null);
                    }
                });
            }
        }

        /**
         * Sends the whole list as one request. When offline it calls onError(null) as well as
         * showing the dialog. Only this method and getSettings in this group tell the listener
         * about a missing connection.
         */
        public static void checkAvailability(Context context, final GenericProgressDialog progressDialog, ArrayList<FoodCheckAvailModel> foodCheckAvailModels, final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                progressDialog.show();
                // The list is handed to Retrofit as given. Its serialization is decided by the
                // interface method.
                getRestaurantManagementApi().checkAvailability(foodCheckAvailModels, new Callback<FoodAvaialableModel>() {
                    @Override
                    public void success(final FoodAvaialableModel foodAvaialableModel, Response response) {
                        if (foodAvaialableModel != null) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            callback.onSuccess(foodAvaialableModel);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        callback.onError(null);
                    }
                });
            } else {
                // Runs after checkInternetConnection has already shown its dialog, so the listener
                // receives the error while that dialog is open.
                callback.onError(null);
            }
        }

        /**
         * Sends the single order model and returns the server's submitted-order model. When
         * offline the listener is not called.
         */
        public static void submitOrder(Context context, final GenericProgressDialog progressDialog, FoodOrderSubmitModel foodOrderSubmitModel, final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                progressDialog.show();
                getRestaurantManagementApi().submitOrder(foodOrderSubmitModel, new Callback<FoodOrderSubmittedModel>() {
                    @Override
                    public void success(final FoodOrderSubmittedModel foodAvaialableModel, Response response) {
                        if (foodAvaialableModel != null) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            callback.onSuccess(foodAvaialableModel);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        callback.onError(null);
                    }
                });
            }
        }

        /**
         * Loads the ordering settings for one relation id. Like checkAvailability, a missing
         * connection also calls onError(null).
         */
        public static void getSettings(Context context, final GenericProgressDialog progressDialog, String relationId, final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                progressDialog.show();
                getRestaurantManagementApi().getSettings(relationId, new Callback<FoodOrderSettingModel>() {
                    @Override
                    public void success(final FoodOrderSettingModel foodOrderSettingModel, Response response) {
                        if (foodOrderSettingModel != null) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            callback.onSuccess(foodOrderSettingModel);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        callback.onError(null);
                    }
                });
            } else {
                // This lets the caller clear its loading state even though no request was sent.
                callback.onError(null);
            }
        }

        public static void getLocations(Context context, final GenericProgressDialog progressDialog, String relationId, final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                progressDialog.show();
                getRestaurantManagementApi().getLocations(relationId, new Callback<LocationModel>() {
                    @Override
                    public void success(final LocationModel locationModel, Response response) {
                        if (locationModel != null) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            callback.onSuccess(locationModel);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        callback.onError(null);
                    }
                });
            }
        }

        /**
         * Order history is requested by relation id and device id together, so the device id must
         * match the one used when orders were submitted.
         */
        public static void getOrderHistory(Context context, final GenericProgressDialog progressDialog, String relationId, String deviceId, final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                progressDialog.show();
                getRestaurantManagementApi().getOrderHistory(relationId, deviceId, new Callback<FoodOrderHistoryModel>() {
                    @Override
                    public void success(final FoodOrderHistoryModel locationModel, Response response) {
                        if (locationModel != null) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            callback.onSuccess(locationModel);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        callback.onError(null);
                    }
                });
            }
        }

        /**
         * Same inline pattern. A null body leaves the dialog open and the listener uncalled.
         */
        public static void getStoreSchedule(Context context, final GenericProgressDialog progressDialog, String relationId, final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                progressDialog.show();
                getRestaurantManagementApi().getStoreSchedule(relationId, new Callback<FoodStoreAvailableModel>() {
                    @Override
                    public void success(final FoodStoreAvailableModel foodStoreAvailableModel, Response response) {
                        if (foodStoreAvailableModel != null) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            callback.onSuccess(foodStoreAvailableModel);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        callback.onError(null);
                    }
                });
            }
        }

        /**
         * The only map in this class with Object values rather than String, so non-text values
         * reach the interface unchanged.
         */
        public static void getCouponCode(Context context, final GenericProgressDialog progressDialog, HashMap<String, Object> couponCode, final ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                progressDialog.show();
                getRestaurantManagementApi().getCouponCode(couponCode, new Callback<FoodCouponModel>() {
                    @Override
                    public void success(final FoodCouponModel couponModel, Response response) {
                        if (couponModel != null) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            callback.onSuccess(couponModel);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        callback.onError(null);
                    }
                });
            }
        }
    }

    /**
     * Tracking requests on the main backend adapter. Replies come through the shared ApiClient.
     * Both calls pass false, so offline attempts keep the activity open.
     */
    public static class DpexApiManagement {

        private static ApiInterface.DpexTracking dpexTracking = null;

        /**
         * Built from getRestAdapter, so these calls carry the same lang-code header as the module
         * requests.
         */
        private static ApiInterface.DpexTracking getDpexTrackingApi() {
            if (dpexTracking == null) {
                dpexTracking = getRestAdapter().create(ApiInterface.DpexTracking.class);
            }
            return dpexTracking;
        }

        /**
         * The five identifiers are forwarded in the same order they arrive.
         */
        public static void getDpexTrackingResponse(Context context, GenericProgressDialog progressDialog, String referenceNumber, String applicationId, String deviceId, String registrationId, String deviceType, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getDpexTrackingApi().getTrackingResult(referenceNumber, applicationId, deviceId, registrationId, deviceType, createAppApiClient);
            }
        }

        /**
         * The six identifiers are forwarded in parameter order. The reply goes to the listener
         * through ApiClient.success or failure.
         */
        public static void subscribeDpexNotification(Context context, GenericProgressDialog progressDialog, String deviceId, String trackingNumber, String eventId, String registrationId, String deviceType, String appId, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                getDpexTrackingApi().subscribeDpexNotification(deviceId, trackingNumber, eventId, registrationId, deviceType, appId, createAppApiClient);
            }
        }
    }

    /**
     * Email checks sent through the validator adapter, whose endpoint is separate from the
     * backend.
     */
    public static class EmailValidationManagement {
        private static ApiInterface.EmailValidationManagement emailValidationManagement = null;

        /**
         * Creating this interface is the first use of getValidatorRestAdapter, so that adapter is
         * only built if email validation runs.
         */
        private static ApiInterface.EmailValidationManagement getEmailValidationManagement() {
            if (emailValidationManagement == null) {
                emailValidationManagement = getValidatorRestAdapter().create(ApiInterface.EmailValidationManagement.class);
            }
            return emailValidationManagement;
        }

        /**
         * The indicator and listener are set up before the key check. That way both branches below
         * report through the same freshly installed ApiClient.
         */
        public static void getEmailValidation(Context context, GenericProgressDialog progressDialog, String key, String email, ApiInterface.OnComplete callback) {
            if (checkInternetConnection(context, callback, false)) {
                setProgressBarAndCallback(progressDialog, context, callback);
                // TextUtils.isEmpty treats both null and "" as missing, so either one takes the
                // local branch.
                if (!TextUtils.isEmpty(key)) {
                    // The two fixed "1" arguments are sent with every request; the reply comes
                    // back through ApiClient.success.
                    getEmailValidationManagement().getEmailValidationResult(key, email, "1", "1", createAppApiClient);
                } else {
                    // Without a validator key the address is reported as valid
                    EmailValidationResponseModel emailValidationResponseModel = new EmailValidationResponseModel();
                    // Only the SMTP check flag is set. Every other field keeps the model's default
                    // values.
                    emailValidationResponseModel.setSmtpCheck(true);
                    // Calls success synchronously on the caller's thread with a null Response,
                    // which success never reads. The listener therefore runs before
                    // getEmailValidation returns.
                    createAppApiClient.success(emailValidationResponseModel, null);
                }

            }
        }
    }
}
