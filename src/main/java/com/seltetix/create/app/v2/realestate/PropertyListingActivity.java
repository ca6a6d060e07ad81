/*
 * Fetches the properties of the category given in the launching intent, then shows either the
 * description of the only property returned or the listing fragment, which reads the list through
 * getPropertyAdapter. The activity is its own request callback, and both bad responses and request
 * errors hide the progress bar and show the shared error dialog.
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
import com.seltetix.create.app.v2.realestate.adapter.RealEstatePropertyAdapter;
import com.seltetix.create.app.v2.realestate.fragment.PropertyDescriptionFragment;
import com.seltetix.create.app.v2.realestate.fragment.PropertyListingFragment;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyListModel;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyModel;

import java.util.HashMap;

public class PropertyListingActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Intent extra keys; the category id is read as an int, the name as a string for the title.
     */
    public static final String CATEGORY_ID = "categoryId";
    public static final String CATEGORY_NAME = "categoryName";

    private RealEstatePropertyAdapter propertyAdapter;

    private int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, getIntent().getStringExtra(CATEGORY_NAME));
        propertyAdapter=new RealEstatePropertyAdapter(this);
        // Falls back to category 1 when the intent carries no id.
        categoryId = getIntent().getIntExtra(CATEGORY_ID, 1);
        getPropertyList();
    }

    public RealEstatePropertyAdapter getPropertyAdapter() {
        return propertyAdapter;
    }

    private void getPropertyList() {
        // The int id is turned into a string for the request map.
        HashMap<String, String> params = ApiParameters.getRealEstatePropertyMap(this, categoryId + "");
        ApiClient.ModuleManagement.getRealEstatePropertyListing(this, progressBar1, params, this);
    }

    @Override
    public void onSuccess(Object response) {
        if (response != null && response instanceof RealEstatePropertyListModel) {
            try {
                RealEstatePropertyListModel model = (RealEstatePropertyListModel) response;
                if (model.getStatus().equalsIgnoreCase("1")) {
                    progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
                    propertyAdapter.addObjects(model.getInfo());
                    // Checked after adding to this fresh adapter, so exactly one returned property
                    // opens its description with its name as the title.
                    if (propertyAdapter.getCount() == 1) {
                        RealEstatePropertyModel propertyModel = model.getInfo().get(0);
                        setScreenTitle(propertyModel.getName());
                        addFragment(R.id.fragment_container, PropertyDescriptionFragment.newInstance(this,
                                propertyModel.getRealEstateId()));
                    } else {
                        // The title stays the category name set in onCreate.
                        addFragment(R.id.fragment_container, PropertyListingFragment.newInstance(this));
                    }
                } else {
                    progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
                    addFragment(R.id.fragment_container, PropertyListingFragment.newInstance(this));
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
