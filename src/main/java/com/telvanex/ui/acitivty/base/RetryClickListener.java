/*
 * Click handler for showLoading's retry state; each tap calls the owning activity's reload().
 */
package com.telvanex.ui.acitivty.base;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final BaseFragmentActivity activity;

	RetryClickListener(BaseFragmentActivity fragmentActivity) {
		this.activity = fragmentActivity;
	}

	@Override
	public void onClick(View view) {
		this.activity.reload();
	}
}
