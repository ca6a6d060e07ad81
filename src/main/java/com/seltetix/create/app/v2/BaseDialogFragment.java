package com.seltetix.create.app.v2;

import android.app.DialogFragment;
import android.widget.Button;

public class BaseDialogFragment extends DialogFragment {

	/**
	 * Sets the dynamic app colour on the given button by delegating to the hosting ModuleBaseActivity.
	 */
	public void setButtonColor(Button allButton) {
		((ModuleBaseActivity)getActivity()).setButtonColor(allButton);
	}
}
