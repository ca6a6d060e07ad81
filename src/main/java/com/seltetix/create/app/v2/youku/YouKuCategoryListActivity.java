/*
 * Shows the Youku module. On creation it sets up a player configuration and an empty category
 * adapter, then requests the category list with this activity as callback. onSuccess picks the
 * screen: one category opens its video list directly, and any other count fills the adapter and
 * opens the category list. A status other than "1" opens the category list with the adapter
 * unchanged. A network error, an unexpected response type or an exception while handling the reply
 * each end in the common error dialog.
 */
package com.seltetix.create.app.v2.youku;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.youku.adapter.YouKuCategoryListAdapter;
import com.seltetix.create.app.v2.youku.fragment.YouKuCategoryListFragment;
import com.seltetix.create.app.v2.youku.fragment.YouKuVideoListFragment;
import com.seltetix.create.app.v2.youtube.model.CategoryModel;
import com.seltetix.create.app.v2.youtube.model.YouTubeCategoryListModel;
import com.youku.player.YoukuPlayerBaseConfiguration;

import java.util.ArrayList;
import java.util.HashMap;

public class YouKuCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Public and static, so it is replaced on every onCreate and outlives this activity instance.
     */
    public static YoukuPlayerBaseConfiguration configuration;
    private YouKuCategoryListAdapter youTubeListingAdapter;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setActionBar(false, R.layout.activity_you_tube, "");
        // The three overrides return null, so the player configuration gets no caching activities
        // and no download path.
        configuration = new YoukuPlayerBaseConfiguration(this) {
            @Override
            public Class<? extends Activity> getCachingActivityClass() {
                return null;
            }

            @Override
            public Class<? extends Activity> getCachedActivityClass() {
                return null;
            }

            @Override
            public String configDownloadPath() {
                return null;
            }
        };
        // The adapter starts empty and is filled only in onSuccess, before the category list
        // fragment is added.
        youTubeListingAdapter = new YouKuCategoryListAdapter(this, new ArrayList<CategoryModel>());
        getYouTubeCategories();
    }

    @Override
    public void onBackPressed() {
        this.finish();
        // Called after finish so that the slide animation applies to this exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public YouKuCategoryListAdapter getCategoryAdapter() {
        return youTubeListingAdapter;
    }

    private void getYouTubeCategories() {
        HashMap<String, String> params = ApiParameters.getYouTubeCategoryMap(this);
        ApiClient.ModuleManagement.getYouKuCategories(this, progressBar1, params, this);
    }

    @Override
    public void onSuccess(Object object) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (object != null && object instanceof YouTubeCategoryListModel) {
            try {
                YouTubeCategoryListModel response = (YouTubeCategoryListModel) object;
                // If getStatus or getInfo returns null, the call throws inside the try and the
                // error dialog is shown instead.
                if (response.getStatus().equalsIgnoreCase("1")) {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    ArrayList<CategoryModel> categoryList = response.getInfo();
                    // A single category opens its video list directly
                    if (categoryList.size() == 1) {
                        CategoryModel categoryModel = categoryList.get(0);
                        // equals(0) compares the id with an Integer zero, so a category whose id
                        // is 0 leaves the title unchanged.
                        if (!categoryModel.getCategoryId().equals(0)) {
                            setScreenTitle(categoryList.get(0).getCategoryName());
                        }
                        String categoryID = categoryModel.getCategoryId().toString();
                        String categoryName = categoryModel.getCategoryName();
                        addFragment(R.id.fragment_container, YouKuVideoListFragment.newInstance(this, categoryID, categoryName));
                    } else {
                        youTubeListingAdapter.addObjects(categoryList);
                        addFragment(R.id.fragment_container, YouKuCategoryListFragment.newInstance(this));
                    }
                } else {
                    addFragment(R.id.fragment_container, YouKuCategoryListFragment.newInstance(this));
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
}
