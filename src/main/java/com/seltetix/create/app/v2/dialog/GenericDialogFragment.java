package com.seltetix.create.app.v2.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseDialogFragment;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

/**
 * Message dialog with one button. Without a positive listener the button dismisses the dialog;
 * with one, the listener decides (and dismisses it itself).
 */
public class GenericDialogFragment extends BaseDialogFragment {

	public interface DialogPositiveButtonClickListener {
		public void onPositiveClick(DialogInterface dialog);
	}

	public static final String DIALOG_MESSAGE_KEY = "message";
	public static final String DIALOG_CANCELABLE_KEY = "cancelable";

	/**
	 * Not kept in the arguments: after the fragment is re-created, e.g. on rotation, it is null
	 * and the button just dismisses.
	 */
	private DialogPositiveButtonClickListener dialogPositiveButtonClickListener;

	public static GenericDialogFragment newInstance(Bundle args) {
		GenericDialogFragment frag = new GenericDialogFragment();
		// An empty bundle keeps getArguments() non-null in onCreateDialog, where the defaults
		// apply: empty message, cancelable.
		frag.setArguments(args != null ? args : new Bundle());
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout, null);
		String message = getArguments().getString(DIALOG_MESSAGE_KEY, "");
		boolean cancelable = getArguments().getBoolean(DIALOG_CANCELABLE_KEY, true);
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
		((TextView) view.findViewById(R.id.textView1)).setText(message);
		Button okButton = (Button) view.findViewById(R.id.button1);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogPositiveButtonClickListener != null) {
					dialogPositiveButtonClickListener.onPositiveClick(dialog);
				} else {
					dismiss();
				}
			}
		});
		// The root of dialog_layout must be a ViewGroup or this cast throws.
		TypefaceUtil.setViewTypeFace((ViewGroup) view);
		// Outside touches never close it, even when cancelable.
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(cancelable);
		if (!cancelable) {
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
					// Returning true consumes both the down and up back events, so back never
					// reaches the dialog.
					return keyCode == KeyEvent.KEYCODE_BACK;
				}
			});
		}
		return dialog;
	}

	public void setDialogPositiveButtonClickListener(DialogPositiveButtonClickListener dialogPositiveButtonClickListener) {
		this.dialogPositiveButtonClickListener = dialogPositiveButtonClickListener;
	}
}
