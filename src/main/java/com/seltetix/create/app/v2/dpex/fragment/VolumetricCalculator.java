/*
 * Computes volumetric weight from a quantity and three box dimensions and shows it live. The
 * fragment registers itself as the text watcher on all four fields, so any edit re-reads every
 * field, treats an empty one as zero, and recomputes the total from scratch. Colours for the
 * result bar come from the app configuration in globalSingleton, and text sizes scale with the
 * device height.
 */
package com.seltetix.create.app.v2.dpex.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class VolumetricCalculator extends BaseFragment implements TextWatcher {
    private EditText quantityET;
    private EditText lengthET;
    private EditText widthET;
    private EditText heightET;
    /**
     * These parsed values are overwritten in full on every text change rather than updated per
     * field.
     */
    private double quantity;
    private double length;
    private double width;
    private double height;
    private TextView totalKgValueTV;
    private RelativeLayout totalKgLayout;
    private TextView convertorTitleTV;
    private TextView totalWeightTitleTV;
    private TextView kgTV;

    @Override
    public String getTitle() {
        return "Cubic Volumetric Convertor";
    }

    public static BaseFragment newInstance(Activity context) {

        Bundle b = new Bundle();
        BaseFragment fragment = new VolumetricCalculator();
        fragment.setArguments(b);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.volumetric_convertor_layout, container, false);
        initViews(view);
        setListeners();
        return view;
    }

    private void setListeners() {
        // One watcher instance serves all four fields, so afterTextChanged does not depend on
        // which field changed.
        quantityET.addTextChangedListener(this);
        lengthET.addTextChangedListener(this);
        widthET.addTextChangedListener(this);
        heightET.addTextChangedListener(this);
    }

    private void initViews(View view) {
        totalKgLayout = (RelativeLayout) view.findViewById(R.id.total_kg);
        // Color.parseColor throws IllegalArgumentException on an unrecognised colour string, so
        // this layout depends on valid configured colour values.
        totalKgLayout.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        convertorTitleTV = (TextView) view.findViewById(R.id.convertor_msg);
        // Each label asks for a text size based on 2.8% of the device height, for example 53 px on
        // a 1920 px screen.
        convertorTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(convertorTitleTV.getTypeface(), (int) (deviceHeight * 0.028f)));
        totalWeightTitleTV = (TextView) view.findViewById(R.id.total_weight);
        totalWeightTitleTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        totalWeightTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(totalWeightTitleTV.getTypeface(), (int) (deviceHeight * 0.028f)));
        totalKgValueTV = (TextView) view.findViewById(R.id.kg_value);
        totalKgValueTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        totalKgValueTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(totalKgValueTV.getTypeface(), (int) (deviceHeight * 0.028f)));
        kgTV = (TextView) view.findViewById(R.id.kg);
        kgTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        kgTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(kgTV.getTypeface(), (int) (deviceHeight * 0.028f)));
        quantityET = (EditText) view.findViewById(R.id.quantity);
        lengthET = (EditText) view.findViewById(R.id.length);
        widthET = (EditText) view.findViewById(R.id.width);
        heightET = (EditText) view.findViewById(R.id.height);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty fields become zero, so the result stays 0.00 until all four fields have values.
        if (TextUtils.isEmpty(quantityET.getText())) {
            quantity = 0;
        } else {
            // The quantity is parsed as a decimal, while length, width and height below are parsed
            // as whole numbers and widened to double.
            quantity = Double.parseDouble(quantityET.getText().toString());
        }

        if (TextUtils.isEmpty(lengthET.getText())) {
            length = 0;
        } else {
            length = Integer.parseInt(lengthET.getText().toString());
        }

        if (TextUtils.isEmpty(widthET.getText())) {
            width = 0;
        } else {
            width = Integer.parseInt(widthET.getText().toString());
        }

        if (TextUtils.isEmpty(heightET.getText())) {
            height = 0;
        } else {
            height = Integer.parseInt(heightET.getText().toString());
        }
        // The product is divided by 5000. For example, quantity 2 with dimensions 50, 40 and 30
        // gives 2*50*40*30 = 120000, and 120000/5000 = 24.00.
        double result = (quantity * length * width * height) / 5000;
        // Formats with two decimals in the default locale, so the decimal separator follows the
        // device setting.
        totalKgValueTV.setText(String.format("%.2f", result));
    }
}
