/*
 * Shows the "about" details of one event. newInstance stores an EventDetailModel in the fragment's
 * arguments, and onCreateView reads it back, binds the views, styles them and fills them in that
 * order; the later two steps use fields set by initializeViews. Text and icon sizes scale with the
 * inherited deviceHeight. The HTML description is shown in a WebView that pauses and resumes with
 * the fragment.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class EventAboutFragment extends BaseFragment {

    /**
     * Despite their names these are TextViews; setViewParams gives them the Font Awesome typeface
     * and a square box, so their text is drawn as icon glyphs beside each detail line.
     */
    private TextView eventDateImageView, eventTimeImageView, eventAvailableImageView;
    private TextView eventAttendiseImageView, eventVenueImageView;
    private TextView eventDateTextView, mEventVenueTextView, eventTimeTextView, mEventAttendeeTextView, mEventSeatLeftTextView;
    private WebView mEventDescriptionTextView;
    /**
     * Arguments key shared by newInstance (write) and onCreateView (read); both must use the same
     * value.
     */
    private static final String EVENT_KEY = "event";
    private EventDetailModel event;

    /**
     * The event travels as a Serializable in the arguments Bundle, so the framework can restore it
     * when it recreates the fragment through the no-arg constructor.
     */
    public static Fragment newInstance(Activity context, EventDetailModel event)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EVENT_KEY, event);

        EventAboutFragment fragment = new EventAboutFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_about, null);
        // Requires the fragment to have been built by newInstance; without arguments
        // getArguments() returns null and this line throws.
        event = (EventDetailModel) getArguments().getSerializable(EVENT_KEY);
        getActivity().getIntent();
        initializeViews(view);
        setViewParams();
        setData();
        return view;
    }

    /**
     * Each id must exist in fragment_event_about and match its cast type, otherwise a
     * ClassCastException or a later NullPointerException follows.
     */
    private void initializeViews(View view)
    {
        eventDateTextView = (TextView) view.findViewById(R.id.eventDateTextView);
        eventTimeTextView = (TextView) view.findViewById(R.id.eventTimeTextView);
        mEventDescriptionTextView = (WebView) view.findViewById(R.id.eventDescriptionTextView);
        mEventAttendeeTextView = (TextView) view.findViewById(R.id.mEventAttendeeTextView);
        mEventVenueTextView = (TextView) view.findViewById(R.id.mEventVenueTextView);
        mEventSeatLeftTextView = (TextView) view.findViewById(R.id.mEventSeatLeftTextView);
        eventTimeImageView=(TextView)view.findViewById(R.id.event_time_image_view);
        eventAvailableImageView=(TextView)view.findViewById(R.id.event_available_image_view);
        eventDateImageView=(TextView)view.findViewById(R.id.event_date_image_view);
        eventAttendiseImageView=(TextView)view.findViewById(R.id.event_attendise_image_view);
        eventVenueImageView=(TextView)view.findViewById(R.id.event_venue_image_view);
    }

    private void setViewParams()
    {
        eventDateTextView.setTextColor(Color.BLACK);
        eventTimeTextView.setTextColor(Color.BLACK);
        mEventAttendeeTextView.setTextColor(Color.BLACK);
        mEventVenueTextView.setTextColor(Color.BLACK);
        mEventSeatLeftTextView.setTextColor(Color.BLACK);

        // Typeface Setting
        eventDateTextView.setTypeface(TypefaceUtil.getTypeFace());
        eventTimeTextView.setTypeface(TypefaceUtil.getTypeFace());
        mEventAttendeeTextView.setTypeface(TypefaceUtil.getTypeFace());
        mEventVenueTextView.setTypeface(TypefaceUtil.getTypeFace());
        mEventSeatLeftTextView.setTypeface(TypefaceUtil.getTypeFace());

        // Target height is a fixed share of the screen: with deviceHeight 1920, 1920 *
        // 0.030000001f ≈ 57.6, truncated to 57 px. The size from determineTextSize is applied in
        // raw pixels, so density is not applied a second time.
        eventDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                eventDateTextView.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        eventTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                eventTimeTextView.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        mEventAttendeeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                mEventAttendeeTextView.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        mEventVenueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                mEventVenueTextView.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        mEventSeatLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                mEventSeatLeftTextView.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        // Typeface must be set before the sizing calls below, since each reads getTypeface() back
        // to compute its size.
        eventVenueImageView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        eventTimeImageView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        eventDateImageView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        eventAvailableImageView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        eventAttendiseImageView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        eventVenueImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                eventVenueImageView.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        eventTimeImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                eventTimeImageView.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        eventDateImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                eventDateImageView.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        eventAvailableImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                eventAvailableImageView.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        eventAttendiseImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                eventAttendiseImageView.getTypeface(), (int) (deviceHeight * 0.030000001f)));


        // One params object is shared by all five icons, so changing it later resizes them all.
        // With deviceHeight 1920 each box is (int) 76.8 = 76 px square.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (deviceHeight * 0.04f), (int) (deviceHeight * 0.04f));
        eventTimeImageView.setLayoutParams(layoutParams);
        eventDateImageView.setLayoutParams(layoutParams);
        eventVenueImageView.setLayoutParams(layoutParams);
        eventAttendiseImageView.setLayoutParams(layoutParams);
        eventAvailableImageView.setLayoutParams(layoutParams);
    }

    private void setData()
    {
        eventDateTextView.setText(event.getEventDate());

        // Times are shown only when both ends are present, where absence can arrive as the literal
        // text "null" or as an empty string. Both getters must return non-null strings, since
        // equalsIgnoreCase is called before isEmpty. If the check fails the time view keeps its
        // layout text.
        if(!event.getEventFromTime().equalsIgnoreCase("null") && !event.getEventToTime().equalsIgnoreCase("null")
                && !TextUtils.isEmpty(event.getEventToTime()) && !TextUtils.isEmpty(event.getEventFromTime())) {
            eventTimeTextView.setText(Utility.getTimeInNormalFormat(event.getEventFromTime()) + "- " + Utility.getTimeInNormalFormat(event.getEventToTime()));
        }
        // Lets scripts embedded in the description HTML run.
        mEventDescriptionTextView.getSettings().setJavaScriptEnabled(true);
        // The description is HTML, loaded as UTF-8; with a null base URL, relative links resolve
        // against about:blank.
        mEventDescriptionTextView.loadDataWithBaseURL(null,event.getDescription(),"text/html; charset=utf-8", "UTF-8", null);
        // The attendee label uses ": " while the seats label below uses ":" with no space.
        mEventAttendeeTextView.setText(getString(R.string.attendes) + ": " + event.getEventAttendees());
        mEventVenueTextView.setText(event.getEventVenue());
        mEventSeatLeftTextView.setText(getString(R.string.seats_available) + ":" + event.getSeatsLeft());
    }

    /**
     * Forwards the pause to the WebView so its JavaScript and other processing stop while the
     * fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        mEventDescriptionTextView.onPause();
    }

    /**
     * Resumes the WebView processing paused in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        mEventDescriptionTextView.onResume();
    }

    /**
     * No title is supplied for this fragment; callers of getTitle receive null.
     */
    @Override
    public String getTitle() {
        return null;
    }
}
