/*
 * Shows a set of gallery images in a two-column, vertically scrolling staggered grid and opens a
 * full-screen viewer when an image is tapped. newInstance stores the image list and layout id in
 * the fragment arguments. onCreateView reads them back into fields, and setUpGridAdapter then
 * builds the adapter from those fields, so the arguments must already be set when the view is
 * created. On a tap, the list goes to the viewer through a static setter on
 * ShowGalleryImageActivity, while the tapped index travels in the intent extras.
 */
package com.seltetix.create.app.v2.gallery.fragments.grid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class GalleryImagesFragment extends BaseFragment {

    private static final String IMAGE_URLS_KEY = "image_urls";
    private static final String GALLERY_LAYOUT_ID_KEY = "gallery_layout_id";
    private ArrayList<ZoomImageModel> imageUrls;
    private String mGalleryLayoutId;

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * The images and the layout id are kept in the arguments, so a fragment that the system
     * recreates (for example on rotation) has them.
     */
    public static Fragment newInstance(Activity context, ArrayList<ZoomImageModel> imageUrls, String galleryLayoutId) {
        Fragment fragObj = new GalleryImagesFragment();
        Bundle args = new Bundle();
        args.putSerializable(IMAGE_URLS_KEY, imageUrls);
        args.putString(GALLERY_LAYOUT_ID_KEY, galleryLayoutId);
        fragObj.setArguments(args);
        return fragObj;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_gallery_fragment, null, false);
        // The unchecked cast relies on the arguments holding the ArrayList<ZoomImageModel> stored
        // by newInstance. Both fields are re-read each time the view is created, so they match the
        // arguments even after the fragment is recreated.
        imageUrls = (ArrayList<ZoomImageModel>) getArguments().getSerializable(IMAGE_URLS_KEY);
        mGalleryLayoutId = getArguments().getString(GALLERY_LAYOUT_ID_KEY);
        RecyclerView recyclerGridView = (RecyclerView) view.findViewById(R.id.recycler_view);
        setUpGridAdapter(recyclerGridView);
        return view;
    }

    private void setUpGridAdapter(final RecyclerView recyclerView) {
        final GalleryImagesGridAdapter adapter = new GalleryImagesGridAdapter(getActivity(), imageUrls, mGalleryLayoutId);
        recyclerView.setHasFixedSize(true);
        // Two spans with vertical orientation give two columns. Each cell keeps its own height, so
        // images of different heights stack without gaps.
        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // A tap on a grid item passes that item's adapter position to navigateToZoomImageScreen. A
        // long press does nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                navigateToZoomImageScreen(view, position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * The viewer gets the whole list from the static setter and reads only the starting index,
     * under the key "position", from the extras. The setter must therefore run before the activity
     * starts, and the index must be valid for the list set here.
     */
    private void navigateToZoomImageScreen(View v, int position) {
        Intent intent = new Intent(getActivity(), ShowGalleryImageActivity.class);
        Bundle bundle = new Bundle();
        ShowGalleryImageActivity.setImageList(imageUrls);
        bundle.putSerializable("position", position);
        intent.putExtras(bundle);
        startNewActivity(intent, v);
    }

}
