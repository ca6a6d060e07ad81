/*
 * Loads the contact categories as soon as the screen opens, then picks what to show from the
 * reply. If exactly one category comes back, it skips the category screen and requests that
 * category's contacts. Otherwise it adds the category list fragment. The contact reply is handled
 * by this activity's own onSuccess and onError, because it is passed as the OnComplete. There, one
 * contact opens the detail fragment and several fill the shared adapter for the list fragment.
 * Fragments read categoryList and contactListAdapter back through the two getters, so those fields
 * must be set before the fragment is added.
 */
package com.seltetix.create.app.v2.contactus;

import android.os.Bundle;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.contactus.adapter.ContactListAdapter;
import com.seltetix.create.app.v2.contactus.fragment.ContactCategoryListFragment;
import com.seltetix.create.app.v2.contactus.fragment.ContactDetailFragment;
import com.seltetix.create.app.v2.contactus.fragment.ContactListFragment;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryListModel;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryModel;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete{

    /**
     * Set only on the single-category path, just before the contact request that uses them for its
     * parameter and screen title.
     */
    private String categoryId;
    private String categoryName;

    private ArrayList<ContactDetailModel> contactList;
    private ContactListAdapter contactListAdapter;
    private ArrayList<ContactCategoryModel> categoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true,R.layout.contactus_sub_category,"");
        getContactUsCategoryListing();
    }

    /**
     * Stays null until getContactUsListing has run, which happens only when the server returns
     * exactly one category.
     */
    public ContactListAdapter getContactListAdapter() {
        return contactListAdapter;
    }

    /**
     * Holds the empty list from the start of the request until a successful reply replaces it with
     * the server's list.
     */
    public ArrayList<ContactCategoryModel> getCategoryList() {
        return categoryList;
    }

    /**
     * Skips super and finishes directly so the reverse slide animation can be applied.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void getContactUsCategoryListing() {
        // Reset first so the getter returns an empty list, never null, while the request is
        // pending or after a non-"1" status.
        categoryList = new ArrayList<>();
        HashMap<String,String> map = ApiParameters.getContactCategoryMap(this);
        // An anonymous callback is used because the activity's own onSuccess expects a
        // ContactListModel, not the category reply.
        ApiClient.ModuleManagement.getContactUsCategoryListing(this,progressBar1, map, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object response) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                if (response!=null && response instanceof ContactCategoryListModel) {
                    try {
                        ContactCategoryListModel categoryListModel = (ContactCategoryListModel)response;
                        // Only status "1" counts as success; any other status still shows the
                        // category fragment, which then finds the empty list set above.
                        if (categoryListModel.getStatus().equalsIgnoreCase("1")) {

                            categoryList = categoryListModel.getInfo();
                            // Example: one category jumps straight to its contacts; zero or three
                            // categories both fall to the category list fragment.
                            if (categoryList.size() == 1) {
                                categoryId  =  categoryList.get(0).getCategoryId();
                                categoryName = categoryList.get(0).getCategoryName();
                                getContactUsListing();
                            }else{
                                addFragment(R.id.fragment_container, ContactCategoryListFragment.newInstance(ContactCategoryListActivity.this));
                            }

                        }else{
                            addFragment(R.id.fragment_container,ContactCategoryListFragment.newInstance(ContactCategoryListActivity.this));
                        }
                    }catch(Exception e){
                        ApiClient.showErrorDialog(ContactCategoryListActivity.this);
                    }
                }else{
                    ApiClient.showErrorDialog(ContactCategoryListActivity.this);
                }
            }

            @Override
            public void onError(RestError error) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(ContactCategoryListActivity.this);
            }
        });
    }

    private void getContactUsListing() {
        // A fresh list and adapter are made for each request, so the list fragment reads rows only
        // from this request.
        contactList = new ArrayList<>();
        contactListAdapter = new ContactListAdapter(this, contactList);
        // Concatenating with "" turns a null categoryId into the text "null" instead of passing
        // null.
        HashMap<String,String> map = ApiParameters.getContactUsMap(this, "all", categoryId + "");
        // Passing this routes the reply to the onSuccess and onError methods below.
        ApiClient.ModuleManagement.getContactListing(this, progressBar1, map, this);
    }

    @Override
    public void onSuccess(Object object) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (object !=null && object instanceof ContactListModel) {
            try {
                ContactListModel contactListModel =  (ContactListModel)object;
                if (contactListModel.getStatus().equalsIgnoreCase("1")) {
                    contactList = contactListModel.getInfo();
                    // A single contact goes straight to its detail view, titled with its outlet
                    // name.
                    if (contactList.size() == 1) {
                        setScreenTitle(contactList.get(0).getOutletName());
                        addFragment(R.id.fragment_container, ContactDetailFragment.newInstance(this, contactList.get(0)));
                    }else{
                        // Category "0" leaves the screen title unchanged; any other id shows the
                        // stored category name.
                        if(!categoryId .equalsIgnoreCase("0")) {
                            setScreenTitle(categoryName);
                        }
                        // The rows must be in the adapter before the fragment is added, since the
                        // fragment reads it through getContactListAdapter.
                        contactListAdapter.addObjects(contactList);
                        addFragment(R.id.fragment_container, ContactListFragment.newInstance(this));
                    }
                }else{
                    // A non-"1" status still shows the list fragment, with an adapter that holds
                    // no rows.
                    addFragment(R.id.fragment_container,ContactListFragment.newInstance(this));
                }
            }
            catch(Exception e){
                e.printStackTrace();
                ApiClient.showErrorDialog(this);
            }
        }else{
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }
}
