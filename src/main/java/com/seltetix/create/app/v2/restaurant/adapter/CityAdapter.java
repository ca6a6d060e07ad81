package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltetix.create.app.v2.restaurant.model.LocationModel;

import java.util.List;

/**
 * Spinner adapter over the cities food is delivered to, showing each city's name.
 */
public class CityAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Held, not copied: changes to the list show after notifyDataSetChanged.
     */
    private final List<LocationModel.Info> cities;

    public CityAdapter(Context context, List<LocationModel.Info> cities) {
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public LocationModel.Info getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner uses the plain item layout; the open list uses the dropdown one.
        return nameView(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return nameView(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private View nameView(int layout, int position, View convertView, ViewGroup parent) {
        // Reuses convertView; the cast holds because both platform spinner layouts are a TextView.
        TextView view = (TextView) (convertView != null ? convertView : inflater.inflate(layout, parent, false));
        view.setText(getItem(position).getName());
        return view;
    }
}
