package com.seltetix.create.app.v2.formwizard.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseFragment;

/**
 * Shows one form: its web page, given by the URL, in a web view that keeps the form's own links
 * and submits inside it.
 */
public class FormDetailFragment extends BaseFragment {

    private static final String FORM_URL_KEY = "form_url";

    private WebView formWebView;

    /**
     * The context is not used. The URL travels in the arguments so the system can recreate the
     * fragment with it.
     */
    public static Fragment newInstance(Activity context, String formUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(FORM_URL_KEY, formUrl);
        FormDetailFragment fragment = new FormDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_detail, container, false);
        formWebView = (WebView) view.findViewById(R.id.form_web_view);
        // Script is on so the form page's own scripts can run inside the view.
        formWebView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links and submits would leave for an external browser instead
        // of loading in this view.
        formWebView.setWebViewClient(new WebViewClient());
        formWebView.loadUrl(getArguments().getString(FORM_URL_KEY));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The web view is paused with the screen and resumed in onResume, so it does not keep
        // working while hidden.
        formWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        formWebView.onResume();
    }

    @Override
    public String getTitle() {
        return null;
    }
}
