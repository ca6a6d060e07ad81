/*
 * Opened from a list row, this activity titles its action bar with the title extra. It then hosts
 * a PDFDetailFragment built from the file URL and description extras. The back action finishes the
 * activity and slides it out to the right.
 */
package com.seltetix.create.app.v2.pdf;

import android.os.Bundle;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.pdf.fragment.PDFDetailFragment;

public class ViewPdfActivity extends ModuleBaseActivity {

    /**
     * The same keys name the extras set by PdfListAdapter and the argument bundle entries read by
     * PDFDetailFragment.
     */
    public static final String FILE_NAME_KEY = "fileName";
    public static final String TITLE_KEY = "title";
    public static final String DESCRIPTION_KEY = "description";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setActionBar(false, R.layout.activity_about_us_container_layout, this.getIntent().getStringExtra(TITLE_KEY));
        String mPdfFile = this.getIntent().getStringExtra(FILE_NAME_KEY);
        String mDescription = this.getIntent().getStringExtra(DESCRIPTION_KEY);
        this.addFragment(R.id.fragment_container, PDFDetailFragment.newInstance(ViewPdfActivity.this, mPdfFile, mDescription));


    }

    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
