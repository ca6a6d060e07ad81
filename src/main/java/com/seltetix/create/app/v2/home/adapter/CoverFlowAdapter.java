package com.seltetix.create.app.v2.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.wrapper.GalleryWrapper;

import java.util.ArrayList;

/**
 * The covers of home screen 4's cover flow: one gallery image each.
 */
public class CoverFlowAdapter extends GenericBaseAdapter {

    private ArrayList<GalleryWrapper> data = new ArrayList<>();

    public CoverFlowAdapter(Context context) {
        super(context);
    }

    public void setData(ArrayList<GalleryWrapper> data) {
        // The list is kept as given, not copied. Later changes by the caller show only after
        // another notifyDataSetChanged.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView. Any other convertView is dropped
        // and a new ImageView is made.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        setImageOnImageView(imageView, data.get(position).getImage());
        return imageView;
    }
}
