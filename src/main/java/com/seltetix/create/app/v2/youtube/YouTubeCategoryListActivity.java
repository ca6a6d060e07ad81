/*
 * Loads the configured YouTube categories from the server and decides what the fragment container
 * shows. A single category goes straight to its video list, and several go to a category list
 * backed by this activity's adapter. onCreate creates the empty adapter before starting the
 * request, so it exists by the time onSuccess fills it and adds the list fragment. Every outcome
 * hides the progress bar, whether it is success, a bad status, an exception or a network error.
 * Failures also show the error dialog.
 */
package com.seltetix.create.app.v2.youtube;

import android.os.Bundle;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.youtube.adapter.YouTubeCategoryListAdapter;
import com.seltetix.create.app.v2.youtube.fragment.YouTubeCategoryListFragment;
import com.seltetix.create.app.v2.youtube.fragment.YouTubeVideoListFragment;
import com.seltetix.create.app.v2.youtube.model.CategoryModel;
import com.seltetix.create.app.v2.youtube.model.YouTubeCategoryListModel;

import java.util.ArrayList;
import java.util.HashMap;

public class YouTubeCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private YouTubeCategoryListAdapter youTubeListingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_you_tube, "");

        // Starts empty; the same list object is later filled by onSuccess through addObjects.
        youTubeListingAdapter = new YouTubeCategoryListAdapter(this, new ArrayList<CategoryModel>());
        getYouTubeCategories();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public YouTubeCategoryListAdapter getCategoryAdapter() {
        return youTubeListingAdapter;
    }

    private void getYouTubeCategories() {
        HashMap<String, String> channelIdMap = ApiParameters.getYouTubeCategoryMap(this);

        ApiClient.ModuleManagement.getYouTubeCategories(this, progressBar1, channelIdMap, this);
    }

    @Override
    public void onSuccess(Object response) {
        if (response != null && response instanceof YouTubeCategoryListModel) {
            try {
                YouTubeCategoryListModel youTubeListingModel = (YouTubeCategoryListModel) response;
                // The status is compared as text, ignoring case, so only "1" counts as success.
                // Any other status still shows the category list, with nothing added to the
                // adapter.
                if (youTubeListingModel.getStatus().equalsIgnoreCase("1")) {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    ArrayList<CategoryModel> categoryList = youTubeListingModel.getInfo();

                    // With exactly one category the list step is skipped. An empty list takes the
                    // else branch and shows an empty category list.
                    if (categoryList.size() == 1) {
                        CategoryModel categoryModel = categoryList.get(0);
                        String categoryId = String.valueOf(categoryModel.getCategoryId());
                        String categoryName = categoryModel.getCategoryName();

                        // Id 0 is the one the category adapter labels with the "others" string,
                        // and here it leaves the screen title unchanged. Any other id puts its
                        // category name in the title.
                        if (!categoryId.equals("0"))
                            setScreenTitle(categoryList.get(0).getCategoryName());

                        addFragment(R.id.fragment_container, YouTubeVideoListFragment.newInstance(this, categoryId, categoryName));
                    } else {
                        youTubeListingAdapter.addObjects(categoryList);
                        addFragment(R.id.fragment_container, YouTubeCategoryListFragment.newInstance(this));
                    }
                } else {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    addFragment(R.id.fragment_container, YouTubeCategoryListFragment.newInstance(this));
                }
            } catch (Exception ex) {
                // Any exception in the block above ends here as the error dialog, for example a
                // null status or a null category list.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(this);
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }
}
