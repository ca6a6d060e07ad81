/*
 * Shows the products of one food category as a list and a detail dialog for a tapped product.
 * newInstance stores the category model in a static field, and setVariables picks the category
 * index and the owning list fragment; setVariables must run before the view is created, because
 * getProductData reads mPosition. onCreateView asks the server for that category's products, and
 * on success builds a ProductViewAdapter, or shows the empty text when nothing comes back. A local
 * "reset_food_list" broadcast rebuilds the adapter from the last response without fetching again.
 * A tap on a row opens a dialog with the item's name, description and image.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.restaurant.adapter.ProductViewAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.model.ProductListModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

import java.util.List;

public class ProductViewFragment extends BaseFragment {
    /**
     * Static, so every instance shares the model last passed to newInstance; mPosition picks one
     * category out of it.
     */
    private static FoodCategoryModel mModel;
    private ListView listView;
    private TextView mEmptyTextView;
    private ProgressBarCircularIndeterminate progressBar1;
    /**
     * Index into mModel's category list; it stays 0 if setVariables is never called.
     */
    private int mPosition;
    private ProductViewAdapter mProductViewAdapter;
    /**
     * Time since boot of the last tap that was accepted, used to drop taps that come within 1000
     * ms of it.
     */
    private long mLastClickTimeListViewItem = 0;
    private List<ProductListInfo> productListInfoList;
    /**
     * Last product list from the server, kept so the reset broadcast can rebuild the list from it.
     */
    private ProductListModel productListModel;
    private ProductListFragment productListFragment;
    private ProductListInfo productListInfoModel;


    /**
     * Rebuilds the list adapter from the stored productListModel when the reset broadcast arrives.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only once setVariables has supplied a list fragment; with a null fragment the
            // broadcast is ignored.
            if (intent.getAction().equals("reset_food_list") && productListFragment!=null) {

                setData(productListModel);
            }
        }
    };




    /**
     * The model is stored statically rather than in the fragment's arguments, so each call
     * replaces the model for all existing instances.
     */
    public static Fragment newInstance(Activity context, FoodCategoryModel model) {
        ProductViewFragment productViewFragment = new ProductViewFragment();
        mModel = model;

        return productViewFragment;
    }

    /**
     * Call before the fragment is shown, since onCreateView fetches products for this position
     * straight away.
     */
    public void setVariables(int position, ProductListFragment productListFragment) {
        mPosition = position;
        this.productListFragment = productListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_product_view, container, false);
        mEmptyTextView = (TextView) mView.findViewById(R.id.empty_text_view);
        listView = (ListView) mView.findViewById(R.id.listview);
        progressBar1 = (ProgressBarCircularIndeterminate) mView.findViewById(R.id.progress_bar_circular);

        // The request is asynchronous, so the click listener and receiver below are set up before
        // any result arrives.
        getProductData();


        listView.setOnItemClickListener(foodItemClickListener);


        // Registered on each view creation through LocalBroadcastManager, so only broadcasts sent
        // inside this app reach it; it is removed in onDestroy.
        IntentFilter filter = new IntentFilter("reset_food_list");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mReceiver, filter);

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister the food list reset receiver
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    /**
     * Fetches the products of the category at mPosition; the response comes back through the
     * OnComplete callback.
     */
    private void getProductData() {

        ApiClient.RestaurantManagement.getProductList(getActivity(), null, mModel.getInfo().getCategory().get(mPosition).getCategoryId(), new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                // The response can arrive after the fragment has left its activity, when
                // getActivity() would be null, so it is dropped then.
                if (isAdded()) {
                    if (object instanceof ProductListModel) {
                        productListModel = (ProductListModel) object;
                        // With, say, 3 items the adapter is set and the empty text hidden; with 0
                        // items only the empty text is shown.
                        if (productListModel.getInfo().size() > 0) {
                            listView.setAdapter(new ProductViewAdapter(getActivity(),productListFragment, productListModel,mModel.getInfo().getCategory().get(mPosition).getCategoryId()));
                            setData(productListModel);
                            mEmptyTextView.setVisibility(View.GONE);
                        } else {
                            mEmptyTextView.setVisibility(View.VISIBLE);
                        }
                    }
                    // The spinner is hidden after any success, even when the object is not a
                    // ProductListModel.
                    progressBar1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RestError error) {
                progressBar1.setVisibility(View.GONE);
                ApiClient.showErrorDialogOnFragment(getActivity(), true);
            }
        });

    }


    private AdapterView.OnItemClickListener foodItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Example: with the last accepted tap at 5000 ms, a tap at 5600 ms (600 ms later) is
            // dropped and one at 6100 ms is accepted.
            if (SystemClock.elapsedRealtime() - mLastClickTimeListViewItem < 1000) {
                return;
            } else {
                mLastClickTimeListViewItem = SystemClock.elapsedRealtime();

                // Reads the row from mProductViewAdapter, the adapter that setData assigns, so
                // setData must have run first.
                productListInfoModel = (ProductListInfo) mProductViewAdapter.getItem(position);

                showProductDetail(productListInfoModel);

            }
        }
    };



    /**
     * Builds the adapter from the productListModel field and the category id at mPosition, and
     * keeps it in mProductViewAdapter for tap lookups.
     */
    private void setData(ProductListModel model) {
        mProductViewAdapter = new ProductViewAdapter(getActivity(),productListFragment, productListModel,mModel.getInfo().getCategory().get(mPosition).getCategoryId());
        listView.setAdapter(mProductViewAdapter);

    }



    /**
     * Builds a dialog that cannot be cancelled, fills it with the item's details, shows it, and
     * returns it already visible.
     */
    public AlertDialog showProductDetail(final ProductListInfo detail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
        View v = getActivity().getLayoutInflater().inflate(R.layout.food_item_detail_dialog, null);
        // Sets the view with spacing of 50 left, 100 top, 50 right and 50 bottom.
        alertDialog.setView(v, 50, 100, 50, 50);
        final ImageView foodItemImageView = (ImageView) v.findViewById(R.id.foodItemImageView);
        RelativeLayout.LayoutParams foodItemImageView_param = (RelativeLayout.LayoutParams) foodItemImageView.getLayoutParams();
        // The image height is 45% of the device width, for example 1080 × 0.45 = 486 px.
        foodItemImageView_param.height = (int) (HomeSelectorActivity.deviceWidth * 0.45F);
        foodItemImageView.setLayoutParams(foodItemImageView_param);
        TextView foodItemTitel = (TextView) v.findViewById(R.id.itemName);
        TextView foodItemDetailTextView = (TextView) v.findViewById(R.id.foodItemDetailTextView);
        foodItemDetailTextView.setTypeface(TypefaceUtil.getTypeFace());
        foodItemDetailTextView.setMovementMethod(new ScrollingMovementMethod());
        Button submitBtn = (Button) v.findViewById(R.id.submitBtn);
        ((ModuleBaseActivity) getActivity()).setButtonColor(submitBtn);
        foodItemTitel.setText(detail.getItemName());
        foodItemTitel.setTypeface(TypefaceUtil.getTypeFace());
        foodItemDetailTextView.setText(detail.getDescription());

        // The loader animation stands in for the image until it arrives; the callbacks below stop
        // it.
        foodItemImageView.setImageResource(R.drawable.pager_loader_animation);
        final AnimationDrawable frameAnimation = (AnimationDrawable) foodItemImageView.getDrawable();

        frameAnimation.setVisible(true, true);
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
        }
        // Loads the image asynchronously; on success the bitmap replaces the animation.
        imageLoader.displayImage(detail.getItemImage(), foodItemImageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // On failure the animation stops and the placeholder drawable stays in the view.
                if (frameAnimation.isRunning()) {
                    frameAnimation.stop();
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                foodItemImageView.setImageBitmap(bitmap);
                if (frameAnimation.isRunning()) {
                    frameAnimation.stop();
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled, so this button is the way to close it.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

        return alertDialog;
    }


    @Override
    public String getTitle() {

        // The title comes from a string resource, so it follows the device locale.
        return getResources().getString(R.string.select_order);
    }
}
