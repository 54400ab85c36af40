/*
 * Ties the visibility of the recharge page's clear icon to the amount field on every text change;
 * the other two callbacks do nothing.
 */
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
		// The clear icon shows while the field holds any text.
		if(s.length()>0){
			activity.clearIcon.setVisibility(View.VISIBLE);
		}else{
			// GONE rather than INVISIBLE, so an empty field leaves no space for the icon.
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
