/*
 * Loads the images of one gallery category and picks how to show them from the layout id in the
 * response. onCreateView reads the category id from the arguments and starts the request.
 * onSuccess either fills the pager with CustomGalleryPagerAdapter for layouts "0", "1" and "4", or
 * adds GalleryImagesFragment for "2" and "3". With more than one pager image,
 * applyAnimationOnPager may set up auto advance: a runnable on the shared handler reposts itself
 * until onPause removes it. Layout "4" turns off swiping and fades pages with a transformer, and
 * layout "1" puts a FixedSpeedScroller into the pager by reflection.
 */
package com.seltetix.create.app.v2.gallery.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.PagingControllerViewPager;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.animations.FixedSpeedScroller;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.gallery.adapter.CustomGalleryPagerAdapter;
import com.seltetix.create.app.v2.gallery.fragments.grid.GalleryImagesFragment;
import com.seltetix.create.app.v2.gallery.model.GalleryImageListModel;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class for showing Gallery Images as Image Pager in Image Gallery.
 */

public class GalleryImagesListFragment extends BaseFragment implements ApiInterface.OnComplete {

    public PagingControllerViewPager pager;
    public CustomGalleryPagerAdapter galleryPagerAdapter;
    /**
     * Set in onSuccess to the layout id for the pager layouts and compared against "1" or "true"
     * in applyAnimationOnPager.
     */
    public String isSlideShow;
    private ArrayList<ZoomImageModel> imageUrls;
    /**
     * Every delayed advance is posted to this one handler, so onPause can cancel all of them with
     * a single removeCallbacks.
     */
    private final Handler handler = new Handler();
    private String categoryId;
    /**
     * Starts empty and is replaced with the response's layout id before applyAnimationOnPager
     * reads it.
     */
    private String galleryLayoutId = "";


    /**
     * Assigned in applyAnimationOnPager for layouts "1" and "4". The page change listener and
     * onPause post and remove it.
     */
    private Runnable runnable;
    private TextView emptyTextView;


    /**
     * Creates a new instance of this fragment.
     *
     * @param context    Context of calling class.
     * @param categoryId category id of Images
     * @return A new instance of fragment .
     */
    public static Fragment newInstance(Context context, String categoryId) {
        final Bundle b = new Bundle();
        // The key must match the one read back in onCreateView.
        b.putString("category_id", categoryId);
        return Fragment.instantiate(context, GalleryImagesListFragment.class.getName(), b);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_images, null, false);
        if (getArguments() != null) {
            categoryId = getArguments().getString("category_id");
        }
        pager = (PagingControllerViewPager) view.findViewById(R.id.pager);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);

        // The request starts each time the view is created, so a recreated view fetches the images
        // again.
        getGalleryImages();

        return view;
    }

    /**
     * Responsible for fetching Image List of this Category
     */
    private void getGalleryImages() {
        setProgressDialog();
        HashMap<String, String> map = ApiParameters.getImageGalleryMap(getActivity(), categoryId);
        // The request is asynchronous. The result comes back through onSuccess or onError on this
        // fragment.
        ApiClient.ModuleManagement.getImageGallery(getActivity(), progressBar1, map, this);

    }

    /**
     * Called when Image List are fetched successfully
     *
     * @param response list of gallery image
     */
    @Override
    public void onSuccess(Object response) {
        // The progress bar is hidden first on both the success and error paths.
        progressBar1.setProgressVisibility(View.INVISIBLE);

        // Any response that is not a GalleryImageListModel, including null, only shows the generic
        // error dialog.
        if (response == null || !(response instanceof GalleryImageListModel)) {
            ApiClient.showErrorDialog(getActivity());
        } else {
            try {
                GalleryImageListModel imageListModel = (GalleryImageListModel) response;
                galleryLayoutId = imageListModel.getInfo().getGalleryLayout();
                imageUrls = imageListModel.getInfo().getGallery();

                // A null layout id makes the switch throw, and the catch below turns that into the
                // error dialog. An id other than "0" to "4" matches no case and leaves the screen
                // blank without the empty text.
                switch (galleryLayoutId) {
                    case "0":
                    case "4":
                    case "1":
                        isSlideShow = galleryLayoutId;
                        // An empty or missing image list shows the empty text and leaves the pager
                        // without an adapter.
                        if (imageUrls == null || imageUrls.size() <= 0) {
                            emptyTextView.setVisibility(View.VISIBLE);
                            break;
                        }

                        galleryPagerAdapter = new CustomGalleryPagerAdapter(getActivity(), imageUrls);
                        pager.setAdapter(galleryPagerAdapter);
                        pager.setCurrentItem(0);
                        // Keeps up to three pages on each side of the current one alive, so
                        // neighbouring images are not reloaded while sliding.
                        pager.setOffscreenPageLimit(3);
                        pager.setPageMargin(0);
                        // A single image gets no listener, transformer or auto advance.
                        if (imageUrls.size() > 1) {
                            applyAnimationOnPager();
                        }
                        break;
                    case "2":
                    case "3":
                        // The grid layouts hand the whole list to GalleryImagesFragment. This
                        // needs the host to be a ModuleBaseActivity with a fragment_container
                        // view, and a failed cast is caught below.
                        if (imageUrls == null || imageUrls.size() <= 0) {
                            emptyTextView.setVisibility(View.VISIBLE);
                            break;
                        }
                        ((ModuleBaseActivity) getActivity()).addFragment(R.id.fragment_container, GalleryImagesFragment.newInstance(getActivity(), imageUrls, galleryLayoutId));
                        break;
                }
            } catch (Exception e) {
                ApiClient.showErrorDialog(getActivity());
            }
        }
    }

    /**
     * Called when Fetching image list has occurred some error
     *
     * @param error contains error code and error message
     */
    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
    }


    /**
     * Animation on position of Viewpager
     */
    private void applyAnimationOnPager() {
        // Of the ids onSuccess stores, only "1" installs this listener. Layouts "0" and "4" skip
        // it.
        if (isSlideShow.equals("1") || isSlideShow.equals("true")) {
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                int pos = pager.getCurrentItem();

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    // A page index equal to the image count jumps back to page 0 without
                    // animation. Otherwise, with the SLIDING effect, each scroll callback posts
                    // the runnable again after 3.5 s. Because onPageScrolled fires many times per
                    // scroll, several posts can be queued at once.
                    if (position == imageUrls.size()) {
                        pager.setCurrentItem(0, false);
                    } else {
                        if ("SLIDING".equalsIgnoreCase(globalSingleton.getAppHomeModel().getImageGalleryEffect())) {
                            pos = pos + 1;
                            handler.postDelayed(runnable, 3500);
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    if ("SLIDING".equalsIgnoreCase(globalSingleton.getAppHomeModel().getImageGalleryEffect())) {
                        // Selecting a page removes every pending post of the runnable queued by
                        // the scroll callbacks.
                        handler.removeCallbacks(runnable);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // Layout "4" stops user swiping, changes pages only from the runnable below without smooth
        // scrolling, and relies on the transformer for the visual change.
        if (galleryLayoutId.equalsIgnoreCase("4")) {
            pager.setPagingEnabled(false);
            pager.setPageTransformer(false, new ViewPager.PageTransformer() {

                private static final float MIN_SCALE = 0.75f;

                @Override
                public void transformPage(final View page, float position) {

                    // Shifts the page against its own offset, three widths per unit of position.
                    // For example, width 1000 at position 0.5 gives -1500 px. The next branch
                    // resets this to 0 for pages between -1 and 0.
                    page.setTranslationX(page.getWidth() * 3 * -position);
                    // Each branch attaches a 3.5 s AlphaAnimation starting from the page position.
                    // When it ends, it is replaced by a 3.5 s fade from 1 to 0.
                    if (position < -1) {
                        Animation animation = new AlphaAnimation(position, 1);
                        animation.setDuration(3500L);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                Animation animation1 = new AlphaAnimation(1, 0);
                                animation1.setDuration(3500L);
                                page.setAnimation(animation1);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        page.setAnimation(animation);

                    } else if (position <= 0) {
                        page.setTranslationX(0);
                        page.setScaleX(1);
                        page.setScaleY(1);
                        Animation animation = new AlphaAnimation(position, 1);
                        animation.setDuration(3500L);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                Animation animation1 = new AlphaAnimation(1, 0);
                                animation1.setDuration(3500L);
                                page.setAnimation(animation1);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        page.setAnimation(animation);

                    } else if (position <= 1) {
                        // For a page entering from the right, position 0.5 gives an alpha of 0.5
                        // to 0.5, and position 0.25 gives 0.25 to 0.75.
                        Animation animation = new AlphaAnimation(position, 1 - position);
                        // The scale shrinks linearly from 1 at position 0 to MIN_SCALE at position
                        // 1. For example, position 0.5 gives 0.75 + 0.25 * 0.5 = 0.875.
                        float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                        page.setScaleX(scaleFactor);
                        page.setScaleY(scaleFactor);
                        animation.setDuration(3500L);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                Animation animation1 = new AlphaAnimation(1, 0);
                                animation1.setDuration(3500L);
                                page.setAnimation(animation1);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        page.setAnimation(animation);
                    } else {
                        Animation animation = new AlphaAnimation(position, 1);
                        animation.setDuration(3500L);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                Animation animation1 = new AlphaAnimation(1, 0);
                                animation1.setDuration(3500L);
                                page.setAnimation(animation1);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        page.setAnimation(animation);
                    }
                }
            });
            // Advances one page every 7 s and wraps from the last page to the first. With three
            // images the order is 0, 1, 2, 0. It reposts itself, so it keeps running until onPause
            // removes it.
            runnable = new Runnable() {
                public void run() {
                    int pos = pager.getCurrentItem();
                    System.out.println("Position in handler:" + pos);
                    if (pos >= pager.getAdapter().getCount() - 1) {
                        System.out.println("in if");
                        pos = 0;
                        pager.setCurrentItem(pos, false);
                    } else {
                        System.out.println("in else");
                        pos = pos + 1;
                        pager.setCurrentItem(pos, false);
                    }
                    handler.postDelayed(runnable, 7000);
                }
            };
            // The first advance comes 7 s after setup.
            handler.postDelayed(runnable, 7000);
        } else if (galleryLayoutId.equalsIgnoreCase("1")) {

            // Replaces ViewPager's private mScroller with a FixedSpeedScroller so that the timed
            // page changes scroll at that scroller's speed. If the field is missing or cannot be
            // set, the exceptions are caught and the pager keeps its own scroller.
            try {
                Field mScroller = null;
                mScroller = ViewPager.class.getDeclaredField("mScroller");
                System.out.println("mScroller:" + mScroller);
                mScroller.setAccessible(true);
                FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(), new LinearInterpolator());
                // Swiping is enabled or disabled depending on whether the new scroller reports
                // finished at this moment. The result is fixed here and not checked again.
                if (scroller.isFinished()) {
                    pager.setPagingEnabled(true);
                } else {
                    pager.setPagingEnabled(false);
                }
                mScroller.set(pager, scroller);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                System.out.println("mScroller:" + "exception");
            } catch (IllegalArgumentException e) {

            } catch (IllegalAccessException e) {

            }
            // Same wrap-around as layout "4", but with smooth scrolling and a 3.5 s period.
            runnable = new Runnable() {
                public void run() {
                    int pos = pager.getCurrentItem();
                    if (pos >= pager.getAdapter().getCount() - 1) {
                        System.out.println("in if");
                        pos = 0;
                        pager.setCurrentItem(pos, true);
                    } else {
                        System.out.println("in else");
                        pos = pos + 1;
                        pager.setCurrentItem(pos, true);
                    }
                    handler.postDelayed(runnable, 3500);
                }
            };
            handler.postDelayed(runnable, 3500);
        }
    }

    /**
     * Called when fragment is Visible
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called when fragment is Invisible
     */
    @Override
    public void onPause() {
        super.onPause();
        // Removing the runnable ends the self-reposting loop. onResume does not post it again, so
        // auto advance restarts only when the view is recreated and the images are fetched again.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public String getTitle() {
        // Returns null, so this fragment supplies no title.
        return null;
    }
}
