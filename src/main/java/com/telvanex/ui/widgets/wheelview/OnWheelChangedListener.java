/*
 * Indexes of the old and new item; WheelView calls this only when they differ, after
 * getCurrentItem already returns newValue.
 */
package com.telvanex.ui.widgets.wheelview;

/**
 * Told each time the wheel's current item changes, by scrolling or by setCurrentItem.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
