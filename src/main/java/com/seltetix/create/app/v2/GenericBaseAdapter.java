package com.seltetix.create.app.v2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;

/**
 * Base of the app's list adapters: the context, an inflater, the screen size in pixels (rows are
 * sized from it), the shared configuration and the image loader.
 */
public abstract class GenericBaseAdapter extends BaseAdapter {

    /**
     * Read once here, so an adapter made before a rotation keeps the old screen size.
     */
    protected Context context;
    protected LayoutInflater layoutInflater;
    protected int deviceHeight;
    protected int deviceWidth;
    protected GlobalSingleton globalSingleton;
    protected ImageLoader imageLoader;
    protected DisplayImageOptions options;

    public GenericBaseAdapter(Context context) {
        this.context = context;
        // Built from the given context, so rows take that context's theme.
        layoutInflater = LayoutInflater.from(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        deviceHeight = metrics.heightPixels;
        deviceWidth = metrics.widthPixels;
        globalSingleton = GlobalSingleton.getInstance();
        // One shared loader, so all adapters share its memory and disk caches.
        imageLoader = ImageLoadingSingleton.getInstance();
        options = ImageLoadingSingleton.getDefaultImageDisplayOptions();
    }

    /** Rows are not looked up by item unless an adapter says what they hold. */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * The position is the id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Loads the image at the path into the view; the default image shows while loading, for an empty path and on failure. */
    protected void setImageOnImageView(ImageView imageView, String imagePath) {
        // The options come from ImageLoadingSingleton and apply to every adapter.
        imageLoader.displayImage(imagePath, imageView, options);
    }
}
