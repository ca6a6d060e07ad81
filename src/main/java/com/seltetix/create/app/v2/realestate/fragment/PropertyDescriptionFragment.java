/*
 * Shows the details of one property: the layout is sized from the device dimensions, the detail
 * record is requested through ApiClient with this fragment as the callback, and a successful reply
 * fills an HTML description view and a swipeable image pager. The fetched record is held in
 * propertyDetail, which the map, call and dial actions read later, so each of them checks it or
 * runs only after it is set. The contact button confirms and dials the property's number, the
 * appointment button opens AppointmentActivity, and the map button opens a route screen only when
 * both location providers are on. The description WebView is paused and resumed along with the
 * fragment's lifecycle.
 */
package com.seltetix.create.app.v2.realestate.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.createappv2.masjid_agung.R;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.appointment.AppointmentActivity;
import com.seltetix.create.app.v2.car.adapter.CarFragmentAdapter;
import com.seltetix.create.app.v2.contactus.ContactMapPathActivity;
import com.seltetix.create.app.v2.realestate.model.PropertyDetailModel;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class PropertyDescriptionFragment extends BaseFragment implements ApiInterface.OnComplete {
	private ViewPager					mPager;
	private FrameLayout					frameLayout;
	private View						containerView;
	private ArrayList<ZoomImageModel>	imageArrayList;
	private String				propertyId;
	private WebView						detailWebView;
	private PropertyDetailModel.DetailModel	propertyDetail;
	private Button						descriptionRealEstateButton;
	private Button						mapButton;

	public PropertyDescriptionFragment() {

	}

	public static Fragment newInstance(Activity context, String propertId) {
		Bundle bundle = new Bundle();
		PropertyDescriptionFragment fragment = new PropertyDescriptionFragment();
		// The id is stored on the field and in the arguments bundle, so it is kept when the
		// fragment is recreated.
		fragment.propertyId = propertId;
		bundle.putString("propertyId", propertId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_realestate_description, null);
		containerView = view;

		Button real_estate_contact_us_button = (Button) view.findViewById(R.id.real_estate_cotnact_us_button);
		Button real_estate_appointment_button = (Button) view.findViewById(R.id.real_estate_appointment_button);

		// Button text is fitted to 3% of the device height, e.g. a 1920 px tall screen gives (int)
		// 57.6 = 57 px as the target passed to determineTextSize.
		real_estate_contact_us_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(real_estate_contact_us_button.getTypeface(), (int) (deviceHeight * .03f)));
		real_estate_appointment_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(real_estate_appointment_button.getTypeface(), (int) (deviceHeight * .03f)));

		ViewUtility.setButton(real_estate_contact_us_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
		// Button height is 10% of the device height, e.g. 192 px on a 1920 px screen.
		ViewUtility.setButtonDimension(real_estate_contact_us_button, 0, 5, 5, 0, (int) (deviceHeight * .10f));
		ViewUtility.setButton(real_estate_appointment_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
		ViewUtility.setButtonDimension(real_estate_appointment_button, 0, 5, 5, 0, (int) (deviceHeight * .10f));

		real_estate_contact_us_button.setOnClickListener(contactUsListner);
		real_estate_appointment_button.setOnClickListener(appointmentListener);

		// init looks its views up through containerView, so it must run after containerView is
		// assigned above.
		init();
		mPager = (ViewPager) view.findViewById(R.id.pager);
		frameLayout = (FrameLayout) view.findViewById(R.id.pager_relative_layout);

		// The pager and its frame both get 65% of the device width, e.g. 1080 px gives 702 px; the
		// casts require the pager's parent to be a FrameLayout and the frame's parent a
		// RelativeLayout.
		FrameLayout.LayoutParams mPagerLayoutParams = (FrameLayout.LayoutParams) mPager.getLayoutParams();
		mPagerLayoutParams.height = (int) (deviceWidth * .65f);
		mPager.setLayoutParams(mPagerLayoutParams);

		RelativeLayout.LayoutParams mFrameLayoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
		mFrameLayoutParams.height = (int) (deviceWidth * .65f);
		frameLayout.setLayoutParams(mFrameLayoutParams);

		// mRelativeLayout is the same view as frameLayout, found by the same id; it is removed
		// from its root first because a view may have only one parent, then becomes the parallax
		// header of the scroll view.
		RelativeLayout mRelativeLayoutRoot = (RelativeLayout) view.findViewById(R.id.pager_relative_layout_root);
		FrameLayout mRelativeLayout = (FrameLayout) view.findViewById(R.id.pager_relative_layout);
		ParallaxScrollView mParallaxScrollView = (ParallaxScrollView) view.findViewById(R.id.menuDescParallaxScrollView);
		mRelativeLayoutRoot.removeView(mRelativeLayout);
		mParallaxScrollView.setParallaxView(mRelativeLayout);

		// The request is sent last, once every view the callbacks touch has been found.
		getPropertyDescription();
		return view;
	}

	private void init() {

		LinearLayout propertyParenetLinearLayoutDesc = (LinearLayout) containerView.findViewById(R.id.property_parent_linear_layout_desc);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) propertyParenetLinearLayoutDesc.getLayoutParams();
		// The description/map bar is 10% of the device height.
		params1.height = (int) (deviceHeight * .1);
		propertyParenetLinearLayoutDesc.setLayoutParams(params1);

		descriptionRealEstateButton = (Button) containerView.findViewById(R.id.desc_real_eastate);

		mapButton = (Button) containerView.findViewById(R.id.map_button);
		detailWebView = (WebView) containerView.findViewById(R.id.webView_real_state_desc);
		descriptionRealEstateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(descriptionRealEstateButton.getTypeface(), (int) (deviceHeight * .03f)));
		mapButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(mapButton.getTypeface(), (int) (deviceHeight * .03f)));
		mapButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkLocationService();

			}
		});
	}

	/**
	 * Each provider check is wrapped separately, so a provider that throws counts as disabled and
	 * does not stop the other check; both GPS and network must be enabled to open the map.
	 */
	public void checkLocationService() {
		LocationManager lm = null;
		boolean gps_enabled = false, network_enabled = false;
		if (lm == null)
			lm = (LocationManager) getActivity().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		try {
			gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
		}
		try {
			network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
		}

		if (gps_enabled && network_enabled) {
			// propertyDetail is set only after a successful response, so a tap on the map button
			// before the data loads does nothing.
			if (propertyDetail == null) {
				return;
			}
			Intent i = new Intent(getActivity(), ContactMapPathActivity.class);
			i.putExtra(ContactMapPathActivity.LATITUDE_KEY, propertyDetail.getLatitude());
			i.putExtra(ContactMapPathActivity.LONGITUDE_KEY, propertyDetail.getLongitude());
			startNewActivity(i);
		} else {
			// Otherwise a title-less dialog explains that location is needed, and its button opens
			// the system location settings.
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.dialog_layout);
			TextView message = (TextView) dialog.findViewById(R.id.textView1);

			Button button1 = (Button) dialog.findViewById(R.id.button1);
			button1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent myIntent = new Intent(
							android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					// The settings screen is started from the application context, which is not an
					// activity, so it needs the new-task flag.
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivity().getApplicationContext().startActivity(myIntent);
					dialog.cancel();
				}
			});

			message.setText(getResources().getString(R.string.get_location));
			dialog.show();
		}
	}

	/**
	 * A fragment recreated through the empty constructor has no propertyId field, so the id is
	 * read back from the arguments; the result arrives in onSuccess or onError.
	 */
	private void getPropertyDescription() {
		imageArrayList=new ArrayList<ZoomImageModel>();
		if (propertyId == null && getArguments() != null) {
			propertyId = getArguments().getString("propertyId");
		}
		setProgressDialog();
		ApiClient.ModuleManagement.getPropertyDescription(getActivity(), progressBar1, propertyId, this);
	}

	@Override
	public void onSuccess(Object response) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		if (null != response && response instanceof PropertyDetailModel) {

			try {
				PropertyDetailModel propertyDetailModel = (PropertyDetailModel) response;

				if (propertyDetailModel.getStatus().equalsIgnoreCase("1")) {
					propertyDetail = propertyDetailModel.getInfo();
					// The images are stored before setData, which reads both imageArrayList and
					// propertyDetail.
					imageArrayList = propertyDetailModel.getInfo().getImages();
					setData();


				}else{
					ApiClient.showErrorDialog(getActivity());
				}

			} catch (Exception e) {
				ApiClient.showErrorDialog(getActivity());
			}


		} else {

			ApiClient.showErrorDialog(getActivity());

		}

	}

	@Override
	public void onError(RestError error) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(getActivity());
	}

	/**
	 * The description is loaded as HTML with JavaScript enabled and a null base URL; an empty
	 * image list hides the whole pager frame.
	 */
	private void setData() {

		detailWebView.getSettings().setJavaScriptEnabled(true);
		detailWebView.loadDataWithBaseURL(null, propertyDetail.getDescription(), "text/html; charset=utf-8", "UTF-8", null);

		progressBar1.setProgressVisibility(View.GONE);

		if (imageArrayList.size() == 0) {
			frameLayout.setVisibility(View.GONE);
		} else {
			frameLayout.setVisibility(View.VISIBLE);
			// CONTENT is a static array, so this replaces whatever an earlier screen put there; it
			// gets one empty string per image, e.g. three images give three empty entries, before
			// the adapter is built.
			CarFragmentAdapter.CONTENT = new String[imageArrayList.size()];

			for (int i = 0; i < imageArrayList.size(); i++) {
				CarFragmentAdapter.CONTENT[i] = "";
			}

			CarFragmentAdapter mAdapter = new CarFragmentAdapter(getChildFragmentManager(), imageArrayList);
			mPager.setAdapter(mAdapter);
			CirclePageIndicator indicator = (CirclePageIndicator) containerView.findViewById(R.id.indicator);
			indicator.setViewPager(mPager);
			if (imageArrayList.size() == 0) {
				indicator.setVisibility(View.GONE);
			}
			// Colours are ARGB, so the fill colour is partly transparent.
			indicator.setFillColor(0x90006699);
			indicator.setStrokeColor(0x88000000);
			indicator.setPageColor(Color.WHITE);
		}
	}

	/**
	 * A device with no phone radio gets the not-supported dialog; otherwise the call confirmation
	 * appears only when a detail with a non-empty number has loaded, and a toast is shown if not.
	 */
	private View.OnClickListener	contactUsListner		= new View.OnClickListener() {
														public void onClick(View v) {

															TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
															if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
																showDialog(not_available_dialog);
															} else {
																if (propertyDetail != null && !TextUtils.isEmpty(propertyDetail.getContactNumber())) {
																	showDialog(CALL_CONFIRM_DIALOG);
																} else {
																	Toast.makeText(getActivity(), getString(R.string.contactNumNotAvail), Toast.LENGTH_LONG).show();
																}
															}
														}
													};

	private View.OnClickListener	appointmentListener		= new View.OnClickListener() {
														public void onClick(View v) {
															Intent intent = new Intent(getActivity(), AppointmentActivity.class);
															startNewActivity(intent);
														}
													};

	/**
	 * Ids for showDialog; any other id builds nothing and shows nothing.
	 */
	private static final int	CALL_CONFIRM_DIALOG		= 6;
	private static final int	not_available_dialog	= 9;

	/**
	 * CALL_CONFIRM_DIALOG reads propertyDetail without a null check, so callers must ensure it has
	 * loaded, as contactUsListner does. ACTION_DIAL opens the dialer with the number filled in
	 * rather than placing the call.
	 */
	protected void showDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		switch (id) {

		case CALL_CONFIRM_DIALOG:
			builder.setTitle(propertyDetail.getContactNumber());
			builder.setPositiveButton(getString(R.string.callText), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent i = new Intent(Intent.ACTION_DIAL);
					String p = "tel:" + propertyDetail.getContactNumber();
					i.setData(Uri.parse(p));
					startActivity(i);
				}
			});

			// The cancel label comes from another library's R class.
			builder.setNegativeButton(getString(com.youku.player.ui.R.string.cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			builder.show();
			break;

		case not_available_dialog:
			builder.setTitle(getString(R.string.callingNotSupported));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			builder.show();
			break;

		}
	}

	@Override
	public String getTitle() {
		return null;
	}

	/**
	 * The WebView is paused on both onPause and onStop and resumed on onResume; the null checks
	 * cover lifecycle calls made before onCreateView has run.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (detailWebView != null) {
			detailWebView.onPause();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (detailWebView != null) {
			detailWebView.onPause();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (detailWebView != null) {
			detailWebView.onResume();
		}
	}

}
