package com.seltetix.create.app.v2.utility;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.createappv2.masjid_agung.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The app's one image loader and the display options its screens use: pictures get the default
 * image for an empty path and on failure (while loading, the view keeps what it shows, e.g. the
 * loader animation); icons and header/tab backgrounds get no placeholder.
 */
public class ImageLoadingSingleton {

    /**
     * Built on first use by init, which sets both sets of options together.
     */
    private static DisplayImageOptions defaultImageDisplayOptions;
    private static DisplayImageOptions iconDisplayOptions;

    /** Shows a loaded icon or background, and leaves the view empty when the image fails. */
    public static final SimpleImageLoadingListener moduleIconLoadingListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // Clears the view so it does not keep showing an earlier image.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only a successful load makes the view visible; a view hidden until its icon loads
            // stays hidden on failure.
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    };

    public static void init() {
        // RGB_565 uses 2 bytes per pixel instead of 4, at the cost of transparency in pictures.
        defaultImageDisplayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // No placeholder, so icons and backgrounds show nothing while loading or after failing.
        iconDisplayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static ImageLoader getInstance() {
        // The library's shared loader, which must be configured before its first display call.
        return ImageLoader.getInstance();
    }

    public static DisplayImageOptions getDefaultImageDisplayOptions() {
        if (defaultImageDisplayOptions == null) {
            init();
        }
        return defaultImageDisplayOptions;
    }

    public static DisplayImageOptions getIconDisplayOptions() {
        if (iconDisplayOptions == null) {
            init();
        }
        return iconDisplayOptions;
    }
}
