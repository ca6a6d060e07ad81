/*
 * Loads and lists the videos of one category and starts the player for a tapped video. newInstance
 * stores the category id and name in the arguments, and onCreateView reads the id, wires a fresh
 * adapter to the list and starts the request with a progress dialog. The request answers through
 * onSuccess or onError, and both hide the progress bar. A success appends the returned videos and
 * shows the empty text if none arrived; a wrong response type, a thrown exception or an error
 * opens an error dialog. A tap cuts the video id out of the item's link and passes it with the
 * title to PlayerActivity.
 */
package com.seltetix.create.app.v2.youku.fragment;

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
import com.seltetix.create.app.v2.youku.PlayerActivity;
import com.seltetix.create.app.v2.youku.adapter.YouKuVideoListAdapter;
import com.seltetix.create.app.v2.youtube.model.VideoModel;
import com.seltetix.create.app.v2.youtube.model.YouTubeVideoListModel;

import java.util.HashMap;

public class YouKuVideoListFragment extends BaseFragment implements ApiInterface.OnComplete {

    /**
     * Argument keys shared by newInstance and onCreateView; changing one side alone leaves
     * categoryId null.
     */
    private static final String CATEGORY_NAME_KEY = "category_name";
    private static final String CATEGORY_ID_KEY = "category_id";

    private YouKuVideoListAdapter youKuListAdapter;
    private TextView emptyTextView;
    private String categoryId;
    private ListView youKuListView;

    public static Fragment newInstance(final Context context, final String categoryId, final String categoryName) {
        final Bundle b = new Bundle();
        b.putString(CATEGORY_ID_KEY, categoryId);
        b.putString(CATEGORY_NAME_KEY, categoryName);
        return Fragment.instantiate(context, YouKuVideoListFragment.class.getName(), b);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_video_listing, null, false);
        // Without arguments categoryId stays null and is passed to the request as it is.
        if (getArguments() != null) {
            categoryId = getArguments().getString(CATEGORY_ID_KEY);
        }
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        youKuListView = (ListView) view.findViewById(R.id.youTubeSubCategoryListView);

        // A new adapter also resets the static video list that every YouKuVideoListAdapter shares,
        // so each view creation starts from an empty list before the request fills it.
        youKuListAdapter = new YouKuVideoListAdapter(getActivity());
        youKuListView.setAdapter(youKuListAdapter);
        youKuListView.setOnItemClickListener(youTubeListener);
        youKuListView.setFadingEdgeLength(0);
        youKuListView.setCacheColorHint(0);
        youKuListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        youKuListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        getYouTubeListing();

        return view;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Asks for the videos of categoryId; the answer comes back to this fragment's onSuccess or
     * onError because it passes itself as the callback.
     */
    private void getYouTubeListing() {
        setProgressDialog();
        HashMap<String, String> map = ApiParameters.getYouTubeListingMap(getActivity(), categoryId);
        ApiClient.ModuleManagement.getYouKuListing(getActivity(), progressBar1, map, this);
    }


    @Override
    public void onSuccess(final Object response) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        try {
            // Only a YouTubeVideoListModel is accepted; null or any other type is handled as an
            // error.
            if (response != null && response instanceof YouTubeVideoListModel) {
                YouTubeVideoListModel videoListModel = (YouTubeVideoListModel) response;
                youKuListAdapter.addObjects(videoListModel.getInfo());
                // Checked after appending, so the empty text appears only when the list is still
                // empty after this response.
                if (youKuListAdapter.getCount() == 0) {
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            } else {
                ApiClient.showErrorDialog(getActivity());
            }
        } catch (Exception e) {
            ApiClient.showErrorDialog(getActivity());
        }
    }

    @Override
    public void onError(final RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
    }


    //on list item click listener
    AdapterView.OnItemClickListener youTubeListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> arg0, final View view, final int position, final long id) {
            VideoModel videoModel = (VideoModel) youKuListAdapter.getItem(position);
            Intent i = new Intent(getActivity(), PlayerActivity.class);
            try {
                String url = videoModel.getVideoLink();

                // The id is the text between the first id_ and the first ==, e.g. a link ending in
                // id_XAB12==.html gives XAB12. With no == the end index is -1, substring throws,
                // and the exception is printed so no player starts; with no id_ the start index
                // becomes 2.
                String videoId = url.substring(url.indexOf("id_") + 3, url.indexOf("=="));
                i.putExtra("vid", videoId);
                i.putExtra("title", videoModel.getTitle());
                startNewActivity(i);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

}
