/*
 * Stores each new wheel position as the dialog's selectedIndex, then sets the wheel to that same
 * index through showSelected, keeping the field and the wheel in step.
 */
package com.telvanex.ui.dialog;

import com.telvanex.ui.widgets.wheelview.OnWheelChangedListener;
import com.telvanex.ui.widgets.wheelview.WheelView;

class TransportWheelListener implements OnWheelChangedListener {
	final TransportDialog picker;

	TransportWheelListener(TransportDialog picker) {
		this.picker = picker;
	}

	@Override
	public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
		picker.selectedIndex = newIndex;

		picker.showSelected();
	}
}
