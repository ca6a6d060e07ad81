package com.seltetix.create.app.v2.contactus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;

/**
 * Shows the way from where the user is to the position given in the extras, as the maps site
 * draws it. Latitude and longitude may come as text or as numbers; the title is optional.
 */
public class ContactMapPathActivity extends ModuleBaseActivity {

    public static final String LATITUDE_KEY = "latitude";
    public static final String LONGITUDE_KEY = "longitude";
    public static final String TITLE_KEY = "title";
    static final String DIRECTIONS_URL = "https://maps.google.com/maps?daddr=";

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(TITLE_KEY);
        setActionBar(true, R.layout.website_layout, title != null ? title : getString(R.string.contact_map_title));
        Bundle extras = getIntent().getExtras();
        // A missing extra, or no extras at all, leaves null here, which string concatenation
        // writes as the text "null" in the URL.
        Object latitude = extras != null ? extras.get(LATITUDE_KEY) : null;
        Object longitude = extras != null ? extras.get(LONGITUDE_KEY) : null;

        webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar1.setProgressVisibility(View.GONE);
            }
        });
        // daddr takes "latitude,longitude": 1.29 and 103.85 give daddr=1.29,103.85 after the base
        // URL.
        webView.loadUrl(DIRECTIONS_URL + latitude + "," + longitude);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onBackPressed() {
        // finish replaces the default back handling, so back never steps through pages visited in
        // the WebView; overridePendingTransition must come right after finish for the slide to
        // apply.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
