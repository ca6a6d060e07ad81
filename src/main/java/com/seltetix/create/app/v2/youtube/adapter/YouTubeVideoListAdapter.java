/*
 * Shows YouTube videos as rows in alternating colors, each with a thumbnail and a title. The video
 * list is a static field, so every instance and any other class reading it see the same list. Each
 * new adapter replaces that list with an empty one in its constructor. Rows are recycled through a
 * ViewHolder kept in the view's tag, and sizes are fractions of the device dimensions. Each row's
 * thumbnail URL is built from the video id cut out of its link.
 */
package com.seltetix.create.app.v2.youtube.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.youtube.model.VideoModel;

import java.util.ArrayList;

public class YouTubeVideoListAdapter extends GenericBaseAdapter {

    /**
     * Create instance using the context
     *
     * @param context : Context
     */
    public YouTubeVideoListAdapter(Context context) {
        super(context);

        // Reassigns the shared static list, so creating a second adapter leaves any earlier one
        // reading the new, empty list.
        videoList = new ArrayList<>();
    }

    public static ArrayList<VideoModel> videoList;


    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int i) {
        return videoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View collapsedView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (collapsedView == null) {
            collapsedView = layoutInflater.inflate(R.layout.adapter_you_tube, null);

            viewHolder = new ViewHolder();
            viewHolder.mVideoTitleTextView = (ListingTitleTextView) collapsedView.findViewById(R.id.mVideoTitleTextView);
            viewHolder.mThumbImageView = (ImageView) collapsedView.findViewById(R.id.mThumbImageView);

            // Thumbnail sizing runs only when a row is first inflated, since recycled rows keep
            // these params. On a 1080x1920 screen the image is 259 wide (1080*0.24=259.2) and 230
            // high, with top and bottom margins of 19 pixels. The cast needs the thumbnail's
            // parent to be a RelativeLayout.
            RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) viewHolder.mThumbImageView.getLayoutParams();
            galleryIconImageView_param.height = (int) (deviceHeight * 0.12f);
            galleryIconImageView_param.topMargin = (int) (deviceHeight * 0.01f);
            galleryIconImageView_param.bottomMargin = (int) (deviceHeight * 0.01f);
            galleryIconImageView_param.width = (int) (deviceWidth * 0.24f);

            viewHolder.mThumbImageView.setLayoutParams(galleryIconImageView_param);
            collapsedView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) collapsedView.getTag();
        }
        {
            // The minimum row height is 15% of the device height, which is 288 pixels on a
            // 1920-pixel screen.
            collapsedView.setMinimumHeight((int) (deviceHeight * 0.15f));

            if (position % 2 != 0) {
                collapsedView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                viewHolder.mVideoTitleTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            } else {
                collapsedView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                viewHolder.mVideoTitleTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            }
        }

        // Any failure here, such as a null link, is printed and the row is still returned with its
        // colors. A recycled row keeps the title and image it already had, and a new row keeps its
        // layout defaults.
        try {
            VideoModel videoModel = videoList.get(position);
            String title = videoModel.getTitle();
            String VideoLink = videoModel.getVideoLink();

            String videoId;
            // The id is the text after "v=", or after the last "/" without it, cut at the first "&".
            int start = VideoLink.indexOf("v=");
            start = start < 0 ? VideoLink.lastIndexOf('/') + 1 : start + 2;
            if (VideoLink.indexOf("&", start) >= 0) {
                videoId = VideoLink.substring(start, VideoLink.indexOf("&", start));
            } else {
                videoId = VideoLink.substring(start);
            }

            // The URL is the image base from ApiClient, then the id, then "/1.jpg", so id "abc"
            // gives the base followed by "abc/1.jpg".
            String urlImage = ApiClient.YOU_TUBE_IMG_URL + videoId + "/" + 1 + ".jpg";
            setImageOnImageView(viewHolder.mThumbImageView, urlImage);
            viewHolder.mVideoTitleTextView.setText(title);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return collapsedView;
    }

    /**
     * Clears the shared static list in place, so every adapter instance becomes empty, then
     * redraws.
     */
    public void clearList() {
        videoList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends without removing duplicates; call clearList first to replace the contents instead.
     */
    public void addObjects(ArrayList<VideoModel> object) {
        videoList.addAll(object);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView mThumbImageView;
        ListingTitleTextView mVideoTitleTextView;
    }

}
