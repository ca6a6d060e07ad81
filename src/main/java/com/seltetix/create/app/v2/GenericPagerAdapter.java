/*
 * Base PagerAdapter that stores what its pages need from the host context: the shared image loader
 * and options, the screen size, an inflater and the global singleton. As written, getCount returns
 * 0 and isViewFromObject returns false, so an adapter used without overriding them shows no pages.
 * setImageOnImageView shows a frame-animation placeholder while an image loads asynchronously, and
 * shows a default image when no path is given.
 */
package com.seltetix.create.app.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.createappv2.masjid_agung.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;

public class GenericPagerAdapter extends PagerAdapter {
    
    protected Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    protected int deviceHeight;
    protected int deviceWidth;
    protected LayoutInflater layoutInflater;
    protected GlobalSingleton globalSingleton;
    
    /**
     * The context must be a BaseActivity, or the casts below throw ClassCastException.
     */
    public GenericPagerAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoadingSingleton.getInstance();
        options = ImageLoadingSingleton.getDefaultImageDisplayOptions();
        deviceHeight = ((BaseActivity) context).getDeviceHeight();
        deviceWidth = ((BaseActivity) context).getDeviceWidth();
        layoutInflater = LayoutInflater.from(context);
        globalSingleton = GlobalSingleton.getInstance();
    }
    
    @Override
    public int getCount() {
        return 0;
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return false;
    }
    
    protected void setImageOnImageView(final ImageView imageView, Object imagePath) {
        // Accepts any object and uses its toString as the URI. A null object or empty string shows
        // the default image without ever starting the animation.
        if (imagePath != null && !TextUtils.isEmpty(imagePath.toString())) {
            imageView.setImageResource(R.drawable.pager_loader_animation);
            // The cast relies on the drawable just set being an animation list.
            final AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
            // Rewinds to the first frame, so a recycled page view restarts the placeholder
            // cleanly.
            frameAnimation.setVisible(true, true);
            if (!frameAnimation.isRunning()) {
                frameAnimation.start();
            }
            imageLoader.displayImage(
                    imagePath.toString(),
                    imageView,
                    options,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }
                        
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // On failure the animation stops on its current frame and no fallback
                            // image is set.
                            if (frameAnimation.isRunning()) {
                                frameAnimation.stop();
                            }
                        }
                        
                        @Override
                        public void onLoadingComplete(
                                String imageUri, View view, Bitmap imageBitmap) {
                            // The bitmap replaces the placeholder first, then the now-detached
                            // animation is stopped.
                            imageView.setImageBitmap(imageBitmap);
                            if (frameAnimation.isRunning()) {
                                frameAnimation.stop();
                            }
                        }
                        
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    }
            );
        } else {
            imageView.setImageResource(R.drawable.default_image);
        }
    }
}
