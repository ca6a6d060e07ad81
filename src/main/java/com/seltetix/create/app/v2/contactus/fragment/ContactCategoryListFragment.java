/*
 * Shows the contact categories held by the hosting ContactCategoryListActivity, or an empty-state
 * text when there are none. Tapping a category opens ContactListActivity with the category's id
 * and a display name. The name follows the same rule as ContactCategoryAdapter: id "0" is shown as
 * the R.string.others text.
 */
package com.seltetix.create.app.v2.contactus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.contactus.ContactCategoryListActivity;
import com.seltetix.create.app.v2.contactus.ContactListActivity;
import com.seltetix.create.app.v2.contactus.adapter.ContactCategoryAdapter;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryModel;

import java.util.ArrayList;

public class ContactCategoryListFragment extends BaseFragment {
    private ContactCategoryAdapter contactCategoryAdapter;
    private ArrayList<ContactCategoryModel> categoryList;
    private TextView emptyTextView;

    private ListView contactCategoryListView;


    /**
     * The arguments bundle stays empty; the category list is read from the host activity in
     * onCreateView.
     */
    public static Fragment newInstance(Activity context) {
        Bundle args = new Bundle();
        ContactCategoryListFragment detailFragment = new ContactCategoryListFragment();
        detailFragment.setArguments(args);
        return detailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_contact_us, container, false);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        contactCategoryListView = (ListView) view.findViewById(R.id.contactlist);
        // The host must be a ContactCategoryListActivity, or this cast throws ClassCastException.
        // The returned list must be non-null before size() is called on it.
        categoryList = ((ContactCategoryListActivity) getActivity()).getCategoryList();
        // With no categories, neither the adapter nor the click listener is set, so
        // contactCategoryAdapter stays null.
        if (categoryList.size() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {

            contactCategoryAdapter = new ContactCategoryAdapter(getActivity(), categoryList);
            contactCategoryListView.setAdapter(contactCategoryAdapter);
            contactCategoryListView.setOnItemClickListener(list);

            // The list's own background takes the odd-row colour, so any space below the last row
            // shows that colour.
            contactCategoryListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            contactCategoryListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));

            emptyTextView.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Created with the fragment but registered only in the non-empty branch, which is also where
     * contactCategoryAdapter is assigned, so the adapter is set whenever this runs.
     */
    public AdapterView.OnItemClickListener list = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            ContactCategoryModel selectedCategory = (ContactCategoryModel) contactCategoryAdapter.getItem(position);

            Intent theIntent = new Intent(ContactCategoryListFragment.this.getActivity(), ContactListActivity.class);
            // ContactListActivity must read the extras under exactly these keys, "categoryId" and
            // "categoryNAme".
            theIntent.putExtra("categoryId", selectedCategory.getCategoryId());
            if(selectedCategory.getCategoryId().equals("0")){
                theIntent.putExtra("categoryNAme", getString(R.string.others));
            }else{
                theIntent.putExtra("categoryNAme", selectedCategory.getCategoryName());
            }

            startNewActivity(theIntent);

        }
    };

    @Override
    public String getTitle() {
        // Returns null, so this fragment supplies no title.
        return null;
    }
}
