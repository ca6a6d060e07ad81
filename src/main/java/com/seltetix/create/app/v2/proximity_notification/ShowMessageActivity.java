/*
 * Shows the message from a tapped proximity notification on a screen with show and cancel buttons,
 * and lowers the saved badge count when it opens. The message is rendered as HTML, and the module
 * identifier and relation id from the intent are saved to GlobalSingleton and preferences. The
 * show button builds an AppModuleModel in the static _wrapper. It then opens that model through
 * myListener when modules are loaded, or starts HomeSelectorActivity when the module list is
 * empty. Both buttons finish this screen.
 */
package com.seltetix.create.app.v2.proximity_notification;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

public class ShowMessageActivity extends BaseActivity  {
   public static  AppModuleModel _wrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String message = intent.getStringExtra("data");
        String module_identifier = intent.getStringExtra("module_identifier");
        // The receiver in this package never puts "module_view_id", so for its notifications
        // childViewId is null and no child view is set.
        String childViewId = intent.getStringExtra("module_view_id");
        String relationId = intent.getStringExtra("relation_id");
        decreaseBadgeCount();

        showMessage(module_identifier,message,childViewId,relationId);

    }
    private void showMessage(final String module_identifier,String message,final String childViewId,final String relationId) {

        setContentView(R.layout.dialog_show_message);
        TextView textView = (TextView)findViewById(R.id.textView1);
        Button showButton = (Button)findViewById(R.id.showButton);
        if(GlobalSingleton.currentlyClicked != null)
            GlobalSingleton.currentlyClicked = module_identifier.trim();
        if(!TextUtils.isEmpty(relationId))
            GlobalSingleton.currentlyRelationId = relationId.trim();
        SavedPreferences sp = SavedPreferences.getInstance();
        // module_identifier must not be null here, because trim would throw before the buttons are
        // wired.
        sp.saveStringValue(module_identifier.trim(), "identifier");
        showButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _wrapper = new AppModuleModel();
                        _wrapper.setIdentifier(module_identifier.trim());
                        // currentlyRelationId was set above from this same relationId, so the
                        // lookup uses the trimmed id; an empty or unknown relation falls back to
                        // "Public" access.
                        if(!TextUtils.isEmpty(relationId) && globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId.trim()) != null)
                            _wrapper.setAppAccess(globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId).getAppAccess());
                        else
                            _wrapper.setAppAccess("Public");
                        if(!TextUtils.isEmpty(childViewId))
                            _wrapper.setChildViewId(childViewId);
                        if(!TextUtils.isEmpty(relationId))
                            _wrapper.setRelationId(relationId);
                        // When the module list is empty, the app is loaded first: the home
                        // selector's "notification" extra makes it open _wrapper once loaded.
                        if (!TextUtils.isEmpty(module_identifier) && GlobalSingleton.getInstance().getAppModuleList().size() != 0)
                            myListener(_wrapper);
                        else if(GlobalSingleton.getInstance().getAppModuleList().size() == 0){
                            Intent intent = new Intent(ShowMessageActivity.this, HomeSelectorActivity.class);
                            intent.putExtra("notification", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        }


                        // If the identifier is empty while modules are loaded, neither branch runs
                        // and the screen just closes.
                        finish();
                    }
                });
        Button cancelButton = (Button)findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // Html.fromHtml renders any markup in the message; an empty message leaves the text view
        // as the layout defines it.
        if (!TextUtils.isEmpty(message))
            textView.setText(Html.fromHtml(message));

    }
    private void decreaseBadgeCount() {
        SavedPreferences sp = SavedPreferences.getInstance();
        int badgeCount = sp.getIntValue("badge_count");
        // The count is only lowered when it is positive, so it never goes below zero; the
        // broadcast lets listeners refresh the badge.
        if (badgeCount > 0) {
            badgeCount--;
            sp.saveIntValue(badgeCount, "badge_count");
            BroadcastUtils.send(this, "badge_count_update",null);
        }
    }




}
