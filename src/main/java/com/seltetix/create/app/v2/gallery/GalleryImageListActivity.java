package com.seltetix.create.app.v2.gallery;

import android.os.Bundle;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.gallery.fragments.GalleryImagesListFragment;

/**
 * Shows the images of one gallery category, given by the "category_id" and "category_name"
 * extras that GalleyCategoryListFragment puts; the category name is the screen title.
 */
public class GalleryImageListActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String categoryId = getIntent().getStringExtra("category_id");
        String categoryName = getIntent().getStringExtra("category_name");
        // The category name from the extras becomes the title. The layout supplies the fragment
        // container used on the next line.
        setActionBar(false, R.layout.activity_gallery_category_listing, categoryName);
        addFragment(R.id.fragment_container, GalleryImagesListFragment.newInstance(this, categoryId));
    }

    @Override
    public void onBackPressed() {
        // Back finishes with the reverse slide, so the screen leaves to the right instead of using
        // the default transition.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
