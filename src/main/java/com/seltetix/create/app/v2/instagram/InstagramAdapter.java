package com.seltetix.create.app.v2.instagram;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

/**
 * Grid cells of the photo feed, one square image each; images are added one by one as the feed is
 * read.
 */
public class InstagramAdapter extends GenericBaseAdapter {

    private final ArrayList<ZoomImageModel> images = new ArrayList<>();

    public InstagramAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only new cells get the height. A recycled cell already carries it from when it was
            // first inflated.
            convertView = layoutInflater.inflate(R.layout.instagram_grid_item, parent, false);
            // Three cells fill a row, so each is a third of the screen width and as tall.
            convertView.getLayoutParams().height = deviceWidth / 3;
        }
        setImageOnImageView((ImageView) convertView.findViewById(R.id.instagram_image), images.get(position).getImage());
        return convertView;
    }

    public void addObject(ZoomImageModel image) {
        // Adding does not notify the grid, so notifyDataSetChanged is needed before a new image
        // shows.
        images.add(image);
    }

    /**
     * The list itself, for the zoom screen that pages through all images.
     */
    public ArrayList<ZoomImageModel> getAllList() {
        // The list is returned without copying, so any change made through it also changes what
        // this grid shows.
        return images;
    }
}
