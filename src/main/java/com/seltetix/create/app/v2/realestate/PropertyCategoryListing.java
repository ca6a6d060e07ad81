/*
 * Loads the real-estate category list for the current app and relation, then chooses the screen.
 * With exactly one category it skips the category screen and fetches that category's properties
 * directly; otherwise it shows the category fragment. The property fetch then shows the
 * description of the only property returned, or the property listing fragment when there are more
 * or none. Fragments read the loaded data through the two adapter getters, so each adapter must be
 * filled before its fragment is added. Every failure path hides the progress bar and shows the
 * shared error dialog.
 */
package com.seltetix.create.app.v2.realestate;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.realestate.adapter.RealEstateCategoryAdapter;
import com.seltetix.create.app.v2.realestate.adapter.RealEstatePropertyAdapter;
import com.seltetix.create.app.v2.realestate.fragment.PropertyCategoryFragment;
import com.seltetix.create.app.v2.realestate.fragment.PropertyDescriptionFragment;
import com.seltetix.create.app.v2.realestate.fragment.PropertyListingFragment;
import com.seltetix.create.app.v2.realestate.model.RealEstateCategoryListModel;
import com.seltetix.create.app.v2.realestate.model.RealEstateCategoryModel;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyListModel;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.HashMap;

public class PropertyCategoryListing extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Created only in getPropertyList, so getPropertyAdapter returns null until the
     * single-category path has run.
     */
    RealEstatePropertyAdapter propertyAdapter;
    RealEstateCategoryAdapter adapter;
    /**
     * Set from the sole category before getPropertyList; kept as a string so the "0" check and the
     * request map can use it directly.
     */
    private String categoryId;
    private String categoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_about_us_container_layout, "");
        // The adapter exists before the request so onSuccess can fill it; the category fragment
        // added later reads it through getCategoryAdapter.
        adapter = new RealEstateCategoryAdapter(this);
        getCategoryList();
    }

    public RealEstateCategoryAdapter getCategoryAdapter() {
        return adapter;
    }

    public RealEstatePropertyAdapter getPropertyAdapter() {
        return propertyAdapter;
    }

    private void getCategoryList() {
        // Passes this activity as the callback, so the response lands in onSuccess below, which
        // accepts only a category list.
        ApiClient.ModuleManagement.getRealEstateCategoryListing(this, progressBar1, ApiParameters.getAppId(this)
                , GlobalSingleton.currentlyRelationId, this);
    }

    @Override
    public void onSuccess(Object response) {
        if (response != null && response instanceof RealEstateCategoryListModel) {
            try {
                RealEstateCategoryListModel model = (RealEstateCategoryListModel) response;
                // A status other than "1" still shows the category fragment, backed by the
                // adapter's current contents, rather than an error.
                if (model.getStatus().equalsIgnoreCase("1")) {
                    progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
                    adapter.addObjects(model.getInfo());
                    // The count is taken after adding, so one category added to the empty adapter
                    // gives 1 and skips the category screen.
                    if (adapter.getCount() == 1) {
                        RealEstateCategoryModel category = model.getInfo().get(0);
                        // Concatenating with "" turns the id into a string whatever its type.
                        categoryId = category.getCategoryId() + "";
                        categoryName = category.getName();
                        getPropertyList();
                    } else {
                        addFragment(R.id.fragment_container, PropertyCategoryFragment.newInstance(this));
                    }
                } else {
                    progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
                    addFragment(R.id.fragment_container, PropertyCategoryFragment.newInstance(this));
                }

            } catch (Exception e) {
                progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
                ApiClient.showErrorDialog(this);
            }
        } else {
            progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    private void getPropertyList() {
        propertyAdapter = new RealEstatePropertyAdapter(this);
        HashMap<String, String> params = ApiParameters.getRealEstatePropertyMap(this, categoryId + "");
        // Uses its own anonymous callback because the activity's onSuccess treats anything that is
        // not a category list as an error.
        ApiClient.ModuleManagement.getRealEstatePropertyListing(this, progressBar1, params, new ApiInterface
                .OnComplete() {
            @Override
            public void onSuccess(Object response) {
                if (response != null && response instanceof RealEstatePropertyListModel) {
                    try {
                        RealEstatePropertyListModel model = (RealEstatePropertyListModel) response;
                        if (model.getStatus().equalsIgnoreCase("1")) {
                            progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
                            propertyAdapter.addObjects(model.getInfo());
                            if (propertyAdapter.getCount() == 1) {
                                RealEstatePropertyModel propertyModel = model.getInfo()
                                        .get(0);
                                // When the category id is "0" the title is left as set in
                                // onCreate; otherwise the single property's name becomes the
                                // title.
                                if(!categoryId.equalsIgnoreCase("0"))
                                setScreenTitle(propertyModel.getName());
                                addFragment(R.id.fragment_container, PropertyDescriptionFragment.newInstance
                                        (PropertyCategoryListing.this, propertyModel.getRealEstateId()));
                            } else {
                                // With several properties, or none, the title is the category name
                                // saved from the single category.
                                setScreenTitle(categoryName);
                                addFragment(R.id.fragment_container, PropertyListingFragment.newInstance
                                        (PropertyCategoryListing.this));
                            }
                        } else {
                            progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
                            setScreenTitle(categoryName);
                            addFragment(R.id.fragment_container, PropertyListingFragment.newInstance
                                    (PropertyCategoryListing.this));
                        }

                    } catch (Exception e) {
                        progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
                        ApiClient.showErrorDialog(PropertyCategoryListing.this);
                    }
                } else {
                    progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
                    ApiClient.showErrorDialog(PropertyCategoryListing.this);
                }

            }

            @Override
            public void onError(RestError error) {
                progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
                ApiClient.showErrorDialog(PropertyCategoryListing.this);
            }
        });
    }

    /**
     * Closes the activity and plays the slide-right transition after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
