/*
 * Lists the fan-wall messages for the current relation and reloads them when the user pulls down
 * to refresh. Both onCreate and onRefresh call getFanWallMessage, whose result returns to
 * onSuccess or onError. Each of those first stops the refresh spinner and hides the progress bar.
 * They then bind a fresh CommentsAdapter, show the empty-state text, or show an error dialog.
 */
package com.seltetix.create.app.v2.fanwall;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.HashMap;

public class FanWallCommentsActivity extends ModuleBaseActivity implements ApiInterface.OnComplete, SwipeRefreshLayout.OnRefreshListener {
    private ListView commentListView;
    private TextView emptyTextView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_see_comments, "");
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        commentListView = (ListView) findViewById(R.id.listView1);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // The spinner cycles through these four colours while refreshing.
        swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);
        getFanWallMessage();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void getFanWallMessage() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("application_id", ApiParameters.getAppId(this));
        // Only the application id goes into the map; the relation id is passed separately and
        // matches the id FanWallActivity sends when posting.
        ApiClient.ModuleManagement.getFanWallMessage(this, progressBar1, map, GlobalSingleton.currentlyRelationId, this);
    }

    @Override
    public void onSuccess(Object response) {
        setSwipeRefreshing(false);
        progressBar1.setProgressVisibility(View.INVISIBLE);
        // A response that is not a CommentListModel, including null, gets the error dialog.
        if (response != null && response instanceof CommentListModel) {
            try {
                CommentListModel commentListModel = (CommentListModel) response;
                // A status other than "1" is treated the same as an empty list, not as an error.
                if (commentListModel.getStatus().equalsIgnoreCase("1")) {
                    if (commentListModel.getInfo().size() > 0) {
                        // A new adapter is built on every successful load, so each refresh
                        // replaces the whole list.
                        CommentsAdapter adapter = new CommentsAdapter(this, commentListModel.getInfo());
                        commentListView.setAdapter(adapter);
                        // The list is made visible again here, so a non-empty refresh after an
                        // empty result shows it.
                        commentListView.setVisibility(View.VISIBLE);
                        emptyTextView.setVisibility(View.GONE);
                    } else {
                        commentListView.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    commentListView.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Exceptions here, such as a null status or a null info list, show the error
                // dialog.
                ApiClient.showErrorDialog(this);
            }
        } else {
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        setSwipeRefreshing(false);
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    @Override
    public void onRefresh() {
        getFanWallMessage();
    }

    /**
     * The method only acts while the layout is refreshing. Calling it with false after the first
     * load, which no swipe started, changes nothing, and calling it with true can never start the
     * spinner.
     */
    private void setSwipeRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }
}
