/*
 * Fetches the videos of one category from the API and lists them; tapping a row opens
 * PlayerViewDemoActivity with that video's link. newInstance stores the category id and name in
 * the arguments, and onCreateView reads only the id. onCreateView attaches an empty adapter to the
 * list and then starts the request. The fragment itself is the request callback. onSuccess appends
 * the results and shows the empty text if there are none; a wrong response type, an exception or
 * onError hides the progress indicator and shows the error dialog.
 */
package com.seltetix.create.app.v2.youtube.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.youtube.PlayerViewDemoActivity;
import com.seltetix.create.app.v2.youtube.adapter.YouTubeVideoListAdapter;
import com.seltetix.create.app.v2.youtube.model.VideoModel;
import com.seltetix.create.app.v2.youtube.model.YouTubeVideoListModel;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class YouTubeVideoListFragment extends BaseFragment implements ApiInterface.OnComplete {
    /**
     * Argument keys shared by newInstance and onCreateView; both must use the same strings.
     */
    private static final String CATEGORY_ID_KEY = "category_id";
    private static final String CATEGORY_NAME_KEY = "category_name";
    private String categoryId;
    private ListView youTubeListView;
    private YouTubeVideoListAdapter youTubeListAdapter;
    private TextView empty_text_view;

    public YouTubeVideoListFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance(Context context, String categoryId, String categoryName) {
        Bundle b = new Bundle();
        b.putString(CATEGORY_ID_KEY, categoryId);
        b.putString(CATEGORY_NAME_KEY, categoryName);
        return Fragment.instantiate(context, YouTubeVideoListFragment.class.getName(), b);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_video_listing, null, false);

        // Without arguments categoryId stays null and is passed to the parameter builder as null.
        if (getArguments() != null) {
            categoryId = getArguments().getString(CATEGORY_ID_KEY);
        }

        empty_text_view = view.findViewById(R.id.empty_text_view);
        youTubeListView = view.findViewById(R.id.youTubeSubCategoryListView);
        // The adapter starts empty and is attached at once, so rows appear when onSuccess adds
        // them.
        youTubeListAdapter = new YouTubeVideoListAdapter(getActivity());
        youTubeListView.setAdapter(youTubeListAdapter);
        youTubeListView.setOnItemClickListener(youTubeListener);
        youTubeListView.setFadingEdgeLength(0);
        youTubeListView.setCacheColorHint(0);
        youTubeListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        youTubeListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));

        // The request is started last, because its callbacks use empty_text_view and the adapter,
        // which must already be assigned.
        getYouTubeListing();
        return view;
    }

    AdapterView.OnItemClickListener youTubeListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VideoModel videoModel = (VideoModel) youTubeListAdapter.getItem(position);
            // Any exception while reading the link or starting the player is only printed, so the
            // tap then does nothing.
            try {
                String url = videoModel.getVideoLink();
                Intent i = new Intent(getActivity(), PlayerViewDemoActivity.class);
                i.putExtra("video_link", url);
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void getYouTubeListing() {
        // setProgressDialog is called before progressBar1 is handed to the API client, which uses
        // it during the call.
        setProgressDialog();
        HashMap<String, String> map = ApiParameters.getYouTubeListingMap(getActivity(), categoryId);
        ApiClient.ModuleManagement.getYouTubeListing(getActivity(), progressBar1, map, this);
    }

    @Override
    public void onSuccess(Object response) {
        try {
            // Any response that is not a YouTubeVideoListModel, null included, takes the error
            // path.
            if (response != null && response instanceof YouTubeVideoListModel) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                YouTubeVideoListModel youTubeModel = (YouTubeVideoListModel) response;
                // addObjects adds the returned info list; the empty check runs on the adapter's
                // count after adding, so an empty result shows the empty text.
                youTubeListAdapter.addObjects(youTubeModel.getInfo());
                if (youTubeListAdapter.getCount() == 0) {
                    empty_text_view.setVisibility(View.VISIBLE);
                }
            } else {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(getActivity());
            }
        } catch (Exception e) {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(getActivity());
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
    }

    @Override
    public String getTitle() {
        return null;
    }
}
