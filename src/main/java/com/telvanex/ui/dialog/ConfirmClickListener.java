/*
 * OK handler for MealTimeDialog; each tap calls confirmSelection, which reports the chosen hour
 * and dismisses.
 */
package com.telvanex.ui.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final MealTimeDialog picker;

	ConfirmClickListener(MealTimeDialog picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		picker.confirmSelection();
	}
}
