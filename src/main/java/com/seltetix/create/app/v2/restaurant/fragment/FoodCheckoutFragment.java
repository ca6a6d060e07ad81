/*
 * Runs the delivery checkout for a food order. It fills the contact fields from saved preferences,
 * loads cities and their locations into two linked spinners, and for a saved app user overwrites
 * the fields with the server's autofill address. A payment button passes through three stages in
 * order: form validation, a store-open check and an SMTP check of the email. Only then does
 * checkout submit the order. The totals, tax list and payment settings come from the
 * MyOrderFragment given to setVariables, which must be set before the view is created. Cash on
 * delivery confirms at once, while PayPal and eGHL open a payment web page and confirm in
 * onActivityResult.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.gc.materialdesign.views.MaterialSpinner;
import com.google.gson.Gson;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.estore.PaypalWebViewActivity;
import com.seltetix.create.app.v2.generic_views.CreateAppEditText;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.adapter.CityAdapter;
import com.seltetix.create.app.v2.restaurant.adapter.LocationAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodAutoFillAddModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderDetailModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmitModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmittedModel;
import com.seltetix.create.app.v2.restaurant.model.FoodStoreAvailableModel;
import com.seltetix.create.app.v2.restaurant.model.LocationModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.EmailValidationResponseModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class FoodCheckoutFragment extends BaseFragment {
    private CreateAppEditText nameTv, mobileTv, emailTv, addressTv, pincodeTv, commentsTv;
    private Button cashOnDelivery, eGHL, paypal;
    /**
     * Coupon and discount are static, so each newInstance call overwrites the values that every
     * instance sends in checkout.
     */
    private static String couponId;
    private static float discountValue;
    private MaterialSpinner citySpinner;

    private MaterialSpinner locationSpinner;
    private LocationModel locationModel;
    private GenericProgressDialog progressBar1;
    private FoodOrderSubmittedModel foodOrderSubmitted;
    /**
     * Source of the settings model (payment flags, merchant credentials, PayPal business id,
     * delivery time), the totals and the tax list used to build the order.
     */
    private MyOrderFragment orderFragments;
    /**
     * Payment codes passed as paidBy through isStoreOpen and checkout and sent as the order's
     * paymentBy. PAYPAL and EGHL also choose the web payment path.
     */
    private final int COD = 0, PAYPAL = 1, EGHL = 2;
    private String deviceId;
    private TextView minimumTime;
    private SavedPreferences sp;
    // Index of the city whose locations the location spinner shows (-1 the hint, -2 none yet).
    private int locationsCity = -2;
    /**
     * Read from the "app_user_id" preference once locations load. A non-empty value triggers the
     * address autofill.
     */
    private String appUserId;
    private FoodStoreAvailableModel storeAvailableModel;
    /**
     * Filled from the settings in initViews. The eGHL button refuses to proceed unless both are
     * non-empty.
     */
    private String merchantId = "", merchantPassword = "";

    private int deviceHeight;
    private int deviceWidth;

    /**
     * The coupon and discount go into the static fields rather than an arguments bundle, and the
     * caller must still call setVariables on the returned fragment.
     */
    public static Fragment newInstance(String coupon_Id, float discount_value) {

        FoodCheckoutFragment frag = new FoodCheckoutFragment();
        couponId = coupon_Id;
        discountValue = discount_value;
        return frag;
    }

    /**
     * Must run before onCreateView; otherwise the fragment pops itself off the back stack without
     * building a view.
     */
    public void setVariables(MyOrderFragment orderFragment) {

        this.orderFragments = orderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Recreated by the system, setVariables was not called: go back to the order screen,
        // which holds the settings and totals.
        if (orderFragments == null) {
            // Returning null leaves the fragment without a view, and the pop removes it.
            getActivity().getSupportFragmentManager().popBackStack();
            return null;
        }
        View rootView = inflater.inflate(
                R.layout.fragment_food_checkout, container, false);
        // sp and the device size must be set before initViews, which prefills fields from
        // preferences and sizes button text from deviceHeight.
        sp = SavedPreferences.getInstance();
        deviceHeight = ((ModuleBaseActivity) getActivity()).deviceHeight;
        deviceWidth = ((ModuleBaseActivity) getActivity()).deviceWidth;
        setBackground(rootView, R.id.content);
        ModuleBaseActivity.setFoodOrderHistoryVisibility((FoodCategoryActivity) getActivity());
        ModuleBaseActivity.setFoodOrderHomeVisibility((FoodCategoryActivity) getActivity());
        initViews(rootView);
        // The progress dialog must exist before getLocations, because every API call here is
        // handed progressBar1.
        initProgressBar();
        getLocations();
        return rootView;
    }

    /**
     * Uses the app user id stored by getLocations, so it is only valid after that call has read
     * the preference.
     */
    private HashMap<String, String> getAutoFillAddressMap() {
        String application_id = GlobalSingleton.currentlyClicked;
        String relation_id = GlobalSingleton.currentlyRelationId;
        return ApiParameters.getFoodAutoFillAddressMap(application_id, appUserId, relation_id);
    }

    private void getAutoFillAddressData() {
        // Only called from the getLocations success path, so locationModel is already available
        // when setDataOnViews tries to match the city and location.
        ApiClient.RestaurantManagement.getFoodAutoFillAddress(getActivity(), progressBar1, getAutoFillAddressMap(), new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object model) {
                if (model != null) {
                    FoodAutoFillAddModel foodAutoFillAddModel = (FoodAutoFillAddModel) model;
                    setDataOnViews(foodAutoFillAddModel);

                }
                // The shared progress dialog is cancelled on success even when the model is null.
                // On error only the error dialog is shown.
                progressBar1.cancel();
            }

            @Override
            public void onError(RestError restError) {
                ApiClient.showErrorDialogOnFragment(getActivity(), true);
            }
        });
    }

    /**
     * Server values replace the preference values initViews put in the name, mobile and address
     * fields, and the pincode is filled only here. Cities and locations are matched by exact name.
     * For a match at city index 2 and location index 0, locationsCity becomes 2 and the location
     * spinner is set to 1 and the city spinner to 3. The city listener then receives position 2,
     * equal to locationsCity, and keeps the location adapter. With no city match both spinners
     * stay as they were.
     */
    private void setDataOnViews(FoodAutoFillAddModel foodAutoFillAddModel) {
        FoodAutoFillAddModel.Info info = foodAutoFillAddModel.getInfoInstance();
        if (info != null) {
            nameTv.setText(info.getName());
            mobileTv.setText(info.getMobile());
            addressTv.setText(info.getAddress());
            pincodeTv.setText(info.getPincode());

            if (locationModel != null) {
                ArrayList<LocationModel.Info> cityList = locationModel.getInfo();
                for (int i = 0; i < cityList.size(); i++) {
                    if (cityList.get(i).getName().equals(info.getCityName())) {
                        // The location adapter is replaced as soon as the city name matches,
                        // before any location name is compared.
                        locationSpinner.setAdapter(new LocationAdapter(getActivity(), locationModel.getInfo().get(i)));
                        ArrayList<LocationModel.Location> locationList = locationModel.getInfo().get(i).getLocations();
                        for (int k = 0; k < locationList.size(); k++) {
                            if (locationList.get(k).getLocation().equals(info.getLocationName())) {
                                locationsCity = i;
                                // Spinner positions are shifted by one because position 0 is the
                                // hint entry. Setting locationsCity first stops the city
                                // listener from replacing the location adapter that was just set
                                // for this city.
                                locationSpinner.setSelection(k + 1);
                                citySpinner.setSelection(i + 1);
                            }
                        }
                    }

                }
            }
        }

    }

    /**
     * Loads the cities with their locations for the current relation id. A non-empty list fills
     * the city spinner and links it to the location spinner, and an empty or null list shows an
     * error dialog. In both cases the autofill request follows when a user id is saved.
     */
    private void getLocations() {
        ApiClient.RestaurantManagement.getLocations(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object model) {
                if (model instanceof LocationModel) {
                    locationModel = (LocationModel) model;
                    if (locationModel.getInfo() != null && locationModel.getInfo().size() > 0) {
                        citySpinner.setAdapter(new CityAdapter(
                                getActivity(), locationModel.getInfo()));

                        citySpinner
                                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                    @Override
                                    public void onItemSelected(
                                            AdapterView<?> parent, View view,
                                            int position, long id) {
                                        // The location list is rebuilt only for a city other
                                        // than the one it shows, so the autofilled location stays
                                        // in place and a repeated callback changes nothing.
                                        if (position != locationsCity) {
                                            // Recorded before the adapter is built, so a later
                                            // callback for the same position is ignored.
                                            locationsCity = position;
                                            if (position >= 0) {
                                                locationSpinner
                                                        .setAdapter(new LocationAdapter(
                                                                getActivity(), locationModel
                                                                .getInfo().get(
                                                                        position)));
                                            } else {
                                                // For the hint (-1) the location spinner gets an
                                                // adapter built from a new, unfilled Info instead of
                                                // any city's list, so a location from the old city
                                                // cannot stay selected.
                                                locationSpinner
                                                        .setAdapter(new LocationAdapter(
                                                                getActivity(), new LocationModel()
                                                                .new Info()));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(
                                            AdapterView<?> parent) {
                                    }
                                });

                    } else {
                        ApiClient.showErrorDialogOnFragment(getActivity(), true,
                                "Unable to load locations at this moment. Please try again later.");
                    }
                    appUserId = sp.getStringValue("app_user_id");
                    if (!TextUtils.isEmpty(appUserId)) {
                        getAutoFillAddressData();
                    }
                }
            }

            @Override
            public void onError(RestError restError) {
                ApiClient.showErrorDialogOnFragment(getActivity(), true);
            }

        });
    }

    /**
     * One dialog serves every request here. It cannot be cancelled by touch or back, so the user
     * waits for each call to finish.
     */
    private void initProgressBar() {
        progressBar1 = new GenericProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * at a time. Location is checked before city. Mobile length must be 6 to 12 characters
     * inclusive: 5 fails, 6 and 12 pass, 13 fails. Spinner positions of 0 (the hint) or below
     * (nothing selected) fail.
     */
    private boolean validateViews() {
        boolean isValidate = true;
        if (TextUtils.isEmpty(nameTv.getText())) {
            nameTv.setError(getString(R.string.name_required));
            isValidate = false;
        } else if ((TextUtils.isEmpty(mobileTv.getText()))) {
            mobileTv.setError(getString(R.string.mobile_error));
            isValidate = false;
        } else if (!(mobileTv.getText().toString().length() >= 6) || !(mobileTv.getText().toString().length() <= 12)) {
            mobileTv.setError(getString(R.string.mobile_length_error));
            isValidate = false;
        } else if (TextUtils.isEmpty(emailTv.getText())) {
            emailTv.setError(getString(R.string.email_required));
            isValidate = false;
        } else if (!isValidEmail(emailTv.getText().toString())) {
            emailTv.setError(getString(R.string.valid_email_required));
            isValidate = false;
        } else if (TextUtils.isEmpty(addressTv.getText())) {
            addressTv.setError(getString(R.string.addressRequired));
            isValidate = false;
        } else if (locationSpinner.getSelectedItemPosition() <= 0) {
            locationSpinner
                    .setError(getString(R.string.reservation_location));
            isValidate = false;
        } else if (citySpinner.getSelectedItemPosition() <= 0) {
            citySpinner.setError(getString(R.string.city_error));
            isValidate = false;
        } else if (TextUtils.isEmpty(pincodeTv.getText())) {
            pincodeTv.setError(getString(R.string.pincode_error));
            isValidate = false;
        }
        return isValidate;

    }

    /**
     * Checks syntax only, as a full match against the platform email pattern. Null gives false.
     * Whether the mailbox can receive mail is checked later by the SMTP check in isStoreOpen.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target)
                    .matches();
        }
    }

    private void initViews(View rootView) {
        nameTv = (CreateAppEditText) rootView.findViewById(R.id.name);
        // Each prefilled field moves its cursor to the end of its text. Pincode and comments start
        // empty.
        nameTv.setText(sp.getUserName());
        nameTv.setSelection(nameTv.getText().length());
        mobileTv = (CreateAppEditText) rootView.findViewById(R.id.mobile_no);
        mobileTv.setText(sp.getUserContact());
        mobileTv.setSelection(mobileTv.getText().length());
        emailTv = (CreateAppEditText) rootView.findViewById(R.id.email);
        emailTv.setText(sp.getUserEmail());
        emailTv.setSelection(emailTv.getText().length());
        addressTv = (CreateAppEditText) rootView.findViewById(R.id.address);
        addressTv.setText(sp.getUserAddress());
        addressTv.setSelection(addressTv.getText().length());
        pincodeTv = (CreateAppEditText) rootView.findViewById(R.id.pincode);
        commentsTv = (CreateAppEditText) rootView.findViewById(R.id.comments);
        minimumTime = (TextView) rootView.findViewById(R.id.minimum_time);
        citySpinner = (MaterialSpinner) rootView.findViewById(R.id.city_spinner);
        locationSpinner = (MaterialSpinner) rootView.findViewById(R.id.location_spinner);
        cashOnDelivery = (Button) rootView.findViewById(R.id.cod);
        ((ModuleBaseActivity) getActivity()).setButtonColor(cashOnDelivery);
        // Text size is fitted for the button's typeface to a target of 4% of the device height in
        // pixels. For a 1920 px height, 1920 × 0.040000003 = 76.8, truncated to 76.
        cashOnDelivery.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cashOnDelivery.getTypeface(), (int) (deviceHeight * 0.040000003f)));
        cashOnDelivery.setTypeface(TypefaceUtil.getTypeFace());

        paypal = (Button) rootView.findViewById(R.id.payal);
        paypal.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(paypal.getTypeface(), (int) (deviceHeight * 0.040000003f)));
        paypal.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        eGHL = (Button) rootView.findViewById(R.id.eghl_button);
        eGHL.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(eGHL.getTypeface(), (int) (deviceHeight * 0.040000003f)));
        eGHL.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());


        // Read regardless of the eGHL flag, so the credentials are set even when the eGHL button
        // is hidden.
        merchantId = orderFragments.getSettingModel().getInfo().getMerchantId();
        merchantPassword = orderFragments.getSettingModel().getInfo().getMerchantPassword();

        // Each payment button is visible only when its setting equals "1". Any other value hides
        // it.
        if (orderFragments.getSettingModel() != null && orderFragments.getSettingModel().getInfo().getCashOnDelivery().equalsIgnoreCase("1")) {
            cashOnDelivery.setVisibility(View.VISIBLE);
        } else {
            cashOnDelivery.setVisibility(View.GONE);
        }
        if (orderFragments.getSettingModel() != null && orderFragments.getSettingModel().getInfo().getPayPal().equalsIgnoreCase("1")) {
            paypal.setVisibility(View.VISIBLE);
        } else {
            paypal.setVisibility(View.GONE);
        }

        if (orderFragments.getSettingModel() != null && orderFragments.getSettingModel().getInfo().getIsEghl().equalsIgnoreCase("1")) {
            eGHL.setVisibility(View.VISIBLE);
            merchantId = orderFragments.getSettingModel().getInfo().getMerchantId();
            merchantPassword = orderFragments.getSettingModel().getInfo().getMerchantPassword();
        } else {
            eGHL.setVisibility(View.GONE);
        }

        // The delivery time text is replaced only when the setting is non-empty; otherwise the
        // layout's own text stays.
        if (orderFragments.getSettingModel() != null && !TextUtils.isEmpty(orderFragments.getSettingModel().getInfo().getMinimumDeliveryTime())) {
            minimumTime.setText(getHoursMinutesFormat(orderFragments.getSettingModel().getInfo().getMinimumDeliveryTime()));

        }

        setListeners();
    }

    /**
     * Parses the setting with Utility.getDateInstance and reads the hour and minute fields of the
     * resulting Date. A parsed time with hour 1 and minute 30 gives "Delivery might take upto 1
     * hour 30 mins from the time of order confirmation." Hour 0 and minute 45 gives "...upto 45
     * mins from...". A zero part is left out. If parsing throws, date keeps the current time, so
     * the message shows the clock's current hour and minute.
     */
    private String getHoursMinutesFormat(String minDeliveryTime) {

        Date date = new Date();
        StringBuilder msg = new StringBuilder("Delivery might take upto ");
        try {
            date = Utility.getDateInstance(minDeliveryTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date.getHours() > 0) {
            if ((date.getHours()) == 1)
                msg.append((date.getHours()) + " hour ");
            else msg.append((date.getHours()) + " hours ");
        }
        if (date.getMinutes() > 0) {
            if ((date.getMinutes()) == 1)
                msg.append(date.getMinutes() + " min");
            else msg.append(date.getMinutes() + " mins");
        }
        msg.append(" from the time of order confirmation.");

        return msg.toString();
    }

    /**
     * Every button validates the form first. PayPal and eGHL then check their settings, and each
     * ends in isStoreOpen with its payment code. Cash on delivery has no settings check.
     */
    private void setListeners() {
        cashOnDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (validateViews()) {
                    isStoreOpen(COD);
                }
            }
        });

        paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateViews()) {
                    // A business id is required because launchPayPalWeb puts it into the PayPal
                    // payment URL.
                    if (!TextUtils.isEmpty(orderFragments.getSettingModel().getInfo().getPaypalBusinessId())) {
                        isStoreOpen(PAYPAL);
                    } else {
                        Bundle args = new Bundle();
                        args.putString("message",
                                getString(R.string.paypal_error));
                        args.putBoolean("cancelable", false);
                        // A non-cancelable message dialog shown through the activity's framework
                        // FragmentManager; no order is started.
                        GenericDialogFragment customDialogFragment = GenericDialogFragment
                                .newInstance(args);
                        FragmentManager fm = getActivity()
                                .getFragmentManager();
                        customDialogFragment.show(fm, "");
                    }

                }

            }
        });

        eGHL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateViews()) {
                    // Both merchant id and password must be non-empty; either one empty shows the
                    // eGHL error instead.
                    if (!TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(merchantPassword)) {
                        isStoreOpen(EGHL);
                    } else {
                        Bundle args = new Bundle();
                        args.putString("message",
                                getString(R.string.payment_eghl_error));
                        args.putBoolean("cancelable", false);
                        GenericDialogFragment customDialogFragment = GenericDialogFragment
                                .newInstance(args);
                        FragmentManager fm = getActivity()
                                .getFragmentManager();
                        customDialogFragment.show(fm, "");
                    }

                }

            }
        });
    }

    /**
     * Builds the submit model from the form fields, the totals, the tax list and the cart, then
     * posts it. On success PayPal (1) and eGHL (2) open the payment page with the returned order
     * number. Cash on delivery clears the cart and shows the confirmation at once.
     */
    private void checkout(final int paidBy) {
        FoodOrderSubmitModel foodOrderSubmitModel = new FoodOrderSubmitModel();
        final FoodOrderSubmitModel.User user = foodOrderSubmitModel.new User();
        user.setAddress(addressTv.getText().toString());
        // Spinner positions are shifted by one for the hint entry
        user.setCityName(((LocationModel.Info) citySpinner
                .getItemAtPosition(citySpinner.getSelectedItemPosition() - 1))
                .getName());
        // validateViews has already required both selections to be above 0, so the index is never
        // negative; selection 1 reads item 0, the first location.
        user.setLocationName(((LocationModel.Location) locationSpinner
                .getItemAtPosition(locationSpinner.getSelectedItemPosition() - 1))
                .getLocation());
        user.setComments(commentsTv.getText().toString());
        user.setEmail(emailTv.getText().toString());
        user.setMobileNo(mobileTv.getText().toString());
        user.setName(nameTv.getText().toString());
        user.setPinCode(pincodeTv.getText().toString());

        // Each total is turned into a string, rounded by Utility.round and parsed back to a float
        // before sending.
        foodOrderSubmitModel.setTaxes(Float
                .parseFloat(Utility.round(String.valueOf(orderFragments
                        .getTaxes()))));
        foodOrderSubmitModel.setCouponId(couponId);
        foodOrderSubmitModel.setDiscount(discountValue);
        foodOrderSubmitModel.setSubTotal(Float
                .parseFloat(Utility.round(String.valueOf(orderFragments
                        .getSubTotal()))));
        foodOrderSubmitModel.setGrandTotal(Float
                .parseFloat(Utility.round(String.valueOf(orderFragments
                        .getGrandTotal()))));
        foodOrderSubmitModel.setDeliveryCharge(Float
                .parseFloat(Utility.round(String.valueOf(orderFragments
                        .getDeliveryCharges()))));
        // Line items come from MyOrderFragment's static map, not from the orderFragments instance.
        foodOrderSubmitModel.setOrderDetails(getOrderDetails());
        foodOrderSubmitModel.setPaymentBy(paidBy);
        foodOrderSubmitModel.setTaxDetail(orderFragments.getTaxModelArrayList());
        foodOrderSubmitModel.setUser(user);
        foodOrderSubmitModel.setDeviceId(getDeviceId());
        foodOrderSubmitModel.setRelationId(GlobalSingleton.currentlyRelationId);
        // The coupon redeem email comes from the saved user email, not from the email typed in the
        // form.
        foodOrderSubmitModel
                .setCouponReedemEmailId(SavedPreferences.getInstance()
                        .getUserEmail());
        foodOrderSubmitModel.setCurrency(globalSingleton.getAppConfigModel()
                .getCurrency());
        foodOrderSubmitModel.setAppUserId(sp.getStringValue("app_user_id"));

        ApiClient.RestaurantManagement.submitOrder(getActivity(),
                progressBar1, foodOrderSubmitModel, new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object model) {
                        // If the model is of another type the field keeps its earlier value, which
                        // the branches below then read.
                        if (model instanceof FoodOrderSubmittedModel)
                            foodOrderSubmitted = (FoodOrderSubmittedModel) model;

                        // The payment page opens only when the response carries info. Without it
                        // nothing further happens and the cart is kept.
                        if (paidBy == PAYPAL) {
                            if (foodOrderSubmitted.getInfo() != null)
                                launchPayPalWeb(foodOrderSubmitted.getInfo().getOrderNumber(), 1);
                        } else if (paidBy == EGHL) {
                            if (foodOrderSubmitted.getInfo() != null)
                                launchPayPalWeb(foodOrderSubmitted.getInfo().getOrderNumber(), 2);
                        } else {
                            // For cash on delivery the cart is cleared here. Online payments clear
                            // it only when the payment activity returns RESULT_OK.
                            clearUserCart();
                            showMessageDialog();
                        }

                    }

                    @Override
                    public void onError(RestError restError) {
                        ApiClient.showErrorDialogOnFragment(getActivity(),
                                false);
                    }
                });

    }

    /**
     * Chains three calls: store schedule, then email validation with the app's validation key,
     * then checkout. An order is submitted only if the store reports available and the SMTP check
     * passes. A closed store shows a message, a failed SMTP check marks the email field, and
     * request failures show error dialogs.
     */
    private void isStoreOpen(final int paidBy){
        ApiClient.RestaurantManagement.getStoreSchedule(getActivity(),
                progressBar1,
                GlobalSingleton.currentlyRelationId,
                new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object model) {
                        if (model instanceof FoodStoreAvailableModel) {
                            storeAvailableModel = (FoodStoreAvailableModel) model;
                            if (storeAvailableModel.getInfo().getIsStoreAvailable()) {
                                ApiClient.EmailValidationManagement.getEmailValidation(getActivity(), progressBar1, globalSingleton.getEmailValidateKey(),
                                        emailTv.getText().toString().trim(),
                                        new ApiInterface.OnComplete() {
                                            @Override
                                            public void onSuccess(Object model) {
                                                // Hides only the progress indicator of the shared
                                                // dialog. The same dialog is then reused by
                                                // submitOrder in checkout.
                                                progressBar1.setProgressVisibility(View.INVISIBLE);
                                                if (model instanceof EmailValidationResponseModel) {
                                                    EmailValidationResponseModel emailValidationResponseModel = (EmailValidationResponseModel) model;
                                                    if (emailValidationResponseModel.getSmtpCheck()) {
                                                        checkout(paidBy);
                                                    } else {
                                                        // The address passed the pattern check but failed
                                                        // the SMTP check. The error and focus go to the
                                                        // email field and no order is sent.
                                                        emailTv.setError(getString(R.string.validEmailRequired));
                                                        emailTv.requestFocus();

                                                    }
                                                }

                                            }

                                            @Override
                                            public void onError(RestError restError) {
                                                progressBar1.setProgressVisibility(View.INVISIBLE);
                                                ApiClient
                                                        .showErrorDialogWithoutFinish(getActivity());

                                            }
                                        });
                            }else {
                                ApiClient.showErrorDialogOnFragment(getActivity(), false, getResources().getString(R.string.check_store));
                            }

                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                        // The store-availability failure shows the error dialog with false, as
                        // submitOrder errors do.
                        ApiClient.showErrorDialogOnFragment(getActivity(), false);
                    }
                });


    }

    /**
     * Empties the cart data in the FoodOrderUtil singleton, which getOrderDetails would otherwise
     * read again.
     */
    private void clearUserCart() {
        FoodOrderUtil.getInstance().resetData();
    }

    /**
     * Needs foodOrderSubmitted with its info set. Order number "A1" with message "Thanks" shows
     * "Your order no. is A1", a line break, then "Thanks". The dialog cannot be cancelled, so its
     * button, which leads to order history, is the only way out.
     */
    private void showMessageDialog() {
        String message = "Your order no. is "
                + foodOrderSubmitted.getInfo().getOrderNumber()
                + "\n"
                + foodOrderSubmitted.getInfo().getMessage();
        final Dialog dialog = new Dialog(getActivity());
        // The no-title feature is requested before setContentView, since window features must be
        // requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.setTitle(R.string.messageText);
        dialog.setCancelable(false);
        TextView messageView = (TextView) dialog.findViewById(R.id.textView1);
        Button button1 = (Button) dialog.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back stack is changed before the dialog closes, so dismissing never leaves
                // the user on the finished checkout screen.
                redirectToOrderHistory();
                dialog.dismiss();

            }
        });
        messageView.setText(message);
        dialog.show();
    }

    /**
     * Request code 100 matches the one launchPayPalWeb uses. Only RESULT_OK clears the cart and
     * confirms; any other result leaves the cart intact and the user on this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                clearUserCart();
                showMessageDialog();
            }
        }
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.make_payment);
    }

    /**
     * Pops two back-stack entries, this checkout and the one beneath it, then adds the order
     * history fragment to the activity's container.
     */
    private void redirectToOrderHistory() {
        getActivity().getSupportFragmentManager().popBackStack();
        getActivity().getSupportFragmentManager().popBackStack();
        FoodOrderHistoryFragment foodOrderHistoryFragment = (FoodOrderHistoryFragment) FoodOrderHistoryFragment.newInstance();
        ((FoodCategoryActivity) (getActivity())).addFragment(R.id.fragment_container,
                foodOrderHistoryFragment);
        // Logs the order number and message joined with no separator.
        Log.d("OrderSubmitted",
                foodOrderSubmitted.getInfo().getOrderNumber()
                        + foodOrderSubmitted.getInfo().getMessage());
    }

    /**
     * Builds a path-style URL from the payment base URL and the order number. For order "123":
     * method 2 gives "123/payment_method/EGHL" and method 0 gives "123/payment_method/COD". Any
     * other value, including 1, gives "123/business_id/<id>/payment_method/paypal". The URL is
     * passed as the "postData" extra.
     */
    private void launchPayPalWeb(String orderNumber, int paymentMethod) {

        StringBuilder postData = new StringBuilder();
        try {
            postData.append(ApiClient.FOOD_PAYMENT_API_URL).append(orderNumber);

            if (paymentMethod == 0) {
                postData.append("/").append("payment_method/").append("COD");
            } else if (paymentMethod == 2) {
                postData.append("/").append("payment_method/").append("EGHL");
            } else {
                postData.append("/").append("business_id/").append((orderFragments.getSettingModel().getInfo().getPaypalBusinessId()));
                postData.append("/").append("payment_method/").append("paypal");
            }

            Intent intent = new Intent(getActivity(),
                    PaypalWebViewActivity.class);
            intent.putExtra("postData", postData.toString());
            // The "food" flag goes to the web view activity, and request code 100 routes its
            // result back to onActivityResult.
            intent.putExtra("food", true);
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the cart values into a list in the map's iteration order. Gson then serialises each
     * entry and parses it as an OrderModel, so fields match by JSON name. Fields OrderModel lacks
     * are dropped, and OrderModel fields absent from the entry keep their defaults.
     */
    private ArrayList<FoodOrderSubmitModel.OrderModel> getOrderDetails() {
        Gson gson = new Gson();
        ArrayList<FoodOrderSubmitModel.OrderModel> submitModels = new ArrayList<>();
        ArrayList<FoodOrderDetailModel> tempModel = new ArrayList<>();
        Collection<FoodOrderDetailModel> tempMap = MyOrderFragment
                .getOrderDetailModels().values();
        Iterator<FoodOrderDetailModel> iterator = (tempMap.iterator());
        while (iterator.hasNext()) {
            FoodOrderDetailModel foodOrderDetailModel = iterator
                    .next();
            tempModel.add(foodOrderDetailModel);
        }
        // Converts cart entries to the submit model via their JSON form
        for (FoodOrderDetailModel orderModel : tempModel) {
            submitModels.add(gson.fromJson(gson.toJson(orderModel), FoodOrderSubmitModel.OrderModel.class));
        }

        return submitModels;
    }

    /**
     * A device with no telephony radio (PHONE_TYPE_NONE) reports ANDROID_ID; otherwise
     * TelephonyManager.getDeviceId is used. Any exception, such as a SecurityException when
     * phone-state permission is missing, gives an empty string. A successful value is also stored
     * in the deviceId field.
     */
    private String getDeviceId() {
        String deviceId = "";
        try {
            final TelephonyManager tm = (TelephonyManager) getActivity()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                deviceId = Settings.Secure
                        .getString(getActivity().getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                this.deviceId = deviceId;

            } else {
                deviceId = tm.getDeviceId();
                this.deviceId = deviceId;

            }
        } catch (Exception e) {
            deviceId = "";
        }
        return deviceId;
    }

}
