/*
 * Shows one web page in a WebView. The address comes from the launching intent's Url extra, or,
 * when moduleViewId is non-empty and not "0", from a child-view request. That request's onSuccess
 * reply is decoded into a WebsiteLinkModel, whose link and title are then used. A WebViewClient
 * handles navigation inside the page, handing links that end in ".pdf" to an installed PDF app
 * through a chooser, or to the Google Docs embedded viewer when that fails. The progress bar is
 * hidden when a page finishes or the request ends, and the WebView pauses and resumes with the
 * activity.
 */
package com.seltetix.create.app.v2.website_link;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;

import java.util.List;

public class WebSiteActivity extends ModuleBaseActivity implements
        ApiInterface.OnComplete {

    TextView textView1;
    /**
     * WebSiteLinkListActivity puts the literal strings "Url" and "screenName" rather than these
     * constants, so a rename here must be made there too.
     */
    public static final String URL_KEY = "Url";
    public static final String SCREEN_NAME_KEY = "screenName";
    WebView webview;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.website_layout, getIntent().getStringExtra(SCREEN_NAME_KEY));
        webview = (WebView) findViewById(R.id.webView1);
        // Read in both branches below but only loaded when no module view id is set.
        String url = getIntent().getExtras().getString(URL_KEY);

        //Enable zoom facility in web part
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setUseWideViewPort(true);

        // An empty id or "0" means no server record: e.g. moduleViewId "0" loads the extra URL at
        // once, while "12" waits for onSuccess to supply the address.
        if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
            getWebsiteDetail();
        } else {
            webview.loadUrl(url);
        }

        webview.invokeZoomPicker();

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches only the end of the URL, so "a.pdf" goes here but "a.pdf?dl=1" takes the
                // normal path.
                if (url.endsWith(".pdf")) {

                    // The check probes for any app handling the application/pdf type, but showPdf
                    // sends a bare URL with no type, so the launch can still fail and fall back to
                    // the online viewer.
                    if (isPdfViewerAvailable()) {
                        try {
                            showPdf(url);
                        } catch (ActivityNotFoundException e) {
                            webview.loadUrl("http://docs.google.com/gview?embedded=true&url=" + url);
                        }
                    } else {
                        webview.loadUrl("http://docs.google.com/gview?embedded=true&url=" + url);
                    }
                    // Returning true tells the WebView not to load the PDF link itself.
                    return true;

                } else {
                    webview.loadUrl(url);
                }

                return false;
            }

            public void showPdf(String url) {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                Intent intent1 = Intent.createChooser(intent, "Open with...");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            }

            // True when at least one activity matches a type-only ACTION_VIEW intent under
            // MATCH_DEFAULT_ONLY.
            public boolean isPdfViewerAvailable() {
                PackageManager packageManager = getPackageManager();
                Intent testIntent = new Intent(Intent.ACTION_VIEW);
                testIntent.setType("application/pdf");
                List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
                return list.size() > 0;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page hides the bar with GONE, whereas the API callbacks use
                // INVISIBLE.
                progressBar1.setProgressVisibility(View.GONE);

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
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
    public void onSuccess(Object data) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (data != null && data instanceof ModuleViewModel) {
            // The info payload arrives as Gson's generic map; it is turned back into JSON and then
            // decoded as WebsiteLinkModel. Any other runtime type makes this cast throw.
            LinkedTreeMap<?, ?> linkedTreeMap = (LinkedTreeMap<?, ?>) ((ModuleViewModel) data).getInfo();
            Gson gson = new Gson();
            JsonObject jsonObj = gson.toJsonTree(linkedTreeMap).getAsJsonObject();

            WebsiteLinkModel websiteLinkModel = gson.fromJson(jsonObj.toString(), WebsiteLinkModel.class);

            if (websiteLinkModel != null) {
                // Replaces the title that onCreate took from the screenName extra.
                setScreenTitle(websiteLinkModel.getLinkText());
                webview.loadUrl(websiteLinkModel.getWebsiteLink());
            } else {
                ApiClient.showErrorDialog(this);
            }
        }
    }

    @Override
    public void onError(RestError restError) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    /**
     * Shows the progress bar and asks for the child view of moduleViewId; the reply comes back to
     * this activity's onSuccess or onError, and each of those hides the bar again.
     */
    private void getWebsiteDetail() {
        progressBar1.setProgressVisibility(View.VISIBLE);
        ApiClient.ModuleManagement.getChildViewMap(this, progressBar1, ApiParameters.getChildViewMap(this, moduleViewId),
                this);
    }

}
