package com.seltetix.create.app.v2.aroundus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.contactus.ContactMapPathActivity;

/**
 * Shows one outlet: its name, address, phone number and description, and a button that opens the
 * way to it on the map screen.
 */
public class AroundUsDetailFragment extends BaseFragment {

    private static final String OUTLET_KEY = "outlet";

    /**
     * Read from the arguments, so a fragment recreated by the system has its outlet.
     */
    private AroundUsOutletDetailModel outlet;

    public static Fragment newInstance(Activity context, AroundUsOutletDetailModel outlet) {
        AroundUsDetailFragment fragment = new AroundUsDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(OUTLET_KEY, outlet);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.around_us_detail, container, false);
        outlet = (AroundUsOutletDetailModel) getArguments().getSerializable(OUTLET_KEY);
        ((TextView) view.findViewById(R.id.around_us_outlet_name)).setText(outlet.getOutletName());
        show((TextView) view.findViewById(R.id.around_us_outlet_address), outlet.getAddress());
        show((TextView) view.findViewById(R.id.around_us_outlet_phone), outlet.getContactNumber());
        show((TextView) view.findViewById(R.id.around_us_outlet_description), outlet.getDescription());

        Button direction = (Button) view.findViewById(R.id.around_us_direction_button);
        if (TextUtils.isEmpty(outlet.getLatitude()) || TextUtils.isEmpty(outlet.getLongitude())) {
            direction.setVisibility(View.GONE);
        }
        direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContactMapPathActivity.class);
                intent.putExtra(ContactMapPathActivity.LATITUDE_KEY, outlet.getLatitude());
                intent.putExtra(ContactMapPathActivity.LONGITUDE_KEY, outlet.getLongitude());
                intent.putExtra(ContactMapPathActivity.TITLE_KEY, outlet.getOutletName());
                startNewActivity(intent);
            }
        });
        return view;
    }

    /**
     * Empty values hide their line instead of leaving a gap.
     */
    private static void show(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    @Override
    public String getTitle() {
        return null;
    }
}
