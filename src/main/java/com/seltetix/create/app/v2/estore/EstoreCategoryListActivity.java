/*
 * Entry screen of the store module. It loads the category list and then either shows a category
 * list fragment or, when there is exactly one category, goes straight to that category's products
 * in a product list fragment. The category response also sets the static shipping, free and
 * minimum cart values, which stay in place after this screen for other code to read. Fragments
 * read their data back through the public getters, and the cart badge is drawn from the
 * application-wide selected cart list. A local "clear_estore" broadcast closes the screen while
 * the receiver is registered, from onCreate until onDestroy.
 */
package com.seltetix.create.app.v2.estore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.estore.adapter.EstoreProductAdapter;
import com.seltetix.create.app.v2.estore.fragment.EstoreCategoryListFragment;
import com.seltetix.create.app.v2.estore.fragment.EstoreProductListFragment;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryListModel;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.estore.model.EstoreProductListModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.ArrayList;
import java.util.HashMap;

public class EstoreCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Shipping settings shared across the store; onSuccess overwrites them from each category
     * response and falls back to 0 for any field the response leaves null.
     */
    public static int SHIPPING_TYPE = 0;
    public static float SHIPPING_PRICE = 0.0f;
    public static double TAX_PERCENTAGE = 0;
    public static float MINIMUM_CART_VALUE = 0f;
    public static int IS_FREE = 0;

    public static final int PER_PRODUCT_DELIVERY_SETTING = 1;
    public static final int TOTAL_CART_DELIVERY_SETTING = 2;
    private ArrayList<EstoreCategoryWrapper> categoryList = new ArrayList<>();
    /**
     * tempCategoryList keeps the response's own list, while categoryList is a separate list that
     * holds the same wrapper objects.
     */
    private ArrayList<EstoreCategoryWrapper> tempCategoryList = new ArrayList<>();

    private EstoreProductAdapter productListAdapter;
    private ArrayList<EstoreProductModel> productList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarEstore(false, R.layout.activity_about_us_container_layout, "");
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        IntentFilter intentFilter = new IntentFilter("clear_estore");
        // The receiver is unregistered in onDestroy, so it only reacts while this activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);

        getCategoryList();
    }

    public ArrayList<EstoreCategoryWrapper> getTempCategoryListItems() {
        return tempCategoryList;
    }

    public ArrayList<EstoreCategoryWrapper> getCategoryListItems() {
        return categoryList;
    }

    public EstoreProductAdapter getProductAdapter() {
        return productListAdapter;
    }

    public ArrayList<EstoreProductModel> getProductList() {
        return productList;
    }

    public void navigationToDescription(int position) {
        // The adapter exists only after getEstoreProductList has run, so on the multi-category
        // path a call here does nothing. The chosen product is handed over through a static setter
        // on ProductDescriptionActivity before that activity starts.
        if (productListAdapter != null) {
            EstoreProductModel item_detail = (EstoreProductModel) productListAdapter.getItem(position);
            Intent i = new Intent(getApplicationContext(), ProductDescriptionActivity.class);
            ProductDescriptionActivity.setProductDetailModel(item_detail);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes the screen on "clear_estore", the one action the filter registers.
            if (intent.getAction().equals("clear_estore")) {
                finish();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reads the shared cart size again each time the screen returns to the foreground.
        setBadgeIcon();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    private void getCategoryList() {
        // Both lists start empty again before the request, and only a successful response fills
        // them.
        categoryList = new ArrayList<>();
        tempCategoryList = new ArrayList<>();
        ApiClient.ModuleManagement.getEstoreCategoryList(this, progressBar1, ApiParameters.getAppId(this), GlobalSingleton.currentlyRelationId, this);
    }

    @Override
    public void onSuccess(Object response) {
        // The progress bar is hidden before the response is examined, so every outcome below
        // leaves it hidden.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (response != null) {
            try {
                // A response of any other type throws ClassCastException here, and the catch turns
                // that into the error dialog.
                EstoreCategoryListModel categoryListModel = (EstoreCategoryListModel) response;
                if (categoryListModel.getStatus().equalsIgnoreCase("1")) {
                    categoryList = new ArrayList<>();
                    for (EstoreCategoryWrapper wrapper : categoryListModel.getInfo()) {
                        categoryList.add(wrapper);
                    }
                    tempCategoryList = categoryListModel.getInfo();
                    // With exactly one category, its id becomes the store-wide
                    // EstoreUtils.categoryId and the product list is loaded directly; a category
                    // id of "0" leaves the title unchanged instead of showing the category name.
                    if (categoryList.size() == 1) {
                        EstoreUtils.categoryId = categoryList.get(0).getCategoryId();
                        if (!categoryList.get(0).getCategoryId().equalsIgnoreCase("0")) {
                            setScreenTitle(categoryList.get(0).getCategoryName());
                        }
                        getEstoreProductList();
                    } else {
                        setScreenTitle("");
                        addFragment(R.id.fragment_container, EstoreCategoryListFragment.newInstance(this));
                    }

                    // The shipping fields are parsed after the fragment or the product request has
                    // been started. A value such as "5.50" becomes 5.5f, while text that is not a
                    // number throws, skips the remaining fields so they keep their earlier values,
                    // and shows the error dialog.
                    if (categoryListModel.getShippingType() != null) {
                        SHIPPING_TYPE = categoryListModel.getShippingType();

                    } else {
                        SHIPPING_TYPE = 0;
                    }
                    if (categoryListModel.getShippingPrice() != null) {
                        SHIPPING_PRICE = Float.parseFloat(categoryListModel.getShippingPrice());
                    } else {
                        SHIPPING_PRICE = 0;
                    }
                    if (categoryListModel.getIsFree() != null) {
                        IS_FREE = Integer.parseInt(categoryListModel.getIsFree());
                    } else {
                        IS_FREE = 0;
                    }
                    if (categoryListModel.getMinimumCartValue() != null) {
                        MINIMUM_CART_VALUE = Float.parseFloat(categoryListModel.getMinimumCartValue());
                    } else {
                        MINIMUM_CART_VALUE = 0;
                    }

                } else {
                    // A status other than "1" still shows the category fragment, with the empty
                    // lists that getCategoryList set.
                    setScreenTitle("");
                    addFragment(R.id.fragment_container, EstoreCategoryListFragment.newInstance(this));
                }
            } catch (Exception e) {
                ApiClient.showErrorDialog(this);
            }

        } else {
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    private void getEstoreProductList() {
        productList = new ArrayList<>();
        // Each request gets a new adapter and a new list.
        productListAdapter = new EstoreProductAdapter(this);
        HashMap<String, String> map = ApiParameters.
                getEstoreProductListMap(this, EstoreUtils.categoryId, "", "");
        ApiClient.ModuleManagement.getEstoreProductList(this, progressBar1, map, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object response) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                if (response != null && response instanceof EstoreProductListModel) {
                    try {
                        EstoreProductListModel categoryListModel = (EstoreProductListModel) response;
                        if (categoryListModel.getStatus().equalsIgnoreCase("1")) {
                            ArrayList<EstoreProductModel> _list = categoryListModel.getInfo();
                            productListAdapter.clearlist();
                            for (int i = 0; i < _list.size(); i++) {
                                EstoreProductModel dd = _list.get(i);
                                // Restores each product's quantity from the first cart entry whose
                                // product id compares == to it, so items already in the cart show
                                // the count that was chosen.
                                for (int j = 0; j < CreateAppApplication.selected_cart_list.size(); j++) {
                                    if (CreateAppApplication.selected_cart_list.get(j).getProductId() == dd.getProductId()) {
                                        dd.setSelectedQuantity(CreateAppApplication.selected_cart_list.get(j).getSelectedQuantity());
                                        break;
                                    }
                                }
                                // productList and the adapter end up holding the same product
                                // objects.
                                productList.add(dd);
                            }
                            progressBar1.setProgressVisibility(View.INVISIBLE);
                            productListAdapter.addObjects(_list);
                            addFragment(R.id.fragment_container, EstoreProductListFragment.newInstance(EstoreCategoryListActivity.this));
                        } else {
                            // A status other than "1" shows the product fragment while the adapter
                            // is still empty.
                            addFragment(R.id.fragment_container, EstoreProductListFragment.newInstance(EstoreCategoryListActivity.this));
                        }
                    } catch (Exception e) {
                        ApiClient.showErrorDialog(EstoreCategoryListActivity.this);
                    }
                } else {
                    ApiClient.showErrorDialog(EstoreCategoryListActivity.this);
                }
            }

            @Override
            public void onError(RestError error) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(EstoreCategoryListActivity.this);
            }
        });
    }
    /**
     * Hides the badge when the cart is empty and otherwise shows the item count, for example "3"
     * for three entries.
     */
    public void setBadgeIcon() {

        if (CreateAppApplication.selected_cart_list.size() <=0) {
            badgeIconText.setVisibility(View.GONE);
        } else {
            badgeIconText.setVisibility(View.VISIBLE);
            badgeIconText.setText(CreateAppApplication.selected_cart_list.size() + "");
        }
    }
    /**
     * Changes only the text, so a badge that setBadgeIcon hid stays hidden until setBadgeIcon runs
     * again.
     */
    public void changeBadgeCount() {
        badgeIconText.setText(CreateAppApplication.selected_cart_list.size() + "");
    }
}
