/*
 * Shows the contacts of every category in one ListView, and uses the "value" intent extra to
 * decide what a tapped row does. With "callus" it asks to confirm and then dials; with "direction"
 * it opens a map path to the contact's coordinates. On creation it fetches the categories, then
 * sends one contact request per category. Each request replaces the contactList and
 * contactListAdapter fields, and the reply handlers read those fields when they run, so rows land
 * in whichever list is current at that moment. The tapped row is kept in contactDetail, which the
 * confirm dialog and call() both read.
 */
package com.seltetix.create.app.v2.contactus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.contactus.adapter.ContactListAdapter;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryListModel;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryModel;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class Home3CallUsActivity extends ModuleBaseActivity {

    /**
     * Id used with showDialog and matched in onCreateDialog and onPrepareDialog.
     */
    public final static int call_confirm_dialog=6;
    private ListView contactListView;
    /**
     * Updated on every row tap, before the dialog is shown or the map screen is started.
     */
    private ContactDetailModel contactDetail;
    private ArrayList<ContactDetailModel> contactList;
    private ContactListAdapter contactListAdapter;
    private ArrayList<ContactCategoryModel> categoryList;
    private TextView emptyTextView;

    /**
     * Captures this instance when it is created; the tap listener uses it to reach system services
     * and build alerts.
     */
    private Context context=Home3CallUsActivity.this;

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than the confirm dialog returns null.
        Dialog dialog = null;
        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        switch (id) {

            case call_confirm_dialog:
                builder = new AlertDialog.Builder(this);
                // The title is the trimmed primary number; a blank primary number gives an empty
                // title, although call() will then dial the secondary number.
                builder.setTitle(contactDetail.getPContactNo().toString().trim());
                builder.setPositiveButton(getString(R.string.callText), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        call();
                    }
                });
                // The cancel label comes from a different R class than the other strings.
                builder.setNegativeButton(getString(com.youku.player.ui.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // what to do when cancel is pressed
                                dialog.dismiss();
                            }
                        });

                alertDialog = builder.create();
                return alertDialog;
        }
        return dialog;

    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // the dialog is reused, so refresh the number for the selected contact
        if (id == call_confirm_dialog) {
            dialog.setTitle(contactDetail.getPContactNo().toString().trim());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen title comes from the "title" extra.
        setActionBar(true, R.layout.activity_contact_us,getIntent().getStringExtra("title"));
        emptyTextView = (TextView)findViewById(R.id.empty_text_view);
        contactListView = (ListView)findViewById(R.id.contactlist);
        // The listener is attached before any data arrives; taps only become possible once an
        // adapter has rows.
        contactListView.setOnItemClickListener(list);
       getContactUsCategoryListing();






    }

    /**
     * Reads the tapped row from the current adapter; the "value" extra must be present, because a
     * null there would throw on equalsIgnoreCase.
     */
    public AdapterView.OnItemClickListener list = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v,
                                int position, long arg3) {
            contactDetail = (ContactDetailModel) contactListAdapter.getItem(position);
            // Any value other than "callus" or "direction" makes the tap do nothing beyond storing
            // the contact.
            if(getIntent().getStringExtra("value").equalsIgnoreCase("callus")) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // PHONE_TYPE_NONE means the device has no telephony radio, so a not-supported
                // alert is shown instead of the confirm dialog.
                if(tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    call_deniend(context);
                }else {
                    showDialog(call_confirm_dialog);
                }
            }else if(getIntent().getStringExtra("value").equalsIgnoreCase("direction")){
                // Hands the stored latitude and longitude to the map path screen under its own
                // keys.
                Intent intent = new Intent(getApplicationContext(), ContactMapPathActivity.class);
                intent.putExtra(ContactMapPathActivity.LATITUDE_KEY, contactDetail.getLatitude());
                intent.putExtra(ContactMapPathActivity.LONGITUDE_KEY,contactDetail.getLongitude());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };
    /**
     * Skips super and finishes directly so the reverse slide animation can be applied.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    /**
     * Shows a one-button alert whose OK only dismisses it.
     */
    public final void call_deniend(Context context){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(getString(R.string.callingNotSupported));

        alertDialogBuilder.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {

                dialog.dismiss();

            }
        });
        alertDialogBuilder.create();
        alertDialogBuilder.show();

    }

    /**
     * Dials straight away with ACTION_CALL, which needs the call-phone permission. The secondary
     * number is used without its own emptiness check.
     */
    public void call(){

        if(!TextUtils.isEmpty(contactDetail.getPContactNo().toString().trim())){
            Intent intent = new Intent(Intent.ACTION_CALL);

            try {

                // URLEncoder turns spaces into "+" and a real "+" into "%2B", so the replace only
                // touches spaces; for example, "+62 21 123" becomes "%2B62+21+123" and then
                // "%2B62%2021%20123".
                String encodedurl = URLEncoder.encode(contactDetail.getPContactNo().toString().trim(),"UTF-8").replace("+", "%20");
                intent.setData(Uri.parse("tel:"+encodedurl));
                startActivity(intent);
            }catch(UnsupportedEncodingException ignored){
                ignored.printStackTrace();
            }

        }else{
            /*
             * primary number is empty, use the secondary one
             * */
            Intent intent = new Intent(Intent.ACTION_CALL);

            try {

                String encodedurl = URLEncoder.encode(contactDetail.getSContactNo().toString().trim(),"UTF-8").replace("+", "%20");
                intent.setData(Uri.parse("tel:"+encodedurl));
                startActivity(intent);
            }catch(UnsupportedEncodingException ignored){
                ignored.printStackTrace();
            }
        }





    }

    /**
     * categoryList is not reset here; it stays unset until a successful reply arrives.
     */
    private void getContactUsCategoryListing() {
        HashMap<String,String> map = ApiParameters.getContactCategoryMap(this);
        ApiClient.ModuleManagement.getContactUsCategoryListing(this,progressBar1, map, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object response) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                if (response!=null && response instanceof ContactCategoryListModel) {
                    try {
                        ContactCategoryListModel categoryListModel = (ContactCategoryListModel)response;
                        // A non-"1" status only hides the progress bar, with no dialog, no contact
                        // requests and no empty text.
                        if (categoryListModel.getStatus().equalsIgnoreCase("1")) {
                            categoryList = categoryListModel.getInfo();
                            // One contact request per category, all sent at once; for example,
                            // three categories give three requests. Zero categories send none and
                            // leave the ListView without an adapter.
                            for(ContactCategoryModel categoryModel : categoryList){
                                getContactUsListing(categoryModel.getCategoryId());
                            }
                        }
                    }catch(Exception e){
                        ApiClient.showErrorDialog(Home3CallUsActivity.this);
                    }
                }else{
                    ApiClient.showErrorDialog(Home3CallUsActivity.this);
                }
            }

            @Override
            public void onError(RestError error) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(Home3CallUsActivity.this);
            }
        });
    }

    private void getContactUsListing(final String categoryId) {
        // A new list and adapter are attached on every call, so after the loop the ListView shows
        // the adapter from the last category's call.
        contactList = new ArrayList<>();
        contactListAdapter = new ContactListAdapter(this, contactList);

        contactListView.setAdapter(contactListAdapter);

        HashMap<String,String> map = ApiParameters.getContactUsMap(this, "all", categoryId + "");
        ApiClient.ModuleManagement.getContactListing(this, progressBar1, map, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                // Every reply hides the progress bar, even while other category requests are still
                // pending.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                if (object !=null && object instanceof ContactListModel) {
                    try {
                        ContactListModel contactListModel =  (ContactListModel)object;
                        if (contactListModel.getStatus().equalsIgnoreCase("1")) {
                            // This appends to the field's list as it stands when the reply runs,
                            // so replies from different categories build up in the same current
                            // list.
                            contactList.addAll(contactListModel.getInfo());
                            // The view is refreshed whenever rows exist, whatever order the
                            // replies arrive in; the empty text is only shown for the last
                            // category.
                            if(contactList.size() > 0 || categoryId.equalsIgnoreCase(categoryList.get(categoryList.size() - 1).getCategoryId())) {
                                if (contactList.size() > 0) {
                                    // Makes the ListView redraw from the adapter after rows were
                                    // appended.
                                    contactListAdapter.notifyDataSetChanged();
                                    emptyTextView.setVisibility(View.GONE);
                                } else {
                                    emptyTextView.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            // A failed status for the last category shows the empty text only if
                            // no rows were collected.
                            if(contactList.isEmpty() && categoryId.equalsIgnoreCase(categoryList.get(categoryList.size()-1).getCategoryId())) {
                                emptyTextView.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                    catch(Exception e){
                        // A failure while reading one category's reply is logged and shown as the
                        // error dialog; the other replies are still handled.
                        e.printStackTrace();
                        ApiClient.showErrorDialog(Home3CallUsActivity.this);
                    }
                }else{
                    ApiClient.showErrorDialog(Home3CallUsActivity.this);
                }
            }

            @Override
            public void onError(RestError error) {
                // A network error on one category shows the error dialog without stopping the
                // other category requests.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(Home3CallUsActivity.this);
            }
        });
    }
}
