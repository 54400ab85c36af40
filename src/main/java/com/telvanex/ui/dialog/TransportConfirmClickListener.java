package com.telvanex.ui.dialog;

import android.view.View;

/**
 * The transport picker's OK button: confirmSelection reports the choice and then dismisses.
 */
class TransportConfirmClickListener implements View.OnClickListener {
	/**
	 * The picker whose confirmSelection this listener calls.
	 */
	final TransportDialog picker;

	TransportConfirmClickListener(TransportDialog picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		// Delegates entirely to confirmSelection; the listener keeps no state of its own besides
		// the picker reference.
		picker.confirmSelection();
	}
}
