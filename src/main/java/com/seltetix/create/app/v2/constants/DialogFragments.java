/*
 * Builds one of several dialogs for the hosting activity, chosen by the integer "dialog_number" in
 * the fragment's arguments. onCreateDialog first copies the argument values into fields, then
 * either returns a ProgressDialog that Back cannot close or fills dialog_layout with a message and
 * a button that dismisses the fragment. Callers must set an arguments Bundle before the dialog is
 * shown, since getArguments is read without a null check.
 */
package com.seltetix.create.app.v2.constants;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;

public class DialogFragments extends DialogFragment {

    /**
     * Refilled from the arguments on every onCreateDialog call, so they hold the latest Bundle
     * values.
     */
    String title_text = "";
    String messageText = "";
    String button1Text = "";
    String button2Text = "";
    int dialog_number = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        AlertDialog dialog;
        Bundle bundle = getArguments();
        title_text = bundle.getString("title_text");
        messageText = bundle.getString("messageText");
        button1Text = bundle.getString("button1Text");
        button2Text = bundle.getString("button2Text");
        // A missing "dialog_number" key reads as 0, which selects the progress dialog.
        dialog_number = bundle.getInt("dialog_number");

        switch (dialog_number) {
            case 0:
                ProgressDialog progressDialog = new ProgressDialog(getActivity());
                dialog = progressDialog;
                // The no-title feature is requested before setContentView, as Android requires
                // window features to be set before content is added.
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.transparent_layout);

                OnKeyListener keyListener = new OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent arg2) {
                        // Consuming Back keeps the spinner on screen; every other key is passed
                        // on.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true; // pretend we've processed it
                        } else
                            return false; // pass on to be processed as normal
                    }
                };
                progressDialog.setOnKeyListener(keyListener);
                // Returns early so the builder below is not used for this case.
                return dialog;
            case 1:
                // Views inflated from dialog_layout in cases 1 to 3 are set as the dialog's view.
                View dialog_layout = inflater.inflate(R.layout.dialog_layout, null);

                TextView message = (TextView) dialog_layout.findViewById(R.id.textView1);
                Button button1 = (Button) dialog_layout.findViewById(R.id.button1);

                // This case ignores messageText and always shows the check_internet string
                // resource.
                message.setText(getResources().getString(R.string.check_internet));
                button1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // dismiss() goes through the DialogFragment, so the fragment is removed
                        // along with its dialog.
                        dismiss();

                    }
                });

                builder.setView(dialog_layout);
                break;
            case 2:
                View dialog_layout2 = inflater.inflate(R.layout.dialog_layout, null);
                TextView message1 = (TextView) dialog_layout2.findViewById(R.id.textView1);
                message1.setText(messageText);
                dialog_layout2.findViewById(R.id.button1).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                builder.setView(dialog_layout2);
                break;
            case 3:
                View dialog_layout1 = inflater.inflate(R.layout.dialog_layout, null);

                TextView message11 = (TextView) dialog_layout1.findViewById(R.id.textView1);
                ImageView imageView1 = (ImageView) dialog_layout1.findViewById(R.id.imageView1);
                Button button11 = (Button) dialog_layout1.findViewById(R.id.button1);
                // Same as case 2 except that the layout's image is hidden.
                imageView1.setVisibility(View.GONE);

                message11.setText(messageText);
                button11.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();

                    }
                });

                builder.setView(dialog_layout1);
                break;
            // Any other number yields an AlertDialog built with no view, title or message.
            default:
                break;
        }
        dialog = builder.create();
        return dialog;
    }

}
