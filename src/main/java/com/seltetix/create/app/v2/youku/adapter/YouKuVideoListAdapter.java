/*
 * Shows video rows, each a thumbnail and a bold title, coloured by row parity from the app
 * configuration. The item list is a static field, so every instance reads and writes the same
 * list, and each constructor call replaces it with a new empty one. Callers fill it through
 * addObjects and empty it through clearList, and both notify the list view so it redraws.
 */
package com.seltetix.create.app.v2.youku.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.youtube.model.VideoModel;

import java.util.ArrayList;

public class YouKuVideoListAdapter extends GenericBaseAdapter {

    /**
     * Static, so it outlives any one adapter and is reachable from other classes through the class
     * name.
     */
    public static ArrayList<VideoModel> youKuVideoList;

    public YouKuVideoListAdapter(final Context context) {
        super(context);
        youKuVideoList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return youKuVideoList.size();
    }

    @Override
    public Object getItem(final int position) {
        return youKuVideoList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // Thumbnail sizing happens only when a row is first inflated, since recycled rows keep the
        // layout params set here.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_you_tube, null);

            viewHolder = new ViewHolder();
            viewHolder.mVideoTitleTextView = (ListingTitleTextView) convertView.findViewById(R.id.mVideoTitleTextView);
            viewHolder.mThumbImageView = (ImageView) convertView.findViewById(R.id.mThumbImageView);

            RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) viewHolder.mThumbImageView
                    .getLayoutParams();
            // The thumbnail box scales with the screen: on a 1080 x 1920 display it is (int) 230.4
            // = 230 high, with 19-pixel top and bottom margins, and (int) 248.4 = 248 wide.
            galleryIconImageView_param.height = (int) (deviceHeight * 0.12f);
            galleryIconImageView_param.topMargin = (int) (deviceHeight*0.01f);
            galleryIconImageView_param.bottomMargin = (int) (deviceHeight*0.01f);

            galleryIconImageView_param.width = (int) (deviceWidth * 0.23f);
            viewHolder.mThumbImageView.setLayoutParams(galleryIconImageView_param);
            viewHolder.mVideoTitleTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Minimum row height is 15% of the screen height, 288 pixels on a 1920-high screen.
        convertView.setMinimumHeight((int) (deviceHeight * 0.15f));
        // Position 0 is the first on-screen row, so even positions take the odd-row colours; both
        // branches run on every bind so a recycled row never keeps the previous parity's colours.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            viewHolder.mVideoTitleTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            viewHolder.mVideoTitleTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        }

        // A failure while reading or setting the title is printed, and the row is returned with
        // whatever text it held before.
        try {
            viewHolder.mVideoTitleTextView.setText(youKuVideoList.get(position).getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView mThumbImageView;
        ListingTitleTextView mVideoTitleTextView;
    }

    /**
     * Empties the shared static list, so any other adapter instance sees it empty too.
     */
    public void clearList(){
        youKuVideoList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the shared list; an empty argument only triggers a redraw.
     */
    public void addObjects(final ArrayList<VideoModel> object) {
        youKuVideoList.addAll(object);
        notifyDataSetChanged();
    }

}
