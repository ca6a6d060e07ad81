package com.seltetix.create.app.v2.aboutus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.createappv2.masjid_agung.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.aboutus.model.AboutUsDetailModel;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

/**
 * Class which shows the AboutUs Detail
 */
public class AboutUsDetailFragment extends BaseFragment implements ApiInterface.OnComplete {
    public static final String ABOUT_US_DESCRIPTION_KEY = "description";
    public static final String ABOUT_US_IMAGE_KEY = "image_path";
    private ImageView aboutUsImageView;
    private String description;
    private WebView detailWebView;
    private String imagePath;
    private String moduleViewId;

    /**
     * Creates the fragment with the given description and image
     *
     * @param context     context
     * @param description description
     * @param imagePath   imagePath
     * @return Fragment which will be the about us details.
     */
    public static Fragment newInstance(Activity context, String description, String imagePath) {
        Bundle bundle = new Bundle();
        bundle.putString(ABOUT_US_DESCRIPTION_KEY, description);
        bundle.putString(ABOUT_US_IMAGE_KEY, imagePath);
        AboutUsDetailFragment fragment = new AboutUsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /***
     * Creates the fragment which loads its details by module view id
     * @param context
     * @param moduleViewId
     * @return fragment
     */
    public static Fragment newInstance(Activity context, String moduleViewId) {
        AboutUsDetailFragment fragment = new AboutUsDetailFragment();
        // moduleViewId is kept in a field and not in the arguments, so it is not carried over when
        // the fragment is recreated from saved state.
        fragment.moduleViewId = moduleViewId;
        return fragment;
    }

    /**
     * Method which creates the fragment, sets the details of the about us and populate each details to their respective fields in the layout.
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return return a view which is further sent to the container for populating that view, which will be included in the views
     * @see android.support.v4.app.Fragment#onCreateView(LayoutInflater,
     * ViewGroup, Bundle)
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are present only when the fragment was built with description and image;
        // the id-based factory leaves them unset and uses moduleViewId instead.
        View view = inflater.inflate(R.layout.activity_about_us_detail, null);
        if (getArguments() != null) {
            description = getArguments().getString(ABOUT_US_DESCRIPTION_KEY);
            imagePath = getArguments().getString(ABOUT_US_IMAGE_KEY);
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The screen size is read here because the header image is sized from it: 37% of the
        // height, for example 710px on a 1920px screen.
        deviceWidth = displaymetrics.widthPixels;
        deviceHeight = displaymetrics.heightPixels;
        detailWebView = (WebView) view.findViewById(R.id.webView1);

        aboutUsImageView = (ImageView) view.findViewById(R.id.loadImage);
        detailWebView.getSettings().setJavaScriptEnabled(true);
        RelativeLayout.LayoutParams aboutUsImageViewLayoutParams = (RelativeLayout.LayoutParams) aboutUsImageView.getLayoutParams();
        aboutUsImageViewLayoutParams.height = (int) (deviceHeight * 0.37f);
        aboutUsImageViewLayoutParams.width = deviceWidth;
        aboutUsImageView.setLayoutParams(aboutUsImageViewLayoutParams);
        ParallaxScrollView mParallaxScrollView = (ParallaxScrollView) view.findViewById(R.id.aboutUsParallaxScrollView);
        RelativeLayout mRelativeLayout = (RelativeLayout) view.findViewById(R.id.about_us_detail_relative_layout);
        // The image is taken out of its layout before being handed to the parallax scroll view,
        // since a view can have only one parent.
        mRelativeLayout.removeView(aboutUsImageView);
        mParallaxScrollView.setParallaxView(aboutUsImageView);
        // This check mirrors the one in AboutUsListActivity, so an empty id or "0" means the
        // content came in through the arguments.
        if (TextUtils.isEmpty(moduleViewId) || moduleViewId.equals("0")) {
            setData();
        } else {
            setProgressDialog();
            getAboutUsDetail();
        }
        return view;
    }

    /**
     * Method which sets values to aboutUs fields
     */
    private void setData() {
        // A null description is shown as empty content. A null
        // base URL loads the HTML without an origin.
        detailWebView.loadDataWithBaseURL(null, description == null ? "" : description.trim(), "text/html; charset=utf-8", "UTF-8", null);
        // With no image path the header is hidden and no click handler is attached, so the zoom
        // screen can only open on a real image.
        if (TextUtils.isEmpty(imagePath))
            aboutUsImageView.setVisibility(View.GONE);
        else {

            setImageOnPagerImageView(aboutUsImageView, imagePath);

            aboutUsImageView.setOnClickListener(new View.OnClickListener() {

                /**
                 * @see android.view.View.OnClickListener#onClick(View)
                 * This method is overridden to handle image click event
                 */
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            ShowGalleryImageActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList<ZoomImageModel> imageUrls = new ArrayList<>();
                    ZoomImageModel imageModel = new ZoomImageModel();
                    imageModel.setImage(imagePath);
                    imageUrls.add(imageModel);
                    // The gallery takes its list through a static setter, which must be called
                    // before the activity starts; position 0 selects the only image.
                    ShowGalleryImageActivity.setImageList(imageUrls);
                    bundle.putSerializable("position", 0);
                    intent.putExtras(bundle);
                    startNewActivity(intent, aboutUsImageView);
                }
            });
        }
    }

    /***
     * Method to get child view info.  by it's id.
     */
    private void getAboutUsDetail() {
        progressBar1.setProgressVisibility(View.VISIBLE);
        ApiClient.ModuleManagement.getChildViewMap(getActivity(), progressBar1, ApiParameters.getChildViewMap(getActivity(), moduleViewId), this);
    }

    /***
     * @param result Object
     */
    @Override
    public void onSuccess(Object result) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (result != null) {
            // A null result or a result of another type is ignored with no error dialog, and the
            // progress indicator is simply hidden.
            if (result instanceof ModuleViewModel) {
                // The info payload is a Gson map; it goes through a JSON tree and back again so
                // that it can be bound to AboutUsDetailModel.
                LinkedTreeMap<?, ?> yourMap = (LinkedTreeMap<?, ?>) ((ModuleViewModel) result).getInfo();
                Gson gson = new Gson();
                JsonObject info = gson.toJsonTree(yourMap).getAsJsonObject();
                AboutUsDetailModel aboutUsDetailModel = gson.fromJson(info.toString(), AboutUsDetailModel.class);
                if (aboutUsDetailModel != null) {
                    description = aboutUsDetailModel.getDescription();
                    imagePath = aboutUsDetailModel.getImages();
                    setScreenTitle(aboutUsDetailModel.getTitle());
                    setData();
                } else
                    ApiClient.showErrorDialog(getActivity());
            }
        }
    }

    /***
     * @param error restError which states the error type
     */
    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
    }

    @Override
    public String getTitle() {
        return null;
    }

    /*

      *@see android.app.Fragment#onStop()
	 * This method is overridden to pause webView .
	 */
    @Override
    public void onStop() {
        super.onStop();
        // The WebView is paused in both onPause and onStop and resumed in both onStart and
        // onResume, and the null checks cover calls made before onCreateView.
        if (detailWebView != null)
            detailWebView.onPause();
    }

    /*

      *@see android.app.Fragment#onPause()
	 * This method is overridden to pause webView .
	 */
    @Override
    public void onPause() {
        super.onPause();
        if (detailWebView != null)
            detailWebView.onPause();
    }

    /*
      *@see android.app.Fragment#onResume()
	 * This method is overridden to resume webView
	 */
    @Override
    public void onResume() {
        super.onResume();
        if (detailWebView != null)
            detailWebView.onResume();
    }

    /*

      *@see android.app.Fragment#onStart()
	 * This method is overridden to resume webView operation
	 */
    @Override
    public void onStart() {
        super.onStart();
        if (detailWebView != null)
            detailWebView.onResume();
    }

}
