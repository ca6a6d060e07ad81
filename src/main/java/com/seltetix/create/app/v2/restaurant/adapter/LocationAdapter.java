package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltetix.create.app.v2.restaurant.model.LocationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter over the locations of one city; a city without locations gives an empty list.
 */
public class LocationAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The same list object as the city's when it has one, so edits to either are shared.
     */
    private final List<LocationModel.Location> locations;

    public LocationAdapter(Context context, LocationModel.Info city) {
        this.inflater = LayoutInflater.from(context);
        // A city with null locations gets an empty list, so getCount returns 0 instead of
        // throwing.
        this.locations = city.getLocations() != null ? city.getLocations() : new ArrayList<LocationModel.Location>();
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public LocationModel.Location getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position as the id; not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return nameView(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return nameView(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private View nameView(int layout, int position, View convertView, ViewGroup parent) {
        // Both spinner layouts are TextViews, so the cast holds; convertView is reused as it is.
        TextView view = (TextView) (convertView != null ? convertView : inflater.inflate(layout, parent, false));
        view.setText(getItem(position).getLocation());
        return view;
    }
}
