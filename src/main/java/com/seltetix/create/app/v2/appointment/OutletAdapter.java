package com.seltetix.create.app.v2.appointment;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.appointment.model.OutletDetailModel;

import java.util.ArrayList;

/**
 * The outlets an appointment or a reservation can be made at, one name a row; used by the
 * appointment spinner and the reservation's outlet dialog.
 */
public class OutletAdapter extends GenericBaseAdapter {

    private final ArrayList<OutletDetailModel> outlets = new ArrayList<>();

    public OutletAdapter(Context context) {
        super(context);
    }

    /**
     * Appends rather than replaces. A null list adds nothing but still refreshes.
     */
    public void addObject(ArrayList<OutletDetailModel> list) {
        if (list != null) {
            outlets.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return outlets.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the base adapter, rows are looked up by item, so a spinner selection yields the
        // outlet.
        return outlets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its layout and only its text is reset.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.outlet_list_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.outlet_name_text_view);
        String outletName = outlets.get(position).getOutletName();
        // The name can hold HTML markup or entities. A null name shows blank.
        name.setText(outletName == null ? "" : Html.fromHtml(outletName));
        return convertView;
    }
}
