/*
 * Opens About Us as either a single entry or a list. A non-empty moduleViewId other than "0" hands
 * loading to a detail fragment fetched by that id. Otherwise the activity requests the listing and
 * receives the result in onSuccess or onError. A one-entry result goes straight to the detail
 * fragment with its title. Any other result builds the adapter that the listing fragment later
 * reads through getAboutUsListAdapter.
 */
package com.seltetix.create.app.v2.aboutus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.aboutus.fragment.AboutUsDetailFragment;
import com.seltetix.create.app.v2.aboutus.fragment.AboutUsListingFragment;
import com.seltetix.create.app.v2.aboutus.model.AboutUsDetailModel;
import com.seltetix.create.app.v2.aboutus.model.AboutUsListModel;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;

/**
 * Class which shows the AboutUs listing, or a single AboutUs detail
 */
public class AboutUsListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Assigned only in onSuccess, just before the listing fragment is added, because that fragment
     * reads it on creation and would find null otherwise.
     */
    private AboutUsListAdapter aboutUsListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        // Both an empty id and "0" mean no specific entry, so either one falls through to the
        // listing request.
        if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0"))
            addFragment(R.id.fragment_container, AboutUsDetailFragment.newInstance(this, moduleViewId));
        else
            getAboutUsListing();

    }

    public AboutUsListAdapter getAboutUsListAdapter() {
        return aboutUsListAdapter;
    }

    /*
         *@see android.app.Activity$onBackPressed()
         * This method is overridden to call slide out animation to this Activity.
         */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Method to call API and get the AboutUs listing
     */
    private void getAboutUsListing() {
        SavedPreferences sp = SavedPreferences.getInstance();
        // The int app id becomes a string by concatenation, and this activity is passed as the
        // completion callback.
        ApiClient.ModuleManagement.getAboutUsListing(this, progressBar1, sp.getIntValue("app_id") + "", GlobalSingleton.currentlyRelationId, this);
    }

    /**
     * @param object AboutUsListModel object
     * @see ApiInterface.OnComplete#onSuccess(Object)
     */
    @Override
    public void onSuccess(Object object) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (object != null && object instanceof AboutUsListModel) {
            AboutUsListModel aboutUsList = (AboutUsListModel) object;
            // Exactly one entry skips the list, so size 1 opens the detail. Sizes 0 and 3 build
            // the listing, which shows its empty text when the count is 0.
            if (aboutUsList.getInfo().size() == 1) {
                AboutUsDetailModel detailModel = aboutUsList.getInfo().get(0);
                setScreenTitle(detailModel.getTitle());
                addFragment(R.id.fragment_container, AboutUsDetailFragment.newInstance(this, detailModel.getDescription(), detailModel.getImages()));
            } else {
                aboutUsListAdapter = new AboutUsListAdapter(this, aboutUsList.getInfo());
                addFragment(R.id.fragment_container, AboutUsListingFragment.newInstance(this));
            }
        } else {
            // A null result or one of another type is handled the same as a request error.
            ApiClient.showErrorDialog(this);
        }
    }

    /**
     * @param error restError which states the error type
     * @see ApiInterface.OnComplete#onError(RestError)
     */
    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);

    }
}
