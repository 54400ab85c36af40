package com.telvanex.ui.dialog;

import android.view.View;

/**
 * The transport picker's OK button: confirmSelection reports the choice and then dismisses.
 */
class ControllerActionListener implements View.OnClickListener {
	final TransportDialog picker;

	ControllerActionListener(TransportDialog picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		picker.confirmSelection();
	}
}
