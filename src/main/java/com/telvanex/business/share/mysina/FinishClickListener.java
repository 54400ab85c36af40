/*
 * Click listener that finishes the Weibo edit screen it holds; the screen uses it for its back
 * button.
 */
package com.telvanex.business.share.mysina;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final EditShareSinaActivity activity;


	FinishClickListener(EditShareSinaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
