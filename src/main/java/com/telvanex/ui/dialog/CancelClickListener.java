/*
 * Cancel handler for MealTimeDialog that dismisses its dialog without reporting any selection.
 */
package com.telvanex.ui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final MealTimeDialog picker;

	CancelClickListener(MealTimeDialog picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		picker.dialog.dismiss();
	}
}
