/*
 * Lets a user book an appointment: the screen loads a list of outlets from the server into a
 * spinner, and date and time pickers fill two text fields after checking that the chosen moment is
 * not in the past. On submit, the form is turned into a parameter map and validated locally, then
 * the email is checked by a remote service, and only after that is the map sent to the appointment
 * endpoint. State is shared through the fields: the spinner listener sets contactusId, which
 * getDataBundle reads. The time check reads the date field's text, and a newly picked date re-runs
 * the time check on any time already entered.
 */
package com.seltetix.create.app.v2.appointment;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;

import com.createappv2.masjid_agung.R;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.gc.materialdesign.views.MaterialSpinner;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.appointment.model.OutletDetailModel;
import com.seltetix.create.app.v2.appointment.model.OutletListModel;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.constants.DataConstants;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.utility.EmailValidationResponseModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AppointmentActivity extends ModuleBaseActivity implements
        DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener,
        OnClickListener {
    /**
     * Fragment tags under which the date and time picker dialogs are shown through the support
     * fragment manager.
     */
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";
    /**
     * Last values delivered by the pickers, kept alongside the text that is shown in the date and
     * time fields.
     */
    private int mDay;
    private int mMonth;
    private int mYear;
    private int mHour;
    private int mMinute;
    private EditText date, time, subject, name, email, contact, remarks;
    /**
     * Id of the selected outlet, set by outletSpinnerListener and sent as contactus_id; it stays
     * null until a spinner item is selected and is reset to an empty string after a successful
     * submit.
     */
    private String contactusId;
    private MaterialSpinner locationEditText;
    private OutletAdapter outletAdapter;
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is passed here, and every findViewById call below relies on that layout
        // already being in place.
        setActionBar(false, R.layout.activity_appointment, "");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        date = (EditText) findViewById(R.id.date);
        time = (EditText) findViewById(R.id.time);
        subject = (EditText) findViewById(R.id.subject);
        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        contact = (EditText) findViewById(R.id.contact);
        remarks = (EditText) findViewById(R.id.remark);
        locationEditText=(MaterialSpinner)findViewById(R.id.location_edit_text);
        // Long-press is turned off on the date and time fields, so their text cannot be changed
        // through the selection menu; they are filled by the pickers opened from onClick.
        date.setLongClickable(false);
        time.setLongClickable(false);

        Button submitBtn = (Button) findViewById(R.id.Submitbutton);
        // Margins and height are fractions of the screen size. For example, a device width of 1080
        // gives margins of (int) 21.6 = 21 px, and a device height of 1920 gives a button height
        // of (int) 153.6 = 153 px.
        ViewUtility.setButtonDimension(submitBtn, (int) (deviceWidth * 0.02f), 0, 0, (int) (deviceWidth *0.02f), (int)(deviceHeight*0.08f));
        outletAdapter=new OutletAdapter(this);
        ViewUtility.setEditTextDimension(date, 0, (int) (deviceWidth * 0.02f), 0, 0);
        ViewUtility.setEditTextDimension(time, 0, 0, (int) (deviceWidth * 0.02f), 0);
        ViewUtility.setEditTextDimension(subject, (int) (deviceHeight * 0.02f), 0, 0, 0);
        ViewUtility.setEditTextDimension(name, (int) (deviceHeight * 0.02f), 0, 0, 0);
        ViewUtility.setEditTextDimension(email, (int) (deviceHeight * 0.02f), 0, 0, 0);
        ViewUtility.setEditTextDimension(contact, (int) (deviceHeight * 0.02f), 0, 0, 0);
        ViewUtility.setEditTextDimension(remarks, (int) (deviceHeight * 0.02f), 0, 0, 0);
        // The root view is used so the typeface is applied to the whole view tree, not just the
        // form.
        ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
        TypefaceUtil.setViewTypeFace(mContainer);
        date.setOnClickListener(this);
        time.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // The outlet list is requested as soon as the screen is built, and the spinner stays empty
        // until the response arrives.
        getLocation();
    }

    @Override
    public void onBackPressed() {
        // The slide animations run in the opposite direction to an opening transition, so the
        // screen leaves to the right.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void displayDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int yr = Calendar.getInstance().get(Calendar.YEAR);
        // The dialog opens on today's date and reports the choice to onDateSet, because this
        // activity is the listener.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR), //Initial year selection
                calendar.get(Calendar.MONTH), //Initial month selection
                calendar.get(Calendar.DAY_OF_MONTH), //Initial day selection
                false
        );
        // The selectable years run from the current year up to 2030, or up to next year once the
        // current year is 2030 or later. Past days within the current year are still selectable,
        // which is why onDateSet checks them.
        datePickerDialog.setYearRange(yr, Math.max(2030, yr + 1));
        datePickerDialog.setCloseOnSingleTapDay(true);
        datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
    }

    private void displayTimePicker() {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on the current hour and minute, and the choice is passed to onTimeSet.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this,
                calendar.get(Calendar.HOUR_OF_DAY), //Initial hour selection
                calendar.get(Calendar.MINUTE), //Initial minute selection
                false,  //Show 24 hour time
                false
        );
        // The dialog closes as soon as a minute is tapped, so onTimeSet fires without a separate
        // confirm step.
        timePickerDialog.setCloseOnSingleTapMinute(true);
        timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
    }

    /**
     * Data Bundle is created by this method
     */
    private HashMap<String, String> getDataBundle() {
        // Every value is read from the visible fields at call time, so the map reflects the form
        // as it is at that moment; text fields are trimmed, so input that is only spaces becomes
        // an empty string.
        HashMap<String, String> agrs = new HashMap<>();
        if(contactusId!=null)
            agrs.put("contactus_id", contactusId);
        else
            agrs.put("contactus_id", "");
        agrs.put("type","mobile");
        agrs.put("application_id", ApiParameters.getAppId(this));
        agrs.put("relation_id", GlobalSingleton.currentlyRelationId);
        agrs.put("date_of_visit", date.getText().toString().trim());
        agrs.put("appointment_time", time.getText().toString().trim());
        agrs.put("subject", subject.getText().toString().trim());
        agrs.put("name", name.getText().toString().trim());
        agrs.put("email", email.getText().toString().trim());
        agrs.put("contact", contact.getText().toString().trim());
        agrs.put("remarks", remarks.getText().toString().trim());
        // This second put on "type" replaces the earlier value, so the map ends up holding "tab"
        // on tablets and "mobile" otherwise.
        if (Utility.isTablet())
            agrs.put("type", "tab");
        else
            agrs.put("type", "mobile");
        return agrs;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.date:
                displayDatePicker();
                break;
            case R.id.time:
                displayTimePicker();
                break;
            case R.id.Submitbutton:
                // The keyboard is hidden before validation, so the error markers and dialogs that
                // follow are not covered by it.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(date.getWindowToken(), 0);
                // Local validation must pass before the network email check runs, and
                // submitAppointment is called only when that check reports a successful SMTP
                // check; otherwise the email field gets an error and takes focus.
                if (validateData(getDataBundle())){
                    ApiClient.EmailValidationManagement.getEmailValidation(this,progressBar1,globalSingleton.getEmailValidateKey(), email.getText().toString().trim(), new ApiInterface.OnComplete() {
                        @Override
                        public void onSuccess(Object object) {
                            progressBar1.setProgressVisibility(View.INVISIBLE);
                            if (object instanceof EmailValidationResponseModel) {
                                EmailValidationResponseModel emailValidationResponseModel = (EmailValidationResponseModel) object;
                                if( emailValidationResponseModel.getSmtpCheck()) {
                                    submitAppointment();
                                } else {
                                    email.setError(getString(R.string.validEmailRequired));
                                    email.requestFocus();
                                }
                            }
                        }

                        @Override
                        public void onError(RestError error) {
                            progressBar1.setProgressVisibility(View.INVISIBLE);
                            ApiClient.showErrorDialogWithoutFinish(AppointmentActivity.this);
                        }
                    });
                }
                break;
        }
    }

    private void submitAppointment() {
        // A fresh bundle is built here rather than reusing the one from validation, so it carries
        // the fields and the outlet id as they are when the email check returns.
        HashMap<String, String> map = getDataBundle();
        ApiClient.ModuleManagement.submitAppointment(this, progressBar1,map, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object response) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                if (response != null && response instanceof FormResponseModel) {
                    FormResponseModel formResponseModel = (FormResponseModel) response;
                    // A status of "1" counts as success; any other status shows the server's own
                    // message in a dialog that cannot be cancelled, and the form is left
                    // unchanged.
                    if (formResponseModel.getStatus().equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("message", getString(R.string.appointment_success));
                        bundle.putBoolean("cancelable", false);
                        GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                        customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                dialog.dismiss();
                                date.setText("");
                                time.setText("");
                                subject.setText("");
                                name.setText("");
                                email.setText("");
                                contact.setText("");
                                remarks.setText("");
                                locationEditText.setSelection(0);
                                contactusId="";
                                dialog.dismiss();
                            }
                        });
                        FragmentManager fm = getFragmentManager();
                        customDialogFragment.show(fm, "");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("message", formResponseModel.getMessage());
                        bundle.putBoolean("cancelable", false);
                        GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                        FragmentManager fm = getFragmentManager();
                        customDialogFragment.show(fm, "");
                    }
                } else {
                    ApiClient.showErrorDialogWithoutFinish(AppointmentActivity.this);
                }
            }

            @Override
            public void onError(RestError error) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialogWithoutFinish(AppointmentActivity.this);
            }
        });
    }

    public boolean validateData(HashMap<String, String> args) {
        // Every check runs, with no early return, so all missing fields are marked at once; when a
        // field fails two checks, the later error message replaces the earlier one.
        boolean isValid = true;

        if (!Common.isValidData(args.get("name"))) {
            name.setError(getString(R.string.name_required));
            isValid = false;
        }
        if (!Common.isValidData(args.get("email"))) {
            email.setError(getString(R.string.emailRequired));
            isValid = false;
        }
        if (!Common.isValidData(args.get("contact"))) {
            contact.setError(getString(R.string.phoneNumRequired));
            isValid = false;
        } else if (!Common.isValidContactNumber(args.get("contact"))) {
            contact.setError(getString(R.string.phone_number_invalid));
            isValid = false;
        }
        if (!Common.isValidData(args.get("appointment_time"))) {
            time.setError(getString(R.string.timeRequired));
            isValid = false;
        }
        if (!Common.isValidData(args.get("date_of_visit"))) {
            date.setError(getString(R.string.dateRequired));
            isValid = false;
        }
        // This runs even when the email is empty, so its message can replace the "required"
        // message set above.
        if (!Common.isValidEmailAddress(args.get("email"))) {
            email.setError(getString(R.string.validEmailRequired));
            isValid = false;
        }
        return isValid;
    }

    private void getLocation() {
        // The request runs only when the connectivity check passes; otherwise nothing is requested
        // and the spinner stays empty.
        HashMap<String, String> map = ApiParameters.getContactUsMap(this, "appointment","");
        if(ApiClient.checkInternetConnection(AppointmentActivity.this, null,false))
            ApiClient.ModuleManagement.getOutletListing(this, progressBar1,map, new ApiInterface.OnComplete() {
                @Override
                public void onSuccess(Object response) {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    if (response != null && response instanceof OutletListModel) {
                        try {
                            OutletListModel outletListModel = (OutletListModel) response;
                            // The adapter is filled before it is attached, and the selection
                            // listener is registered only afterwards, so contactusId comes from
                            // items of the loaded list. Any exception while doing this shows the
                            // generic error dialog.
                            outletAdapter.addObject(outletListModel.getInfo());
                            locationEditText.setAdapter(outletAdapter);
                            locationEditText.setOnItemSelectedListener(outletSpinnerListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApiClient.showErrorDialogWithoutFinish(AppointmentActivity.this);
                        }
                    } else {
                        ApiClient.showErrorDialogWithoutFinish(AppointmentActivity.this);
                    }
                }

                @Override
                public void onError(RestError error) {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    ApiClient.showErrorDialogWithoutFinish(AppointmentActivity.this);
                }
            });
    }

    @Override
    public void onDateSet(DatePickerDialog arg0, int year, int monthOfYear, int dayOfMonth) {
        time.setError(null);
        date.setError(null);
        mYear = year;
        mMonth = monthOfYear;
        mDay = dayOfMonth;
        // The visible text comes from DataConstants.format_date, while the past-date check below
        // uses its own dd-MM-yyyy string.
        String d = DataConstants.format_date(dayOfMonth, monthOfYear, year,false);
        date.setText(d);
        date.setError(null);

        // The month from the picker counts from 0, hence the +1. For example, dayOfMonth 5 with
        // monthOfYear 0 becomes "5-1-<year>", which parses as 5 January under dd-MM-yyyy.
        String appointmentDate = dayOfMonth+"-"+(monthOfYear+1)+"-"+year;
        System.out.println("appointment date:"+appointmentDate);
        DateFormat forDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date currentDate = new Date();
        // Today is formatted and parsed again to drop the time of day, so both values are midnight
        // and the comparison is by day only; choosing today is therefore allowed.
        String cur=forDate.format(currentDate);
        System.out.println("Current Date:"+cur);
        SimpleDateFormat dtf = new SimpleDateFormat("dd-MM-yyyy");
        Date  aDate = null;
        Date cDate = null;
        try {
            cDate = dtf.parse(cur);
            aDate = dtf.parse(appointmentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(aDate.before(cDate)) {
            Bundle bundle = new Bundle();
            bundle.putString("message",getString(R.string.pastDateNotAllowed));
            bundle.putBoolean("cancelable", false);
            GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
            FragmentManager fm = getFragmentManager();
            customDialogFragment.show(fm,"");
            customDialogFragment.setDialogPositiveButtonClickListener(
                    new GenericDialogFragment.DialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    }
            );
            // A past date shows a dialog, marks the field and clears its text, so a later
            // onTimeSet finds no date to compare against.
            date.setError(getString(R.string.validDateRequired));
            date.setText("");
        }else{
            date.setError(null);
            time.setError(null);
            // A time already chosen is checked again against the new date.
            String chosenTime = time.getText().toString().trim();
            if (chosenTime.length() > 0) {
                try {
                    Calendar tc = Calendar.getInstance();
                    tc.setTime(new SimpleDateFormat("hh:mm a").parse(chosenTime));
                    onTimeSet(null, tc.get(Calendar.HOUR_OF_DAY), tc.get(Calendar.MINUTE));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private OnItemSelectedListener outletSpinnerListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            // The position is turned into an OutletDetailModel through the adapter, and its id is
            // kept for getDataBundle; a null item leaves the previous contactusId in place.
            if (position >=0) {
                OutletDetailModel cntry_detail = (OutletDetailModel) outletAdapter.getItem(
                        position);
                if (cntry_detail != null) {
                    String cntryCode = cntry_detail.getId();
                    System.out.println("List item is clicked");
                    System.out.println("Country code is " + cntryCode);
                    contactusId = cntryCode;

                }
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    };

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        time.setError(null);
        date.setError(null);
        // The field is written first because the check below reads the time back from the field
        // text, not from hourOfDay and minute.
        time.setText(DataConstants.format_time(hourOfDay, minute, 0, true));
        mHour = hourOfDay;
        mMinute = minute;

        // The check depends on the date field's text matching dd-MM-yyyy; when the date is empty
        // or formatted differently, the parse fails, aDate stays null and no past-time check is
        // made.
        String appointmentTime = date.getText().toString().trim()+" "+time.getText().toString().trim();
        SimpleDateFormat dtf = new SimpleDateFormat("dd-MM-yyyy hh:mm a");

        DateFormat forDate = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
        Date currentDate = new Date();
        // Formatting the current time and parsing it again truncates it to the minute, so a time
        // equal to the current minute is not counted as past.
        String cur=forDate.format(currentDate);
        Date aDate = null;
        Date cDate = null;
        try {
            cDate = dtf.parse(cur);
            aDate = dtf.parse(appointmentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if ( aDate != null ) {
            if ( aDate.before(cDate) ) {
                Bundle bundle = new Bundle();
                bundle.putString("message",getString(R.string.pastTimeNotAllowed));
                bundle.putBoolean("cancelable", false);
                GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                FragmentManager fm = getFragmentManager();
                customDialogFragment.show(fm,"");
                customDialogFragment.setDialogPositiveButtonClickListener(
                        new GenericDialogFragment.DialogPositiveButtonClickListener() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        }
                );
                // The field is marked with the same string resource used for an invalid date, and
                // its text is cleared so validateData reports the time as missing until a new one
                // is picked.
                time.setError(getString(R.string.validDateRequired));
                time.setText("");

            }else{
                date.setError(null);
                time.setError(null);
            }
        }

    }

}
