package com.telvanex.ui.acitivty.profile.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RechargeAmountWatcher implements TextWatcher{
	
	final BalanceRechargeActivity activity ;
	
	RechargeAmountWatcher(BalanceRechargeActivity activity ){
		this.activity = activity;
	}

	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// count is the number of characters this change inserted. Any insertion shows the clear
		// icon, and a pure deletion hides it.
		if(count>0){
			activity.clearIcon.setVisibility(View.VISIBLE);
		}else{
			activity.clearIcon.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
}
