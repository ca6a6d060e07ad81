/*
 * Shows an input dialog built from a custom layout with a title, a message, a text field and two
 * buttons. The title, message and cancelable flag are read from the arguments bundle. Submit hides
 * the keypad, flags an empty field with an error, and otherwise hands the typed text to the
 * positive listener. Continue hands an empty string to the negative listener. When the matching
 * listener is unset, either button just dismisses.
 */
package com.seltetix.create.app.v2.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseDialogFragment;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;

public class GenericEditDialogFragment extends BaseDialogFragment {


	/**
	 * Called with the dialog and the non-empty text that was entered. This class does not dismiss
	 * the dialog in that case, so the listener has to do it.
	 */
	public interface DialogPositiveButtonClickListener {
		public void onPositiveClick(DialogInterface dialog, String value);
	}

	/**
	 * The value passed is always "" from the continue button.
	 */
	public interface DialogNegativeButtonClickListener {
		public void onNegativeClick(DialogInterface dialog, String value);
	}

	/**
	 * These are the argument keys read in onCreateDialog. A missing title or message becomes "",
	 * and a missing cancelable flag becomes true.
	 */
	public static final String DIALOG_TITLE_KEY = "title";
	public static final String DIALOG_MESSAGE_KEY = "message";
	public static final String DIALOG_CANCELABLE_KEY = "cancelable";

	/**
	 * Static Instance Of the Generic Dialog
	 */
	public static GenericEditDialogFragment newInstance(Bundle args) {
		GenericEditDialogFragment frag = new GenericEditDialogFragment();
		// With null args, no arguments are set at all. onCreateDialog then falls back to an empty
		// bundle.
		if (args != null) {
			frag.setArguments(args);
		}
		return frag;
	}

	/**
	 * The listeners live only in these fields and are not kept in the arguments bundle. When a
	 * field is null, its button simply dismisses the dialog.
	 */
	private DialogPositiveButtonClickListener dialogPositiveButtonClickListener;
	private DialogNegativeButtonClickListener dialogNegativeButtonClickListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edittext_layout, null);
		// When newInstance was given null args, getArguments() is null and an empty bundle is used.
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		String title = args.getString(DIALOG_TITLE_KEY, "");
		String message = args.getString(DIALOG_MESSAGE_KEY,  "");
		boolean cancelable = args.getBoolean(DIALOG_CANCELABLE_KEY, true);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		// The dialog is created before the click handlers so they can capture it as a final local.
		final AlertDialog dialog = builder.create();
		TextView titleTV = (TextView) view.findViewById(R.id.title_tv);
		TextView messageTv = (TextView) view.findViewById(R.id.description_box_tv);
		final EditText valueET = (EditText) view.findViewById(R.id.value_et);
		Button submitButton = (Button) view.findViewById(R.id.submit_button);
		Button continueButton = (Button) view.findViewById(R.id.continue_button);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialogPositiveButtonClickListener != null) {
					Utility.hideSoftKeypadFromDialog(getActivity(),dialog);
					// TextUtils.isEmpty checks only for zero length. Text of "  " therefore
					// passes, while "" shows the error and keeps the dialog open.
					if(TextUtils.isEmpty(valueET.getText().toString())){
						valueET.setError(getString(R.string.empty_field));
					}else{
						dialogPositiveButtonClickListener.onPositiveClick(dialog,valueET.getText().toString());
					}
				} else {
					dismiss();
				}
			}
		});
		continueButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialogNegativeButtonClickListener != null) {
					Utility.hideSoftKeypadFromDialog(getActivity(),dialog);
					dialogNegativeButtonClickListener.onNegativeClick(dialog, "");
				} else {
					dismiss();
				}
			}
		});

		messageTv.setText(message);
		titleTV.setText(title);
		TypefaceUtil.setViewTypeFace((ViewGroup) view);
		// Touching outside the dialog never closes it, even when it is cancelable.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(cancelable);
		if (!cancelable) {
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
					// Returning true consumes the back key, so it cannot close the dialog. Every
					// other key is left to default handling.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					} else {
						return false;
					}
				}
			});
		}
		return dialog;
	}

	/**
	 * The listener is read when a button is clicked. It can therefore be set before or after the
	 * dialog is shown, as long as that happens before the click.
	 */
	public void setDialogPositiveButtonClickListener(DialogPositiveButtonClickListener dialogPositiveButtonClickListener) {
		this.dialogPositiveButtonClickListener = dialogPositiveButtonClickListener;
	}

	public void setDialogNegativeButtonClickListener(DialogNegativeButtonClickListener dialogNegativeButtonClickListener) {
		this.dialogNegativeButtonClickListener = dialogNegativeButtonClickListener;
	}

}
