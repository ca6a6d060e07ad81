/*
 * Pages through food categories, one page for each category in the model, titled with the category
 * name. Each page is a new ProductViewFragment given its position and the shared
 * ProductListFragment. That lets every page report back to the same list fragment.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seltetix.create.app.v2.restaurant.fragment.ProductListFragment;
import com.seltetix.create.app.v2.restaurant.fragment.ProductViewFragment;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;

public class PagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final FoodCategoryModel model;
    private final ProductListFragment productListFragment;

    public PagerAdapter(FragmentManager fm, Context context, FoodCategoryModel mModel, ProductListFragment productListFragment) {
        super(fm);
        this.context = context;
        this.model = mModel;
        this.productListFragment = productListFragment;
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position. Pages
     * already created are reused by the fragment manager.
     */
    @Override
    public Fragment getItem(int position) {
        // The context is cast to Activity, so the adapter must be built with an Activity.
        ProductViewFragment productViewFragment = (ProductViewFragment) ProductViewFragment.newInstance((Activity) context, model);
        productViewFragment.setVariables(position, productListFragment);
        return productViewFragment;
    }

    @Override
    public int getCount() {
        return model.getInfo().getCategory().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return model.getInfo().getCategory().get(position).getCategoryName();
    }
}
