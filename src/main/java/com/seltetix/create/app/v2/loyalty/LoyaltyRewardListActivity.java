/*
 * Shows the loyalty rewards list by requesting the reward listing for this device each time the
 * activity starts. The OnComplete callbacks build a LoyaltyRewardListAdapter from the response's
 * QRItemDetail list. Tapping a row passes the chosen item to LoyaltyRewardActivity through its
 * static setter before starting it. A status other than "1" shows the empty-text view. A wrong
 * response type, an exception or a network error hides the progress bar and shows the shared error
 * dialog.
 */
package com.seltetix.create.app.v2.loyalty;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.qr.model.QRItemDetail;
import com.seltetix.create.app.v2.qr.model.QRListModel;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.HashMap;

public class LoyaltyRewardListActivity extends ModuleBaseActivity implements
		ApiInterface.OnComplete {

	private ListView loyaltyRewardListView;
	private LoyaltyRewardListAdapter loyaltyRewardListAdapter;
	private TextView emptyTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(true, R.layout.activity_loyalty_reward_list,
				"");
		emptyTextView = (TextView) findViewById(R.id.empty_text_view);

		loyaltyRewardListView = (ListView) findViewById(R.id.listView1);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Fetching here rather than in onCreate reloads the list each time the screen becomes
		// visible again, such as on return from a reward detail.
		getRewardList();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The cast holds because the adapter is built from the response's QRItemDetail list.
			QRItemDetail itemDetail = (QRItemDetail) loyaltyRewardListAdapter
					.getItem(arg2);
			Intent i = new Intent(LoyaltyRewardListActivity.this,
					LoyaltyRewardActivity.class);
			// The item travels through a static setter, not an Intent extra, so it must be set
			// before startActivity for the detail screen to receive it.
			LoyaltyRewardActivity.setLoyaltyItemDetail(itemDetail);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
	};

	private void getRewardList() {
		HashMap<String, String> map = ApiParameters.getRewardListMap(this,
				Utility.getDeviceId(this));
		ApiClient.ModuleManagement.getQRListing(this, progressBar1, map, this);
	}

	@Override
	public void onSuccess(Object response) {
		progressBar1.setProgressVisibility(View.INVISIBLE);

		if (response != null && response instanceof QRListModel) {
			try {
				QRListModel qrListModel = (QRListModel) response;

				if (qrListModel.getStatus().equals("1")) {
					emptyTextView.setVisibility(View.GONE);

					// With status "1" but no items, the empty text stays hidden and the list is
					// cleared, so the screen shows neither rows nor the message.
					if (qrListModel.getInfo().size() > 0) {

						loyaltyRewardListAdapter = new LoyaltyRewardListAdapter(
								this, qrListModel.getInfo());

						loyaltyRewardListView
								.setAdapter(loyaltyRewardListAdapter);
						loyaltyRewardListView.setFadingEdgeLength(0);
						loyaltyRewardListView
								.setCacheColorHint(Color.TRANSPARENT);

						// The click listener is attached only when there are rows to tap.
						loyaltyRewardListView
								.setOnItemClickListener(item_detail_listener);
					} else {
						loyaltyRewardListView.setAdapter(null);
					}

				} else {
					emptyTextView.setVisibility(View.VISIBLE);
					loyaltyRewardListView.setAdapter(null);
				}
			} catch (Exception e) {
				// Any exception while reading the model, such as a null status or info list, ends
				// in the same dialog as a failed request.
				ApiClient.showErrorDialog(this);
			}
		} else {
			ApiClient.showErrorDialog(this);
		}

	}

	@Override
	public void onError(RestError error) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(this);

	}

}
