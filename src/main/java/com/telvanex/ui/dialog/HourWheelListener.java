/*
 * Copies each new position of the hour wheel into the dialog's selectedHourIndex; confirmSelection
 * itself reads the wheel's current item.
 */
package com.telvanex.ui.dialog;

import com.telvanex.ui.widgets.wheelview.OnWheelChangedListener;
import com.telvanex.ui.widgets.wheelview.WheelView;

class HourWheelListener implements OnWheelChangedListener {
	final MealTimeDialog picker;

	HourWheelListener(MealTimeDialog picker) {
		this.picker = picker;
	}

	@Override
	public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
		picker.selectedHourIndex = newIndex;
	}
}
