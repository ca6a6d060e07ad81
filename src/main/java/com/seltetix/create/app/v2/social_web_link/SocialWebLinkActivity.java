/*
 * Opens one web link inside a JavaScript-enabled WebView. onCreate sets up the view and requests
 * the link list for the module identified by the app id and two GlobalSingleton fields. onSuccess
 * loads the first URL in the list, or shows the empty-state text when the status is not "1", the
 * list is empty or the URL is blank. The progress indicator hides when the page finishes loading,
 * or immediately on any empty or error path. The WebView is paused and resumed along with the
 * activity.
 */
package com.seltetix.create.app.v2.social_web_link;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.ArrayList;

public class SocialWebLinkActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private WebView webview;
    private TextView emptyTextView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_social_web_link, "");

        webview = (WebView) findViewById(R.id.social_webview);
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // When a URL is loaded, the progress indicator stays visible until this onPageFinished
        // fires; the branches that load nothing hide it themselves.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar1.setProgressVisibility(View.GONE);
            }
        });

        getSocialUrl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity with a slide-out transition and is still passed to
        // super afterwards; onBackPressed below does the same for back presses that reach it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void getSocialUrl() {
        // The relation id and clicked id are read from GlobalSingleton's static fields at call
        // time, so they must already hold the values for the chosen module.
        ApiClient.ModuleManagement.getSocialUrl(SocialWebLinkActivity.this, progressBar1, ApiParameters.getAppId(this), GlobalSingleton.currentlyRelationId, GlobalSingleton.currentlyClicked, SocialWebLinkActivity.this);
    }

    @Override
    public void onSuccess(Object response) {
        if (response != null && response instanceof SocialLinkListModel) {
            try {
                SocialLinkListModel socialLinkListModel = (SocialLinkListModel) response;
                // The status is compared case-sensitively here, unlike the equalsIgnoreCase check
                // in the registration screen.
                if (socialLinkListModel.getStatus().equals("1")) {
                    ArrayList<SocialLinkModel> socialLinkList = socialLinkListModel.getInfo();
                    if (socialLinkList.size() > 0) {
                        // Only the first entry's URL is used; any further links in the list are
                        // ignored.
                        String weblink = socialLinkList.get(0).getUrl();
                        if (weblink.length() > 0) {
                            webview.setVisibility(View.VISIBLE);
                            webview.loadUrl(weblink);

                        } else {
                            emptyTextView.setVisibility(View.VISIBLE);
                            progressBar1.setProgressVisibility(View.INVISIBLE);
                            webview.setVisibility(View.GONE);
                        }
                    } else {
                        emptyTextView.setVisibility(View.VISIBLE);
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        webview.setVisibility(View.GONE);
                    }
                } else {
                    emptyTextView.setVisibility(View.VISIBLE);
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    webview.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // Reached when, for example, the status, list or URL is null, so the getStatus,
                // size or length call throws.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(SocialWebLinkActivity.this);
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(SocialWebLinkActivity.this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the activity's pause and resume to the WebView so page activity such as
        // JavaScript timers stops while the screen is not in the foreground.
        if (webview != null) {
            webview.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webview != null) {
            webview.onResume();
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(SocialWebLinkActivity.this);
    }
}
