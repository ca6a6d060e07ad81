/*
 * Shows the QR loyalty items from the server in a list and opens the reward screen for a tapped
 * item. onCreate wires the views, onStart requests the list through ApiClient with this activity
 * as the callback, and onSuccess or onError then hides progressBar1 and either fills the list,
 * shows the empty text or shows an error dialog.
 */
package com.seltetix.create.app.v2.qr;

import android.content.Intent;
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

public class QRListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

	private TextView emptyTextView;
	
	private ListView qrListView;
	private QRListAdpater qrListAdpater;
	private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			final QRItemDetail item_detail = (QRItemDetail) qrListAdpater.getItem(i);
			Intent	 mainScreenRedirect = new Intent(QRListActivity.this, QrLoyaltyRewardActivity.class);
			// The chosen item reaches QrLoyaltyRewardActivity through a static setter, not intent
			// extras, so it has to be set before startActivity launches the screen.
			QrLoyaltyRewardActivity.setQrItemDetail(item_detail);
			startActivity(mainScreenRedirect);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(true, R.layout.activity_qrlist, "");

		emptyTextView = (TextView) findViewById(R.id.empty_text_view);

		qrListView = (ListView)findViewById(R.id.listView1);
		qrListView.setFadingEdgeLength(0);
		qrListView.setCacheColorHint(0);
		qrListView.setOnItemClickListener(item_detail_listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Requesting in onStart rather than onCreate fetches the list again each time the screen
		// becomes visible, for example after returning from the reward screen.
		getQRList();
		
	}

	
	@Override
	public void onBackPressed() {
		// Back closes the screen with the reverse of the slide used when opening the reward
		// screen.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private void getQRList(){
		HashMap<String, String> map = ApiParameters.getQRListMap(QRListActivity.this, Utility.getDeviceId(QRListActivity.this));
		// The progress bar is handed to the request and hidden again in both onSuccess and
		// onError.
		ApiClient.ModuleManagement.getQRListing(QRListActivity.this,progressBar1,map,QRListActivity.this);
	}


	@Override
	public void onSuccess(Object response) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		// A null or unexpected response type is treated like a failed request.
		if(response!=null && response instanceof QRListModel){
			try{
				final QRListModel  qrListModel = (QRListModel) response;
				// A null status or info list throws here, and the catch below turns that into the
				// error dialog too.
				if(qrListModel.getStatus().equals("1")){
					emptyTextView.setVisibility(View.GONE);
					// Status "1" with an empty list hides the empty text and clears the list, so
					// the screen shows neither rows nor the message.
					if(qrListModel.getInfo().size()>0){
						qrListAdpater = new QRListAdpater(QRListActivity.this,qrListModel.getInfo());
						qrListView.setAdapter(qrListAdpater);
					}else{
						qrListView.setAdapter(null);
					}
				}else{
					// Any status other than "1" shows the empty text instead of rows.
					emptyTextView.setVisibility(View.VISIBLE);
					qrListView.setAdapter(null);
				}
			}catch(Exception e){
				ApiClient.showErrorDialog(this);
			}
		}else{
			ApiClient.showErrorDialog(this);
		}
	}


	@Override
	public void onError(RestError error) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(this);
	}

}
