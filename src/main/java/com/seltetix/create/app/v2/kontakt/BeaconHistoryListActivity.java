/*
 * Lists beacon history records read once from BeaconTable and opens BeaconDetailActivity for a
 * tapped row. The adapter is created only when the history holds at least one record; otherwise
 * the list stays without an adapter and the empty text is shown.
 */
package com.seltetix.create.app.v2.kontakt;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.kontakt.adapter.BeaconHistoryAdapter;
import com.seltetix.create.app.v2.kontakt.database.BeaconTable;
import com.seltetix.create.app.v2.wrapper.BeaconDeviceModel;

import java.util.ArrayList;

public class BeaconHistoryListActivity extends ModuleBaseActivity {

    private ListView messagelistview;
    private BeaconHistoryAdapter adapter;

    private TextView emptyTextView;
    private ArrayList<BeaconDeviceModel> beaconHistoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBar(false, R.layout.activity_contact_us_subcategory, "");

        messagelistview = (ListView) findViewById(R.id.contact_sub_category_list);

        // Color.parseColor throws IllegalArgumentException on a malformed value, so a bad
        // configured color stops onCreate here; trim removes surrounding whitespace first.
        messagelistview.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));

        //set divider height
        messagelistview.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));

        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        // The listener is set before any adapter exists. When the history is empty the adapter
        // stays null, but the list then has no rows to tap.
        messagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                BeaconDeviceModel wrapper = (BeaconDeviceModel) adapter.getItem(pos);

                Intent redirectIntent = new Intent(BeaconHistoryListActivity.this, BeaconDetailActivity.class);
                // Only the device id is passed; the detail screen receives it under the key
                // "beacon_id".
                redirectIntent.putExtra("beacon_id", wrapper.getDeviceId());
                // CLEAR_TOP closes any activities above an existing BeaconDetailActivity in this
                // task, so repeated taps do not stack detail screens.
                redirectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(redirectIntent);

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });


        BeaconTable beaconTable = new BeaconTable();
        beaconHistoryList = beaconTable.getBeaconHistory();

        // A null result and an empty list are handled the same way, both showing the empty text.
        if (beaconHistoryList != null && beaconHistoryList.size() > 0) {
            adapter = new BeaconHistoryAdapter(BeaconHistoryListActivity.this, beaconHistoryList);
            messagelistview.setAdapter(adapter);
            emptyTextView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs first, then the left-to-right slide replaces the default exit animation.
        finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

}
