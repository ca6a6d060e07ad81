/*
 * Gives every app fragment a shared setup. In onAttach it copies the screen size from the host
 * BaseActivity and keeps the shared image loader, its default display options and the global
 * singleton, which the later helpers rely on. The image helpers show a frame-animation placeholder
 * until an asynchronous load finishes. The background helper prefers the current module's image
 * and falls back to the global one. The title from the abstract getTitle is pushed to a
 * ModuleBaseActivity host on every resume, and the navigation helpers start activities with a
 * slide animation.
 */
package com.seltetix.create.app.v2;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;

/**
 * This is a base class of each application Fragment. It provideds basic functionalities like
 * setting page title and device related properties.
 */
public abstract class BaseFragment extends Fragment {
    
    /**
     * Screen dimensions copied from the host BaseActivity in onAttach; they read 0 until then.
     */
    protected int deviceWidth;
    protected int deviceHeight;
    /**
     * Set in onAttach, so the image helpers need the fragment to be attached first.
     */
    protected ImageLoader imageLoader;
    protected DisplayImageOptions options;
    protected GlobalSingleton globalSingleton;
    /**
     * Stays null until setProgressDialog is called.
     */
    protected GenericProgressDialog progressBar1; //material design spinner
    public static final int COUPON_REQ_CODE = 1010;
    
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        deviceHeight = ((BaseActivity) getActivity()).getDeviceHeight();
        deviceWidth = ((BaseActivity) getActivity()).getDeviceWidth();
        imageLoader = ImageLoadingSingleton.getInstance();
        options = ImageLoadingSingleton.getDefaultImageDisplayOptions();
        globalSingleton = GlobalSingleton.getInstance();
    }
    
    protected void setImageOnPagerImageView(final ImageView imageView, String imagePath) {
        // The animated loader resource is set first so that getDrawable returns it and the cast to
        // AnimationDrawable succeeds.
        imageView.setImageResource(R.drawable.pager_loader_animation);
        final AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
        // Passing true for restart rewinds the animation to its first frame, so a reused ImageView
        // does not resume mid-cycle.
        frameAnimation.setVisible(true, true);
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
        }
        
        // A null or empty path loads nothing and swaps the running placeholder for the default
        // image.
        if (!TextUtils.isEmpty(imagePath)) {
            imageLoader.displayImage(imagePath, imageView, options,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
                            // On failure the animation only stops, so the ImageView keeps showing
                            // its current frame.
                            if (frameAnimation.isRunning()) {
                                frameAnimation.stop();
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                Bitmap imageBitmap) {
                            // The bitmap replaces the animation drawable before the animation is
                            // stopped.
                            imageView.setImageBitmap(imageBitmap);
                            if (frameAnimation.isRunning()) {
                                frameAnimation.stop();
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
        } else {
            imageView.setImageResource(R.drawable.default_image);
        }
    }
    
    /**
     * start new activity with shared element transition . if SDK version is more then or equal to lollipop
     */
    @SuppressWarnings("deprecation")
    protected void startNewActivity(Intent intent, View sharedElement) {
        // Scene transitions exist only from API 21 onward. Older devices get a plain start, and
        // both branches then get the same slide animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            
            // The shared element is given an empty transition name.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                    sharedElement, "");
            getActivity().startActivity(intent, options.toBundle());
        } else {
            getActivity().startActivity(intent);
        }
        getActivity().overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left);
    }
    
    /**
     * Start new activity with default animation
     *
     * @param intent
     */
    protected void startNewActivity(Intent intent) {
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left);
    }
    
    /**
     * Must run before progressBar1 is used. The dialog cannot be dismissed with the back key or by
     * tapping outside it.
     */
    protected void setProgressDialog() {
        progressBar1 = new GenericProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
    }
    
    /**
     * This method sets background of screen
     *
     * @param parentView
     * @param id
     */
    public void setBackground(final View parentView, final int id) {
        // Starts empty so that any failure in the lookup below falls through to the global image.
        String backgroundImage = "";
        try {
            // The per-module entry is looked up by the static currentlyRelationId. Any exception
            // thrown on this path is swallowed and leaves the string empty.
            backgroundImage = globalSingleton.getAppModuleConfigList()
                    .get(GlobalSingleton.currentlyRelationId).getBackgroundAndroidImage();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(backgroundImage)) {
            backgroundImage = globalSingleton.getAppConfigModel().getGlobalBackgroundAndroidImage();
        }
        // Paints a white background at once, so the view has a defined look while loading or if
        // the load fails.
        parentView.findViewById(id).setBackground(getResources().getDrawable(R.drawable.white_bg));
        // loadImage is not bound to a view, so the view is looked up again by id in the callback.
        // A failed or cancelled load leaves the white background.
        imageLoader.loadImage(backgroundImage, options,
                new ImageLoadingListener() {
                    
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    
                    }
                    
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    
                    }
                    
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap imageBitmap) {
                        BitmapDrawable drawable = new BitmapDrawable(imageBitmap);
                        if (drawable != null) {
                            parentView.findViewById(id).setBackgroundDrawable(drawable);
                        } else {
                            parentView.findViewById(id).setBackgroundColor(Color.WHITE);
                        }
                    }
                    
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
    }
    
    /**
     * Supplies the text pushed to the host on each resume. Returning null leaves the current title
     * unchanged.
     */
    public abstract String getTitle();
    
    /**
     * Has an effect only when getTitle is non-null and the host is a ModuleBaseActivity. Other
     * hosts are skipped without error.
     */
    public void setTitle() {
        if (getTitle() != null) {
            String title = getTitle() == null ? "" : getTitle();
            if (getActivity() instanceof ModuleBaseActivity) {
                ((ModuleBaseActivity) getActivity()).setScreenTitle(title);
            }
        }
    }
    
    /**
     * Casts without checking, so it throws ClassCastException when the host is not a
     * ModuleBaseActivity.
     */
    public void setScreenTitle(String title) {
        ((ModuleBaseActivity) getActivity()).setScreenTitle(title);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the title on every resume, so coming back to this fragment restores its title
        // in the shared host.
        setTitle();
    }
    
    /**
     * Delegates button styling to the host and casts without checking, like setScreenTitle.
     */
    public void setButtonColor(Button button) {
        ((ModuleBaseActivity) getActivity()).setButtonColor(button);
    }
}
