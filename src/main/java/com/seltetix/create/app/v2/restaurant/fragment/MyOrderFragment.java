/*
 * Shows the restaurant cart as editable rows, totals them, applies an optional coupon, taxes and a
 * delivery charge, and hands the result to a checkout screen. On creation it asks the server which
 * cart items and sizes are still available, then draws the rows through setMyOrderView. It then
 * loads order settings and draws tax, delivery and grand total rows through setTaxModelViews.
 * Quantity changes, removals and coupon changes clear the rows and the totals and rebuild them
 * from the shared FoodOrderUtil cart. A separate store schedule call decides whether checkout is
 * allowed and whether the coupon field is shown.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.gc.materialdesign.widgets.SnackBar;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.listener.ContinuousLongClickListener;
import com.seltetix.create.app.v2.restaurant.model.FoodAvaialableModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCouponModel;
import com.seltetix.create.app.v2.restaurant.model.FoodLocalCartModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderDetailModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSettingModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmitModel;
import com.seltetix.create.app.v2.restaurant.model.FoodStoreAvailableModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderFragment extends BaseFragment {

    /**
     * Available rows of the last rebuild, keyed by size id. It is filled by setOrderItemViews,
     * cleared by removeOrderItem and exposed through getOrderDetailModels.
     */
    private static HashMap<String, FoodOrderDetailModel> orderCheckout;
    /**
     * Gates both setMyOrderView and setTaxModelViews. While it is false, the rows and totals stay
     * as last drawn.
     */
    public static boolean updateOnServer = true;
    private TextView emptyTv, subTotalTv, grandTotalTv, grandTotalTitleTv,freedeliveryTv;
    private LinearLayout orderContainerLayout;
    private LinearLayout footerContainer;
    private Button proceedCheckout;
    private Button applyCouponBtn;
    private EditText couponCodeEV;
    private TextView couponSucessMsgTV;
    private String couponId;
    private RelativeLayout couponLayoutView;
    /**
     * Cart items from FoodOrderUtil, refreshed on each rebuild and written back after availability
     * flags are merged in.
     */
    private ArrayList<FoodLocalCartModel> cartList;
    /**
     * One entry per item and size pair, replaced by generateOrderDetail. Row buttons find their
     * entry by the index stored in their tag.
     */
    private static ArrayList<FoodOrderDetailModel> orderDetailModels;
    private SnackBar bar;
    private GenericProgressDialog progressBar1;
    private FoodOrderSettingModel settingModel;
    private FoodOrderSubmitModel.Taxes taxModel;
    private TextView subTotalTitleTv, deliveryTime;
    private static FoodOrderSettingModel.Taxes tempDiscount;
    public LinearLayout taxList;
    /**
     * Sum of quantity times rounded size price over available rows. resetAllViews zeroes it before
     * every rebuild.
     */
    private float subTotal = 0.0f;
    private float grandTotal = 0.0f;
    private float taxes = 0.0f;
    private float deliveryCharges = 0.0f;
    /**
     * Subtotal after the coupon discount. It equals subTotal when no coupon is applied, and taxes
     * and the grand total are computed from it.
     */
    private float discountedSubTotal;
    /**
     * Discount currently applied, passed to the checkout fragment. It is zero after a coupon is
     * removed.
     */
    private float discountValue;
    public int deviceWidth;
    public int deviceHeight;
    private FoodAvaialableModel model;
    private FoodCouponModel couponModel;
    private ArrayList<FoodOrderSubmitModel.Taxes> taxModelArrayList = new ArrayList<FoodOrderSubmitModel.Taxes>();
    /**
     * Request code for the login screen opened when a logged-out user enters a coupon.
     * onActivityResult matches it.
     */
    private static final int COUPON_REQ_CODE = 1010;
    /**
     * Mode constants shared by handleQuantity and FoodOrderUtil.setRestaurantCart.
     */
    private final int ADD = 1;
    private final int SUBTRACT = 0;
    /**
     * Cleared by calculateDiscount when the discounted subtotal falls below the minimum delivery
     * amount. The checkout button then refuses to proceed.
     */
    public boolean canCheckOut = true;

    public MyOrderFragment() {
    }

    /**
     * Besides creating the fragment, it replaces the static row list, checkout map and discount
     * holder, so a new instance never sees rows left by a previous one.
     */
    public static BaseFragment newInstance() {
        MyOrderFragment myOrderFragment = new MyOrderFragment();
        orderDetailModels = new ArrayList<FoodOrderDetailModel>();
        orderCheckout = new HashMap<String, FoodOrderDetailModel>();
        tempDiscount = new FoodOrderSettingModel().new Taxes();
        return myOrderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restaurant_my_order, container, false);
        setBackground(view, R.id.content);
        ModuleBaseActivity.setFoodOrderHistoryVisibility((FoodCategoryActivity) getActivity());
        ModuleBaseActivity.setFoodOrderHomeVisibility((FoodCategoryActivity) getActivity());
        cartList = FoodOrderUtil.getInstance().getOrderDetailList();
        deviceHeight = ((ModuleBaseActivity) getActivity()).deviceHeight;
        deviceWidth = ((ModuleBaseActivity) getActivity()).deviceWidth;

        emptyTv = (TextView) view.findViewById(R.id.empty_text_view);
        orderContainerLayout = (LinearLayout) view.findViewById(R.id.order_list);
        footerContainer = (LinearLayout) view.findViewById(R.id.footer_container);
        taxList = (LinearLayout) view.findViewById(R.id.tax_list);
        subTotalTv = (TextView) view.findViewById(R.id.sub_total);
        freedeliveryTv = (TextView)view.findViewById(R.id.freedelivery);
        grandTotalTv = (TextView) view.findViewById(R.id.grand_total);
        grandTotalTitleTv = (TextView) view.findViewById(R.id.grand_total_title);
        deliveryTime = (TextView) view.findViewById(R.id.delivery_time);
        subTotalTitleTv = (TextView) view.findViewById(R.id.sub_total_title);
        proceedCheckout = (Button) view.findViewById(R.id.proceed_checkout);
        applyCouponBtn = (Button) view.findViewById(R.id.btn_apply);
        applyCouponBtn.setOnClickListener(applyCouponListner);
        couponCodeEV = (EditText) view.findViewById(R.id.ev_coupon);
        couponSucessMsgTV = (TextView) view.findViewById(R.id.couponsucessTV);
        couponLayoutView = (RelativeLayout) view.findViewById(R.id.coupon_layout_view);

        ((ModuleBaseActivity) getActivity()).setButtonColor(proceedCheckout);
        ((ModuleBaseActivity) getActivity()).setButtonColor(applyCouponBtn);
        // Sizes come from fractions of the activity's device height. For example, 0.04 of a 1920
        // px height gives a 76 px target passed to determineTextSize.
        ViewUtility.setButtonDimension(proceedCheckout, 0, (int) (deviceWidth * 0.0f), (int) (deviceWidth * 0.0f), 0, (int) (deviceHeight * 0.07f));
        proceedCheckout.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(proceedCheckout.getTypeface(), (int) (deviceHeight * 0.040000003f)));
        freedeliveryTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(proceedCheckout.getTypeface(), (int) (deviceHeight * 0.020000001f))) ;
        proceedCheckout.setTypeface(TypefaceUtil.getTypeFace());
        // Title labels append the app currency taken from the global app config.
        subTotalTitleTv.setText(getString(R.string.total) + " " + globalSingleton.getAppConfigModel().getCurrency());
        grandTotalTitleTv.setText(getString(R.string.grand_total) + " " + globalSingleton.getAppConfigModel().getCurrency());
        // The progress dialog must exist before the API calls below, since each of them receives
        // progressBar1.
        initProgressBar();
        // initViews wires the checkout button when the cart has entries; otherwise it shows the
        // empty text and hides the list, footer, button and delivery time.
        initViews();
        // Availability is only checked for a non-empty cart. Its callback triggers the row rebuild
        // and the settings load.
        if (FoodOrderUtil.getInstance().restaurantCartMap.values().size() > 0)
            checkAvailability();
        // Always asked, even for an empty cart. Its reply sets the open or closed text that the
        // checkout button compares against.
        getIsStoreOpen();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears any earlier error on the code field before the coupon request re-validates it.
     */
    View.OnClickListener applyCouponListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (couponCodeEV != null)
                couponCodeEV.setError(null);

            callCouponApi();
        }
    };

    /**
     * Turns the coupon success message into a link that removes the coupon. The resource string
     * must contain a period followed by text, because the text after the first period becomes the
     * clickable part.
     */
    private void setRemoveCouponView() {
        // Assigned after the caller has already drawn the discount, net amount, tax and grand
        // total rows; those rows and grandTotal keep the discounted figures.
        discountedSubTotal = subTotal;
        String successMsg = getResources().getString(R.string.coupon_sucess_msg);
        String[] tempArr = successMsg.split("\\.");
        SpannableString ss = new SpannableString(successMsg);
        // The link is only attached while the message is visible; callCouponApi makes it visible
        // before calling here.
        if (couponSucessMsgTV.getVisibility() == View.VISIBLE) {
            // The text after the first period acts as the "remove coupon" link
            ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    calculationAfterRemoveCoupon();
                    setMyOrderView();
                    setTaxModelViews();
                }
            };
            // For a message split as "A. Remove", the span runs from where " Remove" first occurs
            // to the end of the string.
            ss.setSpan(span2, successMsg.indexOf(tempArr[1]), successMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        couponSucessMsgTV.setText(ss);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        couponSucessMsgTV.setMovementMethod(LinkMovementMethod.getInstance());


    }

    /**
     * Undoes a coupon: it re-enables the code field and the apply button, clears the code and
     * writes a restored subtotal to the label. Callers that also call setMyOrderView then
     * recompute subTotal from the rows.
     */
    private void calculationAfterRemoveCoupon() {
        applyCouponBtn.setEnabled(true);
        couponCodeEV.setEnabled(true);
            if(!TextUtils.isEmpty(couponCodeEV.getText()))
            {
                couponCodeEV.setText("");
            }
            if (couponModel != null && couponModel.getInfo() != null && couponModel.getInfo().getDiscountType() != null) {
                // Discount type "0" is a flat amount, so it is added back directly. For example,
                // 420 plus 80 gives 500.
                if (couponModel.getInfo().getDiscountType().equalsIgnoreCase("0")) {
                    subTotal = discountedSubTotal + Float.parseFloat(couponModel.getInfo().getDiscountAmount());
                    subTotalTv.setText(String.valueOf(subTotal));
                } else if (couponModel != null && couponModel.getInfo() != null && couponModel.getInfo().getDiscountType() != null && couponModel.getInfo().getDiscountType().equalsIgnoreCase("1")) {
                    // Discount type "1" is a percentage of the current subTotal. For example, 500
                    // at 20 gives 100, which is added to discountedSubTotal.
                    float discountValue = (subTotal * Float.parseFloat(couponModel.getInfo().getDiscountAmount())) / 100;
                    subTotal = discountedSubTotal + discountValue;
                    subTotalTv.setText(String.valueOf(subTotal));
                }
            }
        // Clearing the value and the coupon means checkout is passed no coupon and a zero discount
        // after removal.
        discountValue = 0;
        canCheckOut = true;
        couponModel = null;
        // Hiding the message stops handleQuantity and the minus long click from treating a coupon
        // as applied.
        couponSucessMsgTV.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the login screen with RESULT_OK retries the coupon, now that a user email
        // is stored.
        if (requestCode == COUPON_REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                callCouponApi();
            }
        }
    }

    /**
     * Validates the coupon on the server and applies it. Settings must be loaded first, because
     * calculateDiscount compares against the minimum delivery amount; otherwise an error dialog is
     * shown.
     */
    private void callCouponApi() {
        if(getSettingModel() != null && getSettingModel().getInfo() != null && getSettingModel().getInfo().getMinimumDeliveryAmount() != null) {
            // A logged-out user with a typed code is sent to login for a result instead of calling
            // the API.
            if (TextUtils.isEmpty(SavedPreferences.getInstance().getUserEmail()) && !TextUtils.isEmpty(couponCodeEV.getText().toString())) {
                Intent i = new Intent(getActivity(), LoginActivity.class);
                BaseActivity activity = (BaseActivity) getActivity();
                i.putExtra("IS_FROM_HOME_TAG", false);
                i.putExtra("from_Food_Order", true);
                startActivityForResult(i, COUPON_REQ_CODE);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (TextUtils.isEmpty(couponCodeEV.getText().toString())) {
                couponCodeEV.setError(getString(R.string.coupon_required_error));
            } else {
            // The request carries one category id per row, the subtotal as shown on screen, the
            // typed code, the user email and the current relation id.
            ApiClient.RestaurantManagement.getCouponCode(getActivity(), progressBar1, ApiParameters.getCouponMap(getContext(), getCategoryIds(), subTotalTv.getText().toString(), couponCodeEV.getText().toString(), SavedPreferences.getInstance().getUserEmail(), GlobalSingleton.currentlyRelationId), new ApiInterface.OnComplete() {
                @Override
                public void onSuccess(Object object) {
                    if (object instanceof FoodCouponModel) {
                        couponModel = (FoodCouponModel) object;
                        // Status "1" applies the coupon, status "0" shows the server error on the
                        // code field, and other statuses change nothing.
                        if (couponModel.getStatus().equalsIgnoreCase("1")) {
                            couponCodeEV.setEnabled(false);
                            applyCouponBtn.setEnabled(false);
                            // Order matters here. The rebuild resets the rows and the totals, and
                            // calculateDiscount then derives discountedSubTotal. The message is
                            // made visible so setRemoveCouponView attaches its link, and the
                            // discount rows are added before the tax rows so taxes use the
                            // discounted amount.
                            setMyOrderView();
                            calculateDiscount();
                            couponSucessMsgTV.setVisibility(View.VISIBLE);
                            setDiscountItemViews();
                            setDiscountedAmtItemViews();
                            setTaxModelViews();
                            setRemoveCouponView();
                        } else if (couponModel.getStatus().equalsIgnoreCase("0")) {
                            couponCodeEV.setError(couponModel.getError());
                        }
                    }
                }

                @Override
                public void onError(RestError error) {
                    ApiClient.showErrorDialogOnFragment(getActivity(), false, getString(R.string.order_error));
                }
            });
        }
        }else
            ApiClient.showErrorDialogOnFragment(getActivity(), false, getString(R.string.order_error));
    }

    /**
     * Duplicates are kept. Two sizes of one item add its category id twice.
     */
    private ArrayList<String> getCategoryIds() {
        ArrayList<String> categoryList = new ArrayList<String>();
        for (FoodOrderDetailModel model : orderDetailModels) {
            categoryList.add(model.getCategoryId());
        }
        return categoryList;
    }

    /**
     * Computes discountValue and discountedSubTotal from couponModel and sets canCheckOut. For
     * example, a subtotal of 500 with a 20 percent coupon gives 100, which a maximum of 80 caps to
     * 80, giving 420; with a minimum delivery amount of 450, checkout is then blocked.
     */
    private void calculateDiscount() {
        if (couponModel != null && couponModel.getInfo() != null && couponModel.getInfo().getDiscountType() != null) {
            if (couponModel.getInfo().getDiscountType().equalsIgnoreCase("0")) {
                discountValue = Float.parseFloat(couponModel.getInfo().getDiscountAmount());
            } else if (couponModel.getInfo().getDiscountType().equalsIgnoreCase("1")) {
                discountValue = (subTotal * Float.parseFloat(couponModel.getInfo().getDiscountAmount())) / 100;
            }
            // A present maximum discount caps both flat and percentage discounts.
            if (couponModel.getInfo().getMaxDiscountAvailable() != null && Float.parseFloat(couponModel.getInfo().getMaxDiscountAvailable()) < discountValue) {
                discountValue = Float.parseFloat(couponModel.getInfo().getMaxDiscountAvailable());
            }
            discountedSubTotal = subTotal -  discountValue;
            // Parses the setting's minimum delivery amount, so it runs only after settings have
            // loaded.
            if(discountedSubTotal < Float.parseFloat(getSettingModel().getInfo().getMinimumDeliveryAmount())){
                canCheckOut = false;
            }else {
                canCheckOut = true;
            }
            subTotalTv.setText(String.valueOf(subTotal));
        }
    }

    /**
     * Runs on creation and again on every rebuild through resetAllViews, so the checkout listener
     * is set again each time.
     */
    private void initViews() {
        if (FoodOrderUtil.getInstance().restaurantCartMap.values().size() > 0) {

            setButtonColor(proceedCheckout);
            proceedCheckout.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(proceedCheckout.getTypeface(), (int) (deviceHeight * 0.040000003f)));
            proceedCheckout.setTypeface(TypefaceUtil.getTypeFace());
            proceedCheckout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checkout needs the delivery time text to equal the store open string, which
                    // only getIsStoreOpen sets after a successful reply.
                    if (deliveryTime.getText().toString().equalsIgnoreCase(getResources().getString(R.string.store_open))) {
                        if(getSettingModel() != null && getSettingModel().getInfo() != null && getSettingModel().getInfo().getMinimumDeliveryAmount() != null) {
                            // The grand total, which includes taxes and any delivery charge, must
                            // reach the minimum delivery amount. For example, with a minimum of
                            // 300, a total of 250 shows the minimum order snackbar instead.
                            if (!(grandTotal < Float.parseFloat(getSettingModel().getInfo().getMinimumDeliveryAmount())) && canCheckOut) {
                                // Without a usable coupon the checkout receives an empty coupon
                                // id.
                                if (couponModel == null) {
                                    couponId = "";
                                } else if (couponModel.getInfo() != null && couponModel.getInfo().getCouponId() != null) {
                                    couponId = couponModel.getInfo().getCouponId();
                                } else {
                                    couponId = "";
                                }
                                FoodCheckoutFragment foodCheckoutFragment = (FoodCheckoutFragment) FoodCheckoutFragment.newInstance(couponId, discountValue);
                                // Gives the checkout fragment a reference to this fragment, whose
                                // public getters expose the totals of the last rebuild.
                                foodCheckoutFragment.setVariables(MyOrderFragment.this);
                                ((FoodCategoryActivity) getActivity()).addFragment(R.id.fragment_container, foodCheckoutFragment);
                            } else {
                                bar = new SnackBar(getActivity(), getString(R.string.minimum_order_message) + globalSingleton.getAppConfigModel().getCurrency() + getSettingModel().getInfo().getMinimumDeliveryAmount(), getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bar.dismiss();
                                    }
                                });
                                // The snackbar dismisses itself on a 10000 timer, or when OK is
                                // tapped.
                                bar.setDismissTimer(10000);
                                bar.show();
                            }
                        }else{
                            ApiClient.showErrorDialogOnFragment(getActivity(), false, getString(R.string.order_error));
                        }
                    } else {
                        ApiClient.showErrorDialogOnFragment(getActivity(), false, getResources().getString(R.string.check_store));
                    }
                }
            });
            // Fresh tax holder; setTaxItemViews replaces it again for each tax row.
            taxModel = new FoodOrderSubmitModel().new Taxes();
        } else {
            orderContainerLayout.setVisibility(View.GONE);
            footerContainer.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
            proceedCheckout.setVisibility(View.GONE);
            deliveryTime.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the open or closed state and toggles the coupon section from the store schedule.
     * Errors are ignored, so the delivery time keeps its layout text and checkout stays refused.
     */
    private void getIsStoreOpen() {
        ApiClient.RestaurantManagement.getStoreSchedule(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                if (object instanceof FoodStoreAvailableModel) {
                    if (((FoodStoreAvailableModel) object).getInfo().getIsStoreAvailable()) {
                        deliveryTime.setVisibility(View.VISIBLE);
                        deliveryTime.setText(R.string.store_open);
                    } else {
                        deliveryTime.setVisibility(View.VISIBLE);
                        deliveryTime.setText(R.string.store_close);
                    }
                    if (((FoodStoreAvailableModel) object).getInfo().getIsCoupon()) {
                        couponLayoutView.setVisibility(View.VISIBLE);
                    } else {
                        couponLayoutView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(RestError error) {

            }
        });
    }

    /**
     * Clears the tax and order rows and zeroes every running total. These must start at zero
     * because setOrderItemViews and calculateTaxes add to them.
     */
    private void resetAllViews() {
        taxList.removeAllViews();
        orderContainerLayout.removeAllViews();
        subTotal = 0.0f;
        grandTotal = 0.0f;
        taxes = 0.0f;
        deliveryCharges = 0.0f;
        initViews();
    }

    private void initProgressBar() {
        progressBar1 = new GenericProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
    }

    /**
     * Loads taxes, delivery charge and thresholds into settingModel, then draws the totals.
     */
    private void getOrderSettings() {
        ApiClient.RestaurantManagement.getSettings(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                // The reply may arrive after the fragment has been detached; getString and the
                // views would then be unusable, so it returns early.
                if (!isAdded())
                    return;

                if (object != null && object instanceof FoodOrderSettingModel) {
                    settingModel = (FoodOrderSettingModel) object;
                    if (settingModel.getInfo() != null) {
                        setTaxModelViews();
                    } else {
                        ApiClient.showErrorDialogOnFragment(getActivity(), true, getString(R.string.order_error));
                    }
                }
            }

            @Override
            public void onError(RestError error) {
                ApiClient.showErrorDialogOnFragment(getActivity(), true);
            }
        });
    }

    /**
     * Adds a row showing the coupon discount with a leading minus, e.g. "-80.0".
     */
    private void setDiscountItemViews() {
        final View convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_tax, null);
        TextView taxTitle = (TextView) convertView.findViewById(R.id.tax_title);
        TextView taxTotal = (TextView) convertView.findViewById(R.id.sub_total);

        taxTitle.setText(getResources().getString(R.string.discount));
        taxTotal.setText("-" + discountValue);
        taxList.addView(convertView);
    }

    /**
     * Adds a net amount row showing discountedSubTotal, the base on which taxes are charged.
     */
    private void setDiscountedAmtItemViews() {
        final View convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_tax, null);
        TextView taxTitle = (TextView) convertView.findViewById(R.id.tax_title);
        TextView taxTotal = (TextView) convertView.findViewById(R.id.sub_total);

        taxTitle.setText(getString(R.string.net_amt));
        taxTotal.setText(String.valueOf(discountedSubTotal));
        taxList.addView(convertView);
    }

    /**
     * Appends tax rows, then a delivery row when needed, and writes the grand total. It does not
     * clear taxList or taxes itself, so it relies on a preceding setMyOrderView rebuild to have
     * reset them.
     */
    public void setTaxModelViews() {
        if (updateOnServer) {
        if (settingModel != null && settingModel.getInfo() != null && settingModel.getInfo().getTaxes() != null) {
            // The submitted tax list is rebuilt on each call. The loop runs from the last
            // configured tax to the first, so rows and list entries come out in reverse order.
            taxModelArrayList = new ArrayList<FoodOrderSubmitModel.Taxes>();
            for (int i = settingModel.getInfo().getTaxes().size() - 1; i >= 0; i--) {
                setTaxItemViews(i);
            }
        }
        // For example, a discounted subtotal of 420 plus taxes of 21 gives 441.
        grandTotal = discountedSubTotal + taxes;
        if (settingModel != null && settingModel.getInfo() != null && settingModel.getInfo().getFreeDeliveryAmount() != null) {
            // The delivery charge is added only when the total, taxes included, is below the free
            // delivery amount. For example, with a threshold of 500, 441 plus a charge of 40 gives
            // 481; a total of 500 or more gets no delivery row.
            if (!(grandTotal >= Float.parseFloat(settingModel.getInfo().getFreeDeliveryAmount()))) {
                grandTotal += Float.parseFloat(Utility.round(settingModel.getInfo().getDeliveryCharges()));
                setDeliveryChargeViews();
            }
        }

        if (getSettingModel() != null && getSettingModel().getInfo() != null && getSettingModel().getInfo().getFreeDeliveryAmount() != null) {
            freedeliveryTv.setText(getString(R.string.free_delivery_amt) + " " + globalSingleton.getAppConfigModel().getCurrency() + " " + Utility.round(getSettingModel().getInfo().getFreeDeliveryAmount()) + " " + getString(R.string.above));
        }
            grandTotalTv.setText(Utility.round(String.valueOf(grandTotal)));

    }
    }

    /**
     * Builds one tax row and its submitted Taxes entry. calculateTaxes fills in the amount and
     * appends the entry to taxModelArrayList.
     */
    private void setTaxItemViews(int position) {
        taxModel = new FoodOrderSubmitModel().new Taxes();
        final View convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_tax, null);
        TextView taxTitle = (TextView) convertView.findViewById(R.id.tax_title);
        TextView taxTotal = (TextView) convertView.findViewById(R.id.sub_total);
        taxTitle.setText(settingModel.getInfo().getTaxes().get(position).getTaxName() + " @ " + Utility.round(settingModel.getInfo().getTaxes().get(position).getTaxPrice()) + "%");
        taxModel.setTaxName(settingModel.getInfo().getTaxes().get(position).getTaxName());
        taxModel.setTaxPrice(Utility.round(settingModel.getInfo().getTaxes().get(position).getTaxPrice()));
        taxTotal.setText(Utility.round(String.valueOf(calculateTaxes(position))));
        taxList.addView(convertView);
    }

    /**
     * Charges the rounded tax rate on discountedSubTotal and adds it to the running taxes. For
     * example, 5 percent of 420 gives 21. The submitted entry stores the rounded amount, while
     * taxes keeps the unrounded float.
     */
    private float calculateTaxes(int position) {
        float tempTax = (Float.parseFloat(Utility.round(settingModel.getInfo().getTaxes().get(position).getTaxPrice())) * discountedSubTotal) / 100;
        taxes = taxes + tempTax;
        taxModel.setTaxTotal(Float.parseFloat(Utility.round(String.valueOf(tempTax))));
        taxModelArrayList.add(taxModel);
        return tempTax;
    }

    private void setDeliveryChargeViews() {
        final View convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_tax, null);
        TextView taxTitle = (TextView) convertView.findViewById(R.id.tax_title);
        TextView taxTotal = (TextView) convertView.findViewById(R.id.sub_total);

        taxTitle.setText(R.string.delivery_charges);
        deliveryCharges = Float.parseFloat(Utility.round(settingModel.getInfo().getDeliveryCharges()));
        taxTotal.setText(Utility.round(String.valueOf(deliveryCharges)));
        taxList.addView(convertView);
    }

    /**
     * Draws one cart row for orderDetailModels[itemPosition]. The position is stored in the minus,
     * plus and remove button tags so their listeners find the same entry.
     */
    private void setOrderItemViews(final int itemPosition) {
        final View convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_order_item, null);
        RelativeLayout container = (RelativeLayout) convertView.findViewById(R.id.order_item_container);
        ViewUtility.setLayoutDimension(container, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.01f), (int) (deviceWidth * 0.01f), 0);
        TextView btnMinus = (TextView) convertView.findViewById(R.id.btn_minus);
        TextView btnPlus = (TextView) convertView.findViewById(R.id.btn_plus);
        final TextView etQty = (TextView) convertView.findViewById(R.id.et_qty);
        final TextView price = (TextView) convertView.findViewById(R.id.price);
        TextView priceTitle = (TextView) convertView.findViewById(R.id.price_title);
        TextView totalTitle = (TextView) convertView.findViewById(R.id.total_title);
        TextView itemSize = (TextView) convertView.findViewById(R.id.item_size);
        final TextView total = (TextView) convertView.findViewById(R.id.total);
        TextView itemName = (TextView) convertView.findViewById(R.id.item_name);
        TextView removeBtn = (TextView) convertView.findViewById(R.id.remove_btn);
        ImageView vegNonVeg = (ImageView) convertView.findViewById(R.id.veg_non_veg);
        removeBtn.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        btnMinus.setTag(itemPosition);
        btnPlus.setTag(itemPosition);
        removeBtn.setTag(itemPosition);
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              decrement(v,etQty);
            }
        });

        priceTitle.setText(getString(R.string.price) + " (" + globalSingleton.getAppConfigModel().getCurrency() + ")");
        totalTitle.setText(getString(R.string.total) + " (" + globalSingleton.getAppConfigModel().getCurrency() + ")");

        // Decrements by one, never below 1, updates the row total and the shared cart, and drops
        // any shown coupon. Unlike the click path, it neither redraws the list nor sends the badge
        // broadcast.
        new ContinuousLongClickListener(btnMinus, MyOrderFragment.this,
                new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        int pos = (Integer) v.getTag();
                        orderDetailModels.get(pos);
                        ProductListInfo.Attribute localAttribute = new ProductListInfo().new Attribute();
                        localAttribute.setSizePrice(Utility.round(orderDetailModels.get(pos).getSizePrice()));
                        localAttribute.setSizeName(orderDetailModels.get(pos).getSizeName());
                        localAttribute.setQuantity(orderDetailModels.get(pos).getQuantity());
                        localAttribute.setSizeId(orderDetailModels.get(pos).getSizeId());
                        localAttribute.setAbsent(!orderDetailModels.get(pos).getAvailable());
                        localAttribute.setDefaultPrice(Utility.round(orderDetailModels.get(pos).getDefaultPrice()));
                        int value = Integer.parseInt(etQty.getText().toString());
                        if (value > 1) {
                            --value;
                            etQty.setText(String.valueOf(value));
                            // The row total is the rounded size price times the new quantity. For
                            // example, 120.5 times 3 gives 361.5.
                            total.setText(String.valueOf(Float.parseFloat(Utility.round(orderDetailModels.get(pos).getSizePrice())) * Integer.parseInt(etQty.getText().toString())));
                        FoodOrderUtil.getInstance().setRestaurantCart(orderDetailModels.get(pos).getItemId(), orderDetailModels.get(pos).getCategoryId(), orderDetailModels.get(pos).getItemName(), orderDetailModels.get(pos).getFoodType(), orderDetailModels.get(pos).getMaxOrder(), localAttribute, SUBTRACT);
                        if (couponSucessMsgTV.getVisibility() == View.VISIBLE) {
                            calculationAfterRemoveCoupon();
                        }
                        }
                        return false;
                    }
                });

        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increment(v,etQty);
            }
        });

        new ContinuousLongClickListener(btnPlus, MyOrderFragment.this,
                new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        int pos = (Integer) v.getTag();
                        orderDetailModels.get(pos);
                        ProductListInfo.Attribute localAttribute = new ProductListInfo().new Attribute();
                        localAttribute.setSizePrice(Utility.round(orderDetailModels.get(pos).getSizePrice()));
                        localAttribute.setSizeName(orderDetailModels.get(pos).getSizeName());
                        localAttribute.setQuantity(orderDetailModels.get(pos).getQuantity());
                        localAttribute.setSizeId(orderDetailModels.get(pos).getSizeId());
                        localAttribute.setAbsent(!orderDetailModels.get(pos).getAvailable());
                        localAttribute.setDefaultPrice(Utility.round(orderDetailModels.get(pos).getDefaultPrice()));
                        // increment runs handleQuantity, which adds one unit within the maximum
                        // order and redraws the whole list.
                        increment(v,etQty);
                        return false;
                    }
                });

        // Removing the item already removes any coupon through removeOrderItem.
        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                removeOrderItem(pos);
                if(couponModel != null) {
                    calculationAfterRemoveCoupon();
                }
            }
        });
        itemSize.setText("(" + orderDetailModels.get(itemPosition).getSizeName() + ")");
        itemName.setText(orderDetailModels.get(itemPosition).getItemName());
        float parseFloat = Float.parseFloat(Utility.round(orderDetailModels.get(itemPosition).getSizePrice()));
        // The row total uses the stored quantity, even when the quantity field below shows a
        // capped value.
        total.setText(String.valueOf(orderDetailModels.get(itemPosition).getQuantity() * parseFloat));
        price.setText(Utility.round(orderDetailModels.get(itemPosition).getSizePrice()));
        if (orderDetailModels.get(itemPosition).getFoodType().equalsIgnoreCase("veg"))
            vegNonVeg.setImageResource(R.drawable.veg);
        else
            vegNonVeg.setImageResource(R.drawable.non_veg);

        // A maximum order of 0 means no limit. Otherwise a stored quantity above the limit is
        // displayed as the limit; for example, 7 with a maximum of 5 shows 5.
        if (Integer.parseInt(orderDetailModels.get(itemPosition).getMaxOrder()) == 0) {
            etQty.setText(String.valueOf(orderDetailModels.get(itemPosition).getQuantity()));
        } else if ((orderDetailModels.get(itemPosition).getQuantity()) > Integer.parseInt(orderDetailModels.get(itemPosition).getMaxOrder())) {
            etQty.setText(String.valueOf(orderDetailModels.get(itemPosition).getMaxOrder()));
        } else
            etQty.setText(String.valueOf(orderDetailModels.get(itemPosition).getQuantity()));

        // Only available rows count toward subTotal and are offered to checkout. For example, a
        // quantity of 2 at 120.5 adds 241. Unavailable rows are greyed out and their plus and
        // minus buttons made unclickable.
        if (orderDetailModels.get(itemPosition).getAvailable()) {
            orderCheckout.put(orderDetailModels.get(itemPosition).getSizeId(), orderDetailModels.get(itemPosition));
            this.subTotal = this.subTotal + ((float) orderDetailModels.get(itemPosition).getQuantity() * Float.parseFloat(Utility.round(orderDetailModels.get(itemPosition).getSizePrice())));
        } else {
            btnMinus.setClickable(false);
            btnPlus.setClickable(false);
            container.setBackground(getResources().getDrawable(R.drawable.food_order_disabled_background));
        }

        orderContainerLayout.addView(convertView);
    }

    /**
     * Copies the row's size data into a cart attribute and adds one unit through handleQuantity,
     * which redraws everything. It then broadcasts "update_food_badge" so the badge can refresh.
     */
    public void increment(View v,TextView etQty){
        int pos = (Integer) v.getTag();
        orderDetailModels.get(pos);
        ProductListInfo.Attribute localAttribute = new ProductListInfo().new Attribute();
        localAttribute.setSizePrice(Utility.round(orderDetailModels.get(pos).getSizePrice()));
        localAttribute.setSizeName(orderDetailModels.get(pos).getSizeName());
        localAttribute.setQuantity(orderDetailModels.get(pos).getQuantity());
        localAttribute.setSizeId(orderDetailModels.get(pos).getSizeId());
        localAttribute.setAbsent(!orderDetailModels.get(pos).getAvailable());
        localAttribute.setDefaultPrice(Utility.round(orderDetailModels.get(pos).getDefaultPrice()));
        handleQuantity(etQty,ADD,orderDetailModels.get(pos).getItemId(),orderDetailModels.get(pos).getCategoryId(),orderDetailModels.get(pos).getItemName()
                ,orderDetailModels.get(pos).getFoodType(),orderDetailModels.get(pos).getMaxOrder(),localAttribute,pos);
        BroadcastUtils.send(getActivity(), "update_food_badge", null);
    }

    /**
     * Mirror of increment for subtracting one unit; handleQuantity stops at 1.
     */
    private void decrement(View v,TextView etQty){
        int pos = (Integer) v.getTag();
        orderDetailModels.get(pos);
        ProductListInfo.Attribute localAttribute = new ProductListInfo().new Attribute();
        localAttribute.setSizePrice(Utility.round(orderDetailModels.get(pos).getSizePrice()));
        localAttribute.setSizeName(orderDetailModels.get(pos).getSizeName());
        localAttribute.setQuantity(orderDetailModels.get(pos).getQuantity());
        localAttribute.setSizeId(orderDetailModels.get(pos).getSizeId());
        localAttribute.setAbsent(!orderDetailModels.get(pos).getAvailable());
        localAttribute.setDefaultPrice(Utility.round(orderDetailModels.get(pos).getDefaultPrice()));
        handleQuantity(etQty,SUBTRACT,orderDetailModels.get(pos).getItemId(),orderDetailModels.get(pos).getCategoryId(),orderDetailModels.get(pos).getItemName()
                ,orderDetailModels.get(pos).getFoodType(),orderDetailModels.get(pos).getMaxOrder(),localAttribute,pos);
        BroadcastUtils.send(getActivity(), "update_food_badge", null);
    }

    /**
     * Removes one size from its cart item, and removes the whole item once it has no sizes left.
     * The row's item id must be in the cart map, since its entry is dereferenced at once.
     */
    private void removeOrderItem(int pos) {
        HashMap<String, FoodLocalCartModel> localMap = FoodOrderUtil.getInstance().getRestaurantCartMap();
        FoodLocalCartModel localModel = localMap.get(orderDetailModels.get(pos).getItemId());
        localModel.removeAttributeById(orderDetailModels.get(pos).getSizeId());
        if (localModel.getAttribute().size() == 0) {
            localMap.remove(orderDetailModels.get(pos).getItemId());
            orderCheckout.clear();
        }
        // orderCheckout is emptied in every case; the rebuild triggered by checkAvailability
        // refills it from the rows still available.
        orderCheckout.clear();
        FoodOrderUtil.getInstance().setRestaurantCartMap(localMap);
        // The list is redrawn asynchronously, after the server recheck of the changed cart.
        checkAvailability();
        calculationAfterRemoveCoupon();
        couponSucessMsgTV.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Broadcasts sent on destroy so the food list can be reset and the badge refreshed.
        BroadcastUtils.send(getActivity(), "reset_food_list", null);
        BroadcastUtils.send(getActivity(), "update_food_badge", null);

    }

    /**
     * Sends the current cart list to the server. A matching reply feeds setModel, and an error
     * shows a dialog.
     */
    private void checkAvailability() {
        ApiClient.RestaurantManagement.checkAvailability(getActivity(), progressBar1, FoodOrderUtil.getInstance().getRestaurantCartList(), new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                if (object instanceof FoodAvaialableModel)
                    setModel(object);
            }

            @Override
            public void onError(RestError error) {
                ApiClient.showErrorDialogOnFragment(getActivity(), true);
            }
        });
    }

    /**
     * Stores the availability reply, redraws the rows, then loads settings, which draw the totals.
     */
    private void setModel(Object object) {
        model = (FoodAvaialableModel) object;
        setMyOrderView();
        getOrderSettings();
    }

    /**
     * Rebuilds every row and the subtotal from the shared cart, merging in the last availability
     * reply. model must already be set, which setModel does before any row, setting or coupon path
     * can lead here.
     */
    public void setMyOrderView() {
     if(updateOnServer) {
         resetAllViews();
            FoodOrderUtil.getInstance().getRestaurantCartList();
            cartList = FoodOrderUtil.getInstance().getOrderDetailList();
        for (FoodLocalCartModel cartModel : cartList) {
            for (FoodAvaialableModel.Info info : model.getInfo()) {
                // Items are matched by item id without regard to case. Cart items with no matching
                // entry keep their previous availability flags.
                if ((cartModel.getItemId() != null && info.getItemId() != null) && cartModel.getItemId().equalsIgnoreCase(info.getItemId())) {
                    cartModel.setAvailable(info.getAvailable());
                    for (ProductListInfo.Attribute attribute : cartModel.getAttribute()) {
                        // A matching size is marked absent when the server reports it unavailable.
                        // If the server lists no sizes for the item, every size is marked absent.
                        if (info.getAttribute() != null && info.getAttribute().size() > 0) {
                            for (FoodAvaialableModel.Attribute infoAttribute : info.getAttribute()) {
                                if ((attribute.getSizeId() != null && infoAttribute.getSizeId() != null) && attribute.getSizeId().equalsIgnoreCase(infoAttribute.getSizeId()))
                                    attribute.setAbsent(!infoAttribute.getAvailable());
                            }
                        } else {
                            attribute.setAbsent(true);
                        }
                    }
                }
            }
        }
        // Writes the updated flags back so later reads of the cart see them.
        FoodOrderUtil.getInstance().setLocalCartModels(cartList);
        generateOrderDetail();
        for (int i = 0; i < orderDetailModels.size(); i++) {
            setOrderItemViews(i);
        }
        // Without a coupon the discounted subtotal equals the subtotal; calculateDiscount lowers
        // it afterwards when one is applied.
        discountedSubTotal = subTotal;
        subTotalTv.setText(String.valueOf(subTotal));
    }
    }

    /**
     * Changes the displayed quantity and the shared cart by one, then rebuilds rows and totals.
     * Any applied coupon is removed first, because its discount was based on the old subtotal.
     */
    private void handleQuantity(TextView editText, int mode, String itemId, String categoryId, String itemName, String foodType, String maxOrder, ProductListInfo.Attribute localAttribute, int pos) {
        int value;
        switch (mode) {
            case SUBTRACT:
                value = Integer.parseInt(editText.getText().toString());
                // Quantity never drops below 1 here; removing an item goes through the remove
                // button.
                if (value > 1) {
                    --value;
                    editText.setText(String.valueOf(value));
                    FoodOrderUtil.getInstance().setRestaurantCart(itemId, categoryId, itemName, foodType, maxOrder, localAttribute, SUBTRACT);
                }
                break;
            case ADD:
                value = Integer.parseInt(editText.getText().toString());
                // A positive maximum order caps additions; at the cap a toast is shown and nothing
                // changes. A zero or negative maximum means no limit, and maxOrder must parse as
                // an integer.
                if(Integer.parseInt(maxOrder) > 0) {
                    if(value < Integer.parseInt(maxOrder)) {
                        ++value;
                        editText.setText(String.valueOf(value));
                        FoodOrderUtil.getInstance().setRestaurantCart(itemId, categoryId, itemName, foodType, maxOrder, localAttribute, ADD);
                    }else
                        Toast.makeText(getActivity(),getResources().getString(R.string.product_limit),Toast.LENGTH_SHORT).show();
                }else {
                    ++value;
                    editText.setText(String.valueOf(value));
                    FoodOrderUtil.getInstance().setRestaurantCart(itemId, categoryId, itemName, foodType, maxOrder, localAttribute, ADD);
                }
                break;
        }
        if (couponSucessMsgTV.getVisibility() == View.VISIBLE) {
            calculationAfterRemoveCoupon();
            setMyOrderView();
            setTaxModelViews();
            couponSucessMsgTV.setVisibility(View.GONE);
        } else {
            // With no coupon applied, any half-typed code is cleared as well.
            couponCodeEV.setText("");
            setMyOrderView();
            setTaxModelViews();

        }
    }

    /**
     * Flattens the cart into one detail row per item and size. For example, an item with two sizes
     * gives two rows sharing its item id, category and maximum order.
     */
    private void generateOrderDetail() {
        orderDetailModels = new ArrayList<FoodOrderDetailModel>();
        for (FoodLocalCartModel foodLocalCartModel : cartList) {
            for (ProductListInfo.Attribute attribute : foodLocalCartModel.getAttribute()) {
                FoodOrderDetailModel foodOrderDetailModel = new FoodOrderDetailModel();
                foodOrderDetailModel.setItemId(foodLocalCartModel.getItemId());
                foodOrderDetailModel.setCategoryId(foodLocalCartModel.getCategoryId());
                foodOrderDetailModel.setItemName(foodLocalCartModel.getItemName());
                foodOrderDetailModel.setFoodType(foodLocalCartModel.getFoodType());
                foodOrderDetailModel.setQuantity(attribute.getQuantity());
                foodOrderDetailModel.setAvailable(!attribute.isAbsent());
                foodOrderDetailModel.setDefaultPrice(Utility.round(attribute.getDefaultPrice()));
                foodOrderDetailModel.setSizeId(attribute.getSizeId());
                foodOrderDetailModel.setSizeName(attribute.getSizeName());
                foodOrderDetailModel.setSizePrice(Utility.round(attribute.getSizePrice()));
                foodOrderDetailModel.setMaxOrder(foodLocalCartModel.getMaxOrder());
                orderDetailModels.add(foodOrderDetailModel);
            }
        }
    }

    public FoodOrderSettingModel getSettingModel() {
        return settingModel;
    }

    /**
     * Returns the checkout map keyed by size id, not the row list.
     */
    public static HashMap<String, FoodOrderDetailModel> getOrderDetailModels() {
        return orderCheckout;
    }

    public float getSubTotal() {
        return subTotal;
    }

    public float getGrandTotal() {
        return grandTotal;
    }

    public float getTaxes() {
        return taxes;
    }

    public float getDeliveryCharges() {
        return deliveryCharges;
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.my_order);
    }

    /**
     * Tax entries from the last setTaxModelViews run, in reverse order of the configured taxes.
     */
    public ArrayList<FoodOrderSubmitModel.Taxes> getTaxModelArrayList() {
        return taxModelArrayList;
    }
}
