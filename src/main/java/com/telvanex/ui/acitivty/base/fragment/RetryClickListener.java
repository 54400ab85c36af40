/*
 * Forwards each click to the held fragment's onRetry; showLoadState attaches it in the failed
 * state.
 */
package com.telvanex.ui.acitivty.base.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final BaseFragment fragment;

	RetryClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.onRetry();
	}
}
