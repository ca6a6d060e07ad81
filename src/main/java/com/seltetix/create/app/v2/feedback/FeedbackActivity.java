/*
 * Runs a feedback form screen. Checking one of three mood radio buttons reveals the form and
 * records the mood. Submit trims the five inputs and validates them locally. It then asks a remote
 * email check, and only when its SMTP check passes does it post the feedback. The date field opens
 * a picker seeded from its own text, and onDateSet refuses days after today. The feedback request
 * reports back through this activity's own onSuccess and onError, which re-enable the inputs
 * disabled just before the request and show a result dialog.
 */
package com.seltetix.create.app.v2.feedback;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.createappv2.masjid_agung.R;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.generic_views.CreateAppEditText;
import com.seltetix.create.app.v2.utility.EmailValidationResponseModel;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The activity is the callback for the date picker and for the feedback insert request only; the
 * email check uses its own anonymous OnComplete inside submitlistener.
 */
public class FeedbackActivity extends ModuleBaseActivity implements
		DatePickerDialog.OnDateSetListener, ApiInterface.OnComplete {

	EditText name, phone, email, comment, dateofvisit;
	private Button submit;
	private TextView headingTitle;
	private String checkInDate;
	
	/**
	 * _smiely is written only by the mood listeners. The others are snapshotted from the inputs on
	 * each submit, because insertFeedback reads them later, after the asynchronous email check
	 * returns.
	 */
	String _smiely,_name,_email,_date,_phone,_comment;
	public static final String DATEPICKER_TAG = "datepicker";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_feedback, "");
		RelativeLayout outerlayout = (RelativeLayout) findViewById(R.id.title_linear_layout_out);
		// The banner container is deviceWidth wide and 35% as tall, e.g. 1080 px gives 1080x378.
		outerlayout
				.setLayoutParams(new RelativeLayout.LayoutParams(deviceWidth,
						(int) (deviceWidth * 0.35)));
		Drawable d = getResources().getDrawable(R.drawable.banner);
		// resize scales the bitmap to deviceWidth by 0.4 of it, e.g. 1080x432, so the image is
		// taller than the 1080x378 container set above.
		d = resize(d);

		outerlayout.setBackgroundDrawable(d);
		RadioButton happyimage = (RadioButton) findViewById(R.id.happyimage);
		final RadioButton neutralImage = (RadioButton) findViewById(R.id.neutral);
		final RadioButton sadImage = (RadioButton) findViewById(R.id.sad);

		final RelativeLayout feedbackForm = (RelativeLayout) findViewById(R.id.feedback_form_layout);
		headingTitle = (TextView) findViewById(R.id.textView1);
		dateofvisit = (EditText) findViewById(R.id.date);
		dateofvisit.setOnClickListener(datelistener);
		name = (EditText) findViewById(R.id.name);
		email = (EditText) findViewById(R.id.email);
		phone = (EditText) findViewById(R.id.phone);
		comment = (EditText) findViewById(R.id.comment);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(submitlistener);

		// This must come after the findViewById calls, since it sizes headingTitle, submit and
		// every EditText and would fail on unassigned fields.
		setDeviceDimension();

		// The listener fires on both check and uncheck, but only the checked branch acts, so
		// _smiely always holds the last mood checked.
		happyimage.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (happyimage.isChecked()) {
					feedbackForm.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
					_smiely = "Happy";
				}

			}
		});

		sadImage.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (sadImage.isChecked()) {
					feedbackForm.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
					_smiely = "Sad";

				}

			}
		});
		neutralImage
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (neutralImage.isChecked()) {
							feedbackForm.setVisibility(View.VISIBLE);
							submit.setVisibility(View.VISIBLE);
							_smiely = "Neutral";

						}

					}
				});

	}

	OnClickListener submitlistener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// Values are trimmed, so surrounding spaces never reach validation or the request.
			_name = name.getText().toString().trim();
			_email = email.getText().toString().trim();
			_phone = phone.getText().toString().trim();
			_comment = comment.getText().toString().trim();
			_date = dateofvisit.getText().toString().trim();

			Log.i("in", "if" + _name.length() + _email + _phone + _comment
					+ _date);

			// All checks run before returning, so every bad field shows its error at once rather
			// than only the first.
			if (flagcheck()) {
				// The email is validated remotely with the key from globalSingleton. A response of
				// any other type only hides the progress bar and submits nothing.
				ApiClient.EmailValidationManagement.getEmailValidation(
						FeedbackActivity.this, progressBar1, globalSingleton
								.getEmailValidateKey(), _email,
						new ApiInterface.OnComplete() {
							@Override
							public void onSuccess(Object object) {
								progressBar1.setProgressVisibility(View.INVISIBLE);

								if (object instanceof EmailValidationResponseModel) {
									EmailValidationResponseModel responseModel = (EmailValidationResponseModel) object;

									if (responseModel.getSmtpCheck()) {

										insertFeedback();

									} else {
										// A failed SMTP check marks the email field and moves
										// focus there so the user can correct it in place.
										email.setError(getString(R.string.validEmailRequired));
										email.requestFocus();

									}
								}

							}

							@Override
							public void onError(RestError error) {
								progressBar1.setProgressVisibility(View.INVISIBLE);
								ApiClient
										.showErrorDialogWithoutFinish(FeedbackActivity.this);
							}
						});

			}

		}

		// Name, email, phone and date must pass Common.isValidData, and email must also pass the
		// format check. The comment and mood are not checked here.
		public boolean flagcheck() {
			boolean flag = true;
			if (!Common.isValidData(_name)) {
				name.setError(getString(R.string.nameRequired));
				flag = false;

			}
			if (!Common.isValidData(_email)) {
				email.setError(getString(R.string.emailRequired));
				flag = false;

			}

			if (!Common.isValidData(_phone)) {
				phone.setError(getString(R.string.phoneNumRequired));
				flag = false;

			}

			if (!Common.isValidData(_date)) {
				dateofvisit.setError(getString(R.string.dateRequired));
				flag = false;

			}

			// This runs after the required check, so when both fail for the email, this message
			// replaces the earlier one.
			if (!Common.isValidEmailAddress(_email)) {
				email.setError(getString(R.string.validEmailRequired));
				flag = false;

			}

			return flag;
		}
	};

	OnClickListener datelistener = new OnClickListener() {

		public int year;
		public int month;
		public int day;
		public Calendar calendar;

		@Override
		public void onClick(View view) {

			// An empty field seeds the picker with today. Otherwise the text is split on dashes in
			// the year-month-day order that onDateSet writes.
			if (TextUtils.isEmpty(((EditText) view).getText())) {
				calendar = Calendar.getInstance();
				year = Calendar.getInstance().get(Calendar.YEAR);
				month = Calendar.getInstance().get(Calendar.MONTH);
				day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

			} else {
				String[] parts = (((EditText) view).getText().toString())
						.split("-"); // String array, each element is text
										// between
										// dashes

				calendar = Calendar.getInstance();
				year = Integer.parseInt(parts[0]);
				// The text stores months from 1 but Calendar counts from 0, so a stored month 7
				// becomes index 6.
				month = (Integer.parseInt(parts[1])) - 1;
				day = Integer.parseInt(parts[2]);
			}

			com.fourmob.datetimepicker.date.DatePickerDialog datePickerDialog = com.fourmob.datetimepicker.date.DatePickerDialog
					.newInstance(FeedbackActivity.this, year, month, day, false);
			// The upper bound is the seeded year, so after a date in a past year is chosen,
			// reopening caps the range at that year.
			datePickerDialog.setYearRange(1980, year);
			datePickerDialog.setCloseOnSingleTapDay(true);

			datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);

		}
	};

	/**
	 * The parameter map is built from the fields snapshotted at submit. When there is no
	 * connection, it returns before disabling anything, so the form stays editable.
	 */
	private void insertFeedback() {
		HashMap<String, String> parammap = ApiParameters.getFeedbackMap(this,
				_name, _date, _email, _phone, _smiely, _comment);
		if (!ApiClient.checkInternetConnection(FeedbackActivity.this,
				null, false))
			return;
		// Inputs are locked so they cannot change while the request is in flight. Both onSuccess
		// and onError unlock them.
		disableAllViews();
		ApiClient.ModuleManagement.insertFeedback(FeedbackActivity.this,
				progressBar1, parammap, FeedbackActivity.this);

	}

	private void disableAllViews() {
		submit.setEnabled(false);
		name.setClickable(false);
		name.setFocusable(false);
		name.setFocusableInTouchMode(false);
		email.setClickable(false);
		email.setFocusable(false);
		email.setFocusableInTouchMode(false);
		phone.setClickable(false);
		phone.setFocusable(false);
		phone.setFocusableInTouchMode(false);
		comment.setClickable(false);
		comment.setFocusable(false);
		comment.setFocusableInTouchMode(false);
		dateofvisit.setClickable(false);
		dateofvisit.setFocusable(false);
		dateofvisit.setFocusableInTouchMode(false);

	}

	private void setDeviceDimension() {
		// Sizes are fractions of the screen height, e.g. 1920 px gives a 67 px left padding and a
		// 57 px text size target.
		headingTitle.setPadding((int) (deviceHeight * 0.035f), 0, 0, 0);
		headingTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility
				.determineTextSize(headingTitle.getTypeface(),
						(int) (deviceHeight * 0.03f)));

		ViewUtility.setButtonDimension(submit, (int) (deviceHeight * 0.03f),
				(int) (deviceWidth * 0.005f), (int) (deviceWidth * 0.005f), 0,
				(int) (deviceHeight * 0.08f));
		CreateAppEditText.setEditTextDimension(dateofvisit,
				(int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f),
				(int) (deviceHeight * 0.02f), 0);

		CreateAppEditText.setEditTextDimension(name,
				(int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f),
				(int) (deviceHeight * 0.02f), 0);
		CreateAppEditText.setEditTextDimension(email,
				(int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f),
				(int) (deviceHeight * 0.02f), 0);
		CreateAppEditText.setEditTextDimension(phone,
				(int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f),
				(int) (deviceHeight * 0.02f), 0);
		CreateAppEditText.setEditTextDimension(comment,
				(int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f),
				(int) (deviceHeight * 0.02f), 0);
		comment.setHeight((int) (deviceHeight * 0.15f));
		comment.setGravity(Gravity.TOP | Gravity.LEFT);
	}

	private Drawable resize(Drawable image) {
		// The cast works only for bitmap-backed drawables. Scaling without filtering ignores the
		// aspect ratio and forces the target size.
		Bitmap b = ((BitmapDrawable) image).getBitmap();
		Bitmap bitmapResized = Bitmap.createScaledBitmap(b, deviceWidth,
				(int) (deviceWidth * 0.4), false);
		return new BitmapDrawable(bitmapResized);
	}

	@Override
	public void onBackPressed() {
		// The transition is overridden after finish so that leaving slides the opposite way from
		// entering.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onDateSet(
			com.fourmob.datetimepicker.date.DatePickerDialog datePickerDialog,
			int selectedYear, int selectedMonth, int selectedDay) {

		String currentDate;
		Date cDate = null, aDate = null;
		// Today is formatted and parsed back so both dates fall at midnight and compare by day
		// only.
		currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
				.format(new Date());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Month and day are not zero-padded, e.g. month index 2 and day 5 give "-3-5". The lenient
		// parse still accepts this.
		checkInDate = selectedYear + "-" + (selectedMonth + 1) + "-"
				+ selectedDay;
		try {
			cDate = dateFormat.parse(currentDate);
			aDate = dateFormat.parse(checkInDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Only strictly later days are refused, so today is allowed. A refused date also clears
		// any earlier text in the field.
		if (aDate.after(cDate)) {
			dateofvisit.setText("");
			Toast.makeText(getApplicationContext(),
					getString(R.string.futureDateFeedback), Toast.LENGTH_LONG)
					.show();
		} else {
			// This writes the same dash format that datelistener splits when the picker is
			// reopened.
			dateofvisit
					.setText(new StringBuilder().append(selectedYear)
							.append("-").append(selectedMonth + 1).append("-")
							.append(selectedDay));
		}

	}

	@Override
	public void onSuccess(Object object) {

		// Inputs are unlocked before the response type is checked, so they are free again whatever
		// the outcome.
		enableAllViews();

		try {

			if (object != null && object instanceof FeedbackResponseModel) {
				progressBar1.setProgressVisibility(View.INVISIBLE);
				FeedbackResponseModel feedbackResponseModel = (FeedbackResponseModel) object;
				// A status of "1" means success. A null status throws and lands in the catch
				// below, which shows the generic error dialog.
				if (feedbackResponseModel.getStatus()
						.equalsIgnoreCase("1")) {
					Bundle bundle = new Bundle();
					bundle.putString("message",
							getString(R.string.feedback_success_msg));
					bundle.putBoolean("cancelable", false);
					GenericDialogFragment customDialogFragment = GenericDialogFragment
							.newInstance(bundle);
					FragmentManager fm = getFragmentManager();
					customDialogFragment.show(fm, "");
					// The form is cleared only when the user confirms the success dialog, not when
					// the dialog is shown.
					customDialogFragment
							.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
								@Override
								public void onPositiveClick(
										DialogInterface dialog) {
									dialog.dismiss();
									emptyEditText();

								}

							});

				} else {
					feedbackResponseModel.getError();
					// Any other status shows a fixed error message and keeps the entered values
					// for another try.
					Bundle bundle = new Bundle();
					bundle.putString("message",
							getString(R.string.feedback_error_msg));
					bundle.putBoolean("cancelable", false);
					GenericDialogFragment customDialogFragment = GenericDialogFragment
							.newInstance(bundle);
					FragmentManager fm = getFragmentManager();
					customDialogFragment.show(fm, "");

				}

			} else {

				progressBar1.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialogWithoutFinish(FeedbackActivity.this);
			}

		} catch (Exception e) {
			progressBar1.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialogWithoutFinish(FeedbackActivity.this);
		}
	}

	/**
	 * This clears the text inputs but not _smiely or the checked mood button, so the form stays
	 * visible for a new entry.
	 */
	private void emptyEditText() {
		dateofvisit.setText("");
		name.setText("");
		email.setText("");
		phone.setText("");
		comment.setText("");

	}

	@Override
	public void onError(RestError error) {
		// Network or server failures reach here from the feedback request and unlock the form the
		// same way as onSuccess.
		progressBar1.setProgressVisibility(View.INVISIBLE);
		enableAllViews();
		ApiClient.showErrorDialogWithoutFinish(FeedbackActivity.this);

	}

	/**
	 * This reverses disableAllViews field by field, so each view it locks is unlocked here.
	 */
	private void enableAllViews() {
		submit.setEnabled(true);
		name.setClickable(true);
		name.setFocusable(true);
		name.setFocusableInTouchMode(true);
		email.setClickable(true);
		email.setFocusable(true);
		email.setFocusableInTouchMode(true);
		phone.setClickable(true);
		phone.setFocusable(true);
		phone.setFocusableInTouchMode(true);
		comment.setClickable(true);
		comment.setFocusable(true);
		comment.setFocusableInTouchMode(true);
		dateofvisit.setClickable(true);
		dateofvisit.setFocusable(true);
		dateofvisit.setFocusableInTouchMode(true);

	}

}
