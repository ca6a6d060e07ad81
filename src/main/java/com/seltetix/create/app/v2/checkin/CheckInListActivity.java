/*
 * Fetches the check-in reward list for this device from the server, fills a CheckInAdapter with
 * the result, and then picks a screen: exactly one entry opens that entry's detail fragment
 * directly, anything else shows the list fragment. The adapter is created before the request is
 * sent and is exposed through getCheckInAdapter for the list fragment to read. The static
 * isSingleItemAvailable flag records the one-entry case and is read by CheckInDetailActivity when
 * the user goes back.
 */
package com.seltetix.create.app.v2.checkin;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.checkin.fragment.CheckinDetailFragment;
import com.seltetix.create.app.v2.checkin.fragment.CheckinListFragment;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;
import com.seltetix.create.app.v2.checkin.model.CheckInListModel;

import java.util.HashMap;

public class CheckInListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Created in onCreate before the request starts, so it exists by the time onSuccess adds data.
     */
    private CheckInAdapter checkInAdapter;
    private String deviceId;
    //Identify only one element is available or not.
    public static boolean isSingleItemAvailable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        checkInAdapter = new CheckInAdapter(this);
        final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Devices without telephony use ANDROID_ID as the device id; others use the telephony
        // device id where it may be read, else ANDROID_ID.
        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } else {
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                deviceId = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        }
        // Runs only after deviceId is set, because the request parameters are built from it.
        getCheckInList();
    }

    //Handles back button pressed event.
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public CheckInAdapter getCheckInAdapter() {
        return checkInAdapter;
    }

    //api call to get list from server.
    private void getCheckInList() {
        // Parameters come from this activity and deviceId; progressBar1 is passed to the client,
        // and the result arrives in onSuccess or onError on this activity.
        HashMap<String, String> map = ApiParameters.getCheckInListMap(this, deviceId);
        ApiClient.ModuleManagement.getCheckInList(this, progressBar1, map, this);
    }

    @Override
    public void onSuccess(Object data) {
        // Any other result type, including null, is treated as a failure and shows the error
        // dialog.
        if (data != null && data instanceof CheckInListModel) {
            try {
                CheckInListModel checkInListModel = ((CheckInListModel) data);
                // Status "1", compared case-insensitively, means success; any other status still
                // shows the list fragment with the adapter's current contents.
                if (checkInListModel.getStatus().equalsIgnoreCase("1")) {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    checkInAdapter.addObjects(checkInListModel.getInfo());
                    // The adapter is empty before this single add, so a count of 1 means the
                    // response held exactly one entry; it opens straight in the detail fragment
                    // and sets the flag read by CheckInDetailActivity's back handling.
                    if (checkInAdapter.getCount() == 1) {
                        CheckInDetailModel detail = checkInListModel.getInfo().get(0);
                        isSingleItemAvailable = true;
                        addFragment(R.id.fragment_container, CheckinDetailFragment.newInstance(this, detail));
                    } else {
                        addFragment(R.id.fragment_container, CheckinListFragment.newInstance(this));
                    }
                } else {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    addFragment(R.id.fragment_container, CheckinListFragment.newInstance(this));
                }
            } catch (Exception e) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(this);
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        // Network or server errors hide the progress bar and show the same error dialog, and no
        // fragment is added.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }
}
