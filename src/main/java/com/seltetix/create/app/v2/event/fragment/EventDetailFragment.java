/*
 * Shows one event as a title above four tabs: about, gallery, RSVP and map. If a model is passed
 * in, the title is filled at once and the gallery images are requested. Otherwise the event is
 * first fetched by id, turned into an EventDetailModel with Gson, and then handled the same way.
 * Both requests report to this fragment's onSuccess and onError, which tell them apart by result
 * type and build the tab adapter only after the image request has answered. The host must be an
 * EventsListActivity or an EventDetailActivity, which receives the gallery images and the selected
 * tab position.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.PagerSlidingTabStrip;
import com.gc.materialdesign.views.PagingControllerViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.event.EventDetailActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.event.model.EventImageListModel;
import com.seltetix.create.app.v2.event.model.EventImageModel;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EventDetailFragment extends BaseFragment implements ApiInterface.OnComplete {

	private TextView mEventTitleTextView;
	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	public PagingControllerViewPager mViewPager;
	private EventPagerAdapter eventPagerAdapter;
	/**
	 * Static, so every instance shares it; it is replaced only when an image response has status
	 * "1".
	 */
	public static ArrayList<EventImageModel> imageUrls = new ArrayList<EventImageModel>();
	private String event_name;
	private EventDetailModel event;
	private String eventId;

	@Override
	public String getTitle() {
		return null;
	}

	/**
	 * The model is held in a field only, while the event id is also saved in arguments, so a
	 * recreated fragment fetches the event again by id.
	 */
	public static Fragment newInstance(String eventId,
			EventDetailModel eventModel) {
		EventDetailFragment fragment = new EventDetailFragment();
		fragment.event = eventModel;
		fragment.eventId = eventId;
		Bundle args = new Bundle();
		// The model's id wins when a model exists, so an id of 7 is stored as "7"; otherwise the
		// given id string is saved.
		args.putString("eventId", eventModel != null ? eventModel.getId() + "" : eventId);
		fragment.setArguments(args);

		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_event_detail, null);
		setProgressDialog();
		mEventTitleTextView = (TextView) view
				.findViewById(R.id.mEventTitleTextView);
		mEventTitleTextView.setGravity(Gravity.CENTER);
		mEventTitleTextView.setTypeface(TypefaceUtil.getTypeFace(),
				Typeface.NORMAL);
		// The target size scales with screen height: on a 1920-pixel-high screen, 0.032 times 1920
		// gives 61.44, which the cast cuts to 61 before determineTextSize uses it.
		mEventTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(
						mEventTitleTextView.getTypeface(),
						(int) (0.032f * deviceHeight)));
		mPagerSlidingTabStrip = (PagerSlidingTabStrip) view
				.findViewById(R.id.tabStrip);
		mViewPager = (PagingControllerViewPager) view.findViewById(R.id.pager);
		mViewPager.setPagingEnabled(false);

		mPagerSlidingTabStrip.setTypeface(TypefaceUtil.getTypeFace(),
				Typeface.NORMAL);
		mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(
				com.youku.player.ui.R.color.transparent));
		mPagerSlidingTabStrip.setDividerColor(getResources().getColor(
				com.youku.player.ui.R.color.transparent));
		mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(
				com.youku.player.ui.R.color.transparent));
		mPagerSlidingTabStrip.setTabTextColor(getResources().getColor(
				R.color.white));
		mPagerSlidingTabStrip.setSelectedTabTextColor(getResources().getColor(
				R.color.white));
		mPagerSlidingTabStrip.setTabBgColor(getResources().getColor(
				com.gc.materialdesign.R.color.green));
		mPagerSlidingTabStrip.setSelectedTabBgColor(getResources().getColor(
				R.color.lightgreen));
		mPagerSlidingTabStrip.setBackgroundResource(R.drawable.tab_bg_selector);
		mPagerSlidingTabStrip.setTabPaddingLeftRight(5);
		mPagerSlidingTabStrip.setTextSize(ViewUtility.determineTextSize(
				mPagerSlidingTabStrip.getTypeface(),
				(int) (0.028f * deviceHeight)));

		// After the fragment is recreated, both fields are null, so the id comes from the
		// arguments and the event is fetched again below.
		if (event == null && eventId == null && getArguments() != null) {
			eventId = getArguments().getString("eventId");
		}
		if (event != null) {
			setEventData();
		} else {
			getEventDetail();
		}
		return view;
	}

	private void setEventData() {
		event_name = event.getEventName();
		// Re-derives the id from the model so it matches the event that was actually loaded.
		eventId = event.getId() + "";
		mEventTitleTextView.setText(event.getEventName());
		// The tabs are not built here; setAdapter runs once the image request answers.
		getGalleryImages();
	}

	public int getPagerCurrentPosition() {
		return mViewPager.getCurrentItem();
	}

	private void setAdapter() {

		eventPagerAdapter = new EventPagerAdapter(getActivity()
				.getSupportFragmentManager());
		mViewPager.setAdapter(eventPagerAdapter);
		mViewPager.setAdapter(eventPagerAdapter);
		mViewPager.setClickable(false);
		mPagerSlidingTabStrip.setShouldExpand(true);
		mViewPager.setCurrentItem(0);
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		// Keeps two pages on each side of the current one alive, so from the first tab the about,
		// gallery and RSVP pages stay created.
		mViewPager.setOffscreenPageLimit(2);
		mPagerSlidingTabStrip
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {

						// Any host other than EventsListActivity is cast to EventDetailActivity,
						// so a different host type throws ClassCastException.
						if (getActivity() instanceof EventsListActivity) {
							((EventsListActivity) getActivity())
									.setPagerCurrentPosition(position);
						} else {
							((EventDetailActivity) getActivity())
									.setPagerCurrentPosition(position);
						}

						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								mViewPager.getWindowToken(), 0);

						// RSVP tab: tell the user when the event is already over
						if (position == 2 && event != null) {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"dd MMM yyyy HH:mm");
							String eventDate;
							if (!TextUtils.isEmpty(event.getEventFromTime())) {
								// The start time is cut at its last colon, so "18:30:00" becomes
								// "18:30" and the result matches the minute-level current time
								// below.
								eventDate = event.getEventDate()
										+ " "
										+ event.getEventFromTime()
												.substring(
														0,
														event.getEventFromTime()
																.lastIndexOf(":"));
							} else {
								eventDate = event.getEventDate();
							}
							String currentDate = new SimpleDateFormat(
									"dd MMM yyyy HH:mm", Locale.ENGLISH)
									.format(new Date());
							System.out.println("currentDate:" + currentDate
									+ "calendarDate:" + eventDate);
							// new Date(String) throws IllegalArgumentException on text it cannot
							// parse; the empty catch then skips the check and the RSVP tab opens
							// as usual.
							try {
								Date cDate = new Date(currentDate);
								Date eDate = new Date(eventDate);

								// The dialog appears only when the event start is strictly earlier
								// than the current minute.
								if (eDate != null && cDate != null
										&& eDate.before(cDate)) {

									Bundle bundle = new Bundle();
									bundle.putString("message",
											getString(R.string.event_already_done));
									bundle.putBoolean("cancelable", false);

									GenericDialogFragment customDialogFragment = GenericDialogFragment
											.newInstance(bundle);
									FragmentManager fm = getActivity()
											.getFragmentManager();
									customDialogFragment.show(fm, "");
									customDialogFragment
											.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

												@Override
												public void onPositiveClick(
														DialogInterface dialog) {
													dialog.dismiss();
													// Sends the user back to the first tab and restyles
													// the strip so the RSVP form cannot be used for a
													// past event.
													mViewPager
															.setCurrentItem(0);
													mPagerSlidingTabStrip
															.updateTabStyles(0);
												}
											});

								}

							} catch (Exception e) {

							}
						}

						// Opening the map tab, position 3, sends a location-update broadcast.
						if (position == 3) {
							BroadcastUtils.broadcastUpdateLocation(getActivity());
						}

					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
	}

	public class EventPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The titles are read when the adapter is created, so the fragment must be attached then;
		 * their order fixes the tab positions that onPageSelected checks.
		 */
		private final String[] TITLES = { getString(R.string.about),
				getString(R.string.gallery), getString(R.string.rsvp),
				getString(R.string.map) };

		public EventPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {

			Fragment fragment = null;

			// FragmentPagerAdapter calls getItem only for a position that has no fragment yet;
			// each tab except the gallery receives the current event.
			switch (position) {
			case 0:
				fragment = EventAboutFragment.newInstance(getActivity(), event);
				break;
			case 1:
				fragment = EventGalleryFragment.newInstance(getActivity());
				break;
			case 2:
				fragment = EventAttendFragment.newInstance(getActivity(), event);
				break;
			case 3:
				fragment = EventMapPathFragment.newInstance(getActivity(),
						event);
				break;
			}

			return fragment;
		}
	}

	private void getGalleryImages() {

		// Clears the host's images first, so a response without status "1" leaves the gallery
		// empty rather than showing the previous event's images.
		if (getActivity() instanceof EventsListActivity) {
			((EventsListActivity) getActivity())
					.setGalleryImages(new ArrayList<EventImageModel>());
		} else {
			((EventDetailActivity) getActivity())
					.setGalleryImages(new ArrayList<EventImageModel>());
		}

		progressBar1.setProgressVisibility(ProgressBar.VISIBLE);
		ApiClient.ModuleManagement.getEventImageList(getActivity(),
				progressBar1, event.getId(), this);

	}

	private void getEventDetail() {

		progressBar1.setProgressVisibility(ProgressBar.VISIBLE);

		ApiClient.ModuleManagement.getChildViewMap(getActivity(), progressBar1,
				ApiParameters.getChildViewMap(getActivity(), eventId), this);

	}

	@Override
	public void onSuccess(Object result) {
		progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);

		// A status other than "1" still builds the tabs, with the gallery left empty.
		if (result != null && result instanceof EventImageListModel) {
			EventImageListModel imageListModel = (EventImageListModel) result;
			if (imageListModel.getStatus().equalsIgnoreCase("1")) {
				imageUrls = imageListModel
						.getInfo();

				if (getActivity() instanceof EventsListActivity) {
					((EventsListActivity) getActivity())
							.setGalleryImages(imageUrls);
				} else {
					((EventDetailActivity) getActivity())
							.setGalleryImages(imageUrls);
				}

			}

			setAdapter();
		} else if (result != null && result instanceof ModuleViewModel) {
			ModuleViewModel model = (ModuleViewModel) result;

			// Gson returns nested JSON objects as LinkedTreeMap, so the map is turned back into a
			// JSON tree and then parsed into EventDetailModel.
			@SuppressWarnings("unchecked")
			LinkedTreeMap<?, ?> yourMap = (LinkedTreeMap<String, Object>) model
					.getInfo();

			Gson gson = new Gson();
			JsonObject info = gson.toJsonTree(yourMap).getAsJsonObject();
			event = gson.fromJson(info.toString(), EventDetailModel.class);

			if (event != null) {
				// This starts the second request; its image list comes back through onSuccess
				// again and builds the tabs.
				setEventData();
			} else {
				ApiClient.showErrorDialog(getActivity());
			}
		}
	}

	@Override
	public void onError(RestError error) {
		// Shared by the detail request and the image request.
		progressBar1.setProgressVisibility(ProgressBar.INVISIBLE);
		ApiClient.showErrorDialogWithoutFinish(getActivity());
		// After a gallery error the tabs are still built, so the screen stays usable without
		// gallery images. After a failed detail request there is no event for the tabs to show.
		if (event != null) {
			setAdapter();
		}
	}

}
