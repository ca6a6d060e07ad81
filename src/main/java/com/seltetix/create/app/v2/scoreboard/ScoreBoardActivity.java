/*
 * Runs a scoreboard screen where the user adds players through a dialog, adjusts their scores in
 * the list rows, shares the list as HTML text, or resets it. Added_player is the one list behind
 * the adapter, so adapter edits and activity additions meet there. The list is saved in
 * preferences as two strings, names and scores, with ";" after each entry. These strings are
 * written on share, on back and in onPause, and onCreate reads them back and pairs them by
 * position. The share and reset buttons start disabled and are enabled once a player is listed or
 * restored.
 */
package com.seltetix.create.app.v2.scoreboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class ScoreBoardActivity extends ModuleBaseActivity {

    private ListView myList;
    private ScoreBoardAdapter listAdapter;
    /**
     * Shared with ScoreBoardAdapter as its backing list; the adapter's plus and minus buttons
     * write scores into these same objects, and the save code reads them from here.
     */
    ArrayList<PlayerDetail> Added_player;
    ImageView add_More,email;
    Button reset_score_button,share_score_button;
    /**
     * Dialog id passed to showDialog and matched in onCreateDialog.
     */
    private static final int add_player_dialog = 1;
    /**
     * Fields rather than locals: the add dialog fills player_name and player_score, and
     * add_player_listener reads them.
     */
    long player_score=0;
    String player_name,score;
    StringBuilder sb_player,sb_score;

    /**
     * Shows the dialog itself and returns null, so the Activity keeps no managed dialog and each
     * showDialog call builds a new one with empty fields.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case add_player_dialog:
                final Dialog dialog = new Dialog(ScoreBoardActivity.this);
                dialog.setContentView(R.layout.score_board_dialog);
                dialog.setTitle(getString(R.string.addPlayerText));


                  final EditText player_name_edit_text = (EditText) dialog.findViewById(R.id.player_name);
                final EditText player_score_edit_text = (EditText) dialog.findViewById(R.id.player_score);
                  final   Button add_player_button = (Button) dialog.findViewById(R.id.add_player_button);
                  final   Button cancel_dialog_button = (Button) dialog.findViewById(R.id.cancel_dialog_button);    // Button for cancel dialog

                ViewUtility.setButton(add_player_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
                ViewUtility.setButton(cancel_dialog_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
                add_player_button.setOnClickListener(new  View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(add_player_button.getWindowToken(), 0);
                        player_name = player_name_edit_text.getText().toString().trim();
                        // An empty name shows the error but does not stop the handler; the second
                        // name check below is what blocks the add and leaves the dialog open.
                        if (TextUtils.isEmpty(player_name)) {
                            player_name_edit_text.setError(getString(R.string.nameRequired));
                            dialog.show();
                        }
                        String score = player_score_edit_text.getText().toString().trim();
                        // An empty score means 0. A value that is not a whole number, or that
                        // exceeds long range, shows a toast instead of setting the score.
                        if (!TextUtils.isEmpty(score)) {
                            try {
                                player_score = Long.parseLong(score);
                            } catch (Exception e) {
                                Toast.makeText(ScoreBoardActivity.this, getString(R.string.scoreToLong), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            player_score = 0;
                        }


                        if (!TextUtils.isEmpty(player_name)) {
                            // Example: name "Ann" with score "12" adds Ann at 12 and closes the
                            // dialog.
                            add_player_listener(player_name, "" + player_score);
                            dialog.dismiss();
                        }else{
                            player_name_edit_text.setError(getString(R.string.nameRequired));

                        }
                        imm.hideSoftInputFromWindow(add_player_button.getWindowToken(), 0);

                    }
                });

                cancel_dialog_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(cancel_dialog_button.getWindowToken(), 0);
                        dialog.dismiss();
                    }
                });

                player_name_edit_text.requestFocus();

                dialog.show();
                break;
            default:
                break;
        }
        return null;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_score_board, "");
        Added_player = new ArrayList<>();
        myList = (ListView) findViewById(R.id.myList);
        listAdapter = new ScoreBoardAdapter(ScoreBoardActivity.this, Added_player);
        myList.setAdapter(listAdapter);
        homeButton.setVisibility(View.GONE);

        reset_score_button= (Button) findViewById(R.id.reset_score_button);
        share_score_button = (Button) findViewById(R.id.share_score_button);
        ViewUtility.setButton(reset_score_button, R.drawable.cancel_button_simple, R.drawable.cancel_button_hover, 0);
        // The last argument is a tenth of the device height, so a height of 1920 gives 192.
        ViewUtility.setButtonDimension(reset_score_button, 0, 5, 5, 0, (int) (deviceHeight * 0.1f));
        ViewUtility.setButton(share_score_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
        ViewUtility.setButtonDimension(share_score_button, 0, 5, 5, 0, (int) (deviceHeight * 0.1f));

        // There is nothing to share or reset until a player is added or restored.
        reset_score_button.setEnabled(false);
        share_score_button.setEnabled(false);


        share_score_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Btn1_click_listener();

            }
        });
        reset_score_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showResetConfirmationDialog();
            }
        });


        //fetch string value from pref and show in list
         String player_string = sp.getStringValue("player_name");
         String player_score = sp.getStringValue("player_score");

        // Restoring needs both saved strings. Example: "Ann;Bob;" and "3;5;" split to [Ann, Bob]
        // and [3, 5], because split drops trailing empty strings, and give two rows in saved
        // order.
        if (!TextUtils.isEmpty(player_string)&&!TextUtils.isEmpty(player_score)) {

            String player_array[] = player_string.split(";");
            String score_aray[] = player_score.split(";");


            for (int j = 0; j < player_array.length; j++) {
                PlayerDetail pd = new PlayerDetail();
                pd.setPlayer_name(player_array[j]);

                // The score array is indexed by the player count. If it has fewer entries, the
                // player keeps the default score.
                if (j < score_aray.length && score_aray[j] != null) {

                    try {
                        // Scores are saved from a long but read back with parseInt, so a value
                        // beyond int range is handled like text that is not a number.
                        int score = Integer.parseInt(score_aray[j]);
                        pd.setPlayer_score(score);
                    } catch (NumberFormatException nfe) {

                    }


                }

                // addObject appends to Added_player, because the adapter holds that same list, and
                // then notifies.
                listAdapter.addObject(pd);
                listAdapter.notifyDataSetChanged();
            }


            // A saved names string of only ";" splits to zero entries, so no rows are added and
            // the buttons stay disabled.
            if(player_array.length>0) {
                reset_score_button.setEnabled(true);

                share_score_button.setEnabled(true);
            }
        }

        // Btn3 is the action bar button, drawn as a plus icon in the navigation bar colour; it
        // opens the add dialog.
        final Button btn3 = (Button) findViewById(R.id.Btn3);
        btn3.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        btn3.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
        btn3.setText(R.string.icon_plus);
        btn3.setVisibility(View.VISIBLE);
        btn3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showDialog(add_player_dialog);


            }
        });



    }


    /**
     * Saves the list in the same format as onPause, then shares it. Example: Ann at 3 and Bob at 5
     * save "Ann;Bob;" and "3;5;".
     */
    public void Btn1_click_listener(){

        int j;

        //create string to save into pref

         sb_player = new StringBuilder();
         sb_score = new StringBuilder();

        for (j = 0; j < Added_player.size(); j++) {

            sb_player.append(Added_player.get(j).getPlayer_name());
            sb_player.append(";");

            sb_score.append(Added_player.get(j).getPlayer_score());
            sb_score.append(";");


        }

        sp.saveStringValue(new String(sb_player), "player_name");
        sp.saveStringValue(new String(sb_score),"player_score");

        // create html formatting for scoreboard

        StringBuilder sb=new StringBuilder();
        // The header is a closed table, and each player follows as its own one-row table,
        // separated by line breaks.
        sb.append("<html><h3>player score</h3>");
        sb.append("<body><table><tr><th><bold>Player Name</bold></th>"+"&nbsp&nbsp"+"<th><bold>Score</bold></th></tr></table></body></html>");
        for (int i = 0; i < Added_player.size(); i++) {
            sb.append("<br></br><table><tr><td>"+Added_player.get(i).getPlayer_name()+"<td>"+":");
            sb.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp");
            sb.append("<td>"+Added_player.get(i).getPlayer_score()+"<td></tr></table>"+"<br>");
        }

        sb.append("");
        Intent email = new Intent(Intent.ACTION_SEND);

        // add the message with HTML formatting
        email.putExtra(Intent.EXTRA_SUBJECT, "Score Card");
        // Html.fromHtml turns the markup into styled text, so the extra carries formatted text
        // rather than raw tags.
        email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(sb.toString()));

        email.setType("text/html");

         // The chooser lets the user pick any app that accepts ACTION_SEND with this type.
         startActivity(Intent.createChooser(email,getResources().getString(R.string.choose_email_client)));
        // launch activity to select apps to send data
    }

    /**
     * Saves before finishing, so the list is restored on the next visit. onPause also saves, so
     * other routes keep the list too.
     */
    @Override
    public void onBackPressed() {
        int j;

        //create string to save into pref

        sb_player = new StringBuilder();
        sb_score = new StringBuilder();

        for (j = 0; j < Added_player.size(); j++) {

            sb_player.append(Added_player.get(j).getPlayer_name());
            sb_player.append(";");

            sb_score.append(Added_player.get(j).getPlayer_score());
            sb_score.append(";");


        }

        sp.saveStringValue(new String(sb_player), "player_name");
        sp.saveStringValue(new String(sb_score), "player_score");
        // overridePendingTransition has to come right after finish for the slide animation to
        // apply to this exit.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    @Override
    public void onPause() {
        // Runs on every route away from the screen. After a reset the list is empty, so empty
        // strings are saved, and onCreate's isEmpty check then restores nothing.
        super.onPause();
        StringBuilder names = new StringBuilder();
        StringBuilder scores = new StringBuilder();
        for (int j = 0; j < Added_player.size(); j++) {
            names.append(Added_player.get(j).getPlayer_name()).append(";");
            scores.append(Added_player.get(j).getPlayer_score()).append(";");
        }
        sp.saveStringValue(names.toString(), "player_name");
        sp.saveStringValue(scores.toString(), "player_score");
    }

    /**
     * Both parameters are ignored. The player comes from the player_name and player_score fields,
     * which the dialog sets just before calling.
     */
    public void add_player_listener(String playerName, String playerScore) {


        addProduct(player_name, player_score);
        listAdapter.notifyDataSetChanged();

        reset_score_button.setEnabled(true);
        share_score_button.setEnabled(true);

    }



    /**
     * Appends to the shared list without notifying; add_player_listener notifies afterwards.
     */
    private void addProduct(String product,long initial_score){

        PlayerDetail detailInfo = new PlayerDetail();
        detailInfo.setPlayer_name(product);
        detailInfo.setPlayer_score(initial_score);
        Added_player.add(detailInfo);
    }

    private   void showResetConfirmationDialog(){
        final Dialog dialog = new Dialog(ScoreBoardActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_message);
        TextView textView = (TextView) dialog.findViewById(R.id.textView1);
        // This button is labelled with a cancel string and only dismisses; the button with id
        // cancelButton below is the one that confirms.
        Button showButton = (Button) dialog.findViewById(R.id.showButton);
        showButton.setText(getString(com.youku.player.ui.R.string.cancel));
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

            }
        });
        // confirming clears all players and their saved scores
        Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        cancelButton.setText(getString(R.string.ok));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // clearlist empties Added_player too, since the adapter holds that list. The saved
                // values are removed as well, so nothing comes back on the next visit.
                listAdapter.clearlist();
                sp.removeValue("player_name");
                sp.removeValue("player_score");
                reset_score_button.setEnabled(false);
                share_score_button.setEnabled(false);
                Bundle args = new Bundle();
                args.putString("message", getString(R.string.sport_score_success_message));
                args.putBoolean("cancelable", true);
                GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(args);
                FragmentManager fm = getFragmentManager();
                customDialogFragment.show(fm, "");

            }
        });

        textView.setText(getString(R.string.sport_score_confirmation_message));
        dialog.show();

    }
}
