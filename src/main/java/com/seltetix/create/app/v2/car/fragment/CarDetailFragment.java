/*
 * Shows the full record for one car and lets the user reach its agent. newInstance stores the car
 * id. onCreateView looks up the image pager views and asks ApiClient for the car's details,
 * passing this fragment as the callback. On a reply with status "1", onSuccess keeps the first
 * info record in carCompleteDetail and calls setPager. setPager sizes and fills the image pager
 * and then calls setData, which styles and fills every text section, loads the agent photo, and
 * wires the collapsible headings and the two agent buttons. The call button goes through
 * showDialog, which reads the same carCompleteDetail record.
 */
package com.seltetix.create.app.v2.car.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.createappv2.masjid_agung.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.appointment.AppointmentActivity;
import com.seltetix.create.app.v2.car.adapter.CarFragmentAdapter;
import com.seltetix.create.app.v2.car.model.CarCompleteDetail;
import com.seltetix.create.app.v2.car.model.CarDetailModel;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Implements ApiInterface.OnComplete so the detail request started in getCarDetail reports back
 * through onSuccess or onError, and every screen update flows from those two methods.
 */
public class CarDetailFragment extends BaseFragment implements ApiInterface.OnComplete {
    /**
     * Root of the inflated layout; setPager and setData look up all their views through it, so it
     * must be set in onCreateView before any response is handled.
     */
    private View containerView;
    /**
     * Dialog ids used only as switch keys in showDialog; their values matter only in that they
     * differ from each other.
     */
    public static final int call_confirm_dialog = 6;
    public static final int not_available_dialog = 9;

    /**
     * Container around the pager; its height is kept equal to the pager's height in setPager, so
     * both rows grow or collapse together.
     */
    private FrameLayout frameLayout;
    private ViewPager mPager;
    private CirclePageIndicator indicator;
    /**
     * Filled by newInstance on the first instance, or from the arguments bundle in onCreateView
     * when the fragment was recreated through the empty constructor.
     */
    private String carId;
    /**
     * Starts as an empty record and is replaced by the first info entry of a successful reply.
     * setData, the click listeners and showDialog all read this field, so a click always sees the
     * record currently stored.
     */
    CarCompleteDetail carCompleteDetail = new CarCompleteDetail();

    /**
     * The car id is stored in a field and also in the bundle, so it can be restored when the
     * fragment is recreated.
     */
    public static Fragment newInstance(Activity context, CarListDetailModel detail) {
        final Bundle bundle = new Bundle();
        CarDetailFragment fragment = new CarDetailFragment();
        // Only this instance gets the field directly; the bundle entry under "carId" is what
        // survives recreation.
        fragment.carId = detail.getCarId();
        bundle.putString("carId", fragment.carId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needed so the framework can recreate the fragment; such an instance has carId null until
     * onCreateView reads the arguments.
     */
    public CarDetailFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up right after inflation and before the request starts, because the
        // response handlers use mPager, frameLayout and indicator.
        containerView = inflater.inflate(R.layout.activity_car_detail_screen, null);
        mPager = (ViewPager) containerView.findViewById(R.id.pager);
        frameLayout = (FrameLayout) containerView.findViewById(R.id.pager_relative_layout);
        indicator = (CirclePageIndicator) containerView.findViewById(R.id.indicator);

        // The field wins when already set. The bundle is only read when it is null, for example
        // after the system rebuilt the fragment through the empty constructor.
        if (carId == null && getArguments() != null) {
            carId = getArguments().getString("carId");
        }
        // Runs on every onCreateView, so recreating the view fetches the record again rather than
        // reusing the previous carCompleteDetail.
        getCarDetail();
        return containerView;
    }

    /**
     * Shows the inherited progress indicator, then hands progressBar1 and this callback to
     * ApiClient. The id is turned into a String by concatenation with the empty string.
     */
    private void getCarDetail() {
        setProgressDialog();
        ApiClient.ModuleManagement.getCarDetail(getActivity(), progressBar1, "" + carId, this);
    }

    @Override
    public void onSuccess(Object object) {
        // Any reply that is not a CarDetailModel, including null, takes the else branch: the
        // progress indicator is hidden and the generic error dialog is shown.
        if (object != null && object instanceof CarDetailModel) {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            try {
                CarDetailModel carDetailModel = (CarDetailModel) object;
                // The status is compared as text, case-insensitively; only "1" counts as success.
                // Any other value shows the error dialog without touching the views.
                if (carDetailModel.getStatus().equalsIgnoreCase("1")) {
                    // Only the first entry of the info list is used. An empty list throws here and
                    // lands in the catch below, so neither the pager nor the text is filled.
                    carCompleteDetail = carDetailModel.getInfo().get(0);
                    setPager();
                } else {
                    ApiClient.showErrorDialog(getActivity());
                }
            } catch (Exception ex) {
                // This catch also covers setPager and setData, since they run inside the try. An
                // exception there stops filling at that point and shows no error dialog.
                ex.printStackTrace();
            }
        } else {
            // The progress indicator is hidden on every outcome, in this branch, in the success
            // branch above, and in onError.
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(getActivity());
        }
    }

    /**
     * Transport or server failures end the same way as a bad reply: the indicator is hidden and
     * the generic error dialog appears.
     */
    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
    }

    /**
     * Sizes the image area from the inherited deviceWidth, builds the pager adapter from the
     * record's image list, styles the page indicator, adjusts for one or zero images, and then
     * calls setData. The text is filled only after this layout work.
     */
    private void setPager() {

        FrameLayout.LayoutParams mPagerLayoutParams = (FrameLayout.LayoutParams) mPager.getLayoutParams();
        // The pager height is 65% of the width, so a 1080-pixel-wide value gives (int)(0.65 ×
        // 1080) = 702 pixels. The container below gets the same height so it fits the pager
        // exactly.
        mPagerLayoutParams.height = (int) (.65f * deviceWidth);
        mPager.setLayoutParams(mPagerLayoutParams);
        LinearLayout.LayoutParams mFrameLayoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        mFrameLayoutParams.height = (int) (.65f * deviceWidth);
        frameLayout.setLayoutParams(mFrameLayoutParams);
        //set pager here
        CarFragmentAdapter.CONTENT = new String[carCompleteDetail.getCarImages().size()];
        for (int i = 0; i < carCompleteDetail.getCarImages().size(); i++) {
            CarFragmentAdapter.CONTENT[i] = "";
        }
        // The child fragment manager is used because the adapter's pages live inside this fragment
        // rather than in the activity.
        CarFragmentAdapter mAdapter = new CarFragmentAdapter(getChildFragmentManager(), carCompleteDetail.getCarImages());
        mPager.setAdapter(mAdapter);
        // The indicator must be bound after setAdapter so it can read the page count from the
        // pager.
        indicator.setViewPager(mPager);
        // ARGB colors, with the top byte as alpha. The fill and stroke are partly transparent, and
        // unselected dots are opaque white.
        indicator.setFillColor(0x90006699);
        indicator.setStrokeColor(0x88000000);
        indicator.setPageColor(0xFFFFFFFF);

        // With exactly one image there is nothing to page through, so the 65% height stays and
        // only the indicator is hidden.
        if (carCompleteDetail.getCarImages().size() == 1) {

            mPagerLayoutParams.height = (int) (.65f * deviceWidth);
            mPager.setLayoutParams(mPagerLayoutParams);
            mFrameLayoutParams.height = (int) (.65f * deviceWidth);
            frameLayout.setLayoutParams(mFrameLayoutParams);
            indicator.setVisibility(View.GONE);
        }

        // With no images, both heights become 0 and the pager and indicator are removed from
        // layout, so the text sections move to the top of the screen.
        if (carCompleteDetail.getCarImages().size() == 0) {

            mPagerLayoutParams.height = (int) (.0f * deviceWidth);
            mPager.setLayoutParams(mPagerLayoutParams);
            mFrameLayoutParams.height = (int) (.0f * deviceWidth);
            frameLayout.setLayoutParams(mFrameLayoutParams);
            indicator.setVisibility(View.GONE);
            mPager.setVisibility(View.GONE);
        }

        //set data here
        setData();
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Works in fixed order: look up each view, apply the shared typeface and a height-based text
     * size, write the record's values, load the agent photo, then attach the listeners. The
     * listeners capture the local view variables, which is why those variables are final or
     * effectively final.
     */
    private void setData() {
        TextView car_detail_heading_label_text_view, carFeatureHeadingLabelTextView, carAccessoriesHeadingLabelTextView, carDescriptionHeadingLabelTextView, car_other_detail_heading_label_text_view,
                agent_detail_heading_label_text_view;
        car_detail_heading_label_text_view = (TextView) containerView.findViewById(R.id.car_detail_heading_label_text_view);
        carFeatureHeadingLabelTextView = (TextView) containerView.findViewById(R.id.car_feature_heading_label_text_view);
        carAccessoriesHeadingLabelTextView = (TextView) containerView.findViewById(R.id.car_accessories_heading_label_text_view);
        carDescriptionHeadingLabelTextView = (TextView) containerView.findViewById(R.id.car_description_heading_label_text_view);
        car_other_detail_heading_label_text_view = (TextView) containerView.findViewById(R.id.car_other_detail_heading_label_text_view);
        agent_detail_heading_label_text_view = (TextView) containerView.findViewById(R.id.agent_detail_heading_label_text_view);

        // Every text view in this method gets the same size input, (int)(deviceHeight × 0.025),
        // for example 48 for a height of 1920. That value goes to ViewUtility.determineTextSize,
        // and its result is applied as raw pixels through COMPLEX_UNIT_PX.
        car_detail_heading_label_text_view.setTypeface(TypefaceUtil.getTypeFace());
        car_detail_heading_label_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_detail_heading_label_text_view.getTypeface(), (int) (deviceHeight * .025f)));
        carFeatureHeadingLabelTextView.setTypeface(TypefaceUtil.getTypeFace());
        carFeatureHeadingLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carFeatureHeadingLabelTextView.getTypeface(), (int) (deviceHeight * .025f)));
        carAccessoriesHeadingLabelTextView.setTypeface(TypefaceUtil.getTypeFace());
        carAccessoriesHeadingLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carAccessoriesHeadingLabelTextView.getTypeface(), (int) (deviceHeight * .025f)));
        carDescriptionHeadingLabelTextView.setTypeface(TypefaceUtil.getTypeFace());
        carDescriptionHeadingLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carDescriptionHeadingLabelTextView.getTypeface(), (int) (deviceHeight * .025f)));
        car_other_detail_heading_label_text_view.setTypeface(TypefaceUtil.getTypeFace());
        car_other_detail_heading_label_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_other_detail_heading_label_text_view.getTypeface(), (int) (deviceHeight * .025f)));
        agent_detail_heading_label_text_view.setTypeface(TypefaceUtil.getTypeFace());
        agent_detail_heading_label_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agent_detail_heading_label_text_view.getTypeface(), (int) (deviceHeight * .025f)));

        // Three of the six headings toggle these whole section layouts. The feature, accessories
        // and description headings toggle their single text view instead.
        final LinearLayout car_detail_section_layout, car_other_detail_section_layout;
        final RelativeLayout agent_detail_section_layout;
        car_detail_section_layout = (LinearLayout) containerView.findViewById(R.id.car_detail_section_layout);
        car_other_detail_section_layout = (LinearLayout) containerView.findViewById(R.id.car_other_detail_section_layout);
        agent_detail_section_layout = (RelativeLayout) containerView.findViewById(R.id.agent_detail_section_layout);

        // Every heading starts with the down arrow, matching its expanded section. The click
        // handlers switch to the up arrow when a section is hidden and back again when it is
        // shown.
        car_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        carFeatureHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        carAccessoriesHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        carDescriptionHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        car_other_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        agent_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);

        // Label views, the fixed captions in the detail section, are set bold on top of the shared
        // typeface. The value views further down use the plain style.
        TextView car_brand_label, car_model_label, car_age_label, car_year_label, car_transmission_type_label, engine_capacity_label, power_type_label,
                registration_date_label, tax_label, road_tax_label, other_tax_label, asking_price_label, mileage_label;
        car_brand_label = (TextView) containerView.findViewById(R.id.car_brand_label);
        car_model_label = (TextView) containerView.findViewById(R.id.car_model_label);
        car_age_label = (TextView) containerView.findViewById(R.id.car_age_label);
        car_year_label = (TextView) containerView.findViewById(R.id.car_year_label);
        car_transmission_type_label = (TextView) containerView.findViewById(R.id.car_transmission_type_label);
        engine_capacity_label = (TextView) containerView.findViewById(R.id.engine_capacity_label);
        power_type_label = (TextView) containerView.findViewById(R.id.power_type_label);
        registration_date_label = (TextView) containerView.findViewById(R.id.registration_date_label);
        tax_label = (TextView) containerView.findViewById(R.id.tax_label);
        road_tax_label = (TextView) containerView.findViewById(R.id.road_tax_label);
        other_tax_label = (TextView) containerView.findViewById(R.id.other_tax_label);
        asking_price_label = (TextView) containerView.findViewById(R.id.asking_price_label);
        mileage_label = (TextView) containerView.findViewById(R.id.milege_label);

        car_brand_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        car_brand_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_brand_label.getTypeface(), (int) (deviceHeight * .025f)));
        car_model_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        car_model_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_model_label.getTypeface(), (int) (deviceHeight * .025f)));
        car_age_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        car_age_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_age_label.getTypeface(), (int) (deviceHeight * .025f)));
        car_year_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        car_year_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_year_label.getTypeface(), (int) (deviceHeight * .025f)));
        car_transmission_type_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        car_transmission_type_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_transmission_type_label.getTypeface(), (int) (deviceHeight * .025f)));
        engine_capacity_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        engine_capacity_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(engine_capacity_label.getTypeface(), (int) (deviceHeight * .025f)));
        power_type_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        power_type_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(power_type_label.getTypeface(), (int) (deviceHeight * .025f)));
        registration_date_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        registration_date_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(registration_date_label.getTypeface(), (int) (deviceHeight * .025f)));
        tax_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        tax_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(tax_label.getTypeface(), (int) (deviceHeight * .025f)));
        road_tax_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        road_tax_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(road_tax_label.getTypeface(), (int) (deviceHeight * .025f)));
        other_tax_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        other_tax_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(other_tax_label.getTypeface(), (int) (deviceHeight * .025f)));
        asking_price_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        asking_price_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(asking_price_label.getTypeface(), (int) (deviceHeight * .025f)));
        mileage_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        mileage_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(mileage_label.getTypeface(), (int) (deviceHeight * .025f)));

        TextView carBrandValueTextView, carModelTextView, carAgeTextView, carYearTextView, carTransmissionTextView, engineCapacityTextView, powerTextView,
                registrationDateTextView, taxTextView, roadTaxTextView, otherTaxTextView, askingPriceTextView, mileageTextView, carFeatureTextView, carAccessoriesTextView, carDescriptionTextView;
        // Value views for the detail section, plus the three free-text bodies for features,
        // accessories and description.
        carBrandValueTextView = (TextView) containerView.findViewById(R.id.car_brand_value_text_view);
        carModelTextView = (TextView) containerView.findViewById(R.id.car_model_text_view);
        carAgeTextView = (TextView) containerView.findViewById(R.id.car_age_text_view);
        carYearTextView = (TextView) containerView.findViewById(R.id.car_year_text_view);
        carTransmissionTextView = (TextView) containerView.findViewById(R.id.car_transmission_text_view);
        engineCapacityTextView = (TextView) containerView.findViewById(R.id.engine_capacity_text_view);
        powerTextView = (TextView) containerView.findViewById(R.id.power_text_view);
        registrationDateTextView = (TextView) containerView.findViewById(R.id.registration_date_text_view);
        taxTextView = (TextView) containerView.findViewById(R.id.tax_text_view);
        roadTaxTextView = (TextView) containerView.findViewById(R.id.road_tax_text_view);
        otherTaxTextView = (TextView) containerView.findViewById(R.id.other_tax_text_view);
        askingPriceTextView = (TextView) containerView.findViewById(R.id.asking_price_text_view);
        mileageTextView = (TextView) containerView.findViewById(R.id.milege_text_view);
        carFeatureTextView = (TextView) containerView.findViewById(R.id.car_feature__text_view);
        carAccessoriesTextView = (TextView) containerView.findViewById(R.id.car_accessories_text_view);
        carDescriptionTextView = (TextView) containerView.findViewById(R.id.car_description_text_view);

        carBrandValueTextView.setTypeface(TypefaceUtil.getTypeFace());
        carBrandValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carBrandValueTextView.getTypeface(), (int) (deviceHeight * .025f)));
        carModelTextView.setTypeface(TypefaceUtil.getTypeFace());
        carModelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carModelTextView.getTypeface(), (int) (deviceHeight * .025f)));
        carAgeTextView.setTypeface(TypefaceUtil.getTypeFace());
        carAgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carAgeTextView.getTypeface(), (int) (deviceHeight * .025f)));
        carYearTextView.setTypeface(TypefaceUtil.getTypeFace());
        carYearTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carYearTextView.getTypeface(), (int) (deviceHeight * .025f)));
        carTransmissionTextView.setTypeface(TypefaceUtil.getTypeFace());
        carTransmissionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carTransmissionTextView.getTypeface(), (int) (deviceHeight * .025f)));
        engineCapacityTextView.setTypeface(TypefaceUtil.getTypeFace());
        engineCapacityTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(engineCapacityTextView.getTypeface(), (int) (deviceHeight * .025f)));
        powerTextView.setTypeface(TypefaceUtil.getTypeFace());
        powerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(powerTextView.getTypeface(), (int) (deviceHeight * .025f)));
        registrationDateTextView.setTypeface(TypefaceUtil.getTypeFace());
        registrationDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(registrationDateTextView.getTypeface(), (int) (deviceHeight * .025f)));
        taxTextView.setTypeface(TypefaceUtil.getTypeFace());
        taxTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(taxTextView.getTypeface(), (int) (deviceHeight * .025f)));
        roadTaxTextView.setTypeface(TypefaceUtil.getTypeFace());
        roadTaxTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(roadTaxTextView.getTypeface(), (int) (deviceHeight * .025f)));
        otherTaxTextView.setTypeface(TypefaceUtil.getTypeFace());
        otherTaxTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(otherTaxTextView.getTypeface(), (int) (deviceHeight * .025f)));
        askingPriceTextView.setTypeface(TypefaceUtil.getTypeFace());
        askingPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(askingPriceTextView.getTypeface(), (int) (deviceHeight * .025f)));
        mileageTextView.setTypeface(TypefaceUtil.getTypeFace());
        mileageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(mileageTextView.getTypeface(), (int) (deviceHeight * .025f)));
        carFeatureTextView.setTypeface(TypefaceUtil.getTypeFace());
        carFeatureTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carFeatureTextView.getTypeface(), (int) (deviceHeight * .025f)));
        carAccessoriesTextView.setTypeface(TypefaceUtil.getTypeFace());
        carAccessoriesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carAccessoriesTextView.getTypeface(), (int) (deviceHeight * .025f)));
        carDescriptionTextView.setTypeface(TypefaceUtil.getTypeFace());
        carDescriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carDescriptionTextView.getTypeface(), (int) (deviceHeight * .025f)));

        // Labels for the second section; like the first section's labels they are bold with the
        // same height-based size.
        TextView car_coe_label, car_omv_label, car_yearly_deprecation_label, car_down_payment_label, car_monthly_installment_type_label, transfer_fee_label, other_miscellaneous_label, total_label;
        car_coe_label = (TextView) containerView.findViewById(R.id.car_coe_label);
        car_omv_label = (TextView) containerView.findViewById(R.id.car_omv_label);
        car_yearly_deprecation_label = (TextView) containerView.findViewById(R.id.car_yearly_deprecation_label);
        car_down_payment_label = (TextView) containerView.findViewById(R.id.car_down_payment_label);
        car_monthly_installment_type_label = (TextView) containerView.findViewById(R.id.car_monthly_installment_type_label);
        transfer_fee_label = (TextView) containerView.findViewById(R.id.transfer_fee_label);
        other_miscellaneous_label = (TextView) containerView.findViewById(R.id.other_miscellaneous_label);
        total_label = (TextView) containerView.findViewById(R.id.total_label);

        car_coe_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        car_coe_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_coe_label.getTypeface(), (int) (deviceHeight * .025f)));
        car_omv_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        car_omv_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_omv_label.getTypeface(), (int) (deviceHeight * .025f)));
        car_yearly_deprecation_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        car_yearly_deprecation_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_yearly_deprecation_label.getTypeface(), (int) (deviceHeight * .025f)));
        car_down_payment_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        car_down_payment_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_down_payment_label.getTypeface(), (int) (deviceHeight * .025f)));
        car_monthly_installment_type_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        car_monthly_installment_type_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_monthly_installment_type_label.getTypeface(), (int) (deviceHeight * .025f)));
        transfer_fee_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        transfer_fee_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(transfer_fee_label.getTypeface(), (int) (deviceHeight * .025f)));
        other_miscellaneous_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        other_miscellaneous_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(other_miscellaneous_label.getTypeface(), (int) (deviceHeight * .025f)));
        total_label.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        total_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(total_label.getTypeface(), (int) (deviceHeight * .025f)));

        // Value views for the second section, filled from the record's COE, OMV, depreciation,
        // payment, fee and total getters after the free-text blocks.
        TextView car_coe_value_text_view, car_omv_text_view, car_yearly_deprecation_text_view, car_down_payment_text_view,
                car_monthly_installment_text_view, transfer_fee_text_view, other_miscellaneous_text_view, total_text_view;
        car_coe_value_text_view = (TextView) containerView.findViewById(R.id.car_coe_value_text_view);
        car_omv_text_view = (TextView) containerView.findViewById(R.id.car_omv_text_view);
        car_yearly_deprecation_text_view = (TextView) containerView.findViewById(R.id.car_yearly_deprecation_text_view);
        car_down_payment_text_view = (TextView) containerView.findViewById(R.id.car_down_payment_text_view);
        car_monthly_installment_text_view = (TextView) containerView.findViewById(R.id.car_monthly_installment_text_view);
        transfer_fee_text_view = (TextView) containerView.findViewById(R.id.transfer_fee_text_view);
        other_miscellaneous_text_view = (TextView) containerView.findViewById(R.id.other_miscellaneous_text_view);
        total_text_view = (TextView) containerView.findViewById(R.id.total_text_view);

        car_coe_value_text_view.setTypeface(TypefaceUtil.getTypeFace());
        car_coe_value_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_coe_value_text_view.getTypeface(), (int) (deviceHeight * .025f)));
        car_omv_text_view.setTypeface(TypefaceUtil.getTypeFace());
        car_omv_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_omv_text_view.getTypeface(), (int) (deviceHeight * .025f)));
        car_yearly_deprecation_text_view.setTypeface(TypefaceUtil.getTypeFace());
        car_yearly_deprecation_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_yearly_deprecation_text_view.getTypeface(), (int) (deviceHeight * .025f)));
        car_down_payment_text_view.setTypeface(TypefaceUtil.getTypeFace());
        car_down_payment_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_down_payment_text_view.getTypeface(), (int) (deviceHeight * .025f)));
        car_monthly_installment_text_view.setTypeface(TypefaceUtil.getTypeFace());
        car_monthly_installment_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(car_monthly_installment_text_view.getTypeface(), (int) (deviceHeight * .025f)));
        transfer_fee_text_view.setTypeface(TypefaceUtil.getTypeFace());
        transfer_fee_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(transfer_fee_text_view.getTypeface(), (int) (deviceHeight * .025f)));
        other_miscellaneous_text_view.setTypeface(TypefaceUtil.getTypeFace());
        other_miscellaneous_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(other_miscellaneous_text_view.getTypeface(), (int) (deviceHeight * .025f)));
        total_text_view.setTypeface(TypefaceUtil.getTypeFace());
        total_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(total_text_view.getTypeface(), (int) (deviceHeight * .025f)));

        // Agent contact views; the photo is sized and loaded after the text values are written.
        TextView agent_name_text_view, agent_contact_number_text_view, agent_email_text_view;
        ImageView agent_photo_image_view;
        agent_name_text_view = (TextView) containerView.findViewById(R.id.agent_name_text_view);
        agent_contact_number_text_view = (TextView) containerView.findViewById(R.id.agent_contact_number_text_view);

        agent_email_text_view = (TextView) containerView.findViewById(R.id.agent_email_text_view);
        agent_photo_image_view = (ImageView) containerView.findViewById(R.id.agent_photo_image_view);

        Button agent_call_now_button, agent_contact_me_button;

        agent_call_now_button = (Button) containerView.findViewById(R.id.agent_call_now_button);
        // Both agent buttons use the same pair of drawables, one plain and one hover, through
        // ViewUtility.setButton; the last argument is 0 for both.
        ViewUtility.setButton(agent_call_now_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);

        agent_contact_me_button = (Button) containerView.findViewById(R.id.agent_contact_me_button);
        ViewUtility.setButton(agent_contact_me_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);

        // The buttons get the same typeface and size rule as the text views, so their text scales
        // with deviceHeight too.
        agent_name_text_view.setTypeface(TypefaceUtil.getTypeFace());
        agent_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agent_name_text_view.getTypeface(), (int) (deviceHeight * .025f)));
        agent_contact_number_text_view.setTypeface(TypefaceUtil.getTypeFace());
        agent_contact_number_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agent_contact_number_text_view.getTypeface(), (int) (deviceHeight * .025f)));
        agent_email_text_view.setTypeface(TypefaceUtil.getTypeFace());
        agent_email_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agent_email_text_view.getTypeface(), (int) (deviceHeight * .025f)));
        agent_call_now_button.setTypeface(TypefaceUtil.getTypeFace());
        agent_call_now_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agent_call_now_button.getTypeface(), (int) (deviceHeight * .025f)));
        agent_contact_me_button.setTypeface(TypefaceUtil.getTypeFace());
        agent_contact_me_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agent_contact_me_button.getTypeface(), (int) (deviceHeight * .025f)));

        //set data
        carBrandValueTextView.setText(carCompleteDetail.getCarBrand().toString().trim());
        // Each value is converted with toString() and trimmed before display. A null getter result
        // throws here, and the catch in onSuccess stops the rest of setData, so later fields, the
        // photo and the listeners are not set up.
        carModelTextView.setText(carCompleteDetail.getModel().toString().trim());
        carAgeTextView.setText(carCompleteDetail.getAge().toString().trim());
        carYearTextView.setText(carCompleteDetail.getYear().toString().trim());
        carTransmissionTextView.setText(carCompleteDetail.getTransmissionType().toString().trim());
        // Quantities with units are shown as the trimmed value, a space, then the unit as sent.
        // For example "1598" and "cc" display as "1598 cc"; the unit itself is not trimmed.
        engineCapacityTextView.setText(carCompleteDetail.getEngineCapacity().toString().trim() + " " + carCompleteDetail.getEngineCapacityUnit().toString());
        powerTextView.setText(carCompleteDetail.getPower().toString().trim() + " " + carCompleteDetail.getPowerUnit().toString());
        registrationDateTextView.setText(carCompleteDetail.getRegistrationDate().toString().trim());
        taxTextView.setText(carCompleteDetail.getTax().toString().trim());
        roadTaxTextView.setText(carCompleteDetail.getRoadTax().toString().trim());
        otherTaxTextView.setText(carCompleteDetail.getOtherTax().toString().trim());
        askingPriceTextView.setText(carCompleteDetail.getAskingPrice().toString().trim());
        mileageTextView.setText(carCompleteDetail.getMileage().toString().trim() + " " + carCompleteDetail.getMileageUnit().toString());

        // Features, accessories and description are parsed as HTML so markup in the reply shows as
        // styled text. When one is null or empty, both its body and its heading are hidden, so its
        // toggle listener can never be clicked.
        if (carCompleteDetail.getFeatures() != null && !TextUtils.isEmpty(carCompleteDetail.getFeatures())) {
            carFeatureHeadingLabelTextView.setVisibility(View.VISIBLE);
            carFeatureTextView.setVisibility(View.VISIBLE);
            carFeatureTextView.setText(Html.fromHtml(carCompleteDetail.getFeatures().toString().trim()));
        } else {
            carFeatureTextView.setVisibility(View.GONE);
            carFeatureHeadingLabelTextView.setVisibility(View.GONE);
        }

        if (carCompleteDetail.getAccessories() != null && !TextUtils.isEmpty(carCompleteDetail.getAccessories())) {
            carAccessoriesHeadingLabelTextView.setVisibility(View.VISIBLE);
            carAccessoriesTextView.setVisibility(View.VISIBLE);
            carAccessoriesTextView.setText(Html.fromHtml(carCompleteDetail.getAccessories().toString().trim()));
        } else {
            carAccessoriesTextView.setVisibility(View.GONE);
            carAccessoriesHeadingLabelTextView.setVisibility(View.GONE);
        }

        if (carCompleteDetail.getDescription() != null && !TextUtils.isEmpty(carCompleteDetail.getDescription())) {
            carDescriptionHeadingLabelTextView.setVisibility(View.VISIBLE);
            carDescriptionTextView.setVisibility(View.VISIBLE);
            carDescriptionTextView.setText(Html.fromHtml(carCompleteDetail.getDescription().toString().trim()));
        } else {
            carDescriptionTextView.setVisibility(View.GONE);
            carDescriptionHeadingLabelTextView.setVisibility(View.GONE);
        }
        // The second-section values are written as plain trimmed text, not through Html, so any
        // markup in them would show literally.
        car_coe_value_text_view.setText(carCompleteDetail.getCoe().toString().trim());
        car_omv_text_view.setText(carCompleteDetail.getOmv().toString().trim());
        car_yearly_deprecation_text_view.setText(carCompleteDetail.getYearlyDepreciation().toString().trim());
        car_down_payment_text_view.setText(carCompleteDetail.getDownPayment().toString().trim());
        car_monthly_installment_text_view.setText(carCompleteDetail.getMonthlyInstallment().toString().trim());
        transfer_fee_text_view.setText(carCompleteDetail.getTransferFee().toString().trim());
        other_miscellaneous_text_view.setText(carCompleteDetail.getOtherFee().toString().trim());
        total_text_view.setText(carCompleteDetail.getTotal().toString().trim());

        // The agent number set here is the same value that the call button later checks for
        // emptiness and that showDialog puts into the dial URI.
        agent_name_text_view.setText(carCompleteDetail.getAgentName().toString().trim());
        agent_contact_number_text_view.setText(carCompleteDetail.getAgentContactNumber().toString().trim());
        agent_email_text_view.setText(carCompleteDetail.getAgentEmail().toString().trim());
        ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance

        // Create global configuration and initialize ImageLoader with this configuration
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        // The same placeholder drawable covers the loading, empty-URI and failed cases, so the
        // photo slot never stays blank. Caching in memory and on disk lets a repeat visit reuse
        // the downloaded photo, and EXIF data is used to rotate it correctly.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.photo) // resource or drawable
                .showImageForEmptyUri(R.drawable.photo) // resource or drawable
                .showImageOnFail(R.drawable.photo) // resource or drawable
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();

        // The photo is a square with sides of 12% of deviceHeight, for example (int)(0.12 × 1920)
        // = 230 pixels. The layout params are cast to RelativeLayout, matching the agent section's
        // container.
        RelativeLayout.LayoutParams calenderIconView_param = (RelativeLayout.LayoutParams) agent_photo_image_view.getLayoutParams();
        calenderIconView_param.height = (int) (deviceHeight * .12f);
        calenderIconView_param.width = (int) (deviceHeight * .12f);
        agent_photo_image_view.setLayoutParams(calenderIconView_param);
        // The trimmed photo address goes straight to the loader, which shows the placeholder from
        // the options above while loading, when the address is empty, and when loading fails.
        imageLoader.displayImage(carCompleteDetail.getAgentPhoto().toString().trim(), agent_photo_image_view, options);

        // The visibility of the section is the only toggle state. GONE means it is collapsed, so a
        // click shows it with the down arrow; otherwise a click hides it with the up arrow.
        car_detail_heading_label_text_view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (car_detail_section_layout.getVisibility() == View.GONE) {
                    car_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    car_detail_section_layout.setVisibility(View.VISIBLE);
                } else {
                    car_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                    car_detail_section_layout.setVisibility(View.GONE);
                }
            }
        });
        // Toggles the feature text itself, not a section layout. This heading is visible only when
        // the record has feature text, as set above.
        carFeatureHeadingLabelTextView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (carFeatureTextView.getVisibility() == View.GONE) {
                    carFeatureHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    carFeatureTextView.setVisibility(View.VISIBLE);
                } else {
                    carFeatureTextView.setVisibility(View.GONE);
                    carFeatureHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);

                }
            }
        });

        // Same toggle for the accessories text; reachable only when accessories text was present
        // and the heading was left visible.
        carAccessoriesHeadingLabelTextView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (carAccessoriesTextView.getVisibility() == View.GONE) {
                    carAccessoriesHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    carAccessoriesTextView.setVisibility(View.VISIBLE);

                } else {
                    carAccessoriesTextView.setVisibility(View.GONE);
                    carAccessoriesHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);

                }
            }
        });

        // Same toggle for the description text, again only reachable when a description was
        // present.
        carDescriptionHeadingLabelTextView.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                if (carDescriptionTextView.getVisibility() == View.GONE) {

                    carDescriptionHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    carDescriptionTextView.setVisibility(View.VISIBLE);
                } else {

                    carDescriptionTextView.setVisibility(View.GONE);
                    carDescriptionHeadingLabelTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);

                }
            }
        });

        // Toggles the section layout holding the COE, OMV, payment and fee rows.
        car_other_detail_heading_label_text_view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (car_other_detail_section_layout.getVisibility() == View.GONE) {
                    car_other_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    car_other_detail_section_layout.setVisibility(View.VISIBLE);
                } else {
                    car_other_detail_section_layout.setVisibility(View.GONE);
                    car_other_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);

                }
            }
        });

        // Toggles the agent section, which holds the photo, contact fields and both buttons.
        agent_detail_heading_label_text_view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (agent_detail_section_layout.getVisibility() == View.GONE) {
                    agent_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    agent_detail_section_layout.setVisibility(View.VISIBLE);
                } else {
                    agent_detail_section_layout.setVisibility(View.GONE);
                    agent_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

        // Checks run in order: a device with no phone function gets the not-supported dialog;
        // otherwise an empty or null agent number shows a toast; only a non-empty number opens the
        // confirmation dialog.
        agent_call_now_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(getActivity().TELEPHONY_SERVICE);
                // A phone type of 0 is TelephonyManager's PHONE_TYPE_NONE, meaning the device has
                // no phone radio, so dialing is not offered.
                if (tm.getPhoneType() == 0) {
                    showDialog(not_available_dialog);
                } else {
                    if (!TextUtils.isEmpty(carCompleteDetail.getAgentContactNumber())) {
                        showDialog(call_confirm_dialog);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.contactNumNotAvail), Toast.LENGTH_LONG).show();
                    }

                }

            }
        });

        // Opens the appointment screen without extras, so the car id is not passed along. The same
        // slide animation is used for both the entering and the leaving screen.
        agent_contact_me_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(), AppointmentActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
            }
        });
    }

    /**
     * Builds a dialog for one of the two ids above; an id matching neither case builds nothing and
     * shows nothing.
     */
    private void showDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        switch (id) {
            // A dialog with the not-supported message and one OK button that only dismisses it.
            case not_available_dialog:
                builder.setTitle(getString(R.string.callingNotSupported));
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            // The agent's number is the dialog title. The positive button creates an ACTION_DIAL
            // intent, which opens the dialer with the number filled in rather than placing the
            // call. The number is read from carCompleteDetail when the button is pressed.
            case call_confirm_dialog:
                builder.setTitle(carCompleteDetail.getAgentContactNumber());
                builder.setPositiveButton(getString(R.string.callText), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        // The number is added to "tel:" as stored, without trimming, so a number
                        // such as 91234567 becomes the URI tel:91234567.
                        String telNumberUri = "tel:" + carCompleteDetail.getAgentContactNumber();
                        callIntent.setData(Uri.parse(telNumberUri));
                        startActivity(callIntent);
                    }
                });
                builder.setNegativeButton(getString(com.youku.player.ui.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Each call builds a new dialog, so pressing the call button twice stacks two
                // confirmations if the first was not dismissed.
                builder.show();
                break;


        }

    }
}
