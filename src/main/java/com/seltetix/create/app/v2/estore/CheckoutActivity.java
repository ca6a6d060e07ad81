/*
 * Runs the store checkout screen. It shows a buyer-details form, one row per cart item and a
 * totals footer, then places an order and opens a payment page. onCreate reads the shared cart in
 * CreateAppApplication.selected_cart_list, joins its fields into comma lists and requests the
 * merchant payment credentials. A payment button validates the form and calls verifyDataApi; the
 * shared onSuccess then refreshes settings and cart data before checkout, getProductDetail and
 * launchPayPalWeb run in turn. Static settings on EstoreCategoryListActivity and
 * ShoppingCartActivity are read and rewritten here, and the form fields exist only once the
 * RecyclerView builds its header row.
 */
package com.seltetix.create.app.v2.estore;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface.OnComplete;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.dialog.GenericEditDialogFragment;
import com.seltetix.create.app.v2.estore.model.EstoreOrderDetailModel;
import com.seltetix.create.app.v2.estore.model.EstorePaymentDetailModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.EstoreVerifyItemsModel;
import com.seltetix.create.app.v2.restaurant.model.EstoreAutoFillAddModel;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.DividerItemDecoration;
import com.seltetix.create.app.v2.utility.EmailValidationResponseModel;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SoftKeyboardStateWatcher;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own OnComplete, so the merchant-account and verify-items responses both
 * arrive at onSuccess(Object) and onError, which tell them apart by response type. The autofill,
 * email-validation and order calls pass their own anonymous callbacks instead.
 */
@SuppressLint("NewApi")
public class CheckoutActivity extends ModuleBaseActivity implements OnComplete {

    private RecyclerView recyclerView;
    /**
     * Formatter from EstoreUtils, used only for the footer's discount amount; every other amount
     * on this screen goes through a local US-currency formatter that shadows this field.
     */
    private DecimalFormat formatter;

    /**
     * Header-row inputs that stay null until ViewHolder1 is constructed, so valid_data,
     * setDataOnViews, checkout and getProductDetail all need the header row to have been created
     * first.
     */
    EditText buy_now_email_edit_text, buy_now_phone_edit_text, buy_now_name_edit_text, buy_now_address_edit_text;
    /**
     * Null until the merchant-account response sets it; paypalListener treats null or empty as
     * missing and shows an error dialog instead of starting checkout.
     */
    private String paypal_business_id;
    /**
     * Starts as an empty string so payment2C2PListener's TextUtils.isEmpty check blocks that
     * payment path until onSuccess copies a non-null id from the server.
     */
    private String merchant_2c2p_id = "";
    private String merchant_2c2p_secret = "";
    private Button codButton, paypalButton;
    private Button eghlButton, payment_2c2p_button;
    private String order_id;
    /**
     * Comma-joined per-item lists built once in onCreate, in cart order. For a cart holding
     * product 5 with quantity 2 and product 9 with quantity 1, products_ids is "5,9" and
     * product_quantities is "2,1". Only the ids and quantities are sent with the order.
     */
    private String products_ids, product_quantities, product_names, product_prices, product_shippings;
    /**
     * Payment method codes. mode keeps the choice of the last button that passed its checks, and
     * launchPayPalWeb turns it into the URL's method segment, treating any value other than COD,
     * 2C2P or EGHL as PAYMENT_PAYPAL.
     */
    private final int PAYMENT_COD = 0, PAYMENT_PAYPAL = 1, PAYMENT_2C2P = 2, PAYMENT_EGHL = 3;
    private int mode = PAYMENT_COD;
    /**
     * Latest verify-items response. getCheckoutStatus, arePricesUnchanged,
     * getQuantityCheckoutStatus and updateDataFromServer all read its info list, so they are only
     * called after onSuccess has assigned it.
     */
    private EstoreVerifyItemsModel verifiedDataModel;
    /**
     * Isdelivery is set to "yes" in onCreate, sent as is_delivered and used by the footer to show
     * the address field. address comes from the intent and is overwritten from the address field
     * in checkout.
     */
    String Isdelivery, address, deliveryType = "";
    private boolean payUMoneyFlag = true;
    private boolean isExpress = false;
    private DisplayImageOptions options;
    /**
     * Grand total set once in onCreate from EstoreUtils.getCartTotal and shown in the footer; it
     * is not recomputed after updateDataFromServer changes cart prices.
     */
    double total = 0;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private TextView grandTotalLabel, deliveryTV,deliveryTitleTV,subTotalTitleTV,taxTitleTV, subTotalTV, taxTV, discountTextView, discountLabel;
    TextView checkout_grand_total_text_view;
    private LinearLayout discountLayout;
    /**
     * Sum of delivery charges taken from EstoreUtils in onCreate; the footer shows it when
     * SHIPPING_TYPE is 1.
     */
    private double shippingCharges = 0;
    /**
     * Empty until the merchant-account response supplies it; eghlListener needs both this id and
     * the password below to be non-empty.
     */
    private String merchantEghlId = "";
    private String merchantEghlPassword = "";
    /**
     * Read from preferences in onCreate; when it is empty no autofill request is made, and the
     * form starts blank.
     */
    private String appUserId;
    private EditText remarkET;
    TextView settingTypeTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_checkout, getString(R.string.check_out));
        // Keeps the keyboard closed on entry even though the first list row holds text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        // Defaults to false here, while onBackPressed reads the same extra with a default of true.
        isExpress = intent.getBooleanExtra("isExpress", false);
        Isdelivery = "yes";
        deliveryType = intent.getStringExtra("deliveryType");
        // Sets up the image loader for the cart thumbnails; the options below show default_image
        // for an empty URI or a failed load and cache images in memory and on disk.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image).imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
        // The argument passed to EstoreUtils depends only on isExpress, so express and normal
        // orders take different cart and delivery totals from the same cart.
        if (!isExpress) {
            total = EstoreUtils.getCartTotal(2);
            shippingCharges = EstoreUtils.getProductDeliveryTotal(2);
        } else {
            total = EstoreUtils.getCartTotal(3);
            shippingCharges = EstoreUtils.getProductDeliveryTotal(3);
        }
        StringBuilder product_builder = new StringBuilder();
        StringBuilder quantity_builder = new StringBuilder();
        StringBuilder name_builder = new StringBuilder();
        StringBuilder price_builder = new StringBuilder();
        StringBuilder shipping_builder = new StringBuilder();
        // Builds five comma-separated lists in one pass; only the first item skips the leading
        // comma, so a one-item cart yields plain values such as "5" and "2", and an empty cart
        // leaves all five strings empty.
        for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
            if (i == 0) {
                product_builder.append(CreateAppApplication.selected_cart_list.get(i).getProductId());
                quantity_builder.append(CreateAppApplication.selected_cart_list.get(i).getSelectedQuantity());
                name_builder.append(CreateAppApplication.selected_cart_list.get(i).getProductName());
                price_builder.append(CreateAppApplication.selected_cart_list.get(i).getPrice());
                shipping_builder.append(CreateAppApplication.selected_cart_list.get(i).getDeliveryCharges());
            } else {
                product_builder.append(",");
                product_builder.append(CreateAppApplication.selected_cart_list.get(i).getProductId());
                quantity_builder.append(",");
                quantity_builder.append(CreateAppApplication.selected_cart_list.get(i).getSelectedQuantity());
                name_builder.append(",");
                name_builder.append(CreateAppApplication.selected_cart_list.get(i).getProductName());
                price_builder.append(",");
                price_builder.append(CreateAppApplication.selected_cart_list.get(i).getPrice());
                shipping_builder.append(",");
                shipping_builder.append(CreateAppApplication.selected_cart_list.get(i).getDeliveryCharges());
            }
        }
        formatter = EstoreUtils.getDecimalFormatter();

        products_ids = product_builder.toString();
        product_quantities = quantity_builder.toString();
        product_names = name_builder.toString();
        product_prices = price_builder.toString();
        product_shippings = shipping_builder.toString();

        paypalButton = (Button) findViewById(R.id.paypal_button);
        codButton = (Button) findViewById(R.id.cod_button);
        eghlButton = (Button) findViewById(R.id.eghl_button);
        payment_2c2p_button = (Button) findViewById(R.id.payment_2c2p_button);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Pads the cart with a blank model at each end so position 0 is the header form and the
        // last position the totals footer. A cart of 3 items gives 5 positions, and rows 1 to 3
        // map to cart indexes 0 to 2.
        ArrayList<EstoreProductModel> arrayList = new ArrayList<EstoreProductModel>();
        arrayList.add(new EstoreProductModel());
        arrayList.addAll(CreateAppApplication.selected_cart_list);
        arrayList.add(new EstoreProductModel());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(new ComplexRecyclerViewAdapter(arrayList));
        paypalButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        codButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        eghlButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        payment_2c2p_button.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        // A payment button is visible only when its flag in ShoppingCartActivity.PAYMENT_METHOD
        // equals "1", ignoring case; the EGHL and 2C2P flags also treat null as hidden.
        if (ShoppingCartActivity.PAYMENT_METHOD.getIsCOD().equalsIgnoreCase("1")) {//COD
            codButton.setVisibility(View.VISIBLE);
        } else {
            codButton.setVisibility(View.GONE);
        }
        if (ShoppingCartActivity.PAYMENT_METHOD.getIsEGHL()!=null&&ShoppingCartActivity.PAYMENT_METHOD.getIsEGHL().equalsIgnoreCase("1")) {//EGHL
            eghlButton.setVisibility(View.VISIBLE);
        } else {
            eghlButton.setVisibility(View.GONE);
        }
        if (ShoppingCartActivity.PAYMENT_METHOD.getIsPaypal().equalsIgnoreCase("1")) {//Paypal
            paypalButton.setVisibility(View.VISIBLE);
        } else {
            paypalButton.setVisibility(View.GONE);
        }
        if (ShoppingCartActivity.PAYMENT_METHOD.getIs2C2P()!=null&&ShoppingCartActivity.PAYMENT_METHOD.getIs2C2P().equalsIgnoreCase("1")) {//2C2P
            payment_2c2p_button.setVisibility(View.VISIBLE);
        } else {
            payment_2c2p_button.setVisibility(View.GONE);
        }
        // Starts loading merchant credentials; the reply lands in onSuccess(Object) and fills the
        // ids that the paypal, 2C2P and EGHL listeners check.
        getMerchantBusinessAccount();
        appUserId = sp.getStringValue("app_user_id");
        // Autofill is requested only for a stored app user; its result fills the header fields
        // through setDataOnViews.
        if (!TextUtils.isEmpty(appUserId)) {
            getEstoreAutoFillAddressData();
        }
    }
    /**
     * Builds the autofill request from the currently clicked module identifier, the stored app
     * user id and the integer app id from preferences converted to text.
     */
    private HashMap<String, String> getEstoreAutoFillAddressMap() {
        String identifier = GlobalSingleton.currentlyClicked;
        int id = sp.getIntValue("app_id");
        String app_userId = appUserId;
        return ApiParameters.getEstoreAutoFillAddressMap(identifier, app_userId, String.valueOf(id));
    }

    /***** For auto filling data ************/
    private void getEstoreAutoFillAddressData() {
        // A null result only dismisses progressBar1; a non-null one is cast to
        // EstoreAutoFillAddModel and copied into the form before the dismissal.
        ApiClient.ModuleManagement.getEstoreAutoFillAddress(this, progressBar1, getEstoreAutoFillAddressMap(), new OnComplete() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    EstoreAutoFillAddModel estoreAutoFillAddModel = (EstoreAutoFillAddModel) object;
                    setDataOnViews(estoreAutoFillAddModel);
                }
                progressBar1.cancel();
            }

            @Override
            public void onError(RestError error) {
                ApiClient.showErrorDialogOnFragment(CheckoutActivity.this, true);
            }
        });
    }

    /**
     * Copies name, phone, address and email from the autofill info into the header fields,
     * replacing anything already typed; a null info leaves the form unchanged. Relies on
     * ViewHolder1 having set the EditText fields.
     */
    private void setDataOnViews(EstoreAutoFillAddModel estoreAutoFillAddModel) {
        EstoreAutoFillAddModel.Info info = estoreAutoFillAddModel.getInfoInstance();
        if (info != null) {
            buy_now_name_edit_text.setText(info.getUsername());
            buy_now_phone_edit_text.setText(info.getContactNumber());
            buy_now_address_edit_text.setText(info.getAddress());
            buy_now_email_edit_text.setText(info.getEmail());
        }
    }


    /******
     * Manage Keyboard
     *****/
    public void handleKeyboard() {
        // Hides the paypal button while the soft keyboard is open and shows it again when the
        // keyboard closes, watching the keyboard through the button's view.
        SoftKeyboardStateWatcher keyboardStateListener = new SoftKeyboardStateWatcher(paypalButton);
        keyboardStateListener.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                paypalButton.setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                paypalButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Validates the email remotely before anything else, and only then asks the server to verify
     * the cart items. The verify call uses the activity as its callback, so its result goes
     * through onSuccess(Object).
     */
    private void verifyDataApi() {
        final StringBuilder queryString = new StringBuilder();
        final ArrayList<EstoreProductModel> list = CreateAppApplication.selected_cart_list;
        // Joins product ids with commas and no trailing comma: ids 5, 9 and 12 give "5,9,12".
        for (int i = 0; i < list.size(); i++) {
            queryString.append("" + list.get(i).getProductId());
            if (i != list.size() - 1)
                queryString.append(",");
        }
        final String queryStr = queryString.toString();
        ApiClient.EmailValidationManagement.getEmailValidation(this, progressBar1, globalSingleton.getEmailValidateKey(),
                buy_now_email_edit_text.getText().toString().trim(), new OnComplete() {
                    @Override
                    public void onSuccess(Object object) {
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        // A response of any other type only hides the progress indicator, so the
                        // flow stops there without a message.
                        if (object instanceof EmailValidationResponseModel) {
                            EmailValidationResponseModel model = (EmailValidationResponseModel) object;
                            // When getSmtpCheck is false, checkout stops and the email field gets
                            // focus and an error instead of the verify-items call.
                            if (model.getSmtpCheck()) {
                                ApiClient.ModuleManagement.getEstoreVerifyItems(CheckoutActivity.this, progressBar1, GlobalSingleton.getInstance().getAppConfigModel().getApplicationId(),
                                        GlobalSingleton.currentlyRelationId, queryStr, CheckoutActivity.this);
                            } else {
                                buy_now_email_edit_text.requestFocus();
                                buy_now_email_edit_text.setError(getString(R.string.validEmailRequired));
                            }
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        ApiClient.showErrorDialogWithoutFinish(CheckoutActivity.this);
                    }
                });

    }

    /**
     * Requests the merchant's payment credentials with the map ApiParameters builds for this
     * activity; the answer reaches onSuccess(Object) or onError.
     */
    private void getMerchantBusinessAccount() {
        HashMap<String, String> map = ApiParameters.getMerchantAccountMap(this);
        ApiClient.ModuleManagement.getMerchantBusinessAccount(this, progressBar1, map, this);
    }

    /**
     * Shared callback for the merchant-account and verify-items calls, chosen by the response's
     * runtime type; null or any other type shows the error dialog. The verify branch refreshes
     * settings and cart data, then checks out, asks about changed prices, or ends the screen.
     */
    @Override
    public void onSuccess(Object response) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (response != null && response instanceof EstorePaymentDetailModel) {
            try {
                EstorePaymentDetailModel paymentDetailModel = (EstorePaymentDetailModel) response;
                // Credentials are taken only when status is "1"; a null credential leaves the
                // field's earlier value, and any exception while reading, such as a missing info
                // object, shows the error dialog.
                if (paymentDetailModel.getStatus().equalsIgnoreCase("1")) {
                    paypal_business_id = paymentDetailModel.getInfo().getPaypalBusinessId();
                    if (paymentDetailModel.getInfo().getMerchant2C2PId() != null) {
                        merchant_2c2p_id = paymentDetailModel.getInfo().getMerchant2C2PId();
                    }
                    if (paymentDetailModel.getInfo().getMerchant2C2PSecret() != null) {
                        merchant_2c2p_secret = paymentDetailModel.getInfo().getMerchant2C2PSecret();
                    }
                    if (paymentDetailModel.getInfo().getEghlMerchantId() != null) {
                        merchantEghlId = paymentDetailModel.getInfo().getEghlMerchantId();
                    }
                    if (paymentDetailModel.getInfo().getEghlMerchantPassword() != null) {
                        merchantEghlPassword = paymentDetailModel.getInfo().getEghlMerchantPassword();
                    }
                }
            } catch (Exception e) {
                ApiClient.showErrorDialog(this);
            }
        } else if (response != null && response instanceof EstoreVerifyItemsModel) {
            verifiedDataModel = (EstoreVerifyItemsModel) response;
            // Copies the server's store settings into static fields of EstoreCategoryListActivity
            // and ShoppingCartActivity that the adapter here reads; each null setting falls back
            // to 0 or 0.0f. Numeric settings arrive as text and are parsed, so a shipping price of
            // "4.5" becomes 4.5f.
            if (verifiedDataModel.getEstoreSettings().getShippingType() != null) {
                EstoreCategoryListActivity.SHIPPING_TYPE = verifiedDataModel.getEstoreSettings().getShippingType();
            } else {
                EstoreCategoryListActivity.SHIPPING_TYPE = 0;
            }
            if(verifiedDataModel.getEstoreSettings().getPaymentMethod()!=null){
                ShoppingCartActivity.PAYMENT_METHOD = verifiedDataModel.getEstoreSettings().getPaymentMethod();
            }
            else{//default paypal setting
                // Without a server payment method a default is built with paypal on and COD and
                // EGHL off; the 2C2P flag is left unset. Button visibility on this screen was
                // decided in onCreate and is not changed here.
                ShoppingCartActivity.PAYMENT_METHOD = verifiedDataModel.new PaymentMethod();
                ShoppingCartActivity.PAYMENT_METHOD.setIsPaypal("1");
                ShoppingCartActivity.PAYMENT_METHOD.setIsCOD("0");
                ShoppingCartActivity.PAYMENT_METHOD.setIsEGHL("0");
            }
            if (verifiedDataModel.getEstoreSettings().getShippingPrice() != null) {
                EstoreCategoryListActivity.SHIPPING_PRICE = Float.parseFloat(verifiedDataModel.getEstoreSettings().getShippingPrice());
            } else {
                EstoreCategoryListActivity.SHIPPING_PRICE = 0.0f;
            }
            if (verifiedDataModel.getEstoreSettings().getIsFree() != null) {
                EstoreCategoryListActivity.IS_FREE = Integer.parseInt(verifiedDataModel.getEstoreSettings().getIsFree());
            } else {
                EstoreCategoryListActivity.IS_FREE = 0;
            }
            if (verifiedDataModel.getEstoreSettings().getMinimumCartValue() != null) {
                EstoreCategoryListActivity.MINIMUM_CART_VALUE = Float.parseFloat(verifiedDataModel.getEstoreSettings().getMinimumCartValue());
            } else {
                EstoreCategoryListActivity.MINIMUM_CART_VALUE = 0.0f;
            }
            if (verifiedDataModel.getEstoreSettings().getGstPercentage() != null) {
                EstoreCategoryListActivity.TAX_PERCENTAGE = Double.parseDouble(verifiedDataModel.getEstoreSettings().getGstPercentage());
            } else {
                EstoreCategoryListActivity.TAX_PERCENTAGE = 0;
            }
            GlobalSingleton.getInstance().setCurrency(verifiedDataModel.getCurrency());
            // Prices are compared before the cart is refreshed from the server, so
            // arePricesUnchanged sees the cart's previous prices.
            boolean pricesUnchanged = arePricesUnchanged();
            updateDataFromServer();
            // Checkout goes ahead only when every item is available and no selected quantity
            // exceeds the stock. When arePricesUnchanged is false, the user must confirm
            // through a dialog before checkout runs. Otherwise the products-not-available dialog
            // closes this screen.
            if (getCheckoutStatus() && getQuantityCheckoutStatus()) {
                if (pricesUnchanged) {
                    checkout();
                } else {

                    // Non-cancelable confirmation: No only closes the dialog and leaves the user
                    // on this screen, while Yes closes it and checks out with the refreshed
                    // prices.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.prices_changed));
                    builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            checkout();
                        }
                    });
                    builder.setCancelable(false);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }
            } else {
                // Reached when any item is unavailable, any selected quantity exceeds stock, or
                // the info list is empty; OK closes the checkout screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.products_not_available);
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.setCancelable(false);
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else {
            ApiClient.showErrorDialog(this);
        }
    }

    /**
     * Copies the address field into address and passes the trimmed remark, or "" when the remark
     * box is blank or only spaces, to getProductDetail.
     */
    private void checkout() {
        address = buy_now_address_edit_text.getText().toString();
        String remark = "";

        /****** For remark *************/
        if (!TextUtils.isEmpty(remarkET.getText().toString().trim())) {
            remark = remarkET.getText().toString().trim();
        }
        getProductDetail(remark);
    }

    /**
     * Asks for a remark in an edit dialog. Confirming with an empty value only closes the dialog
     * and places no order; cancelling places the order with an empty remark.
     */
    private void showRemarkDialog() {
        final Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.remark_title));
        bundle.putString("message", getString(R.string.remark_message));
        bundle.putBoolean("cancelable", true);
        GenericEditDialogFragment customDialogFragment = GenericEditDialogFragment.newInstance(bundle);
        FragmentManager fm = getFragmentManager();
        customDialogFragment.show(fm, "");
        customDialogFragment.setDialogPositiveButtonClickListener(new GenericEditDialogFragment.DialogPositiveButtonClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog, String value) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(value)) {
                    getProductDetail(value);
                }
            }

        });

        customDialogFragment.setDialogNegativeButtonClickListener(new GenericEditDialogFragment.DialogNegativeButtonClickListener() {

            @Override
            public void onNegativeClick(DialogInterface dialog, String value) {
                dialog.dismiss();
                getProductDetail("");
            }
        });
    }

    /**
     * Failure handler for the calls that use the activity as callback, the merchant-account and
     * verify-items requests.
     */
    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    /**
     * Returns true only when the info list is non-empty and every entry is available, stopping at
     * the first unavailable one. Example: [available, unavailable] gives false, and an empty list
     * gives false because the loop never runs.
     */
    private boolean getCheckoutStatus() {
        boolean checkoutStatus = false;
        for (int i = 0; i < verifiedDataModel.getInfo().size(); i++) {
            EstoreVerifyItemsModel.Info v = verifiedDataModel.getInfo().get(i);
            if (!v.getAvailable()) {
                checkoutStatus = false;
                break;
            }
            checkoutStatus = true;
        }
        return checkoutStatus;
    }

    /**
     * Compares each server item with any cart entry of the same product id, as text ignoring case,
     * and stops at the first differing price. Returns false when either list is empty, since b is
     * set only inside the inner loop. Example: "10.00" against "10.00" keeps b true, while "10"
     * against "10.00" counts as changed.
     */
    private boolean arePricesUnchanged() {
        boolean b = false;
        EstoreVerifyItemsModel.Info verifyData;
        ArrayList<EstoreProductModel> cartProduct = CreateAppApplication.selected_cart_list;
        main:
        for (int i = 0; i < verifiedDataModel.getInfo().size(); i++) {
            verifyData = verifiedDataModel.getInfo().get(i);
            for (int j = 0; j < cartProduct.size(); j++) {
                // Server product ids are text and are parsed to int for the match; a non-numeric
                // id throws NumberFormatException.
                if (cartProduct.get(j).getProductId() == Integer.parseInt(verifyData.getProductId())
                        && !verifyData.getPrice().equalsIgnoreCase(cartProduct.get(j).getPrice())) {
                    b = false;
                    break main;
                }
                b = true;
            }
        }
        return b;
    }

    /**
     * Same scan as arePricesUnchanged, but fails when a matched item's selected quantity is above
     * its available quantity. Example: available "3" with 4 selected gives false, and 3 selected
     * passes. Empty lists also give false.
     */
    private boolean getQuantityCheckoutStatus() {
        boolean b = false;
        EstoreVerifyItemsModel.Info verifyData;
        ArrayList<EstoreProductModel> cartProduct = CreateAppApplication.selected_cart_list;
        main:
        for (int i = 0; i < verifiedDataModel.getInfo().size(); i++) {
            verifyData = verifiedDataModel.getInfo().get(i);
            for (int j = 0; j < cartProduct.size(); j++) {
                if (cartProduct.get(j).getProductId() == Integer.parseInt(verifyData.getProductId())
                        && Integer.parseInt(verifyData.getAvailableQuantity()) < cartProduct.get(j).getSelectedQuantity()) {
                    b = false;
                    break main;
                }
                b = true;
            }
        }
        return b;
    }

    /**
     * Copies server data onto each cart entry whose id matches an available server item, so item
     * rows and totals use fresh prices and charges; entries matched only by unavailable items keep
     * their old data. setIsNotAvailable always stores false here, since this branch runs only for
     * available items.
     */
    private void updateDataFromServer() {
        for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
            for (int j = 0; j < verifiedDataModel.getInfo().size(); j++) {
                if (CreateAppApplication.selected_cart_list.get(i).getProductId() == Integer.parseInt(verifiedDataModel.getInfo().get(j).getProductId())) {
                    if (verifiedDataModel.getInfo().get(j).getAvailable()) {
                        CreateAppApplication.selected_cart_list.get(i).setDeliveryCharges(verifiedDataModel.getInfo().get(j).getDeliveryCharges());
                        CreateAppApplication.selected_cart_list.get(i).setAvailableQuantity(verifiedDataModel.getInfo().get(j).getAvailableQuantity());
                        CreateAppApplication.selected_cart_list.get(i).setDescription(verifiedDataModel.getInfo().get(j).getDescription());
                        CreateAppApplication.selected_cart_list.get(i).setExpressDeliveryCharges(verifiedDataModel.getInfo().get(j).getExpressDeliveryCharges());
                        CreateAppApplication.selected_cart_list.get(i).setIsNotAvailable(!verifiedDataModel.getInfo().get(j).getAvailable());
                        CreateAppApplication.selected_cart_list.get(i).setPrice(verifiedDataModel.getInfo().get(j).getPrice());
                        CreateAppApplication.selected_cart_list.get(i).setProductImage(verifiedDataModel.getInfo().get(j).getProductImage());
                        CreateAppApplication.selected_cart_list.get(i).setProductCategory(verifiedDataModel.getInfo().get(j).getProductCategory());
                        CreateAppApplication.selected_cart_list.get(i).setProductName(verifiedDataModel.getInfo().get(j).getProductName());
                    }
                }
            }
        }
    }

    /**
     * Returns to the cart by finishing this screen with a slide-back animation, after hiding the
     * keyboard.
     */
    public void editCartListener(View v) {
        Utility.hideSoftKeypad(this);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Starts checkout only when the form is valid and a paypal business id has arrived; otherwise
     * a non-cancelable dialog reports the missing setup. mode is set right after the verify
     * request is sent and is read later when the payment URL is built.
     */
    public void paypalListener(View v) {
        Utility.hideSoftKeypad(this);
        if (valid_data()) {
            if (!TextUtils.isEmpty(paypal_business_id)) {
                verifyDataApi();
                mode = PAYMENT_PAYPAL;
            } else {
                final Bundle bundle = new Bundle();
                bundle.putString("message", getString(R.string.paypal_error));
                bundle.putBoolean("cancelable", false);
                GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                FragmentManager fm = getFragmentManager();
                customDialogFragment.show(fm, "");
            }
        }
    }

    /**
     * COD needs no merchant credentials, so only the form check gates it.
     */
    public void codListener(View v) {
        Utility.hideSoftKeypad(this);
        if (valid_data()) {
            verifyDataApi();
            mode = PAYMENT_COD;
        }
    }

    /**
     * Needs both the 2C2P merchant id and secret from the merchant-account response; if either is
     * empty the configuration error dialog appears instead.
     */
    public void payment2C2PListener(View v) {
        Utility.hideSoftKeypad(this);
        if (valid_data()) {
            if (!TextUtils.isEmpty(merchant_2c2p_id) && !TextUtils.isEmpty(merchant_2c2p_secret)) {
                verifyDataApi();
                mode = PAYMENT_2C2P;
            } else {
                final Bundle bundle = new Bundle();
                bundle.putString("message", getString(R.string.payment_2c2p_error));
                bundle.putBoolean("cancelable", false);
                GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                FragmentManager fm = getFragmentManager();
                customDialogFragment.show(fm, "");
            }
        }
    }
    /**
     * Same gate as payment2C2PListener, using the EGHL merchant id and password.
     */
    public void eghlListener(View v) {
        Utility.hideSoftKeypad(this);
        if (valid_data()) {
            if (!TextUtils.isEmpty(merchantEghlId) && !TextUtils.isEmpty(merchantEghlPassword)) {
                verifyDataApi();
                mode = PAYMENT_EGHL;
            } else {
                final Bundle bundle = new Bundle();
                bundle.putString("message", getString(R.string.payment_eghl_error));
                bundle.putBoolean("cancelable", false);
                GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                FragmentManager fm = getFragmentManager();
                customDialogFragment.show(fm, "");
            }
        }
    }

    /**
     * Checks email, phone, name and address independently, so every bad field gets its own error,
     * and focus ends on the last failing one in that order. Example: an empty email and an empty
     * address mark both, and the address field keeps focus. Any failure scrolls the list back to
     * position 0, where the form sits.
     */
    public boolean valid_data() {
        boolean is_valid = true;
        // Check Email.
        if (!Common.isValidData(buy_now_email_edit_text.getText().toString().trim())) {
            // An empty email gets the required error; a present but malformed one gets the format
            // error instead, never both.
            buy_now_email_edit_text.setError(getString(R.string.emailRequired));
            buy_now_email_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_email_edit_text.getX(), (int) buy_now_email_edit_text.getY());
            is_valid = false;
        } else if (!Common.isValidEmailAddress(buy_now_email_edit_text.getText().toString().trim())) {
            buy_now_email_edit_text.setError(getString(R.string.valid_email_required));
            buy_now_email_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_email_edit_text.getX(), (int) buy_now_email_edit_text.getY());
            is_valid = false;
        }
        // Phone Number
        if (!Common.isValidData(buy_now_phone_edit_text.getText().toString().trim())) {
            buy_now_phone_edit_text.setError(getString(R.string.phoneNumRequired));
            buy_now_phone_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_phone_edit_text.getX(), (int) buy_now_phone_edit_text.getY());
            is_valid = false;
        } else if (!Common.isValidContactNumber(buy_now_phone_edit_text.getText().toString().trim())) {
            buy_now_phone_edit_text.setError(getString(R.string.phone_number_invalid));
            buy_now_phone_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_phone_edit_text.getX(), (int) buy_now_phone_edit_text.getY());
            is_valid = false;
        }

        // Name
        if (!Common.isValidData(buy_now_name_edit_text.getText().toString().trim())) {
            buy_now_name_edit_text.setError(getString(R.string.nameRequired));
            buy_now_name_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_name_edit_text.getX(), (int) buy_now_name_edit_text.getY());
            is_valid = false;
        }

        // Address
        if (!Common.isValidData(buy_now_address_edit_text.getText().toString().trim())) {
            buy_now_address_edit_text.setError(getString(R.string.addressRequired));
            buy_now_address_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_address_edit_text.getX(), (int) buy_now_address_edit_text.getY());
            is_valid = false;
        }

        if (!is_valid) {
            recyclerView.scrollToPosition(0);
        }
        return is_valid;
    }

    /**
     * Sends the order: buyer details from the form, delivery type, discount and coupon from
     * EstoreUtils, the comma lists of ids and quantities built in onCreate, and the remark. A
     * status "1" reply stores order_id and opens the payment page for mode; any other status, a
     * wrong type, an exception or a failed call shows an error dialog without finishing.
     */
    private void getProductDetail(String remark) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("application_id", ApiParameters.getAppId(this));
        map.put("app_user_id", ApiParameters.getAppUserId(this));
        map.put("username", buy_now_name_edit_text.getText().toString().trim());
        map.put("email", buy_now_email_edit_text.getText().toString().trim());
        map.put("contact_number", buy_now_phone_edit_text.getText().toString().trim());
        map.put("delivery_type", deliveryType);
        map.put("discount", String.valueOf(EstoreUtils.getmDiscountAmount()));
        map.put("coupon_id", EstoreUtils.getCouponId());
        map.put("is_delivered", Isdelivery);
        map.put("address", buy_now_address_edit_text.getText().toString().trim());
        map.put("product_id", products_ids);
        map.put("quantity", product_quantities);
        map.put("redeem_email", sp.getUserEmail());
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("remark", remark);
        ApiClient.ModuleManagement.getEstoreProductOrderInfo(this, progressBar1, map, new OnComplete() {
            @Override
            public void onSuccess(Object response) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                if (response != null && response instanceof EstoreOrderDetailModel) {
                    try {
                        EstoreOrderDetailModel orderDetail = (EstoreOrderDetailModel) response;
                        if (orderDetail.getStatus().equalsIgnoreCase("1")) {
                            // order_id must be stored before launchPayPalWeb runs, because that
                            // method reads the field to build the URL.
                            order_id = orderDetail.getInfo().getOrderId();
                            launchPayPalWeb(mode);
                        } else {
                            ApiClient.showErrorDialogWithoutFinish(CheckoutActivity.this);
                        }
                    } catch (Exception e) {
                        ApiClient.showErrorDialogWithoutFinish(CheckoutActivity.this);
                    }
                } else {
                    ApiClient.showErrorDialogWithoutFinish(CheckoutActivity.this);
                }
            }

            @Override
            public void onError(RestError error) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialogWithoutFinish(CheckoutActivity.this);
            }
        });
    }

    /**
     * Builds the payment URL from ApiClient.PAYMENT_API_URL, the order id and the method, then
     * opens PaypalWebViewActivity with request code 100. Example: order "123" with PAYMENT_COD
     * gives PAYMENT_API_URL + "123/payment_method/COD"; paypal also appends "/business_id/" and
     * the business id. Exceptions are only printed.
     */
    private void launchPayPalWeb(int paymentMethod) {
        final StringBuilder postData = new StringBuilder();
        try {
            postData.append(ApiClient.PAYMENT_API_URL).append(order_id);
            if (paymentMethod == PAYMENT_COD) {
                postData.append("/").append("payment_method/").append("COD");
            } else if (paymentMethod == PAYMENT_2C2P) {
                postData.append("/").append("payment_method/").append("2C2P");
            } else if (paymentMethod == PAYMENT_EGHL) {
                postData.append("/").append("payment_method/").append("EGHL");
            } else {
                postData.append("/").append("payment_method/").append("paypal");
                postData.append("/").append("business_id/").append(paypal_business_id);
            }
            Intent intent = new Intent(this, PaypalWebViewActivity.class);
            intent.putExtra("postData", postData.toString());
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK from the payment page under request 100 clears the cart, resets the express
     * flag and delivery address, broadcasts "clear_estore" and returns to the category list.
     * CLEAR_TOP with SINGLE_TOP removes screens above an existing category list and reuses it, and
     * startActivityIfNeeded launches only when a new instance is needed. Other results leave
     * everything as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 100 && resultCode == RESULT_OK) {
            CreateAppApplication.selected_cart_list.clear();
            CreateAppApplication.isExpress = false;
            CreateAppApplication.delivery_address = "";
            BroadcastUtils.send(CheckoutActivity.this, "clear_estore", null);
            Intent i = new Intent(this, EstoreCategoryListActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityIfNeeded(i, 0);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Leaves without ordering: the express flag is restored from the intent, defaulting to true
     * when the extra is missing, and the saved delivery address is cleared.
     */
    @Override
    public void onBackPressed() {
        CreateAppApplication.isExpress = getIntent().getBooleanExtra("isExpress", true);
        CreateAppApplication.delivery_address = "";
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Adapter over the padded list from onCreate: a header form, one row per cart item and a
     * totals footer. Item rows read from CreateAppApplication.selected_cart_list at position minus
     * one, so that list and the padded list must keep the same order and length.
     */
    public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<EstoreProductModel> items;
        private final int VIEW1 = 0, VIEW2 = 1, VIEW3 = 2;

        public ComplexRecyclerViewAdapter(List<EstoreProductModel> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Position 0 is checked first, then the last position; with an empty cart the list has two
         * entries, so position 1 is the footer and no item rows appear.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return VIEW1;
            } else if (position == items.size() - 1) {
                return VIEW3;
            } else {
                return VIEW2;
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View v;
            // Any type other than VIEW1 and VIEW3 is inflated as a cart item row.
            switch (viewType) {
                case VIEW1:
                    v = inflater.inflate(R.layout.activity_checkout_layout1, viewGroup, false);
                    viewHolder = new ViewHolder1(v);
                    break;
                case VIEW3:
                    v = inflater.inflate(R.layout.activity_checkout_layout_2, viewGroup, false);
                    viewHolder = new ViewHolder3(v);
                    break;
                case VIEW2:
                default:
                    v = inflater.inflate(R.layout.checkout_cart_item, viewGroup, false);
                    viewHolder = new ViewHolder2(v);
                    break;
            }
            return viewHolder;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            switch (viewHolder.getItemViewType()) {
                case VIEW2:
                    // Shifts past the header row, so position 1 reads cart index 0.
                    final int i = position - 1;
                    final ViewHolder2 holder = (ViewHolder2) viewHolder;
                    // US currency format with an empty symbol, so 1234.5 shows as "1,234.50" and
                    // the currency label is added by hand in front.
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
                    DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
                    symbols.setCurrencySymbol("");
                    formatter.setDecimalFormatSymbols(symbols);
                    android.widget.RelativeLayout.LayoutParams galleryIconImageView_param = (android.widget.RelativeLayout.LayoutParams) holder.cart_product_image_view
                            .getLayoutParams();
                    // Thumbnail sized from the screen: on a 1920 px tall, 1080 px wide screen it
                    // is 192 px high and 216 px wide, with 19 px top and bottom margins after
                    // truncation.
                    galleryIconImageView_param.height = (int) (0.10f * deviceHeight);
                    galleryIconImageView_param.topMargin = (int) (0.01f * deviceHeight);
                    galleryIconImageView_param.bottomMargin = (int) (0.01f * deviceHeight);
                    galleryIconImageView_param.width = (int) (0.20f * deviceWidth);
                    holder.cart_product_image_view.setLayoutParams(galleryIconImageView_param);
                    // Shows the frame animation while the image loads; completion replaces it with
                    // the loaded bitmap and stops it, and a failure stops it and lets the options'
                    // default_image show.
                    holder.cart_product_image_view.setImageResource(R.drawable.loader_animation);
                    final AnimationDrawable frameAnimation = (AnimationDrawable) holder.cart_product_image_view.getDrawable();
                    frameAnimation.setVisible(true, true);

                    imageLoader.displayImage(CreateAppApplication.selected_cart_list.get(i).getProductImage(), holder.cart_product_image_view, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // do nothing
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            if (frameAnimation.isRunning()) {
                                frameAnimation.stop();
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            holder.cart_product_image_view.setImageBitmap(loadedImage);
                            if (frameAnimation.isRunning()) {
                                frameAnimation.stop();
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            // do nothing
                        }
                    });

                    holder.cart_product_desc_text_view.setText(CreateAppApplication.selected_cart_list.get(i).getProductName());
                    // Items with a positive quantity get the full price and charge display; zero
                    // or less shows "0" and only the unit price parsed from text.
                    if (CreateAppApplication.selected_cart_list.get(i).getSelectedQuantity() > 0) {
                        holder.cartQtyTextView.setText("" + CreateAppApplication.selected_cart_list.get(i).getSelectedQuantity());
                        holder.priceTextView.setText(getString(R.string.shopping_cart_price) + " " + globalSingleton.getCurrency() + " " + CreateAppApplication.selected_cart_list.get(i).getPrice());
                        // With IS_FREE at 0 delivery is never free: SHIPPING_TYPE 1 shows each
                        // item's delivery or express charge and a total from
                        // EstoreUtils.getItemTotal, and SHIPPING_TYPE 2 hides the charge and shows
                        // the total without charges. Other SHIPPING_TYPE values change neither
                        // view.
                        if (EstoreCategoryListActivity.IS_FREE == 0) {
                            switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                                case 1:
                                    holder.shippingChargesTextview.setVisibility(View.VISIBLE);
                                    // isExpress picks the charge shown: the item's express
                                    // delivery charge or its normal delivery charge, each printed
                                    // as stored after the currency.
                                    if (isExpress) {
                                        holder.shippingChargesTextview.setTextColor(getResources().getColor(R.color.black));
                                        holder.shippingChargesTextview.setText(getString(R.string.shopping_cart_express_charges) + " " + globalSingleton.getCurrency() + " "
                                                + CreateAppApplication.selected_cart_list.get(i).getExpressDeliveryCharges());
                                    } else {
                                        holder.shippingChargesTextview.setTextColor(getResources().getColor(R.color.black));
                                        holder.shippingChargesTextview.setText(getString(R.string.shopping_cart_shipping_charges) + " " + globalSingleton.getCurrency() + " "
                                                + CreateAppApplication.selected_cart_list.get(i).getDeliveryCharges());
                                    }
                                    holder.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemTotal(i, isExpress)));
                                    break;
                                case 2:
                                    holder.shippingChargesTextview.setVisibility(View.GONE);
                                    holder.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(i)));
                                    break;
                            }
                        } else {
                            // With IS_FREE set, charges are dropped once the discounted subtotal
                            // reaches MINIMUM_CART_VALUE: a minimum of 50 and a subtotal of 60
                            // hide the charge, while a subtotal of 40 falls back to the
                            // SHIPPING_TYPE rules.
                            if (EstoreUtils.getDiscountedSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
                                holder.shippingChargesTextview.setVisibility(View.GONE);
                                holder.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(i)));
                            } else {
                                switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                                    case 1:
                                        holder.shippingChargesTextview.setVisibility(View.VISIBLE);
                                        if (isExpress) {
                                            holder.shippingChargesTextview.setTextColor(getResources().getColor(R.color.black));
                                            holder.shippingChargesTextview.setText(getString(R.string.shopping_cart_express_charges) + " " + globalSingleton.getCurrency() + " "
                                                    + CreateAppApplication.selected_cart_list.get(i).getExpressDeliveryCharges());
                                        } else {
                                            holder.shippingChargesTextview.setTextColor(getResources().getColor(R.color.black));

                                            holder.shippingChargesTextview.setText(getString(R.string.shopping_cart_shipping_charges) + " " + globalSingleton.getCurrency() + " "
                                                    + CreateAppApplication.selected_cart_list.get(i).getDeliveryCharges());
                                        }
                                        holder.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemTotal(i, isExpress)));
                                        break;
                                    case 2:
                                        holder.shippingChargesTextview.setVisibility(View.GONE);
                                        holder.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(i)));
                                        break;
                                }
                            }
                        }

                    } else {
                        // The price is held as text and must parse as a double here.
                        holder.cartQtyTextView.setText("0");
                        holder.cartTotalTextView.setText(formatter.format(Double.parseDouble(CreateAppApplication.selected_cart_list.get(i).getPrice())));
                    }
                    break;
                // The header has nothing to bind; ViewHolder1 already wired its fields into the
                // activity.
                case VIEW1:
                    break;
            }
        }

        /**
         * Header holder; it publishes its EditTexts into the activity's fields, which is how the
         * rest of the activity reaches the form. A newly created header holder replaces those
         * references.
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder {
            public ViewHolder1(View v) {
                super(v);
                buy_now_email_edit_text = (EditText) v.findViewById(R.id.buy_now_email_edit_text);
                buy_now_phone_edit_text = (EditText) v.findViewById(R.id.buy_now_phone_edit_text);
                buy_now_name_edit_text = (EditText) v.findViewById(R.id.buy_now_name_edit_text);
                buy_now_address_edit_text = (EditText) v.findViewById(R.id.buy_now_address_edit_text);
                remarkET = (EditText) v.findViewById(R.id.remark_et);
            }
        }

        /**
         * Item row holder. The delete button is hidden on this screen, and text sizes are fitted
         * to fractions of deviceHeight, 2.7% for most labels and 3% for the total, about 51 and 57
         * px on a 1920 px screen. A failure while styling is only printed.
         */
        public class ViewHolder2 extends RecyclerView.ViewHolder {
            ImageView cart_product_image_view;
            TextView quantity_textview;
            TextView cart_total_price__title_textview;
            TextView cart_product_desc_text_view;
            Button cart_item_delete_button;
            TextView cartTotalTextView;
            TextView cartQtyTextView;
            TextView priceTextView,shippingChargesTextview;
            public ViewHolder2(View v) {
                super(v);
                cart_product_image_view = (ImageView) v.findViewById(R.id.cart_product_image_view);
                cart_product_desc_text_view = (TextView) v.findViewById(R.id.cart_product_desc_text_view);
                cartTotalTextView = (TextView) v.findViewById(R.id.total_price_textview);
                cart_total_price__title_textview = (TextView) v.findViewById(R.id.total_price__title_textview);
                priceTextView = (TextView) v.findViewById(R.id.price_text_view);
                shippingChargesTextview = (TextView) v.findViewById(R.id.shipping_charges_textview);
                cart_item_delete_button = (Button) v.findViewById(R.id.cart_item_delete_button);
                cart_item_delete_button.setVisibility(View.GONE);
                cart_item_delete_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cart_item_delete_button.getTypeface(), (int) (0.030000001f * deviceHeight)));

                cartQtyTextView = (TextView) v.findViewById(R.id.total_product_quantity_textview);
                // The quantity is display-only on this screen.
                cartQtyTextView.setEnabled(false);
                quantity_textview = (TextView) v.findViewById(R.id.quantity_textview);
                try {
                    cart_product_desc_text_view.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
                    cart_product_desc_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            ViewUtility.determineTextSize(cart_product_desc_text_view.getTypeface(), (int) (0.027f * deviceHeight)));

                    cart_total_price__title_textview.setTypeface(TypefaceUtil.getTypeFace());
                    cart_total_price__title_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            ViewUtility.determineTextSize(cart_total_price__title_textview.getTypeface(), (int) (0.027f * deviceHeight)));

                    cartTotalTextView.setTypeface(TypefaceUtil.getTypeFace());
                    cartTotalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            ViewUtility.determineTextSize(cartTotalTextView.getTypeface(), (int) (0.030000001f * deviceHeight)));

                    priceTextView.setTypeface(TypefaceUtil.getTypeFace());
                    priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            ViewUtility.determineTextSize(priceTextView.getTypeface(), (int) (0.027f * deviceHeight)));

                    shippingChargesTextview.setTypeface(TypefaceUtil.getTypeFace());
                    shippingChargesTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            ViewUtility.determineTextSize(shippingChargesTextview.getTypeface(), (int) (0.027f * deviceHeight)));

                    cartQtyTextView.setTypeface(TypefaceUtil.getTypeFace());
                    quantity_textview.setTypeface(TypefaceUtil.getTypeFace());
                    // The quantity label is sized with cartQtyTextView's typeface, which is set to
                    // the same typeface just above.
                    quantity_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            ViewUtility.determineTextSize(cartQtyTextView.getTypeface(), (int) (0.027f * deviceHeight)));
                } catch (Exception e) {
                    System.out.println("Exception in setting typeface WebsiteListArrayadapter " + e);
                }

            }

        }

        /**
         * Footer holder; it stores its views in the activity's fields and fills every total in its
         * constructor, so onBindViewHolder has nothing to do for it.
         */
        public class ViewHolder3 extends RecyclerView.ViewHolder {

            public ViewHolder3(View v) {
                super(v);
                checkout_grand_total_text_view = (TextView) v.findViewById(R.id.checkout_grand_total_text_view);
                settingTypeTV = (TextView) v.findViewById(R.id.settingTypeTV);
                subTotalTV = (TextView) v.findViewById(R.id.subTotalTypeTV);
                subTotalTitleTV = (TextView)  v.findViewById(R.id.subTotalTitleTV);
                taxTitleTV = (TextView)  v.findViewById(R.id.taxTitleTV);
                taxTV = (TextView) v.findViewById(R.id.taxTypeTV);
                deliveryTV = (TextView) v.findViewById(R.id.deliveryTypeTV);
                deliveryTitleTV = (TextView) v.findViewById(R.id.deliveryTitleTV);
                grandTotalLabel = (TextView) v.findViewById(R.id.grand_total_label);
                discountTextView = (TextView) v.findViewById(R.id.discount_text_view);
                discountLayout = (LinearLayout) v.findViewById(R.id.discount_layout);
                discountLabel = (TextView) v.findViewById(R.id.discount_label);
                // Depends on the header holder having already set buy_now_address_edit_text; since
                // Isdelivery is "yes", the address field is made visible.
                if (Isdelivery.equalsIgnoreCase("yes")) {
                    buy_now_address_edit_text.setVisibility(View.VISIBLE);
                }

                /**** For Discount  *************/
                if (EstoreUtils.getmDiscountAmount() > 0) {
                    // The discount row appears only for a positive discount, shown as the
                    // app-config currency in brackets, a minus sign, and the amount from the
                    // activity's formatter field.
                    discountLayout.setVisibility(View.VISIBLE);
                    discountTextView.setText("(" + globalSingleton.getAppConfigModel().getCurrency() + ") -" + formatter.format(EstoreUtils.getmDiscountAmount()), TextView.BufferType.SPANNABLE);
                    discountLabel.setText(getResources().getString(R.string.discount) + " :");
                } else {
                    discountLayout.setVisibility(View.GONE);
                }


                Button edit_cart_button = (Button) v.findViewById(R.id.edit_cart_button);
                android.widget.RelativeLayout.LayoutParams cart_button_param = (android.widget.RelativeLayout.LayoutParams) edit_cart_button
                        .getLayoutParams();
                // Edit-cart button at 6% of height by 30% of width, 115 by 324 px on a 1920 by
                // 1080 screen.
                cart_button_param.height = (int) (0.06f * deviceHeight);
                cart_button_param.width = (int) (0.30f * deviceWidth);
                cart_button_param.topMargin = (int) (0.02f * deviceHeight);
                edit_cart_button.setLayoutParams(cart_button_param);
                edit_cart_button.setPadding((int) (0.02f * deviceWidth), 0, (int) (0.02f * deviceWidth), 0);

                checkout_grand_total_text_view.setTypeface(TypefaceUtil.getTypeFace());
                checkout_grand_total_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ViewUtility.determineTextSize(checkout_grand_total_text_view.getTypeface(), (int) (0.027f * deviceHeight)));

                settingTypeTV.setTypeface(TypefaceUtil.getTypeFace());
                settingTypeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ViewUtility.determineTextSize(checkout_grand_total_text_view.getTypeface(), (int) (0.023f * deviceHeight)));

                edit_cart_button.setTypeface(TypefaceUtil.getTypeFace());
                edit_cart_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ViewUtility.determineTextSize(edit_cart_button.getTypeface(), (int) (0.027f * deviceHeight)));

                // This local formatter shadows the activity's formatter field for the rest of the
                // constructor, so every amount below uses the US pattern with no symbol.
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
                DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
                symbols.setCurrencySymbol("");
                formatter.setDecimalFormatSymbols(symbols);
                // With IS_FREE at 0, SHIPPING_TYPE 1 shows the summed shippingCharges from
                // onCreate, and SHIPPING_TYPE 2 shows the flat SHIPPING_PRICE with settingTypeTV
                // visible.
                if (EstoreCategoryListActivity.IS_FREE == 0) {
                    switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                        case 1:
                            deliveryTitleTV.setVisibility(View.VISIBLE);
                            deliveryTV.setVisibility(View.VISIBLE);
                            deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(shippingCharges), TextView.BufferType.SPANNABLE);
                            settingTypeTV.setVisibility(View.GONE);
                            break;
                        case 2:
                            settingTypeTV.setVisibility(View.VISIBLE);
                            deliveryTV.setVisibility(View.VISIBLE);
                            deliveryTitleTV.setVisibility(View.VISIBLE);
                            deliveryTitleTV.setText(CheckoutActivity.this.getString(R.string.shopping_cart_shipping_charges));
                            deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreCategoryListActivity.SHIPPING_PRICE), TextView.BufferType.SPANNABLE);
                            settingTypeTV.setTextColor(getResources().getColor(R.color.black));
                            break;

                    }
                } else {
                    if (EstoreCategoryListActivity.IS_FREE != 0) {
                        // Free-delivery message once the discounted subtotal reaches the minimum;
                        // the float is concatenated directly, so a minimum of 50 reads "50.0".
                        if (EstoreUtils.getDiscountedSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
                            settingTypeTV.setVisibility(View.VISIBLE);
                            deliveryTV.setVisibility(View.GONE);
                            deliveryTitleTV.setVisibility(View.GONE);
                            settingTypeTV.setText(getString(R.string.shopping_cart_free_delivery) + " at " + globalSingleton.getCurrency() + " " + EstoreCategoryListActivity.MINIMUM_CART_VALUE + " & above");
                            settingTypeTV.setTextColor(getResources().getColor(com.gc.materialdesign.R.color.green));
                        } else {
                            // Below the minimum the display follows the SHIPPING_TYPE rules of the
                            // IS_FREE 0 case, except that settingTypeTV stays hidden for type 2.
                            switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                                case 1:
                                    settingTypeTV.setVisibility(View.GONE);
                                    deliveryTV.setVisibility(View.VISIBLE);
                                    deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(shippingCharges), TextView.BufferType.SPANNABLE);
                                    deliveryTitleTV.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    settingTypeTV.setVisibility(View.GONE);
                                    deliveryTitleTV.setVisibility(View.VISIBLE);
                                    deliveryTV.setVisibility(View.VISIBLE);
                                    deliveryTitleTV.setText(CheckoutActivity.this.getString(R.string.shopping_cart_shipping_charges));
                                    deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreCategoryListActivity.SHIPPING_PRICE), TextView.BufferType.SPANNABLE);
                                    deliveryTV.setTextColor(getResources().getColor(R.color.black));
                                    break;
                            }

                        }
                    }
                }
                subTotalTV.setTypeface(TypefaceUtil.getTypeFace());
                subTotalTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ViewUtility.determineTextSize(subTotalTV.getTypeface(), (int) (0.028f * deviceHeight)));
                discountTextView.setTypeface(TypefaceUtil.getTypeFace());
                discountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ViewUtility.determineTextSize(discountTextView.getTypeface(), (int) (0.028f * deviceHeight)));
                discountLabel.setTypeface(TypefaceUtil.getTypeFace());
                discountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ViewUtility.determineTextSize(discountLabel.getTypeface(), (int) (0.028f * deviceHeight)));

                subTotalTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                subTotalTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ViewUtility.determineTextSize(subTotalTitleTV.getTypeface(), (int) (0.028f * deviceHeight)));
                taxTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                taxTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ViewUtility.determineTextSize(taxTitleTV.getTypeface(), (int) (0.028f * deviceHeight)));
                taxTV.setTypeface(TypefaceUtil.getTypeFace());
                taxTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ViewUtility.determineTextSize(taxTV.getTypeface(), (int) (0.028f * deviceHeight)));

                deliveryTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                deliveryTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ViewUtility.determineTextSize(deliveryTitleTV.getTypeface(), (int) (0.028f * deviceHeight)));
                deliveryTV.setTypeface(TypefaceUtil.getTypeFace());
                deliveryTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ViewUtility.determineTextSize(deliveryTV.getTypeface(), (int) (0.028f * deviceHeight)));
                grandTotalLabel.setTypeface(TypefaceUtil.getTypeFace());
                grandTotalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ViewUtility.determineTextSize(grandTotalLabel.getTypeface(), (int) (0.028f * deviceHeight)));
                // Subtotal and taxes come from EstoreUtils when the footer is built, while the
                // grand total is the total field fixed in onCreate.
                subTotalTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getSubTotalAmount()), TextView.BufferType.SPANNABLE);
                taxTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getTotalTaxes()), TextView.BufferType.SPANNABLE);
                checkout_grand_total_text_view.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(total), TextView.BufferType.SPANNABLE);
                // Runs last, so the express or shipping title here replaces any title the switch
                // cases above set.
                if (isExpress) {
                    deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_express_charges));
                } else {
                    deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                }
            }

        }
    }

}
