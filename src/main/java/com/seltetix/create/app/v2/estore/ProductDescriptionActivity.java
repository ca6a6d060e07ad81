/*
 * Shows one store product that the launching screen hands over through a static setter: its name,
 * price, HTML description in a WebView, and an image pager filled by an asynchronous image-list
 * request. onCreate builds the screen only when that static model is set. The lifecycle methods
 * and both button handlers then read the same model and the application-wide cart list. Either
 * button adds the product to that list once, matched by product id, and the toolbar badge shows
 * the list size. Two local broadcast actions close the screen, and the image request answers
 * through onSuccess or onError.
 */
package com.seltetix.create.app.v2.estore;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.widgets.SnackBar;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.car.adapter.CarFragmentAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreImageListModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductDescriptionActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    TextView productNameTextView, productPriceTextView;
    private WebView product_description_text_view;
    private Button purchase_button, add_to_cart_button;
    private ViewPager mPager;
    /**
     * Starts empty in getProductImages and is replaced by the response list in onSuccess, which
     * then backs the pager adapter.
     */
    private ArrayList<ZoomImageModel> productImagesArrayList;
    /**
     * Static hand-off from the launching screen. onDestroy sets it to null, unless the screen is
     * only being rebuilt (a rotation), so a later instance started without setting it again shows
     * nothing.
     */
    private static EstoreProductModel productDetail;
    public static String _deviceReferenceToken;

    /**
     * Callers set this before starting the screen; onCreate reads it and builds no layout when it
     * is null.
     */
    public static void setProductDetailModel(EstoreProductModel productModel) {
        ProductDescriptionActivity.productDetail = productModel;
    }

    public static EstoreProductModel getProductDetail() {
        return ProductDescriptionActivity.productDetail;
    }

    /**
     * One instance serves both registered actions, so the single unregister call in onDestroy
     * removes it for both filters.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("clear_estore") || action.equals("clear_estore_product")) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no product, setActionBarEstore never runs, so no layout is set, no views are looked
        // up and no receiver is registered.
        if (productDetail != null) {
            // Copies the model into EstoreUtils' static field so it can be read from there as
            // well.
            EstoreUtils.productDetail = productDetail;
            setActionBarEstore(false, R.layout.activity_product_description, productDetail.getProductName());
            productNameTextView = (TextView) findViewById(R.id.product_name_text_view);
            product_description_text_view = (WebView) findViewById(R.id.product_description_text_view);
            product_description_text_view.getSettings().setJavaScriptEnabled(true);
            productPriceTextView = (TextView) findViewById(R.id.product_price_text_view);

            purchase_button = (Button) findViewById(R.id.purchase_button);
            // Every size is a pixel fraction of the screen, truncated by the int cast. For
            // example, with a height of 1920 and a width of 1080, the arguments are 57, 10, 10, 0
            // and 134.
            ViewUtility.setButtonDimension(purchase_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.01f), (int) (deviceWidth * 0.01f), 0,
                    (int) (deviceHeight * 0.07f));
            // The text size is in raw pixels and is fitted to the button's typeface at about 3% of
            // the screen height, which is 57 px for a 1920 px screen.
            purchase_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(purchase_button.getTypeface(),
                    (int) (deviceHeight * 0.030000001f)));
            purchase_button.setTypeface(TypefaceUtil.getTypeFace());

            add_to_cart_button = (Button) findViewById(R.id.add_to_cart_button);
            ViewUtility.setButtonDimension(add_to_cart_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.01f), (int) (deviceWidth * 0.01f), 0,
                    (int) (deviceHeight * 0.07f));
            add_to_cart_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(add_to_cart_button.getTypeface(),
                    (int) (deviceHeight * 0.030000001f)));
            add_to_cart_button.setTypeface(TypefaceUtil.getTypeFace());

            // Labels the button "update cart" up front if this product's id is already in the
            // cart; cart entries with id 0 are skipped.
            for (EstoreProductModel myProduct : CreateAppApplication.selected_cart_list) {
                if (myProduct.getProductId() != 0) {
                    if (myProduct.getProductId() == productDetail.getProductId()) {
                        add_to_cart_button.setText(R.string.update_cart);
                        break;
                    }
                }
            }
            add_to_cart_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a quantity of exactly 0 counts as sold out and shows the snackbar
                    // instead of touching the cart.
                    if (productDetail.getAvailableQuantity() == 0) {
                        showDialogAlreadySold();
                    } else {
                        boolean is_exist = false;
                        // The label switches to "update cart" before either branch runs, including
                        // the disabled-button branch.
                        add_to_cart_button.setText(R.string.update_cart);
                        // An enabled button either opens the cart, when this id is already there,
                        // or appends the model object itself to the shared list.
                        if (add_to_cart_button.isEnabled()) {
                            for (EstoreProductModel detail : CreateAppApplication.selected_cart_list) {
                                if (detail.getProductId() == productDetail.getProductId()) {
                                    is_exist = true;
                                    break;
                                }
                            }


                            if (is_exist) {
                                Intent i = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                productDetail.setSelectedQuantity(1);
                                // Adds the parsed price to the running grand total, so a total of
                                // 0 and a price of "12.50" give 12.5. The price must be a plain
                                // decimal string, or parseDouble throws NumberFormatException.
                                productDetail.setGrandTotal(productDetail.getGrandTotal()
                                        + Double.parseDouble(productDetail.getPrice()));
                                CreateAppApplication.selected_cart_list.add(productDetail);
                                System.out.println("length in detail:" + CreateAppApplication.selected_cart_list.size());
                                setBadgeIcon();
                            }
                        } else {
                            // When the button is disabled, a title-less dialog shows the message,
                            // and its single button only dismisses it.
                            final Dialog dialog = new Dialog(ProductDescriptionActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_layout);
                            TextView message = (TextView) dialog.findViewById(R.id.textView1);

                            Button button1 = (Button) dialog.findViewById(R.id.button1);
                            button1.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            message.setText(getString(R.string.no_more_checkin_available));
                            dialog.show();
                        }


                        // Refreshes the badge after either branch, so the count matches the list
                        // whether or not an item was added.
                        setBadgeIcon();
                    }
                }
            });

            productPriceTextView.setTypeface(TypefaceUtil.getTypeFace());
            productPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ViewUtility.determineTextSize(productPriceTextView.getTypeface(), (int) (deviceHeight * 0.030000001f)));
            productNameTextView.setTypeface(TypefaceUtil.getTypeFace());
            productNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ViewUtility.determineTextSize(productNameTextView.getTypeface(), (int) (deviceHeight * 0.030000001f)));
            // The description is HTML and loads only when present; otherwise the WebView stays
            // blank.
            if (productDetail.getDescription() != null)
                product_description_text_view.loadData(productDetail.getDescription(), "text/html; charset=utf-8", "UTF-8");
            // Shows the currency string, a space, then the raw price string exactly as the model
            // holds it.
            productPriceTextView.setText(globalSingleton.getCurrency() + " " + productDetail.getPrice());
            // The product name must be non-null here, because toString and trim are called on it.
            productNameTextView.setText(productDetail.getProductName().toString().trim());


            /************************* Image Slider ************************************/

            mPager = (ViewPager) findViewById(R.id.pager);
            RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) mPager.getLayoutParams();
            // The pager is 65% of the screen width tall, for example 702 px on a 1080 px wide
            // screen.
            galleryIconImageView_param.height = (int) (deviceWidth * 0.65f);
            mPager.setLayoutParams(galleryIconImageView_param);

            ParallaxScrollView mParallaxScrollView = (ParallaxScrollView) findViewById(R.id.productDescParallaxScrollView);
            RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.pager_relative_layout_root);
            RelativeLayout mPagerRelativeLayout = (RelativeLayout) findViewById(R.id.pager_relative_layout);

            // The pager container is detached first because an Android view can belong to only one
            // parent before the parallax scroll view takes it.
            mRelativeLayout.removeView(mPagerRelativeLayout);
            mParallaxScrollView.setParallaxView(mPagerRelativeLayout);


            // The request runs asynchronously; the pager stays empty until onSuccess binds the
            // images.
            getProductImages();


            // Both actions go to the same receiver, which finishes this screen on either one.
            IntentFilter filter = new IntentFilter("clear_estore");
            LocalBroadcastManager.getInstance(ProductDescriptionActivity.this).registerReceiver(mReceiver, filter);

            IntentFilter filter2 = new IntentFilter("clear_estore_product");
            LocalBroadcastManager.getInstance(ProductDescriptionActivity.this).registerReceiver(mReceiver, filter2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static hand-off so the model is not kept alive after this screen closes; a
        // rebuilt screen still reads it.
        if (!isChangingConfigurations()) {
            productDetail = null;
        }
        LocalBroadcastManager.getInstance(ProductDescriptionActivity.this).unregisterReceiver(mReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a product onCreate built no screen, so there is nothing to refresh.
        if (productDetail == null) {
            return;
        }
        // Resets the label and then re-checks the cart, so changes made on the cart screen show
        // when the user returns.
        add_to_cart_button.setText(R.string.add_to_cart);
        for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
            if (CreateAppApplication.selected_cart_list.get(i).getProductId() == productDetail.getProductId()) {
                add_to_cart_button.setText(R.string.update_cart);
                break;
            }
        }

        setBadgeIcon();
        // The description WebView is resumed here and paused in both onPause and onStop; the null
        // check covers a screen built without a product.
        if (product_description_text_view != null)
            product_description_text_view.onResume();
    }

    /**
     * Hides the badge for an empty cart and otherwise shows the item count as text, such as "3".
     */
    public void setBadgeIcon() {
        if (CreateAppApplication.selected_cart_list.size() <= 0)
            badgeIconText.setVisibility(View.GONE);
        else {
            badgeIconText.setVisibility(View.VISIBLE);
            badgeIconText.setText("" + CreateAppApplication.selected_cart_list.size());
        }
    }


    @Override
    public void onBackPressed() {
        // Closes the screen with the reverse slide of the one used to open the cart.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * For an available product, adds it to the cart only if its id is absent, then always opens
     * the cart screen; a sold-out product shows the snackbar instead.
     */
    public void purchase_button_listener(View v) {
        if (productDetail.getAvailableQuantity() != 0) {
            boolean is_exist = false;
            for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
                if (CreateAppApplication.selected_cart_list.get(i).getProductId() == productDetail.getProductId()) {
                    is_exist = true;
                    break;
                }
            }
            if (!is_exist) {
                productDetail.setSelectedQuantity(1);
                // Unlike the add-to-cart path, this sets the grand total to the price instead of
                // adding to it. A price of "12.50" gives 12.5 whatever the earlier total was.
                productDetail.setGrandTotal(Double.parseDouble(productDetail.getPrice()));
                CreateAppApplication.selected_cart_list.add(productDetail);
                setBadgeIcon();
                add_to_cart_button.setText(R.string.update_cart);
            }
            // Refreshes the badge before leaving, so it is current when the user comes back.
            setBadgeIcon();
            Intent i = new Intent(this, ShoppingCartActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


        } else {
            showDialogAlreadySold();
        }
    }

    private void showDialogAlreadySold() {
        SnackBar snackBar = new SnackBar(ProductDescriptionActivity.this, getString(R.string.already_sold), getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        // Keeps the snackbar up for 20000 ms, which is 20 seconds. Its action listener does
        // nothing.
        snackBar.setDismissTimer(20000);
        snackBar.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also pauses the WebView on stop; the null check matters when onCreate found no product
        // and looked up no views.
        if (product_description_text_view != null)
            product_description_text_view.onPause();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (product_description_text_view != null)
            product_description_text_view.onPause();
    }

    private void getProductImages() {

        // Starts from a fresh empty list before the request, so the field is never null while the
        // answer is pending.
        productImagesArrayList = new ArrayList<ZoomImageModel>();

        /************ Hashmap for network call **************/
        HashMap<String, String> map = ApiParameters.getEstoreProductImageMap(this, "" + productDetail.getProductId());
        /************************************************/

        ApiClient.ModuleManagement.getEstoreProductImageList(ProductDescriptionActivity.this, progressBar1, map, ProductDescriptionActivity.this);

    }


    @Override
    public void onSuccess(Object result) {
        // Hides the progress bar first, on every outcome of the request.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (result != null && result instanceof EstoreImageListModel) {
            try {
                EstoreImageListModel imageListModel = (EstoreImageListModel) result;
                productImagesArrayList = imageListModel.getInfo();


                // Sizes the adapter's static CONTENT array to the image count and fills it with
                // empty strings, so three images give three empty entries.
                CarFragmentAdapter.CONTENT = new String[productImagesArrayList.size()];
                for (int i = 0; i < productImagesArrayList.size(); i++) {
                    CarFragmentAdapter.CONTENT[i] = "";
                }
                CarFragmentAdapter mAdapter = new CarFragmentAdapter(getSupportFragmentManager(), productImagesArrayList);
                mPager.setAdapter(mAdapter);

                CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
                indicator.setViewPager(mPager);
                // A single image gets no page indicator; with more images the dots stay visible.
                if (productImagesArrayList.size() == 1)
                    indicator.setVisibility(View.GONE);
                // The colours are ARGB ints; the fill uses an alpha of 0x90, which makes it partly
                // see-through.
                indicator.setFillColor(0x90006699);
                indicator.setStrokeColor(0x88000000);
                indicator.setPageColor(0xFFFFFFFF);


            } catch (Exception e) {
                // Any exception while reading or binding the image list ends in the generic error
                // dialog instead of a crash.
                ApiClient.showErrorDialog(ProductDescriptionActivity.this);
            }
        } else {
            ApiClient.showErrorDialog(ProductDescriptionActivity.this);
        }
    }

    @Override
    public void onError(RestError error) {
        // A failed request ends like a malformed answer: the progress bar is hidden and the error
        // dialog is shown.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(ProductDescriptionActivity.this);
    }
}
