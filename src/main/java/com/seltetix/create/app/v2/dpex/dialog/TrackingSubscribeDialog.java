/*
 * Shows a centred, title-less dialog that offers notifications for one tracking id, and sends the
 * subscription request when the user confirms. showDialog builds the dialog and stores the
 * context, progress dialog and caller's view in fields, because the request reports back to this
 * object through onSuccess or onError. A true status closes the dialog and hides the caller's
 * view. A false status leaves the dialog open and shows a failure toast.
 */
package com.seltetix.create.app.v2.dpex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dpex.model.SubscribeStatusModel;
import com.seltetix.create.app.v2.utility.Utility;

public class TrackingSubscribeDialog implements ApiInterface.OnComplete {

    private static TextView notificationMsgTV;
    private static TextView cancelBtn;
    private static TextView subscribeBtn;
    private Context mContext;
    private GenericProgressDialog mProgressDialog;
    private View subscribeView;
    private Dialog dialog;


    /**
     * The context must be a ModuleBaseActivity, because the subscribe click casts it to read the
     * app id. The returned dialog is already showing.
     */
    public Dialog showDialog(final Context context, final String trackingId, final String currentEventId,
                             final GenericProgressDialog progressDialog, View v) {
        dialog = new Dialog(context);
        this.mContext = context;
        this.mProgressDialog = progressDialog;
        this.subscribeView = v;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_track_subscribe);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the window's current attributes first keeps its other settings, so only the
        // width, height and gravity change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        notificationMsgTV = (TextView) dialog.findViewById(R.id.notification_msg);
        cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);
        subscribeBtn = (TextView) dialog.findViewById(R.id.subscribe_btn);
        // The message is the resource text with the tracking id appended directly after it.
        notificationMsgTV.setText(context.getString(R.string.track_notify_msg) + trackingId);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        subscribeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is built at tap time from the device id, the tracking and event ids,
                // the registration value, the platform name and the stored app id as text. This
                // object receives the result.
                ApiClient.DpexApiManagement.subscribeDpexNotification(context, progressDialog, Utility.getDeviceId(context),
                        trackingId, currentEventId, Utility.GCMIntentRegister(),
                        "Android", String.valueOf(((ModuleBaseActivity) context).sp.getIntValue("app_id")), TrackingSubscribeDialog.this);
            }
        });


        dialog.show();
        return dialog;
    }

    @Override
    public void onSuccess(Object object) {
        // The progress dialog closes before the result is checked, so it closes on both outcomes.
        mProgressDialog.dismiss();
        if (object instanceof SubscribeStatusModel) {
            SubscribeStatusModel success = (SubscribeStatusModel) object;
            if (success != null && success.getStatus()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(mContext, "Subscribed Successfully", Toast.LENGTH_SHORT).show();
                // Hiding the caller's view removes the subscribe option from the screen that
                // opened the dialog.
                subscribeView.setVisibility(View.GONE);
            } else {
                Toast.makeText(mContext, "Failed to subscribe", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(RestError error) {
        // Only the progress dialog closes here, and the subscribe dialog stays open for another
        // attempt.
        mProgressDialog.dismiss();
    }
}
