/*
 * Wraps a click listener so that the given dialog is dismissed after it runs; with a null inner
 * listener the click only dismisses.
 */
package com.telvanex.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	private final View.OnClickListener clickListener;
	private final AlertDialog dialog;

	DismissClickListener(View.OnClickListener clickListener, AlertDialog dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null)
			clickListener.onClick(v);

		// Dismissal comes after the inner listener, so that listener still sees the dialog open.
		dialog.dismiss();
	}
}
