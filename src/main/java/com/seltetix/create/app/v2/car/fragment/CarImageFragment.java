/*
 * Displays one image from a shared list of zoom-image models as a full-size page, showing a frame
 * animation as a placeholder until the image loader finishes. The list and the index live only in
 * fields set by newInstance; with no list, onCreateView shows just the placeholder animation.
 * Tapping the page hands the same list to ShowGalleryImageActivity through a static setter and
 * passes the index in the intent, so the gallery opens at this image.
 */
package com.seltetix.create.app.v2.car.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.createappv2.masjid_agung.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class CarImageFragment extends BaseFragment {

    /**
     * Same list object the caller passed in, not a copy; it is also the list handed to the gallery
     * screen.
     */
    private ArrayList<ZoomImageModel> imageModelArrayList;
    /**
     * Index of this page's image in imageModelArrayList; it must be within the list's bounds or
     * get(position) throws.
     */
    private int position;

    public static CarImageFragment newInstance(String content, ArrayList<ZoomImageModel> carViewPagerList, int pos) {
        CarImageFragment fragment = new CarImageFragment();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            builder.append(content).append(" ");
        }
        builder.deleteCharAt(builder.length() - 1);
        // Stored by reference, so later changes the caller makes to its list are seen by this page
        // and by the gallery.
        fragment.imageModelArrayList = carViewPagerList;
        fragment.position = pos;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        // The root fills its container and centers its child, so the image sits in the middle of
        // the page.
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);

        // Creating the Image View...
        final ImageView imageView = new ImageView(getActivity());

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();

        FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, 1);
        imageView.setLayoutParams(imageViewLayoutParams);

        // The placeholder resource must be an AnimationDrawable, or the cast on the next line
        // throws ClassCastException.
        imageView.setImageResource(R.drawable.pager_loader_animation);
        final AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
        // setVisible with restart true resets the animation to its first frame before start is
        // called.
        frameAnimation.setVisible(true, true);
        if (!frameAnimation.isRunning())
            frameAnimation.start();

        // Without a list there is nothing to load, so the page keeps only the running placeholder
        // and gets no click listener.
        if (imageModelArrayList == null) {
            layout.addView(imageView);
            return layout;
        }

        // Loads the URL of the entry at position asynchronously into imageView, using the
        // inherited imageLoader and options; the callbacks below stop the placeholder animation.
        imageLoader.displayImage(imageModelArrayList.get(position).getImage(), imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the animation stops, and its current frame stays as the visible
                // image.
                if (frameAnimation.isRunning()) {
                    frameAnimation.stop();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                System.out.println("bitmap of image:" + bitmap);
                // Swaps the animation drawable for the loaded bitmap before stopping the old
                // animation.
                imageView.setImageBitmap(bitmap);
                if (frameAnimation.isRunning()) {
                    frameAnimation.stop();
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        // The listener is on the whole layout, so tapping anywhere in the page, not just on the
        // image, opens the gallery.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToZoomImageScreen(view, position);
            }
        });

        // Finally adding the view...
        layout.addView(imageView);

        return layout;
    }

    //Navigates to the full screen image gallery.
    private void navigateToZoomImageScreen(View v, int position) {
        // The list reaches the gallery through its static setter rather than the intent; only the
        // index travels in the bundle, under the key "position".
        Intent intent = new Intent(getActivity(), ShowGalleryImageActivity.class);
        Bundle bundle = new Bundle();
        ShowGalleryImageActivity.setImageList(imageModelArrayList);
        bundle.putSerializable("position", position);
        intent.putExtras(bundle);
        // startNewActivity is inherited and receives the tapped view along with the intent.
        startNewActivity(intent, v);
    }

    @Override
    public String getTitle() {
        return null;
    }
}
