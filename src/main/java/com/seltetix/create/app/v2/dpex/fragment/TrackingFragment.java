/*
 * Collects up to five tracking ids, separated by commas or newlines, in one field and opens the
 * result screen for them. Every text change runs validateIds, which sets isValidData and caps the
 * field at five lines. The button runs getTrackingInfoApi, which proceeds only when the field is
 * non-empty and the last validation passed.
 */
package com.seltetix.create.app.v2.dpex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class TrackingFragment extends BaseFragment {
    private EditText trackingIdET;
    private Button submitTracking;
    private String referenceNumber;
    private ArrayList<String> trackIdSize = new ArrayList<>();
    /**
     * Starts false, so tapping the button before typing anything shows the error.
     */
    private boolean isValidData;

    @Override
    public String getTitle() {
        return null;
    }

    public static BaseFragment newInstance(Activity context) {

        Bundle b = new Bundle();
        BaseFragment fragment = new TrackingFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tracking_layout, container, false);
        trackingIdET = (EditText) view.findViewById(R.id.tracking_ids);
        submitTracking = (Button) view.findViewById(R.id.track_btn);
        // The target height is 3% of the device height in pixels, for example 57 px on a 1920 px
        // screen after truncation to int.
        submitTracking.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(submitTracking.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        submitTracking.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        setButtonColor(submitTracking);
        setListeners();
        return view;
    }

    private void setListeners() {
        trackingIdET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validateIds(s);
            }
        });
        submitTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTrackingInfoApi();
            }
        });
    }

    public void getTrackingInfoApi() {
        // Newlines become commas, so "A\nB,C" is sent as "A,B,C".
        referenceNumber = trackingIdET.getText().toString().replace("\n", ",");
        if (!TextUtils.isEmpty(referenceNumber) && isValidData) {
            ((ModuleBaseActivity) getActivity()).addFragment(R.id.fragment_container, TrackingDetailFragment.newInstance(getActivity(), referenceNumber));
        } else {
            trackingIdET.setError("Enter at least 1 Tracking Id");
        }
    }

    private void validateIds(Editable s) {
        // Counts entries across all lines. For example, "a,b\nc,d,e,f" gives 2 and then 6, which
        // is over 5, so the data is invalid and the loop stops. An empty line still counts as one
        // entry, because splitting an empty string yields one element.
        String[] str = s.toString().split("\n");
        int count = 0;
        for (String s1 : str) {
            String[] tempArr = s1.split(",");
            count += tempArr.length;
            if (count > 5) {
                trackingIdET.setError("Only 5 Entries are allowed");
                isValidData = false;
                break;
            } else {
                // The flag is reset to true on each line while the total stays at five or below,
                // so it ends true only when no line pushed the count over.
                isValidData = true;
            }
        }
        // Deleting the last character when the field wraps past five lines undoes the character
        // that made the sixth line. The delete fires afterTextChanged again, so validation reruns
        // on the shorter text.
        if (trackingIdET.getLayout() != null && trackingIdET.getLayout().getLineCount() > 5) {
            trackingIdET.getText().delete(trackingIdET.getText().length() - 1, trackingIdET.getText().length());
        }
    }
}
