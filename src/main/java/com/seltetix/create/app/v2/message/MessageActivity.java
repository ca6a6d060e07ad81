/*
 * Shows the list of received messages and turns a tap on one into navigation to the module it
 * refers to. onCreate builds the list, clears the stored badge count and the shown message
 * notifications, then requests the listing, and this activity is its own callback for the reply.
 * onSuccess creates the MessageAdapter that the click listener reads items from, so a tap can
 * reach an item only after a successful response has set the adapter. Routing a tap uses
 * globalSingleton's module config list, looked up by each message's module relation id.
 */
package com.seltetix.create.app.v2.message;

import android.app.FragmentManager;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Bundle;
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
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MessageActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

	private ListView messagelistview;
	private TextView emptyTextView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list and empty-text views are looked up right after this call, from the layout it is
		// given.
		setActionBar(false,R.layout.activity_contact_us_subcategory, "");
		messagelistview= (ListView)findViewById(R.id.contact_sub_category_list);
		// Color.parseColor throws IllegalArgumentException if the trimmed config value is not a
		// valid colour string such as "#RRGGBB".
		messagelistview.setBackgroundColor(Color.parseColor(globalSingleton
				.getAppConfigModel().getGlobalOddRowBarColor()
				.trim()));
		messagelistview.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
		emptyTextView=(TextView) findViewById(R.id.empty_text_view);
		messagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int index,
					long id) {
				MessageDetailModel wrapper = (MessageDetailModel) adapter.getItem(index);
				// A non-home message whose relation id has no config entry points at an inactive
				// module, so a non-cancelable dialog is shown instead of navigating.
				if(!wrapper.getModule().equalsIgnoreCase("home") && globalSingleton.getAppModuleConfigList().get(wrapper.getModuleRelationId()) == null){			
					Bundle bundle = new Bundle();
					bundle.putString("message",getResources().getString(R.string.message_inactive_module));
					bundle.putBoolean("cancelable", false);
					GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance((bundle));
					FragmentManager fm = getFragmentManager();
					customDialogFragment.show(fm, "");
				}else{
					// A "messages" message leads back to this screen, so a tap on one does
					// nothing.
					// Home is never in the config list, so it opens directly instead of through a clone.
					if(wrapper.getModule().equalsIgnoreCase("home")){
						navigateToHome();
					}else if(!wrapper.getModule().equalsIgnoreCase("messages")){
					// The config entry is cloned so that setting the child view id below changes
					// this navigation's copy, not the model held in the singleton's list.
					AppModuleModel appModuleModel = (AppModuleModel) globalSingleton.getAppModuleConfigList().get(wrapper.getModuleRelationId()).clone();
					String childViewId= wrapper.getModuleViewId();
					// Both an empty id and "0" mean no child view: "0" and null become "", while
					// "15" is passed on as is.
					if(!TextUtils.isEmpty(childViewId) && !childViewId.equals("0")){
						appModuleModel.setChildViewId(childViewId);
					}else{
						appModuleModel.setChildViewId("");
					}
					myListener(appModuleModel);
					}

				}
			}
		});
        /* Messages are being read, so reset the badge count */
        setBadgeCountToZero();
        /* Clear the notifications shown for messages */
        removeNotifications();
        // Runs after the badge and notifications are cleared; the listing comes back through
        // onSuccess or onError.
        getMessages();




	}

	private void getMessages() {
		HashMap<String, String> map = ApiParameters.getMessageMap(this);
        // The activity is passed both as context and as the completion callback; both callbacks
        // hide progressBar1 again.
        ApiClient.ModuleManagement.getMessagesListing(this, progressBar1, map, this);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

    @Override
    public void onSuccess(Object response) {
        progressBar1.setProgressVisibility(View.INVISIBLE);

        // A null or wrongly typed response shows the generic error dialog and sets no adapter.
        if(response == null || !(response instanceof MessageItemModel)){
            ApiClient.showErrorDialog(MessageActivity.this);
            return;
        }



        try {
            MessageItemModel messageItemModel = (MessageItemModel)response;

            // Any status other than "1" shows the empty text; a null status throws and lands in
            // the catch, which shows the error dialog.
            if(messageItemModel.getStatus().equalsIgnoreCase("1")){
                // Stored in the field that the click listener reads; an empty info list still sets
                // it, then reveals the empty text.
                adapter = new MessageAdapter(this, messageItemModel.getInfo());
                messagelistview.setAdapter(adapter);
                if(adapter.getCount()==0){
                    emptyTextView.setVisibility(View.VISIBLE);

                }
            }else{
                emptyTextView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            ApiClient.showErrorDialog(MessageActivity.this);
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(MessageActivity.this);
    }
    /**
     * Null until a status-"1" response arrives.
     */
    MessageAdapter adapter;
    /* Resets the stored badge count */
    private void setBadgeCountToZero() {
        // The zero is stored before the broadcast, so anything reacting to it reads the cleared
        // count.
        SavedPreferences.getInstance().saveIntValue(0, "badge_count");
        /* Update the badge count text view */
        BroadcastUtils.send(this, "badge_count_update", null);
    }
    private void removeNotifications(){
        SavedPreferences sp = SavedPreferences.getInstance();
        Set<String> idSet = sp.getNotificationIds();
        if(null != idSet){
            Iterator<String> iterator = idSet.iterator();
            while (iterator.hasNext()){
                NotificationManager notifManager= (NotificationManager) getSystemService(MessageActivity.this.NOTIFICATION_SERVICE);
                // Each stored id must be the text of an integer; Integer.parseInt throws
                // NumberFormatException on anything else.
                notifManager.cancel(Integer.parseInt(iterator.next()));
            }

            // A null id set skips both the cancel loop and this removal.
            sp.removeValue("notification_id");
        }

    }
}
