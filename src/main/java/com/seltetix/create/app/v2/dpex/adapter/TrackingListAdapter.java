/*
 * Binds one list row per tracking entry of a TrackingResponseModel, using a ViewHolder kept in
 * each row's tag so recycled rows skip inflation and styling. Each bind either shows the entry's
 * error message or fills the data area: a progress strip built from the configured status steps, a
 * table of the entry's events with a header row, a subscribe action and, when an unpaid payment
 * event is present, a payment section. The status steps and the event-to-activity label map are
 * loaded once in the constructor and shared by every row. Pressing pay builds a payment path from
 * the entry and event remarks and opens a web view activity for result.
 */
package com.seltetix.create.app.v2.dpex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.dpex.activity.TrackingActivity;
import com.seltetix.create.app.v2.dpex.dialog.TrackingSubscribeDialog;
import com.seltetix.create.app.v2.dpex.dpexutils.DpexDateFormatter;
import com.seltetix.create.app.v2.dpex.dpexutils.DpexUtils;
import com.seltetix.create.app.v2.dpex.dpexutils.StatusGenerator;
import com.seltetix.create.app.v2.dpex.model.DpexStatusModel;
import com.seltetix.create.app.v2.dpex.model.TrackingResponseModel;
import com.seltetix.create.app.v2.estore.PaypalWebViewActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackingListAdapter extends GenericBaseAdapter {

	private final GlobalSingleton globalSingleton;
	private final TrackingResponseModel dataModel;
	private final LayoutInflater layoutInflater;
	/**
	 * Ordered status steps for the progress strip; a step's index is compared with the entry's
	 * state number, and its key is matched case-insensitively against the state data keys to find
	 * its time.
	 */
	private final ArrayList<DpexStatusModel> statusModelList;
	/**
	 * Maps an event ID to the activity label shown in the event table; IDs not in the map show
	 * "-".
	 */
	private final HashMap<String, String> events;
	private final GenericProgressDialog progressBar;
	/**
	 * These four segments are appended in this order after the payment base URL, giving for
	 * example tracking_id/ABC123/payment_method/paypal/currency/USD/amount_paid/12.50.
	 */
	private final String createDpexOrderId = "tracking_id/";
	private final String createDpexPaymentMethod = "/payment_method/";
	private final String createDpexCurrency = "/currency/";
	private final String createDpexAmount = "/amount_paid/";

	public TrackingListAdapter(Context context, TrackingResponseModel model, GenericProgressDialog progressBar) {
		super(context);
		dataModel = model;
		globalSingleton = GlobalSingleton.getInstance();
		layoutInflater = LayoutInflater.from(context);
		statusModelList = StatusGenerator.getDpexStatusMap(context);
		events = DpexUtils.getLocalEventMap(context);
		this.progressBar = progressBar;
	}

	@Override
	public int getCount() {
		// One row per tracking entry.
		return dataModel.getTracking().size();
	}

	@Override
	public View getView(final int position, View v, ViewGroup vg) {
		final ViewHolder holder;
		// Inflation, view lookup and theming happen only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (v == null) {
			holder = new ViewHolder();

			v = layoutInflater.inflate(R.layout.tracking_detail_item_parent, null);
			holder.trackingNoTV = (TextView) v.findViewById(R.id.track_no);
			holder.trackingTitleTV = (TextView) v.findViewById(R.id.track_no_title);
			holder.subscribeTV = (TextView) v.findViewById(R.id.subscribe);
			holder.hideShowButton = (TextView) v.findViewById(R.id.hide_show_button);
			holder.amountValue = (TextView) v.findViewById(R.id.amount_value);
			holder.errorMsg = (TextView) v.findViewById(R.id.error_msg);
			holder.payNow = (Button) v.findViewById(R.id.pay_now);
			holder.trackingLayout = (RelativeLayout) v.findViewById(R.id.track_layout);
			holder.trackingTitleLayout = (RelativeLayout) v.findViewById(R.id.tracking_detail_title_layout);
			holder.statusContainerLayout = (LinearLayout) v.findViewById(R.id.status_container_layout);
			holder.paymentLayout = (LinearLayout) v.findViewById(R.id.payment_layout);
			holder.trackingListLayout = (LinearLayout) v.findViewById(R.id.tracking_detail_list_layout);
			holder.dataLayout = (LinearLayout) v.findViewById(R.id.data_layout);
			holder.paymentMethod = (RadioGroup) v.findViewById(R.id.payment_radio);
			holder.paypal = (RadioButton) v.findViewById(R.id.paypal);
			holder.eghl = (RadioButton) v.findViewById(R.id.eghl);

			// Colors come from the app config strings; Color.parseColor throws
			// IllegalArgumentException if a string is not a valid color.
			holder.trackingLayout.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
					.getTabColorCode()));
			holder.trackingTitleTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel()
					.getTabTextColorCode()));
			holder.subscribeTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
			holder.subscribeTV.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
			holder.hideShowButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
			holder.trackingNoTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
			((ModuleBaseActivity) context).setButtonColor(holder.payNow);

			holder.payNow.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// Everything from here runs on every bind, because a recycled row may still show another
		// entry's text, listeners and child views.
		holder.trackingNoTV.setText(dataModel.getTracking().get(position).getReferenceNumber());
		// TextUtils.isEmpty is true for null as well as "", so only a non-empty message switches
		// the row to the error view.
		if (TextUtils.isEmpty(dataModel.getTracking().get(position).getMessage())) {
			holder.errorMsg.setVisibility(View.GONE);
			holder.dataLayout.setVisibility(View.VISIBLE);
			// Toggles the event table and swaps the arrow icon to match its new visibility.
			holder.trackingTitleLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (holder.trackingListLayout.getVisibility() == View.VISIBLE) {
						holder.trackingListLayout.setVisibility(View.GONE);
						holder.hideShowButton.setText(context.getString(R.string.icon_down_arrow));
					} else {
						holder.trackingListLayout.setVisibility(View.VISIBLE);
						holder.hideShowButton.setText(context.getString(R.string.icon_up_arrow));
					}
				}
			});
			// The position is kept in the tag so the click handler reads the entry the row
			// currently shows.
			holder.subscribeTV.setTag(position);
			holder.subscribeTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					TrackingSubscribeDialog trackingSubscribeDialog = new TrackingSubscribeDialog();
					// The dialog gets the ID of the last event in the list, so this entry needs at
					// least one event when subscribe is tapped.
					trackingSubscribeDialog.showDialog(
							context,
							dataModel.getTracking().get(pos).getReferenceNumber(),
							dataModel.getTracking().get(pos).getEvent().get(dataModel.getTracking().get(pos).getEvent().size() - 1)
									.getEventID(), progressBar, v);
				}
			});


			// Cleared first so a recycled row does not pile up status views from earlier binds.
			holder.statusContainerLayout.removeAllViews();

			for (int i = 0; i < statusModelList.size(); i++) {
				final View statusView = layoutInflater.inflate(R.layout.status_tracking_view, null);
				TextView dateTimeTV = (TextView) statusView.findViewById(R.id.track_date);
				TextView title = (TextView) statusView.findViewById(R.id.status_title);
				TextView selector = (TextView) statusView.findViewById(R.id.selector_view);
				TextView lineView = (TextView) statusView.findViewById(R.id.lineView);
				selector.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
				// Steps with an index below the state are drawn in the tab color and the rest in
				// gray; with state 3, steps 0, 1 and 2 are highlighted.
				if (i < dataModel.getTracking().get(position).getEventState().getState()) {
					selector.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
					title.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
				} else {
					selector.setTextColor(context.getResources().getColor(com.youku.player.ui.R.color.text_color_gray_7));
					title.setTextColor(context.getResources().getColor(com.youku.player.ui.R.color.text_color_gray_7));
				}
				// Stops at the first data item whose key matches this step and shows its time;
				// items before the match clear the date, and with no match it stays empty.
				for (int j = 0; j < dataModel.getTracking().get(position).getEventState().getData().size(); j++) {
					TrackingResponseModel.Datum datum = dataModel.getTracking().get(position).getEventState().getData().get(j);
					if (datum != null && datum.getKey() != null
							&& datum.getKey().equalsIgnoreCase(statusModelList.get(i).getKey())) {
						dateTimeTV.setText(DpexDateFormatter.convertDateToServerFormat(datum.getTime()));
						break;
					} else {
						dateTimeTV.setText(null);
					}
				}
				// The last step has no connecting line after it.
				if (i == statusModelList.size() - 1) {
					lineView.setVisibility(View.GONE);
				} else {
					lineView.setVisibility(View.VISIBLE);
				}
				title.setText(statusModelList.get(i).getValue());
				holder.statusContainerLayout.addView(statusView);
			}
			// An entry that is already subscribed hides the subscribe action.
			if (dataModel.getTracking().get(position).isSubscribeStatus()) {
				holder.subscribeTV.setVisibility(View.GONE);
			} else {
				holder.subscribeTV.setVisibility(View.VISIBLE);
			}
			// Rebuilt on each bind: a null event makes the header row, then one row follows per
			// event in list order.
			holder.trackingListLayout.removeAllViews();
			// header row
			generateTrackingLayout(holder.trackingListLayout, null);


			for (int k = 0; k < dataModel.getTracking().get(position).getEvent().size(); k++) {
				generateTrackingLayout(holder.trackingListLayout, dataModel.getTracking().get(position).getEvent().get(k));
			}
			// Hidden by default; only the first event with ID "20" on an unpaid entry shows it,
			// and the loop stops there.
			holder.paymentLayout.setVisibility(View.GONE);
			for (int x = 0; x < dataModel.getTracking().get(position).getEvent().size(); x++) {
				if (dataModel.getTracking().get(position).getEvent().get(x).getEventID().equalsIgnoreCase("20")
						&& !dataModel.getTracking().get(position).isPaymentStatus()) {
					holder.paymentLayout.setVisibility(View.VISIBLE);
					// The remarks text is split at its first digit for display, so "USD12.50"
					// shows as "USD 12.50".
					holder.amountValue.setText(getCurrencyAmount(dataModel.getTracking().get(position).getEvent().get(x)
							.getRemarks()));
					// The allowed payment methods come from the model's single payment block, so
					// every row shows the same choices.
					if (dataModel.getPayment().getPaymentMethod().getEghl()) {
						holder.eghl.setVisibility(View.VISIBLE);
					} else {
						holder.eghl.setVisibility(View.GONE);
					}
					if (dataModel.getPayment().getPaymentMethod().getPaypal()) {
						holder.paypal.setVisibility(View.VISIBLE);
					} else {
						holder.paypal.setVisibility(View.GONE);
					}
					// The matching event's index goes in the tag so the click reads that event's
					// remarks.
					holder.payNow.setTag(x);
					holder.payNow.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The checked radio decides the method string sent ("paypal" or
							// "EGHL"); with none checked a toast asks for a choice and nothing
							// launches.
							if (holder.paymentMethod.getCheckedRadioButtonId() == R.id.paypal) {
								// Currency and amount are both cut from the same remarks;
								// "USD12.50" gives currency "USD" and amount "12.50".
								launchPayPalWeb(dataModel.getTracking().get(position).getReferenceNumber(), "paypal", getCurrency(dataModel.getTracking().get(position).getEvent().get((Integer) v.getTag())
										.getRemarks()), getAmount(dataModel.getTracking().get(position).getEvent().get((Integer) v.getTag())
										.getRemarks()));

							} else if (holder.paymentMethod.getCheckedRadioButtonId() == R.id.eghl) {
								launchPayPalWeb(dataModel.getTracking().get(position).getReferenceNumber(), "EGHL", getCurrency(dataModel.getTracking().get(position).getEvent().get((Integer) v.getTag())
										.getRemarks()), getAmount(dataModel.getTracking().get(position).getEvent().get((Integer) v.getTag())
										.getRemarks()));
							} else {
								Toast.makeText(context, "Please select payment mode first.", Toast.LENGTH_LONG).show();
							}
						}
					});
					break;
				} else {
					holder.paymentLayout.setVisibility(View.GONE);
				}
			}
		} else {
			// Error path: the message replaces the whole data area.
			holder.errorMsg.setText(dataModel.getTracking().get(position).getMessage());
			holder.dataLayout.setVisibility(View.GONE);
			holder.errorMsg.setVisibility(View.VISIBLE);
		}
		return v;
	}

	/**
	 * Skips leading non-digits and puts a space before the first digit; "USD12.50" gives "USD
	 * 12.50", text with no digits gets a trailing space, and a leading digit gets a leading space.
	 */
	private String getCurrencyAmount(String string) {
		int i = 0;
		while (i < string.length() && !Character.isDigit(string.charAt(i)))
			i++;

		return string.substring(0, i) + " " + string.substring(i);
	}

	/**
	 * Returns the part before the first digit, so "USD12.50" gives "USD" and "12.50" gives "".
	 */
	private String getCurrency(String string) {
		int i = 0;
		while (i < string.length() && !Character.isDigit(string.charAt(i)))
			i++;

		return string.substring(0, i);
	}

	/**
	 * Returns from the first digit onward, so "USD12.50" gives "12.50" and text with no digits
	 * gives "".
	 */
	private String getAmount(String string) {
		int i = 0;
		while (i < string.length() && !Character.isDigit(string.charAt(i)))
			i++;

		return string.substring(i);
	}

	/**
	 * Holds the views of one inflated row so rebinding needs no findViewById calls.
	 */
	public class ViewHolder {
		public TextView trackingNoTV;
		public TextView subscribeTV;
		public TextView hideShowButton;
		public TextView trackingTitleTV;
		public TextView amountValue;
		public RelativeLayout trackingLayout;
		public RelativeLayout trackingTitleLayout;
		public LinearLayout statusContainerLayout;
		public LinearLayout dataLayout;
		public LinearLayout trackingListLayout;
		public LinearLayout paymentLayout;
		public TextView errorMsg;
		public Button payNow;
		public RadioGroup paymentMethod;
		public RadioButton paypal;
		public RadioButton eghl;
	}

	/**
	 * Adds one table row to the layout; a null event makes the header with fixed black labels,
	 * otherwise the date and time are both taken from the event's date-time by the formatter.
	 */
	private void generateTrackingLayout(LinearLayout layout, TrackingResponseModel.Event event) {
		View statusView = layoutInflater.inflate(R.layout.tracking_detail_list_layout, null);
		TextView dateTV = (TextView) statusView.findViewById(R.id.date);
		TextView timeTV = (TextView) statusView.findViewById(com.gc.materialdesign.R.id.time);
		TextView locationTV = (TextView) statusView.findViewById(R.id.location);
		TextView activityTV = (TextView) statusView.findViewById(R.id.activity);

		if (event != null) {
			dateTV.setText(DpexDateFormatter.getDate(event.getEventDateTime()));
			locationTV.setText(event.getEventLocation());
			timeTV.setText(DpexDateFormatter.getTimeFromDate(event.getEventDateTime()));
			// Activity labels come from the local event map; an unknown ID shows "-".
			if (events.containsKey(event.getEventID())) {
				activityTV.setText(events.get(event.getEventID()));
			} else {
				activityTV.setText("-");
			}
		} else {
			dateTV.setText("Date");
			locationTV.setText("Location");
			timeTV.setText("Time");
			activityTV.setText("Activity");
			dateTV.setTextColor(context.getResources().getColor(R.color.black));
			locationTV.setTextColor(context.getResources().getColor(R.color.black));
			timeTV.setTextColor(context.getResources().getColor(R.color.black));
			activityTV.setTextColor(context.getResources().getColor(R.color.black));
		}
		layout.addView(statusView);
	}

	/**
	 * Builds the payment path from the base URL and the segment constants and passes it as the
	 * "postData" extra, with a dpex flag and a title, to the web view activity started for result
	 * with request code 100.
	 */
	private void launchPayPalWeb(String trackingNumber, String paymentMethod, String currencyCode, String amount) {
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(ApiClient.DPEX_PAYMENT_API_URL).append(createDpexOrderId).append(trackingNumber)
					.append(createDpexPaymentMethod).append(paymentMethod).append(createDpexCurrency)
					.append(currencyCode)
					.append(createDpexAmount).append(amount);
			Intent intent = new Intent(context, PaypalWebViewActivity.class);
			intent.putExtra("postData", sb.toString());
			intent.putExtra("dpex", true);
			intent.putExtra("title", "Payment");
			((TrackingActivity) context).startActivityForResult(intent, 100);
		} catch (Exception e) {
			// Any exception, such as a failed cast, is printed and the payment screen is not
			// opened.
			e.printStackTrace();
		}

	}
}
