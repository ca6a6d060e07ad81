/*
 * Fetches the gallery categories when the screen is created, and then picks a view based on how
 * many came back. With exactly one category, GalleryImagesListFragment opens directly for that
 * category's id. In that case the screen is titled with the category name unless the id is "0".
 * With any other count, GalleyCategoryListFragment is added, and the categories are loaded into
 * the adapter exposed by getCategoryAdapter. Bad or failed responses hide the progress bar and
 * show the shared error dialog.
 */
package com.seltetix.create.app.v2.gallery;

import android.os.Bundle;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.gallery.adapter.GalleryCategoryAdapter;
import com.seltetix.create.app.v2.gallery.fragments.GalleryImagesListFragment;
import com.seltetix.create.app.v2.gallery.fragments.GalleyCategoryListFragment;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryListModel;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryModel;

import java.util.HashMap;

public class GalleryCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private GalleryCategoryAdapter adapter;
    private String categoryName;
    private String categoryID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBar(true, R.layout.activity_gallery_category_listing, "");
        // The adapter is created before the request, so getCategoryAdapter returns the same
        // non-null instance for the whole life of the activity.
        adapter = new GalleryCategoryAdapter(this);
        getGalleryCategories();


    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * The category list fragment gets its rows from here. Categories are added to this adapter
     * only after the fragment has been added.
     */
    public GalleryCategoryAdapter getCategoryAdapter() {
        return adapter;
    }


    private void getGalleryCategories() {

        HashMap<String, String> map = ApiParameters.getImageCategoriesMap(this);
        ApiClient.ModuleManagement.getImageGalleryCategories(GalleryCategoryListActivity.this, progressBar1, map, GalleryCategoryListActivity.this);
    }

    @Override
    public void onSuccess(Object object) {

        if (object != null && object instanceof GalleryCategoryListModel) {
            try {
                // The progress bar is hidden before parsing, so the catch below hides it again
                // with no further effect.
                progressBar1.setProgressVisibility(View.INVISIBLE);

                GalleryCategoryListModel cModel = (GalleryCategoryListModel) object;

                if (cModel.getStatus().equals("1")) {

                    // A null info or category list throws, and the catch turns that into the error
                    // dialog.
                    if (cModel.getInfo().getCategory().size() == 1) {
                        GalleryCategoryModel dd = cModel
                                .getInfo().getCategory().get(0);
                        // The id is converted with toString because the category model does not
                        // hand it back as a String. A null id throws into the catch.
                        categoryID = dd.getCategoryId().toString();
                        categoryName = dd.getName();

                        // An id of "0" keeps the empty title set in onCreate instead of using the
                        // category name.
                        if (!(dd.getCategoryId().toString().equals("0"))) {
                            setScreenTitle(categoryName);
                        }

                        addFragment(R.id.fragment_container, GalleryImagesListFragment.newInstance(this, categoryID));


                    } else {
                        addFragment(R.id.fragment_container, GalleyCategoryListFragment.newInstance(this));
                        // The categories are added after the fragment, through the shared adapter.
                        // An empty category list also lands here and leaves the adapter empty.
                        adapter.addObject(cModel.getInfo().getCategory());

                    }

                } else {
                    // A non-success status still shows the category list, backed by the adapter
                    // with nothing added.
                    addFragment(R.id.fragment_container, GalleyCategoryListFragment.newInstance(this));
                }

            } catch (Exception e) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(GalleryCategoryListActivity.this);

            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(GalleryCategoryListActivity.this);

        }

    }

    @Override
    public void onError(RestError restError) {

        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(GalleryCategoryListActivity.this);
    }


}
