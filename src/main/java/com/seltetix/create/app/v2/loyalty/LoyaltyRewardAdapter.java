/*
 * Shows a row of star icons, one per StarDetail. Entries of type 1 show twinkle_star and cannot be
 * selected. All other entries show dull_star and stay clickable. Cell views are recycled through a
 * ViewHolder kept in each view's tag, and the star is sized once, when its view is first inflated.
 */
package com.seltetix.create.app.v2.loyalty;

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

public class LoyaltyRewardAdapter extends GenericBaseAdapter {

	private class ViewHolder {
		ImageView star_image;
	}

	private ArrayList<StarDetail> deptList;

	public LoyaltyRewardAdapter(Context context, ArrayList<StarDetail> deptList) {
		super(context);
		this.deptList = deptList;
	}

	@Override
	public int getCount() {
		return deptList.size();
	}

	@Override
	public Object getItem(int position) {
		return deptList.get(position);
	}

	@Override
	public boolean isEnabled(int position) {

		// Returns false for type 1, so those cells ignore taps; this must stay in step with the
		// type 1 check in getView that picks twinkle_star.
		return deptList.get(position).getType() != 1;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		StarDetail star_detail = deptList.get(position);

		if (convertView == null) {
			LayoutInflater vi = layoutInflater;
			convertView = vi.inflate(R.layout.star_image_view, null);

			holder = new ViewHolder();

			holder.star_image = (ImageView) convertView
					.findViewById(R.id.star_image);
			RelativeLayout.LayoutParams starImageLayoutParams = (RelativeLayout.LayoutParams) holder.star_image
					.getLayoutParams();
			// Both sides use deviceWidth so the star stays square; on a 1080 px wide device each
			// side is (int) 129.6 = 129 px.
			starImageLayoutParams.width = (int) (deviceWidth * 0.12);
			starImageLayoutParams.height = (int) (deviceWidth * 0.12);
			holder.star_image.setLayoutParams(starImageLayoutParams);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image is set on every call, because a recycled view may still show the star of
		// another position.
		if (star_detail.getType() == 1) {
			holder.star_image.setImageResource(R.drawable.twinkle_star);
		} else {
			holder.star_image.setImageResource(R.drawable.dull_star);
		}

		return convertView;
	}

	/**
	 * The constructor keeps the caller's list by reference, so this empties that same list before
	 * asking the view to redraw with zero items.
	 */
	public void clearlist() {
		deptList.clear();
		this.notifyDataSetChanged();
	}

}
