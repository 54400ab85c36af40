package com.telvanex.ui.dialog;

import android.view.View;

/**
 * The transport picker's cancel button: dismisses without reporting anything.
 */
class TransportCancelClickListener implements View.OnClickListener {
	/**
	 * The picker whose dialog this listener closes.
	 */
	final TransportDialog picker;

	TransportCancelClickListener(TransportDialog picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		// Goes straight to the dialog and skips confirmSelection, so no choice is reported.
		picker.dialog.dismiss();
	}
}
