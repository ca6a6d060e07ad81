/*
 * Builds one pager page per BeaconActionModel. Image actions show in an ImageView, and every other
 * action, gifs included, loads its URL in a WebView with JavaScript on. instantiateItem returns
 * the inflated view itself as the page key. isViewFromObject and destroyItem both cast that key to
 * FrameLayout, so the item layout's root must be a FrameLayout.
 */
package com.seltetix.create.app.v2.kontakt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericPagerAdapter;
import com.seltetix.create.app.v2.wrapper.BeaconActionModel;

import java.util.ArrayList;

public class BeaconPagerAdapter extends GenericPagerAdapter {
    private ArrayList<BeaconActionModel> actionList;

    public BeaconPagerAdapter(Context context, ArrayList<BeaconActionModel> imageUrl) {
        super(context);
        actionList = imageUrl;
    }

    @Override
    public int getCount() {
        return actionList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page key is its own root view, so identity comparison is enough; a root of another
        // type would throw ClassCastException here.
        return view == ((FrameLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = layoutInflater.inflate(R.layout.beacon_action_item, container, false);
        WebView mWebView;
        ImageView mImageView;
        ProgressBar mProgressBar;
        mWebView = (WebView) itemView.findViewById(R.id.content);
        mImageView = (ImageView) itemView.findViewById(R.id.imageView);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.default_loader);


        BeaconActionModel beaconActionModel = actionList.get(position);

        mWebView.setWebChromeClient(new CustomWebChromeClient(mProgressBar));
        mWebView.setWebViewClient(new WebViewClient());


        String url = beaconActionModel.getActionURL();

        // With a null or empty URL, neither view's visibility is changed, so the page shows the
        // layout defaults.
        if (url != null && !TextUtils.isEmpty(url)) {
            // For example, "image/png" goes to the ImageView, while "image/gif" contains "gif" and
            // goes to the WebView.
            if (beaconActionModel.getActionType().contains("image") && !beaconActionModel.getActionType().contains("gif")) {

                mWebView.setVisibility(View.GONE);
                mImageView.setVisibility(View.VISIBLE);
                setImageOnImageView(mImageView, url);
            } else {
                // The loader is shown only on the web path; CustomWebChromeClient hides it once
                // loading reaches half.
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);

                mWebView.loadUrl(url);
                mWebView.getSettings().setDisplayZoomControls(true);
                mWebView.getSettings().setJavaScriptEnabled(true);
            }


        }

        // The page must be in the container before it is returned; destroyItem removes that same
        // view later.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }

    private class CustomWebChromeClient extends WebChromeClient {

        private ProgressBar mProgressBar;

        public CustomWebChromeClient(ProgressBar progressBar) {
            mProgressBar = progressBar;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar hides at 50, not 100, and nothing shows it again for this page.
            if (newProgress >= 50) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }
}
