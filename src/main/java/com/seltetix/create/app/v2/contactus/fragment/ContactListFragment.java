/*
 * Shows the contact list screen inside a contact activity, taking the list adapter from whichever
 * of two contact activities hosts it instead of building its own. When the adapter holds no rows,
 * an empty-state label is shown. Tapping a row passes that row's contact model to the detail
 * activity through a static setter and then starts the detail screen.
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
import com.seltetix.create.app.v2.contactus.ContactDetailActivity;
import com.seltetix.create.app.v2.contactus.ContactListActivity;
import com.seltetix.create.app.v2.contactus.adapter.ContactListAdapter;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;

/**
 * This class defines the contact list fragment
 * 
 */
public class ContactListFragment extends BaseFragment {

	private TextView emptyTextView;

	private ListView contactListView;

	private ContactListAdapter contactListAdapter;

	/**
	 * Click listener for contact list item
	 */
	public AdapterView.OnItemClickListener contactListItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
			// The tapped position indexes straight into the adapter, and each adapter item is
			// expected to be a ContactDetailModel.
			ContactDetailModel contactDetailModel = (ContactDetailModel) contactListAdapter.getItem(position);
			Intent contactListIntent = new Intent(getActivity(), ContactDetailActivity.class);
			// The model goes to the detail activity through a static setter rather than as an
			// intent extra. It is therefore set before the activity is started.
			ContactDetailActivity.setContactDetailModel(contactDetailModel);
			startNewActivity(contactListIntent);
		}

	};

	/**
	 * Get Instance of ContactListFragment
	 * 
	 * @param context
	 * @return instance of {@link ContactListFragment}
	 */
	public static Fragment newInstance(Activity context) {
		Bundle bundle = new Bundle();
		ContactListFragment contactListFragment = new ContactListFragment();
		// The arguments bundle stays empty because this fragment reads nothing from it.
		contactListFragment.setArguments(bundle);
		return contactListFragment;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_contact_us, container, false);
		emptyTextView = (TextView) rootView.findViewById(R.id.empty_text_view);
		contactListView = (ListView) rootView.findViewById(R.id.contactlist);
		// The listener reads contactListAdapter only when a row is clicked. By then the adapter
		// has been assigned further down in this method.
		contactListView.setOnItemClickListener(contactListItemListener);
		/*
		 * Code to set the background colour to the list controls.
		 */
		contactListView.setBackgroundColor(Color.parseColor(globalSingleton
				.getAppConfigModel().getGlobalOddRowBarColor().trim()));
		// The divider height comes from an integer resource, not a dimension.
		contactListView.setDividerHeight(this.getResources().getInteger(R.integer.divider_height_value));
		// Any host that is not ContactListActivity is treated as a ContactCategoryListActivity.
		// Both activities supply the adapter.
		if (getActivity() instanceof com.seltetix.create.app.v2.contactus.ContactListActivity) {
			contactListAdapter = ((ContactListActivity) getActivity()).getContactListAdapter();
		} else {
			contactListAdapter = ((ContactCategoryListActivity) getActivity()).getContactListAdapter();
		}

		// A count of 0 shows the empty label. Otherwise the label is set to GONE so it takes up no
		// layout space above the list.
		if (contactListAdapter.getCount() == 0) {
			emptyTextView.setVisibility(View.VISIBLE);
		} else {
			emptyTextView.setVisibility(View.GONE);
		}
		contactListView.setAdapter(contactListAdapter);
		return rootView;
	}

}
