/*
 * Shows the products of the category held in EstoreUtils (categoryId for the request, catName for
 * the title). onCreate builds the action bar and adapter, registers a local receiver that closes
 * the screen on a "clear_estore" broadcast, then requests the product list. onSuccess copies cart
 * quantities from the shared CreateAppApplication.selected_cart_list onto each product, fills the
 * adapter and productList, and attaches EstoreProductListFragment. The cart badge shows the size
 * of that shared list and is refreshed on every resume.
 */
package com.seltetix.create.app.v2.estore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.estore.adapter.EstoreProductAdapter;
import com.seltetix.create.app.v2.estore.fragment.EstoreProductListFragment;
import com.seltetix.create.app.v2.estore.model.EstoreProductListModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.utility.EstoreUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EstoreProductListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete{


    private EstoreProductAdapter productListAdapter;

    private ArrayList<EstoreProductModel> productList;

    /**
     * Finishes this activity when a local broadcast with action "clear_estore" arrives; it is
     * registered in onCreate and unregistered in onDestroy, so it is active for the activity's
     * whole lifetime.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("clear_estore")) {
                finish();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarEstore(false, R.layout.activity_about_us_container_layout, EstoreUtils.catName);
        productListAdapter = new EstoreProductAdapter(this);
        cartBadgeIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


            }
        });

        IntentFilter filter = new IntentFilter("clear_estore");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
        // The adapter starts empty here; products are only added later, in onSuccess.
        productListAdapter.clearlist();
        getEstoreProductList();
        productListAdapter.notifyDataSetChanged();
    }

    public EstoreProductAdapter getProductAdapter() {
        return productListAdapter;
    }
    /**
     * Null until getEstoreProductList runs in onCreate; after that it holds the products added in
     * onSuccess, which are the same instances given to the adapter.
     */
    public ArrayList<EstoreProductModel> getProductList() {
        return productList;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);

    }

    @Override
    public void onResume() {
        super.onResume();
        setBadgeIcon();

    }

    /**
     * The badge counts cart entries, not summed quantities: an empty list hides it, and three
     * entries show "3".
     */
    public void setBadgeIcon() {
        if (CreateAppApplication.selected_cart_list.size() <= 0) {
            badgeIconText.setVisibility(View.GONE);

        } else {
            badgeIconText.setVisibility(View.VISIBLE);
            badgeIconText.setText(CreateAppApplication.selected_cart_list.size()+ "");

        }
    }

    /**
     * Only the text changes; visibility stays as setBadgeIcon last set it.
     */
    public void changeBadgeCount() {

        badgeIconText.setText(CreateAppApplication.selected_cart_list.size() + "");

    }
    @Override
    public void onBackPressed() {
        // Both paths close with the same reverse slide; only the non-home path empties the adapter
        // first.
        if(getIntent().getBooleanExtra("fromHome",false)) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        }else{
            productListAdapter.clearlist();
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        }
    }
    /**
     * position indexes the adapter's items, and the model reaches the description screen through a
     * static setter rather than intent extras, so it must be set before startActivity.
     */
    public void navigationToDescription(int position) {
        EstoreProductModel item_detail = (EstoreProductModel) productListAdapter.getItem(position);
        Intent i = new Intent(getApplicationContext(), ProductDescriptionActivity.class);
        ProductDescriptionActivity.setProductDetailModel(item_detail);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * productList is replaced with a fresh list on each call, and the request uses the current
     * EstoreUtils.categoryId plus two empty strings; the reply comes back through onSuccess or
     * onError because this activity is passed as the callback.
     */
    private void getEstoreProductList() {
        productList = new ArrayList<EstoreProductModel>();
        HashMap<String, String> map = ApiParameters.getEstoreProductListMap(this, EstoreUtils.categoryId, "", "");
        ApiClient.ModuleManagement.getEstoreProductList(this, progressBar1, map, this);
    }
    @Override
    public void onSuccess(Object response) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (response != null && response instanceof EstoreProductListModel) {
            try {
                EstoreProductListModel categoryListModel = ((EstoreProductListModel) response);
                // A status of "1", compared case-insensitively, means success; any other status
                // still attaches the fragment, with the adapter left empty.
                if (categoryListModel.getStatus().equalsIgnoreCase("1")) {
                    ArrayList<EstoreProductModel> _list = categoryListModel.getInfo();
                    productListAdapter.clearlist();
                    for (int i = 0; i < _list.size(); i++) {
                        EstoreProductModel dd = _list.get(i);
                        // The first cart entry with the same product id supplies the selected
                        // quantity, so earlier choices appear on the list; for example, a cart
                        // entry for id 7 with quantity 2 makes product 7 show 2, while products
                        // not in the cart keep their received value.
                        for (int j = 0; j < CreateAppApplication.selected_cart_list.size(); j++) {
                            if (CreateAppApplication.selected_cart_list.get(j).getProductId() == dd.getProductId()) {
                                dd.setSelectedQuantity(CreateAppApplication.selected_cart_list.get(j).getSelectedQuantity());
                                break;
                            }
                        }
                        productList.add(dd);
                    }

                    productListAdapter.addObjects(_list);
                    addFragment(R.id.fragment_container, EstoreProductListFragment.newInstance(this));
                } else {
                    addFragment(R.id.fragment_container, EstoreProductListFragment.newInstance(this));
                }
            } catch (Exception e) {
                ApiClient.showErrorDialog(this);
            }

        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(this);
        }    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);

    }
}
