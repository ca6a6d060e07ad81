/*
 * Collects an attendee's name, e-mail, phone and remarks for one event and sends them as a
 * registration. newInstance puts the seat count and event id in the arguments, and onCreateView
 * reads them back before wiring the form. A submit click follows a fixed chain: the seat check,
 * then the required fields, then a local e-mail format check, then the remote e-mail validation
 * service. Only a passing SMTP check reaches addAttendee. addAttendee locks the form and sends the
 * request with this fragment as the callback, and onSuccess or onError unlock it and show the
 * outcome in a dialog.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.utility.EmailValidationResponseModel;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

/**
 * The fragment itself is the callback only for the addAttendee request; the e-mail check uses its
 * own anonymous callback, so these onSuccess and onError methods never see an
 * EmailValidationResponseModel.
 */
public class EventAttendFragment extends BaseFragment implements ApiInterface.OnComplete {

	private EditText mAttendeeNameEditText, mAttendeeEmailEditText,
			mAttendeePhoneEditText, mAttendeeRemarkEditView;
	private EventDetailModel event;
	private String event_id;
	private Button eventSubmitButton;
	/**
	 * Set only in onCreateView; the submit click compares it against zero and nothing here changes
	 * it after a registration.
	 */
	private int seat_left;

	@Override
	public String getTitle() {
		return null;
	}

	/**
	 * The model goes into a field, and the seat count and id that onCreateView needs go into the
	 * Bundle, so they survive when the fragment is recreated from saved state.
	 */
	public static Fragment newInstance(Activity context, EventDetailModel model) {
		Bundle bundle = new Bundle();
		bundle.putString("seats_left", model.getSeatsLeft());
		bundle.putString("event_id", model.getId() + "");

		EventAttendFragment fragment = new EventAttendFragment();
		fragment.event = model;
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_event_attend, null);
		// Integer.parseInt throws NumberFormatException when the argument is null or not a whole
		// number; "5" gives 5.
		seat_left = Integer.parseInt(getArguments().getString("seats_left"));
		// The id was converted to a String in newInstance the same way whatever the type of
		// getId(), for example 42 becomes "42".
		event_id = getArguments().getString("event_id");
		setProgressDialog();
		initializeViews(view);

		return view;
	}

	private void initializeViews(View view) {
		mAttendeeNameEditText = (EditText) view
				.findViewById(R.id.mAttendeeNameEditText);
		mAttendeeEmailEditText = (EditText) view
				.findViewById(R.id.mAttendeeEmailEditText);
		mAttendeePhoneEditText = (EditText) view
				.findViewById(R.id.mAttendeePhoneEditText);
		mAttendeeRemarkEditView = (EditText) view
				.findViewById(R.id.mAttendeeRemarkEditView);
		eventSubmitButton = (Button) view.findViewById(R.id.EventSubmitButton);
		eventSubmitButton.setOnClickListener(eventSubmitListener);

		ViewUtility.setButton(eventSubmitButton, R.drawable.sumbit_button_simple,
				R.drawable.submit_button_hover, 0);
		// The sizes scale with the screen and the int cast truncates: on a 1080 by 1920 screen the
		// values are 57, 81, 81, 0 and 153.
		ViewUtility.setButtonDimension(eventSubmitButton, (int) (deviceHeight * 0.030f),
				(int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0,
				(int) (deviceHeight * 0.080f));

		// Makes typed remarks start at the top-left of the box instead of being centred
		// vertically.
		mAttendeeRemarkEditView.setGravity(Gravity.TOP
				| Gravity.LEFT);
	}

	private View.OnClickListener eventSubmitListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before any check, so the error markers and dialogs below are
			// not covered by it.
			imm.hideSoftInputFromWindow(mAttendeeEmailEditText.getWindowToken(), 0);

			// With zero or fewer seats no field is validated and no request is sent; only the
			// no-seats dialog appears.
			if (seat_left > 0) {

				if (isValidData()) {

					final String _email = mAttendeeEmailEditText
							.getText().toString().trim();
					// A badly formed address is rejected here, without a network call to the
					// validation service.
					if (Common.isValidEmailAddress(_email)) {
						// Verify the address with the e-mail validation service before registering

						ApiClient.EmailValidationManagement.getEmailValidation(getActivity(), progressBar1,
								globalSingleton.getEmailValidateKey(),
								_email, new ApiInterface.OnComplete() {
									@Override
									public void onSuccess(Object object) {
										// The progress bar is hidden whatever the result; a result
										// of any other type ends the click with nothing more
										// shown.
										progressBar1
												.setProgressVisibility(ProgressBar.INVISIBLE);
										if (object instanceof EmailValidationResponseModel) {
											EmailValidationResponseModel model = (EmailValidationResponseModel) object;

											// Registration goes ahead only when the service
											// reports the mailbox passes its SMTP check; otherwise
											// the e-mail field gets an error and the focus.
											if (model.getSmtpCheck()) {
												addAttendee();
											} else {

												mAttendeeEmailEditText
														.setError(getString(R.string.validEmailRequired));
												mAttendeeEmailEditText.requestFocus();
											}

										}
									}

									@Override
									public void onError(RestError error) {
										progressBar1
												.setProgressVisibility(ProgressBar.INVISIBLE);
										ApiClient
												.showErrorDialogWithoutFinish(getActivity());
									}
								});

					} else {
						mAttendeeEmailEditText
								.setError(getString(R.string.validEmailRequired));
					}

				}
			} else {

				Bundle bundle = new Bundle();
				bundle.putString("message",
						getString(R.string.no_seat_available));

				GenericDialogFragment customDialogFragment = GenericDialogFragment
						.newInstance(bundle);
				FragmentManager fm = getActivity().getFragmentManager();
				customDialogFragment.show(fm, "");
			}
		}
	};

	private void addAttendee() {
		setProgressDialog();

		String name = mAttendeeNameEditText.getText().toString()
				.trim();
		String email = mAttendeeEmailEditText.getText().toString()
				.trim();
		String phone = mAttendeePhoneEditText.getText().toString()
				.trim();
		String remarks = mAttendeeRemarkEditView.getText().toString()
				.trim();

		// The values go in the order name, phone, e-mail, remarks, which differs from the order
		// they were read.
		HashMap<String, String> map = ApiParameters.getEventAttendeeMap(
				getActivity(), name, phone, email, remarks, event_id);

		// Without a connection the form is left enabled and no request is made.
		if (ApiClient.checkInternetConnection(getActivity(), null, false)) {
			// Locks the fields and the button before sending, so the form cannot be edited or sent
			// twice while the request runs; every path in onSuccess and onError unlocks it.
			disableViews();
			ApiClient.ModuleManagement.addAttendee(getActivity(), progressBar1,
					map, this);
		}

	}

	@Override
	public void onSuccess(Object result) {
		// Any result that is not a FormResponseModel, null included, gets the generic error dialog
		// in the else branch.
		if (result != null && result instanceof FormResponseModel) {

			enableViews();
			progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
			try {
				FormResponseModel formResponseModel = (FormResponseModel) result;
				// Status "1", in any letter case, means success; any other status shows the
				// server's error text. A null status throws inside the try and ends in the generic
				// error dialog.
				if (formResponseModel.getStatus().equalsIgnoreCase("1")) {

					Bundle bundle = new Bundle();
					bundle.putString("message",
							getString(R.string.event_attendee_success_message));
					bundle.putBoolean("cancelable" , false);
					

					GenericDialogFragment customDialogFragment = GenericDialogFragment
							.newInstance(bundle);
					FragmentManager fm = getActivity().getFragmentManager();
					customDialogFragment.show(fm, "");
					// The listener is attached after show; tapping the positive button clears all
					// four fields so another attendee can be entered, and seat_left stays as it
					// was.
					customDialogFragment
							.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

								@Override
								public void onPositiveClick(DialogInterface dialog) {
									dialog.dismiss();
									mAttendeeNameEditText.setText("");
									mAttendeeEmailEditText.setText("");
									mAttendeePhoneEditText.setText("");
									mAttendeeRemarkEditView.setText("");
								}
							});

				} else {

					Bundle bundle = new Bundle();
					bundle.putString("message", formResponseModel.getError());
					bundle.putBoolean("cancelable" , false);

					GenericDialogFragment customDialogFragment = GenericDialogFragment
							.newInstance(bundle);
					FragmentManager fm = getActivity().getFragmentManager();
					customDialogFragment.show(fm, "");
				}

			} catch (Exception e) {
				enableViews();
				progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
				ApiClient.showErrorDialogWithoutFinish(getActivity());
				return;
			}
		} else {
			enableViews();
			progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
			ApiClient.showErrorDialogWithoutFinish(getActivity());
		}

	}

	@Override
	public void onError(RestError error) {
		enableViews();
		progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
		ApiClient.showErrorDialogWithoutFinish(getActivity());
	}

	/**
	 * Turns off clicking and both kinds of focus on each of the four fields and disables the
	 * button; enableViews must undo exactly these calls.
	 */
	private void disableViews() {

		mAttendeeNameEditText.setClickable(false);
		mAttendeeNameEditText.setFocusable(false);
		mAttendeeNameEditText.setFocusableInTouchMode(false);

		mAttendeeEmailEditText.setClickable(false);
		mAttendeeEmailEditText.setFocusable(false);
		mAttendeeEmailEditText.setFocusableInTouchMode(false);

		mAttendeePhoneEditText.setClickable(false);
		mAttendeePhoneEditText.setFocusable(false);
		mAttendeePhoneEditText.setFocusableInTouchMode(false);

		mAttendeeRemarkEditView.setClickable(false);
		mAttendeeRemarkEditView.setFocusable(false);
		mAttendeeRemarkEditView.setFocusableInTouchMode(false);

		eventSubmitButton.setEnabled(false);
	}

	private void enableViews() {

		mAttendeeNameEditText.setClickable(true);
		mAttendeeNameEditText.setFocusable(true);
		mAttendeeNameEditText.setFocusableInTouchMode(true);

		mAttendeeEmailEditText.setClickable(true);
		mAttendeeEmailEditText.setFocusable(true);
		mAttendeeEmailEditText.setFocusableInTouchMode(true);

		mAttendeePhoneEditText.setClickable(true);
		mAttendeePhoneEditText.setFocusable(true);
		mAttendeePhoneEditText.setFocusableInTouchMode(true);

		mAttendeeRemarkEditView.setClickable(true);
		mAttendeeRemarkEditView.setFocusable(true);
		mAttendeeRemarkEditView.setFocusableInTouchMode(true);

		eventSubmitButton.setEnabled(true);
	}

	/**
	 * Each of the three required fields is checked even after one fails, so every empty field
	 * shows its error at once. A value of only spaces trims to empty and counts as missing.
	 * Remarks are optional.
	 */
	private boolean isValidData() {
		boolean result = true;

		String data = mAttendeeNameEditText.getText().toString();
		if (data == null || TextUtils.isEmpty(data.trim())) {
			result = false;
			mAttendeeNameEditText.setError(getString(R.string.nameRequired));
		}

		data = mAttendeeEmailEditText.getText().toString();
		if (data == null || TextUtils.isEmpty(data.trim())) {
			result = false;
			mAttendeeEmailEditText.setError(getString(R.string.emailRequired));
		}

		data = mAttendeePhoneEditText.getText().toString();
		if (data == null || TextUtils.isEmpty(data.trim())) {
			result = false;
			mAttendeePhoneEditText
					.setError(getString(R.string.phoneNumRequired));
		}

		return result;
	}

}
