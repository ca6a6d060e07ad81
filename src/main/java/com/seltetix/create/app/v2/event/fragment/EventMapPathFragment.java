package com.seltetix.create.app.v2.event.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.contactus.ContactMapPathActivity;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.utility.BroadcastUtils;

/**
 * The map tab of an event: its venue and a button that opens the path to it on the map. When the
 * tab is opened (the CHECK_LOCATION broadcast) and location services are off, it offers to open
 * the location settings.
 */
public class EventMapPathFragment extends BaseFragment {

    private static final String EVENT_KEY = "event";
    private EventDetailModel event;

    public static Fragment newInstance(Activity context, EventDetailModel event) {
        EventMapPathFragment fragment = new EventMapPathFragment();
        Bundle args = new Bundle();
        args.putSerializable(EVENT_KEY, event);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_map_path, container, false);
        event = (EventDetailModel) getArguments().getSerializable(EVENT_KEY);
        ((TextView) view.findViewById(R.id.event_map_venue_text_view)).setText(event.getEventVenue());
        Button pathButton = (Button) view.findViewById(R.id.event_map_path_button);
        pathButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContactMapPathActivity.class);
                intent.putExtra(ContactMapPathActivity.LATITUDE_KEY, event.getLatitude());
                intent.putExtra(ContactMapPathActivity.LONGITUDE_KEY, event.getLongitude());
                startNewActivity(intent);
            }
        });
        return view;
    }

    private final BroadcastReceiver checkLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            if (lm != null && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.get_location)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        })
                        .show();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(checkLocationReceiver,
                new IntentFilter(BroadcastUtils.CHECK_LOCATION));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(checkLocationReceiver);
    }

    @Override
    public String getTitle() {
        return null;
    }
}
