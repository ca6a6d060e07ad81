package com.seltetix.create.app.v2.youtube;

import android.os.Bundle;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.youtube.fragment.YouTubeVideoListFragment;

/**
 * Lists the videos of one category, given by the "categoryId" and "categoryName" extras that
 * YouTubeCategoryListFragment puts; the category name is the screen title.
 */
public class YouTubeVideoListActivity extends ModuleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String categoryId = getIntent().getStringExtra("categoryId");
        // Both extras are null when missing; the fragment then gets a null id and name.
        String categoryName = getIntent().getStringExtra("categoryName");
        setActionBar(false, R.layout.activity_you_tube, categoryName);
        // The fragment fills fragment_container of the layout set just above, so it must come
        // after setActionBar.
        addFragment(R.id.fragment_container, YouTubeVideoListFragment.newInstance(this, categoryId, categoryName));
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish() so that closing slides out to the right, the reverse of
        // opening.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
