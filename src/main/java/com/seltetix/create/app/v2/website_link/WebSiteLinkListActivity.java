/*
 * Fetches the website links and picks a screen by their count: an empty message for none,
 * WebSiteActivity directly for one, or a tappable list for more. The request starts in onCreate
 * and answers through onSuccess or onError. _objWebsiteLinks keeps the last list, and taps read it
 * by row index, so rows and list entries must stay in the same order.
 */
package com.seltetix.create.app.v2.website_link;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;

import java.util.ArrayList;
import java.util.HashMap;

public class WebSiteLinkListActivity extends ModuleBaseActivity implements
        ApiInterface.OnComplete {
    private ListView websiteLinkListView;
    /**
     * The same list is given to the adapter, so a row's position is its index here.
     */
    private ArrayList<WebsiteLinkModel> _objWebsiteLinks;
    private TextView emptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.website_list_layout, "");

        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        websiteLinkListView = (ListView) findViewById(R.id.ListViewWeb);

        websiteLinkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                                    long id) {
                // switch to WebSite
                openWebActivity(index);
            }
        });
        getWebsiteLinks();
    }

    /**
     * The index must lie within _objWebsiteLinks; the extras match WebSiteActivity's URL_KEY and
     * SCREEN_NAME_KEY.
     */
    private void openWebActivity(int index) {
        Intent i = new Intent(this, WebSiteActivity.class);
        i.putExtra("Url", _objWebsiteLinks.get(index).getWebsiteLink());
        i.putExtra("screenName", _objWebsiteLinks.get(index).getLinkText());
        startActivity(i);
        // Slides forward; onBackPressed plays the mirrored pair so the screens slide back.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void getWebsiteLinks() {
        HashMap<String, String> parameter = ApiParameters
                .getLinkToWebsiteMap(this);
        ApiClient.ModuleManagement.getWebsiteLinkInfo(this, progressBar1,
                parameter, this);
    }

    @Override
    public void onSuccess(Object object) {
        if (object != null && object instanceof WebsiteLinkListModel) {
            try {
                WebsiteLinkListModel data = ((WebsiteLinkListModel) object);
                // Only status "1" shows data; any other status shows the empty message. A null
                // status or null info throws and lands in the catch, which shows the error dialog.
                if (data.getStatus().equals("1")) {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    _objWebsiteLinks = data.getInfo();
                    if (_objWebsiteLinks.size() == 0) {
                        emptyTextView.setVisibility(View.VISIBLE);
                    } else if (_objWebsiteLinks.size() == 1) {
                        // With a single link, the list screen finishes before WebSiteActivity
                        // starts, so pressing back on the page skips this screen; e.g. a reply
                        // with one entry never shows the list.
                        finish();
                        openWebActivity(0);
                    } else {
                        WebsiteLinkListAdapter adapter = new WebsiteLinkListAdapter(
                                this, _objWebsiteLinks);
                        websiteLinkListView.setAdapter(adapter);
                    }
                } else {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    ((TextView) findViewById(R.id.empty_text_view))
                            .setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(this);
            }
        } else {
            // Reached for a null reply or a reply of another type.
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(this);
        }
    }


    @Override
    public void onError(RestError restError) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

}
