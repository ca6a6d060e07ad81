/*
 * Collects a reservation on one screen (name, email, party size, phone, outlet, date and time) and
 * posts it to the server. On start it fetches the outlet list into a shared adapter, which the
 * outlet dialog later shows; picking an outlet stores that outlet's id in contactus_id. Date and
 * time come from picker dialogs, whose callbacks update mYear through mMinute and reject a moment
 * that is not after now. Submitting copies the fields into strings, validates all of them, checks
 * the email remotely, then sends the request map and locks the form until the server answers.
 */
package com.seltetix.create.app.v2.reservation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.appointment.OutletAdapter;
import com.seltetix.create.app.v2.appointment.model.OutletDetailModel;
import com.seltetix.create.app.v2.appointment.model.OutletListModel;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.constants.DataConstants;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.utility.EmailValidationResponseModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.HashMap;

public class ReservationActivity extends ModuleBaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener
{
    
    /**
     * Read-only text field that acts as the outlet chooser: a tap opens the outlet list dialog,
     * and the field only ever holds the chosen outlet's name.
     */
    private EditText outletSpinner;
    private ListView oultetListView;
    /**
     * Created in onCreate and filled by getLocation. The outlet dialog reuses this adapter, so the
     * list stays empty if that request never succeeded.
     */
    private OutletAdapter outletAdapter;
    
    private Button reservation_submit_button, reservation_reset_button;
    /**
     * Dialog ids for showDialog; onCreateDialog matches them to build the past-time and past-date
     * alerts.
     */
    private static final int time_dialog_show = 7;
    private static final int date_dialog_show = 5;

    
    private EditText reservation_name_edit_text, reservation_email_edit_text, reservation_no_of_people_edit_text, reservation_phone_edit_text;
    private EditText reservation_date_edit_text, reservation_time_edit_text;
    
    /**
     * Trimmed copies of the form fields, taken on each submit tap. is_valid and submitForm read
     * these copies, not the views.
     */
    private String reservation_name, reservation_email, reservation_no_persons, reservation_date, reservation_time, reservation_contact, reservation_location;
    
    /**
     * Date and time of the pending reservation. onCreate seeds them with the current moment, so a
     * time picked before any date is checked against today.
     */
    private int mYear, mMonth, mDay;
    private int mHour, mMinute;
    
    
    /**
     * Id of the selected outlet. It is null until an outlet is picked, and set to an empty string
     * after a successful submission; submitForm sends an empty string in both cases.
     */
    private String contactus_id;
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";
    
    View.OnClickListener outlet_listener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            // A new dialog is built on each tap. Only the adapter carries over between taps, so
            // the list reflects whatever getLocation has loaded so far.
            final Dialog dialog = new Dialog(ReservationActivity.this);
            dialog.setContentView(R.layout.activity_phone_code_list);
            
            oultetListView = (ListView) dialog.findViewById(R.id.oultet_list_view);
            oultetListView.setAdapter(outletAdapter);
            oultetListView.setFadingEdgeLength(0);
            oultetListView.setCacheColorHint(0);
            dialog.setTitle(getResources().getString(R.string.outlets));
            oultetListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The position indexes the shared adapter. The displayed name goes into the
                    // field and the id into contactus_id, so both stay in step with each other.
                    OutletDetailModel cntry_detail = (OutletDetailModel) outletAdapter.getItem(position);
                    String cntry_code = cntry_detail.getId();
                    System.out.println("List item is clicked");
                    System.out.println("Country code is " + cntry_code);
                    outletSpinner.setText(cntry_detail.getOutletName().toString().trim());
                    contactus_id = cntry_code;
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    };
    
    View.OnClickListener reservation_reset_listener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            // Leaves the screen without clearing anything or playing the slide animation that
            // onBackPressed uses.
            ReservationActivity.this.finish();
        }
    };
    
    /**
     * Checks every field without stopping at the first failure, so each invalid field shows its
     * own error at once. It depends on the click handler having refreshed the string copies first.
     */
    public boolean is_valid()
    {
        boolean is_valid = true;
        if (!Common.isValidData(reservation_name))
        {
            reservation_name_edit_text.setError(getString(R.string.nameRequired));
            is_valid = false;
        }
       
        if (!Common.isValidData(reservation_email))
        {
            reservation_email_edit_text.setError(getString(R.string.emailRequired));
            is_valid = false;
        }
        
        
        if (!Common.isValidData(reservation_no_persons))
        {
            reservation_no_of_people_edit_text.setError(getString(R.string.numPeopleGreaterThnZero));
            is_valid = false;
        }
        // A party size of exactly "0" passes the presence check above, so it is rejected here with
        // the same message.
        if (reservation_no_persons.equalsIgnoreCase("0"))
        {
            reservation_no_of_people_edit_text.setError(getString(R.string.numPeopleGreaterThnZero));
            is_valid = false;
        }
        // An empty phone number gets the required message. Only a non-empty one reaches the format
        // check, so a field never shows both errors.
        if (!Common.isValidData(reservation_contact))
        {
            reservation_phone_edit_text.setError(getString(R.string.phoneNumRequired));
            is_valid = false;
        }
        else if (!Common.isValidContactNumber(reservation_contact))
        {
            reservation_phone_edit_text.setError(getString(R.string.phone_number_invalid));
            is_valid = false;
        }
        
        // Validation is based on the outlet name shown in the field, not on contactus_id.
        if (!Common.isValidData(reservation_location))
        {
            outletSpinner.setError(getString(R.string.reservation_location));
            is_valid = false;
        }
        
        
        if (!Common.isValidData(reservation_date))
        {
            reservation_date_edit_text.setError(getString(R.string.dateRequired));
            is_valid = false;
        }
       
        if (!Common.isValidData(reservation_time))
        {
            reservation_time_edit_text.setError(getString(R.string.timeRequired));
            is_valid = false;
        }
       
        return is_valid;
    }
    
    private View.OnClickListener reservation_click_listener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            // Hides the keyboard before validation, so the inline errors are not covered by it.
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(reservation_name_edit_text.getWindowToken(), 0);
            
            
            // The strings must be refreshed before is_valid runs, because is_valid reads them and
            // not the views.
            reservation_name = reservation_name_edit_text.getText().toString().trim();
            reservation_email = reservation_email_edit_text.getText().toString().trim();
            reservation_no_persons = reservation_no_of_people_edit_text.getText().toString().trim();
            reservation_date = reservation_date_edit_text.getText().toString().trim();
            reservation_contact = reservation_phone_edit_text.getText().toString().trim();
            reservation_time = reservation_time_edit_text.getText().toString().trim();
            reservation_location = outletSpinner.getText().toString().trim();
            
            if (is_valid())
            {
                // The local format check decides whether to make the network call at all. A
                // malformed address gets the error from the else branch without any request.
                if (Common.isValidEmailAddress(reservation_email))


                    ApiClient.EmailValidationManagement.getEmailValidation(ReservationActivity.this, progressBar1, globalSingleton.getEmailValidateKey(), reservation_email, new ApiInterface.OnComplete() {
                        @Override
                        public void onSuccess(Object object) {
                            progressBar1.setProgressVisibility(View.INVISIBLE);
                            if(object instanceof EmailValidationResponseModel){
                                EmailValidationResponseModel model = (EmailValidationResponseModel)object;
                                // The form is submitted only when the remote check confirms the
                                // mailbox. Otherwise the email field is flagged and focused, and
                                // nothing is sent.
                                if(model.getSmtpCheck()) {
                                    submitForm();
                                }else{
                                    reservation_email_edit_text.setError(getString(R.string.validEmailRequired));
                                    reservation_email_edit_text.requestFocus();
                                }

                            }
                        }

                        @Override
                        public void onError(RestError error) {
                            // If the email check fails, only a dialog is shown. The form was never
                            // locked, so there is nothing to unlock here.
                            progressBar1.setProgressVisibility(View.INVISIBLE);
                            ApiClient.showErrorDialogWithoutFinish(ReservationActivity.this);
                        }
                    });
                 else
                    reservation_email_edit_text.setError(getString(R.string.validEmailRequired));
            }
        }
    };
    
    public View.OnClickListener date_click_listener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            // Opens the picker on today's date. Whether the chosen date is acceptable is decided
            // in onDateSet.
            final Calendar calendar = Calendar.getInstance();
            
            int current_year = Calendar.getInstance().get(Calendar.YEAR);
            
            // The year range runs from the current year to 2030 (or the next year, from 2030 on),
            // so earlier years can't be picked.
            // Past days in the current year are still selectable and are rejected in onDateSet.
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(ReservationActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), false);
            datePickerDialog.setYearRange(current_year, Math.max(2030, current_year + 1));
            datePickerDialog.setCloseOnSingleTapDay(true);
            datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
            
        }
    };
    
    public View.OnClickListener time_click_listener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            final Calendar calendar = Calendar.getInstance();
            // Opens on the current hour and minute. setCloseOnSingleTapMinute(false) keeps the
            // dialog open after a minute is chosen, until it is confirmed.
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(ReservationActivity.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);
            timePickerDialog.setCloseOnSingleTapMinute(false);
            timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
        }
    };
    
    /**
     * Builds the managed alerts requested through showDialog. Both alerts are non-cancelable, and
     * their OK button clears the rejected field, so the user has to pick again. Any other id
     * returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        AlertDialog alertDialog = null;
        AlertDialog.Builder builder = null;
        switch (id)
        {
            case time_dialog_show:
            {
                builder = new AlertDialog.Builder(this);
                
                builder.setMessage(getString(R.string.pastTimeNotAllowed));
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                      
                        // Clearing the text makes a later submit fail the time-required check,
                        // unless a new time is picked first.
                        reservation_time_edit_text.setText("");
                        
                            dialog.dismiss();
                    }
                });
                alertDialog = builder.create();
            }
            break;
            case date_dialog_show:
            {
                builder = new AlertDialog.Builder(this);
                
                builder.setMessage(getString(R.string.pastDateNotAllowed));
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Clearing the text makes a later submit fail the date-required check,
                        // unless a new date is picked first.
                        reservation_date_edit_text.setText("");
                            dialog.dismiss();
                        
                    }
                });
                alertDialog = builder.create();
                
            }
            break;
            
        }
        return alertDialog;
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Called before any findViewById, since the layout passed here supplies every view looked
        // up below.
        setActionBar(false, R.layout.activity_reservation, "");
        
        // Must exist before getLocation runs, because its success callback adds the outlets to
        // this adapter.
        outletAdapter = new OutletAdapter(this);
        
        reservation_name_edit_text = (EditText) findViewById(R.id.reservation_name_edit_text);
        reservation_email_edit_text = (EditText) findViewById(R.id.reservation_email_edit_text);
        reservation_no_of_people_edit_text = (EditText) findViewById(R.id.reservation_no_of_people_edit_text);
        reservation_date_edit_text = (EditText) findViewById(R.id.reservaion_date_text_view);
        reservation_time_edit_text = (EditText) findViewById(R.id.reservation_time_text_view);
        reservation_phone_edit_text = (EditText) findViewById(R.id.reservation_phone_edit_text);
        outletSpinner = (EditText) findViewById(R.id.location_edit_text);
        reservation_submit_button = (Button) findViewById(R.id.reservation_submit_button);
        reservation_reset_button = (Button) findViewById(R.id.reservation_reset_button);
        
        
        // With long click turned off, these picker-driven fields offer no text selection or paste
        // menu.
        reservation_time_edit_text.setLongClickable(false);
        reservation_date_edit_text.setLongClickable(false);
        
        
        // Margins and widths scale with the screen. For example, on a screen 1080 pixels wide,
        // 0.075f gives an 81-pixel inset and 0.4f gives a 432-pixel width for the date and time
        // fields.
        ViewUtility.setEditTextDimension(reservation_name_edit_text, (int) (deviceHeight * 0.02f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0);
        ViewUtility.setEditTextDimension(reservation_email_edit_text, (int) (deviceHeight * 0.02f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0);
        ViewUtility.setEditTextDimension(reservation_phone_edit_text, (int) (deviceHeight * 0.02f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0);
        ViewUtility.setEditTextDimension(outletSpinner, (int) (deviceHeight * 0.02f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0);
        ViewUtility.setEditTextDimension(reservation_no_of_people_edit_text, (int) (deviceHeight * 0.02f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0);
        ViewUtility.setEditTextDimension(reservation_date_edit_text, (int) (deviceHeight * 0.02f), (int) (deviceWidth * 0.045f), (int) (deviceWidth * 0.075f), 0);
        reservation_date_edit_text.setWidth((int) (deviceWidth * 0.4f));
        ViewUtility.setEditTextDimension(reservation_time_edit_text, (int) (deviceHeight * 0.02f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.045f), 0);
        reservation_time_edit_text.setWidth((int) (deviceWidth * 0.4f));
        ViewUtility.setButtonDimension(reservation_submit_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));
        ViewUtility.setButton(reservation_submit_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
        ViewUtility.setButtonDimension(reservation_reset_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), (int) (deviceHeight * 0.08f));
        ViewUtility.setButton(reservation_reset_button, R.drawable.cancel_button_simple, R.drawable.cancel_button_hover, 0);
        
        // Applies the typeface to the whole window, starting from the root of the content view, so
        // views inflated by the action bar setup are covered too.
        ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
        TypefaceUtil.setViewTypeFace(mContainer);
        
        //editText Listeners
        reservation_date_edit_text.setOnClickListener(date_click_listener);
        reservation_time_edit_text.setOnClickListener(time_click_listener);
        reservation_submit_button.setOnClickListener(reservation_click_listener);
        reservation_reset_button.setOnClickListener(reservation_reset_listener);
        outletSpinner.setOnClickListener(outlet_listener);
        // Starts the outlet request as soon as the views are wired, so the list is usually loaded
        // before the user taps the outlet field.
        getLocation();
        
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
    }
    
    /**
     * Converts the stored date and time strings in place, then builds the request map. It is
     * reached only after validation and the remote email check have both passed.
     */
    private void submitForm()
    {
        reservation_date = DataConstants.getDateinYYYYMMDD(reservation_date);
        reservation_time = DataConstants.convertTo24HoursFormat(reservation_time);
        
        
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", ApiParameters.getAppId(this));
        map.put("name", reservation_name);
        map.put("contact_number", reservation_contact);
        map.put("type", "mobile");
        
        // The server always receives a contactus_id key, even when no outlet id was recorded.
        if (contactus_id != null)
            map.put("contactus_id", contactus_id);
        else
            map.put("contactus_id", "");
        
        map.put("email", reservation_email);
        map.put("num_of_persons", reservation_no_persons);
        map.put("date", reservation_date);
        map.put("time", reservation_time);

        // Replaces the "type" value put earlier with one that reflects the device kind.
        if(Utility.isTablet()){

            map.put("type", "tab");
        }else {

            map.put("type", "mobile");
        }

        // When there is no connection, nothing is sent and the form stays enabled.
        if(ApiClient.checkInternetConnection(this, null, false)) {
            // Locks the inputs so they cannot be edited or submitted again while the request is in
            // flight. Both callbacks unlock them.
            disableViews();
            ApiClient.ModuleManagement.submitReservationForm(this, progressBar1, map, new ApiInterface.OnComplete() {
                @Override
                public void onSuccess(Object response) {
                    enableViews();
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    if(response != null && response instanceof FormResponseModel){
                        try{
                            FormResponseModel formResponseModel = (FormResponseModel) response;
                            // A status of "1" means success. Any other status shows the server's
                            // own message, and the entries are kept so the user can correct them.
                            if (formResponseModel.getStatus().equals("1")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("message", getString(R.string.reservation_success));
                                bundle.putBoolean("cancelable", false);
                                GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                                FragmentManager fm = getFragmentManager();
                                customDialogFragment.show(fm, "");
                                // Only confirming the success dialog clears the form and the
                                // outlet selection, ready for a new reservation.
                                customDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                                    @Override
                                    public void onPositiveClick(DialogInterface dialog) {
                                        reservation_name_edit_text.setText("");
                                        reservation_email_edit_text.setText("");
                                        reservation_no_of_people_edit_text.setText("");
                                        reservation_phone_edit_text.setText("");
                                        outletSpinner.setText("");
                                        reservation_location = "";
                                        contactus_id = "";
                                        reservation_date_edit_text.setText("");
                                        reservation_time_edit_text.setText("");
                                        dialog.dismiss();
                                    }
                                });
                            }else{
                                Bundle bundle = new Bundle();
                                bundle.putString("message", formResponseModel.getMessage());
                                bundle.putBoolean("cancelable", false);
                                GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                                FragmentManager fm = getFragmentManager();
                                customDialogFragment.show(fm, "");
                            }
                        }catch (Exception e){
                            progressBar1.setProgressVisibility(View.INVISIBLE);
                            ApiClient.showErrorDialogWithoutFinish(ReservationActivity.this);
                        }
                    }else{
                        progressBar1.setProgressVisibility(View.INVISIBLE);
                        ApiClient.showErrorDialogWithoutFinish(ReservationActivity.this);
                    }
                }

                @Override
                public void onError(RestError error) {
                    enableViews();
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    ApiClient.showErrorDialogWithoutFinish(ReservationActivity.this);
                }
            });
        }

    }
    
    /**
     * Turns off the submit button and removes click and focus from every input until the request
     * finishes.
     */
    private void disableViews()
    {reservation_submit_button.setEnabled(false);
        reservation_name_edit_text.setClickable(false);
        reservation_name_edit_text.setFocusableInTouchMode(false);
        reservation_name_edit_text.setFocusable(false);
        reservation_email_edit_text.setClickable(false);
        reservation_email_edit_text.setFocusableInTouchMode(false);
        reservation_email_edit_text.setFocusable(false);
        reservation_no_of_people_edit_text.setClickable(false);
        reservation_no_of_people_edit_text.setFocusableInTouchMode(false);
        reservation_no_of_people_edit_text.setFocusable(false);
        reservation_phone_edit_text.setClickable(false);
        reservation_phone_edit_text.setFocusableInTouchMode(false);
        reservation_phone_edit_text.setFocusable(false);
        outletSpinner.setClickable(false);
        outletSpinner.setFocusableInTouchMode(false);
        outletSpinner.setFocusable(false);
        reservation_date_edit_text.setClickable(false);
        reservation_date_edit_text.setFocusableInTouchMode(false);
        reservation_date_edit_text.setFocusable(false);
        reservation_time_edit_text.setClickable(false);
        reservation_time_edit_text.setFocusableInTouchMode(false);
        reservation_time_edit_text.setFocusable(false);
        
    }
    
    /**
     * Restores the inputs. The outlet, date and time fields stay unfocusable, so a single tap
     * fires their click listener and opens the chooser instead of first taking focus and showing
     * the keyboard.
     */
    private void enableViews()
    {reservation_submit_button.setEnabled(true);
        reservation_name_edit_text.setClickable(true);
        reservation_name_edit_text.setFocusableInTouchMode(true);
        reservation_name_edit_text.setFocusable(true);
        reservation_email_edit_text.setClickable(true);
        reservation_email_edit_text.setFocusableInTouchMode(true);
        reservation_email_edit_text.setFocusable(true);
        reservation_no_of_people_edit_text.setClickable(true);
        reservation_no_of_people_edit_text.setFocusableInTouchMode(true);
        reservation_no_of_people_edit_text.setFocusable(true);
        reservation_phone_edit_text.setClickable(true);
        reservation_phone_edit_text.setFocusableInTouchMode(true);
        reservation_phone_edit_text.setFocusable(true);
        outletSpinner.setClickable(true);
        outletSpinner.setFocusableInTouchMode(false);
        outletSpinner.setFocusable(false);
        reservation_date_edit_text.setClickable(true);
        reservation_date_edit_text.setFocusableInTouchMode(false);
        reservation_date_edit_text.setFocusable(false);
        reservation_time_edit_text.setClickable(true);
        reservation_time_edit_text.setFocusableInTouchMode(false);
        reservation_time_edit_text.setFocusable(false);
        
    }
    
    /**
     * Asks the server for the outlets tied to reservations and adds them to the shared adapter.
     * When offline, no request is made and the outlet dialog will be empty.
     */
    private void getLocation(){
        HashMap<String, String> map = ApiParameters.getReservationLocationMap(this, "reservation");

        if(ApiClient.checkInternetConnection(this, null, false)) {
            ApiClient.ModuleManagement.getOutletListing(this, progressBar1, map, new ApiInterface.OnComplete() {
                @Override
                public void onSuccess(Object response) {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    if (response != null && response instanceof OutletListModel) {
                        try {
                            OutletListModel outletListModel = (OutletListModel) response;
                            // Any exception while reading or adding the list is caught, and the
                            // same error dialog is shown as for a bad response.
                            outletAdapter.addObject(outletListModel.getInfo());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApiClient.showErrorDialogWithoutFinish(ReservationActivity.this);

                        }
                    } else {
                        ApiClient.showErrorDialogWithoutFinish(ReservationActivity.this);
                    }
                }

                @Override
                public void onError(RestError error) {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    ApiClient.showErrorDialogWithoutFinish(ReservationActivity.this);
                }
            });
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // Finishing first and then setting the transition gives the slide-out animation when the
        // screen closes.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    
    /**
     * Stores the picked date, shows it in the field, and compares it with the current moment
     * (minutes, seconds and the hour field zeroed) at the most recently set hour and minute. For
     * example, picking yesterday makes the target earlier than now, so the past-date alert opens
     * and the field is flagged; picking next week passes and clears both errors.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth)
    {
        
        reservation_time_edit_text.setError(null);
        reservation_date_edit_text.setError(null);
        mYear = year;
        mMonth = monthOfYear;
        mDay = dayOfMonth;
        // The boolean argument is passed to the formatter unchanged; submitForm later converts
        // this text for the request.
        String d = DataConstants.format_date(dayOfMonth, monthOfYear, year, false);
        reservation_date_edit_text.setText(d);
        reservation_date_edit_text.setError(null);
        
        boolean b;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR, 0);
        c.set(Calendar.SECOND, 0);
        
        Calendar calendar = Calendar.getInstance();
        calendar.set(mYear, mMonth, mDay, mHour, mMinute, 0);
        b = c.before(calendar);
        
        if ((b) != true)
        {
            showDialog(date_dialog_show);
            reservation_date_edit_text.setError(getString(R.string.validDateRequired));
        }
        else
        {
            reservation_date_edit_text.setError(null);
            reservation_time_edit_text.setError(null);
        }
        
    }
    
    /**
     * Shows the picked time and compares the stored date at that hour and minute with the current
     * moment (seconds zeroed). For example, with today stored at 10:30 now, picking 09:00 fails
     * the check, the past-time alert opens and its OK button clears the field; picking 11:00
     * passes.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute)
    {
        reservation_time_edit_text.setError(null);
        reservation_date_edit_text.setError(null);
        reservation_time_edit_text.setText(DataConstants.format_time(hourOfDay, minute, 0, true));
        
        // The hour and minute are kept so that a later onDateSet tests the new date against this
        // time.
        mHour = hourOfDay;
        mMinute = minute;
        boolean b;
        Calendar c = Calendar.getInstance();
        
        c.set(Calendar.SECOND, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.set(mYear, mMonth, mDay, mHour, mMinute, 0);
        b = c.before(calendar);
        
        if ((b) != true)
        {
            showDialog(time_dialog_show);
            reservation_time_edit_text.setError(getString(R.string.validTimeRequired));
            
        }
        else
        {
            reservation_time_edit_text.setError(null);
            reservation_date_edit_text.setError(null);
            
        }
    }
    
}
