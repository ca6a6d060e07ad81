/*
 * Feeds a list of StarDetail items to an adapter view, each cell showing the item's drawable in a
 * square sized from the device width. Items of type 1 are reported as disabled so they cannot be
 * selected, and clearlist empties the list and refreshes the view.
 */
package com.seltetix.create.app.v2.qr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.loyalty.model.StarDetail;

import java.util.ArrayList;

public class QRCodeAdapter extends GenericBaseAdapter {

    // Fields
    private LayoutInflater mInflater;
    /**
     * The same list object the caller passed in, so clearlist also empties the caller's list.
     */
    private ArrayList<StarDetail> deptList;


    // Constructor
    public QRCodeAdapter(Context context, ArrayList<StarDetail> results) {
        super(context);
        this.deptList = results;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Logs the size on every call, and adapter views call getCount often.
        System.out.println("Size is:"+deptList.size());
        return deptList.size();
    }

    @Override
    public Object getItem(int position) {
        return deptList.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Type 1 entries can't be clicked; every other type can.
        if (deptList.get(position).getType() == 1)
            return false;
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final StarDetail star_detail = deptList.get(position);

        final ViewHolder holder;
        // Size is set only when a cell is first inflated; recycled cells keep their layout params
        // and only get the new drawable.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.star_image_view, null);
            holder = new ViewHolder();

            holder.star_image = (ImageView) convertView.findViewById(R.id.star_image);

            RelativeLayout.LayoutParams starImageLayoutParams = (RelativeLayout.LayoutParams) holder.star_image.getLayoutParams();
            // Both sides use 12% of device width, so the image is square: 129 pixels on a
            // 1080-pixel-wide screen.
            starImageLayoutParams.width = (int) (deviceWidth * 0.12);
            starImageLayoutParams.height = (int) (deviceWidth * 0.12);
            holder.star_image.setLayoutParams(starImageLayoutParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.star_image.setImageDrawable(star_detail.getImg());
        return convertView;
    }

    private class ViewHolder{
        ImageView star_image;
    }

    public void clearlist(){
        deptList.clear();
        this.notifyDataSetChanged();
    }

}
