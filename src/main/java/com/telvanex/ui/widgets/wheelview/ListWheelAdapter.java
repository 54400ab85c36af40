/*
 * Wraps a list for WheelView, which reads the count to bound scrolling and the texts to measure
 * and draw items.
 */
package com.telvanex.ui.widgets.wheelview;

import java.util.List;

/**
 * Wheel items taken from a list; each item shows as its toString().
 */
public class ListWheelAdapter<T> {

	private final List<T> items;

	public ListWheelAdapter(List<T> items) {
		this.items = items;
	}

	public int getItemsCount() {
		// A null list counts as empty, so the wheel shows no items.
		return items == null ? 0 : items.size();
	}

	/**
	 * The text of the item at index, or null outside the list.
	 */
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount())
			return null;
		T item = items.get(index);
		// A null item shows as "", unlike an out-of-range index, which gives null and is skipped
		// when measuring and drawing.
		return item == null ? "" : item.toString();
	}
}
