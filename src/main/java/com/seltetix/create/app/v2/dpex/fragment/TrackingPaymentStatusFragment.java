/*
 * Shows a fixed payment result layout titled "Payment", inflated from a layout resource with no
 * data bound to it in onCreateView.
 */
package com.seltetix.create.app.v2.dpex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseFragment;

public class TrackingPaymentStatusFragment extends BaseFragment {

    private Object dataModel;

    @Override
    public String getTitle() {
        return "Payment";
    }

    /**
     * The data model is stored in the instance field rather than in the empty argument Bundle.
     */
    public static BaseFragment newInstance(Activity context, Object dataModel) {

        Bundle b = new Bundle();
        BaseFragment fragment = new TrackingPaymentStatusFragment();
        fragment.setArguments(b);
        ((TrackingPaymentStatusFragment) fragment).dataModel = dataModel;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tracking_payment_success, container, false);
        return view;
    }
}
