/*
 * Shows tracking results for one or more reference numbers in a list. The request is sent from
 * onResume, so it runs each time the fragment resumes. The response arrives through onSuccess or
 * onError on this fragment. Success fills the list with a TrackingListAdapter built from the
 * response, and failure shows an error dialog and then calls back navigation.
 */
package com.seltetix.create.app.v2.dpex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dpex.adapter.TrackingListAdapter;
import com.seltetix.create.app.v2.dpex.model.TrackingResponseModel;
import com.seltetix.create.app.v2.utility.Utility;

public class TrackingDetailFragment extends BaseFragment implements ApiInterface.OnComplete {
    private String referenceNumber;
    private ListView detailList;
    private TrackingResponseModel dataModel;

    @Override
    public String getTitle() {
        return "Tracking Result";
    }

    /**
     * The reference number goes straight into the instance field, and the Bundle passed to
     * setArguments is empty.
     */
    public static BaseFragment newInstance(Activity context, String referenceNumber) {

        Bundle b = new Bundle();
        BaseFragment fragment = new TrackingDetailFragment();
        fragment.setArguments(b);
        ((TrackingDetailFragment) fragment).referenceNumber = referenceNumber;
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        setProgressDialog();
        // Sends the comma-separated reference numbers, the stored app id as text, the device id,
        // the registration value and the platform name. progressBar1 comes from the
        // setProgressDialog call just above.
        ApiClient.DpexApiManagement.getDpexTrackingResponse(getActivity(), progressBar1, referenceNumber, "" + ((ModuleBaseActivity) getActivity()).sp.getIntValue("app_id"), Utility.getDeviceId(getActivity()), Utility.GCMIntentRegister(), "Android", this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tracking_detail, container, false);
        setProgressDialog();
        detailList = (ListView) view.findViewById(R.id.tracking_detail_list);
        return view;
    }

    @Override
    public void onSuccess(Object object) {
        progressBar1.dismiss();
        // A null result or one of another type leaves the list without an adapter, with the
        // progress dialog already closed.
        if (object != null && object instanceof TrackingResponseModel) {
            dataModel = (TrackingResponseModel) object;
            detailList.setAdapter(new TrackingListAdapter(getActivity(), dataModel, progressBar1));
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.dismiss();
        ApiClient.showErrorDialogWithoutFinish(getActivity());
        getActivity().onBackPressed();
    }

}
