/*
 * Shows the activity's player list as rows, each with a name, a score, and plus and minus buttons
 * that change that player's score by one. Row views are recycled through a ViewHolder kept in each
 * view's tag. Sizes come from ScoreBoardActivity's device dimensions, and row colours alternate
 * using the app configuration. The list belongs to the caller, so clearlist and addObject change
 * the activity's list and refresh the view.
 */
package com.seltetix.create.app.v2.scoreboard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class ScoreBoardAdapter extends GenericBaseAdapter {

	/**
	 * The caller's list itself, not a copy.
	 */
	private ArrayList<PlayerDetail> deptList;

	public ScoreBoardAdapter(Context context, ArrayList<PlayerDetail> objects) {
		super(context);
		deptList = objects;
	}

	@Override
	public int getCount() {
		// Logs the size to standard output on every call.
		System.out.println("Size is:" + deptList.size());
		return deptList.size();
	}

	@Override
	public Object getItem(int position) {
		return deptList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PlayerDetail EstoreCategoryDetails = deptList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			// Layout, margins and text sizes are set only for a new row; recycled rows keep them.
			// Example: a 1000 px tall device gives an 80 px minimum row height and text fitted to
			// 40 px.
			convertView = layoutInflater.inflate(R.layout.activity_score_board_adapter, null);
			holder = new ViewHolder();
			// context must be a ScoreBoardActivity, since its deviceWidth and deviceHeight are
			// read through this cast.
			convertView.setMinimumHeight((int)(((ScoreBoardActivity)context).deviceHeight*0.08f));
			holder.player_text_view = (TextView)convertView.findViewById(R.id.player_text_view);
			holder.player_score_text_view = (TextView)convertView.findViewById(R.id.player_score_text_view);

			holder.negative_button = (Button)convertView.findViewById(R.id.negative_button);
			holder.plus_button = (Button)convertView.findViewById(R.id.plus_button);
			RelativeLayout.LayoutParams negative_player_score_text_view =
				(RelativeLayout.LayoutParams)holder.player_score_text_view.getLayoutParams();
			negative_player_score_text_view.rightMargin = (int)(((ScoreBoardActivity)context).deviceWidth * 0.05f);
			negative_player_score_text_view.leftMargin = (int)(((ScoreBoardActivity)context).deviceWidth * 0.02f);
			holder.player_score_text_view.setLayoutParams(negative_player_score_text_view);

			RelativeLayout.LayoutParams player_text_view_param =
				(RelativeLayout.LayoutParams)holder.player_text_view.getLayoutParams();
			player_text_view_param.leftMargin = (int)(((ScoreBoardActivity)context).deviceWidth * 0.02f);
			holder.player_text_view.setLayoutParams(player_text_view_param);


			holder.player_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(holder.player_text_view.getTypeface(),(int)(((ScoreBoardActivity)context).deviceHeight*0.040000003f)));

			holder.player_score_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(holder.player_score_text_view.getTypeface(),(int)(((ScoreBoardActivity)context).deviceHeight*0.040000003f)));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each button's tag points at this row's score TextView, so a click reads the score
		// currently shown.
		holder.negative_button.setTag(holder.player_score_text_view);
		holder.plus_button.setTag(holder.player_score_text_view);
		holder.player_text_view.setText(EstoreCategoryDetails.getPlayer_name());
		long score = EstoreCategoryDetails.getPlayer_score();

		// Position 0 is the first row and gets the odd-row colours; positions 1, 3 and so on get
		// the even-row colours, matching 1-based counting.
		if (position % 2 != 0) {
			convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
			holder.player_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
			holder.player_score_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));

		} else {
			convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			holder.player_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
			holder.player_score_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
		}
		EstoreCategoryDetails.setPlayer_score(score);
		holder.player_score_text_view.setText(score+"");

		// Listeners are set again on every bind and capture this position's player, so a recycled
		// row updates the player now shown in it.
		holder.plus_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final TextView   score_card = (TextView)v.getTag();
				// The new score is the shown text parsed as an int plus one; for example, "4"
				// becomes 5, which is written to both the TextView and the player.
				int score = Integer.parseInt(score_card.getText().toString().trim());
				score++;
				score_card.setText(score+"");

					EstoreCategoryDetails.setPlayer_score(score);

			}
		});



		holder.negative_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final TextView   score_card = (TextView)v.getTag();
				int score = Integer.parseInt(score_card.getText().toString().trim());
				// There is no lower bound, so a shown "0" becomes -1.
				score--;
				score_card.setText(score+"");

				EstoreCategoryDetails.setPlayer_score(score);
			}
		});



		return convertView;
	}
	/**
	 * Clearing empties the activity's Added_player as well.
	 */
	public void clearlist(){
		deptList.clear();
		notifyDataSetChanged();
	}

	public void addObject(PlayerDetail menu) {
		deptList.add(menu);
		notifyDataSetChanged();
	}

	private class ViewHolder{

		TextView player_text_view,player_score_text_view;

		Button negative_button,plus_button;



	}

}
