/*
 * Hosts the full-screen image slider in a title-less window. Callers pass images through
 * setImageList into the static imageArrayList before starting this activity. ShowImageFragment and
 * ZoomImageViewFragment read that list.
 */
package com.seltetix.create.app.v2.zoomimage;

import android.os.Bundle;
import android.view.Window;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;

import java.util.ArrayList;

public class ShowGalleryImageActivity extends ModuleBaseActivity {
    public static ArrayList<ZoomImageModel> imageArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        addFragment(R.id.fragment_container, ShowImageFragment.newInstance(this));
    }

    /**
     * Set image list for zoom slider.
     */
    public static void setImageList(ArrayList<ZoomImageModel> imageModelArrayList) {
        // Stores the caller's list reference itself and replaces any earlier list for every later
        // reader.
        imageArrayList = imageModelArrayList;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }



}
