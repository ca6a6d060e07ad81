/*
 * Shows a Google+ page in a WebView. On creation it requests link info for the current app id and
 * GlobalSingleton.currentlyRelationId, passing itself as the ApiInterface.OnComplete listener.
 * onSuccess loads the first returned URL, or swaps the WebView for the empty-state text when the
 * status, the list or the URL is missing. Failures hide the progress indicator and show the error
 * dialog. The WebViewClient hides the indicator when a page finishes, and the lifecycle methods
 * pass pause and resume on to the WebView.
 */
package com.seltetix.create.app.v2.googleplus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.social_web_link.SocialLinkListModel;
import com.seltetix.create.app.v2.social_web_link.SocialLinkModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class GooglePlusActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {
    private WebView webview;
    private TextView emptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_social_web_link, "");
        webview = (WebView) findViewById(R.id.social_webview);
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        // The class-level SuppressLint annotation covers the lint warning raised by this call.
        webview.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // The indicator is hidden only after the page finishes, so it stays visible for
                // the whole network load.
                progressBar1.setProgressVisibility(View.GONE);
            }
        });
        getGooglePlusUrl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is routed to onBackPressed so that leaving by key also uses the
            // slide-out animation.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
        // The animation is set right after finish so that it applies to this closing transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void getGooglePlusUrl() {

        // The relation id is read from the shared GlobalSingleton field at call time, so it must
        // be set before this activity starts.
        ApiClient.ModuleManagement.getGooglePlusInfo(this, progressBar1, ApiParameters.getAppId(this), GlobalSingleton.currentlyRelationId, this);
    }

    @Override
    public void onSuccess(Object response) {
        // A null response already fails instanceof; any other type falls through to the error
        // dialog below.
        if (response != null && response instanceof SocialLinkListModel) {
            try {
                SocialLinkListModel listModel = (SocialLinkListModel) response;

                // The comparison is case-sensitive; a null status or URL throws here and is
                // handled by the catch block, which shows the error dialog.
                if (listModel.getStatus().equals("1")) {
                    ArrayList<SocialLinkModel> list = listModel.getInfo();
                    if (list.size() > 0) {
                        // Only the first link is used; for example, with two entries the second is
                        // ignored.
                        String link = list.get(0).getUrl();
                        if (link.length() > 0) {
                            webview.loadUrl(link);
                        } else {
                            progressBar1.setProgressVisibility(View.INVISIBLE);
                            emptyTextView.setVisibility(View.VISIBLE);
                            webview.setVisibility(View.GONE);
                        }

                    } else {
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        webview.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                    }

                } else {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    webview.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Runtime failures while reading the model end here, so the user sees an error
                // dialog rather than an empty page.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(this);
            }

        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(this);

        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);

        ApiClient.showErrorDialog(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pauses the WebView's pausable work while the activity is in the background;
        // onResume below resumes it.
        webview.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
    }

}
