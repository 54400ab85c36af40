/*
 * Empties the recharge amount field on the recharge page and hides the soft keyboard for that
 * field.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

import com.gogotown.app.sdk.tool.ViewTool;

class ClearInputClickListener implements View.OnClickListener {

	final BalanceRechargeActivity activity;

	ClearInputClickListener(BalanceRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.balanceEdit.setText("");
		ViewTool.onHideInputSoftKeyboard(activity.balanceEdit);
	}

}
