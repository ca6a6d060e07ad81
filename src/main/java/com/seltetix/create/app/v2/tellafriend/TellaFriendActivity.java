package com.seltetix.create.app.v2.tellafriend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

/**
 * Tell a friend: shows the message the merchant set for sharing the app (the first one the
 * tell_a_friend call returns for the current module) and hands it to the apps that can send it.
 * The optional "title" extra names the screen.
 */
public class TellaFriendActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private TextView messageTextView;
    private TextView emptyTextView;
    private Button shareButton;
    /**
     * Set only by a successful answer, at the same moment the share button becomes visible, so
     * share() runs after it is set.
     */
    private TellaFriendModel shareMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_tell_a_friend, getIntent().getStringExtra("title"));
        messageTextView = (TextView) findViewById(R.id.tell_a_friend_message);
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        shareButton = (Button) findViewById(R.id.tell_a_friend_share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // The app id and the current module's relation id choose the messages; this activity hears
        // the answer.
        ApiClient.ModuleManagement.getTellAFriendListing(this, progressBar1, ApiParameters.getAppId(this),
                GlobalSingleton.currentlyRelationId, this);
    }

    private void share() {
        // ACTION_SEND with text/plain lets every app that takes text offer itself; the chooser
        // asks each time.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareMessage.getSubject());
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage.getMessage());
        startActivity(Intent.createChooser(intent, getString(R.string.tell_a_friend_share)));
    }

    @Override
    public void onSuccess(Object response) {
        // The spinner is hidden on every outcome, both here and in onError.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        // An answer of any other type is treated as a failed call.
        if (!(response instanceof TellaFriendListModel)) {
            ApiClient.showErrorDialog(this);
            return;
        }
        TellaFriendListModel listModel = (TellaFriendListModel) response;
        // A failed status or an empty list leaves nothing to share.
        if ("1".equals(listModel.getStatus()) && listModel.getInfo() != null && !listModel.getInfo().isEmpty()) {
            shareMessage = listModel.getInfo().get(0);
            messageTextView.setText(shareMessage.getMessage());
            shareButton.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    @Override
    public void onBackPressed() {
        // The transition must follow finish() so the closing screen slides out to the right.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
