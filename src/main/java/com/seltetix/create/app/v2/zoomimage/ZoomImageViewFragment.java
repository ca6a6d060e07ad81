/*
 * Shows one gallery image with pinch-zoom and an optional caption. newInstance keeps only the
 * index in the arguments, and onCreateView finds the views. onActivityCreated looks up that index
 * in ShowGalleryImageActivity.imageArrayList, sets the caption and loads the image through
 * Universal Image Loader. A listener shows the progress bar while loading. The static list must
 * cover the index when this runs.
 */
package com.seltetix.create.app.v2.zoomimage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.utility.ViewUtility;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;

/**
 * Screen to display gallery image.
 */
public class ZoomImageViewFragment extends BaseFragment {
    public static final String KEY_POSITION = "position";
    public static final String KEY_MEDIA = "media";
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private ImageViewTouch mainImage;
    private ProgressBar imageProgressBar;
    private TextView captionTitleTV;

    public static Fragment newInstance(ArrayList<ZoomImageModel> media, int position) {
        Bundle bundle = new Bundle();
        // Saved as a Serializable, so onActivityCreated reads it back with a cast to Integer.
        bundle.putSerializable(KEY_POSITION, position);
        ZoomImageViewFragment fragment = new ZoomImageViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zoom_image, null);
        /// Initialize Layout view
        mainImage = view.findViewById(R.id.loadImage);
        captionTitleTV = view.findViewById(R.id.captionTitleTV);
        imageProgressBar = view.findViewById(R.id.imageProgressBar);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<ZoomImageModel> mediaArray = ShowGalleryImageActivity.imageArrayList;
            int position = ((Integer) bundle.getSerializable(KEY_POSITION));
            // An index beyond the list throws IndexOutOfBoundsException.
            String caption = mediaArray.get(position).getCaption();
            //// Set caption, if caption not available then set gone.
            if (caption != null && !TextUtils.isEmpty(caption)) {
                captionTitleTV.setText(caption);
                // The text size targets 3.5% of the inherited deviceHeight; e.g. 1920 gives 67.2,
                // cast to 67, which determineTextSize turns into a pixel size for this typeface.
                captionTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(captionTitleTV.getTypeface(), (int) (deviceHeight * 0.035f)));
                captionTitleTV.setVisibility(View.VISIBLE);
            } else {
                captionTitleTV.setVisibility(View.GONE);
            }
            String media = mediaArray.get(position).getImage();
            imageLoader = ImageLoader.getInstance();
            // The default drawable is shown when the image URI is empty or loading fails. Images
            // are scaled exactly, cached in memory and on disk, and rotated by their EXIF data.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_image)
                    .showImageOnFail(R.drawable.default_image)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .build();
            imageLoader.displayImage(media, mainImage, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    imageProgressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    imageProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    imageProgressBar.setVisibility(View.GONE);
                    // The loaded bitmap is set again with FIT_TO_SCREEN so the whole image fits
                    // the view before any zoom.
                    if (loadedImage != null) {
                        mainImage.setImageBitmap(loadedImage);
                        mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });

        }
    }


    @Override
    public String getTitle() {
        return null;
    }
}
