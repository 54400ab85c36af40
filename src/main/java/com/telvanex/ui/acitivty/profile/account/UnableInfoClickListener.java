/*
 * Shows a dialog without a title that explains frozen balance funds, using the user's unableInfo
 * text.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.text.TextUtils;
import android.view.View;

import com.telvanex.ui.dialog.DialogFactory;

class UnableInfoClickListener implements View.OnClickListener {
	
	final AccountBalanceActivity	accountActivity;
	
	UnableInfoClickListener(AccountBalanceActivity accountActivity){
		this.accountActivity = accountActivity;
	}
	
	@Override
	public void onClick(View v) {

		// A null or empty text is replaced with a built-in explanation stored on the user object,
		// so later clicks reuse it.
		if (TextUtils.isEmpty(accountActivity.user.unableInfo)) {
			accountActivity.user.unableInfo = "当您开启余额支付且相应订单处于待付款状态时，账户余额的相应部分资金将被冻结。当您再次去结算待付款订单时，冻结资金将自动用于完成支付结算。";
		}
		DialogFactory.createNoTitleDialog(accountActivity.ct,
				accountActivity.user.unableInfo, null);
	}
}
