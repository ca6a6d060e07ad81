/*
 * Shows a dialog with the text held in data and one button that closes it.
 */
package com.seltetix.create.app.v2.qr;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;

public class MyDialogFragment extends DialogFragment {

	 /**
	  * Package-private and not set in this class; it must be assigned before the view is created,
	  * since onCreateView copies it into the text view only once.
	  */
	 String data;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_layout, container);
		final TextView textView = (TextView)v.findViewById(R.id.textView1);
		textView.setText(data);
		
		
		Button submit_button = (Button) v.findViewById(R.id.button1);
		submit_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		return v;
	}
	

}
