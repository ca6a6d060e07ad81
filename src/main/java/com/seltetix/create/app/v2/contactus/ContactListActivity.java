/*
 * Opens the contact list for one category whose id and name arrive as intent extras, and uses the
 * name as the screen title. It then requests that category's contacts and handles the reply
 * itself, since the activity is passed as the OnComplete. One contact opens the detail fragment
 * titled with its outlet name. Several contacts are added to the adapter, which the list fragment
 * reads through getContactListAdapter.
 */
package com.seltetix.create.app.v2.contactus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.contactus.adapter.ContactListAdapter;
import com.seltetix.create.app.v2.contactus.fragment.ContactDetailFragment;
import com.seltetix.create.app.v2.contactus.fragment.ContactListFragment;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {


    /**
     * Callers must use these keys when filling the intent; the name key is matched exactly as
     * spelled here.
     */
    public static final String CONTACT_CATEGORY_ID = "categoryId";
    public static final String CONTACT_CATEGORY_NAME = "categoryNAme";

    private String contactCategoryId;
    private String contactCategoryName;

    private ArrayList<ContactDetailModel> contactList;
    private ContactListAdapter contactListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Either extra may be null if the caller left it out; the id is passed on to the request
        // unchanged.
        contactCategoryId = intent.getStringExtra(CONTACT_CATEGORY_ID);
        contactCategoryName = intent.getStringExtra(CONTACT_CATEGORY_NAME);
        setActionBar(true,R.layout.contactus_sub_category,contactCategoryName);
        contactList = new ArrayList<>();

        // Built before the request so the getter never returns null once a fragment is added.
        contactListAdapter = new ContactListAdapter(this, contactList);

        getContactUsListing();

    }

    public ContactListAdapter getContactListAdapter() {
        return contactListAdapter;
    }

    /**
     * Skips super and finishes directly so the reverse slide animation can be applied.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    private void getContactUsListing() {
        HashMap<String,String> map = ApiParameters.getContactUsMap(this, "all", contactCategoryId);
        ApiClient.ModuleManagement.getContactListing(this,progressBar1, map, this);
    }

    @Override
    public void onSuccess(Object object) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (object !=null && object instanceof ContactListModel) {
            try {
                ContactListModel contactListModel =  (ContactListModel)object;
                // Only status "1" is success; other statuses show the list fragment with no rows.
                if (contactListModel.getStatus().equalsIgnoreCase("1")) {
                    contactList = contactListModel.getInfo();
                    if (contactList.size() == 1) {
                        setScreenTitle(contactList.get(0).getOutletName());
                        addFragment(R.id.fragment_container, ContactDetailFragment.newInstance(this, contactList.get(0)));
                    }else{
                        // Rows go into the adapter before the fragment is attached, so the
                        // fragment finds them when it reads the adapter.
                        contactListAdapter.addObjects(contactList);
                        addFragment(R.id.fragment_container, ContactListFragment.newInstance(this));
                    }
                }else{
                    addFragment(R.id.fragment_container,ContactListFragment.newInstance(this));
                }
            }
            catch(Exception e){
                // Any exception while reading the reply, such as a null status, is logged and
                // shown as the generic error dialog.
                e.printStackTrace();
                ApiClient.showErrorDialog(this);
            }
        }else{
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        // The progress bar is hidden on failure as well, then the error dialog is shown.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }
}
