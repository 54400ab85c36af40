/*
 * Shows the amount passed under DATA_KEY and collects a payment password in a grid input. The
 * password goes back to the caller as the activity result. The close, confirm and password-change
 * listeners all receive this activity, and returnPayPassword puts the password under DATA_KEY and
 * finishes with RESULT_OK.
 */
package com.telvanex.ui.acitivty.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.widgets.com.gridpasswordview.GridPasswordView;

/**  密码输入窗口  */
public class PayPasswordActivity extends BaseFragmentActivity{

	@ViewInject(R.id.iv_close)
	ImageView closeButton;
	
	@ViewInject(R.id.tv_price)
	TextView priceView;
	
	@ViewInject(R.id.gridPasswordView)
	GridPasswordView passwordView;
	
	@ViewInject(R.id.bt_submit)
	Button payButton;
	
	/**
	 * Stays 0 when the caller passes no amount.
	 */
	double available_Balance = 0;
	
	@Override
	protected boolean shouldInit() {
		Intent intent = getIntent();
		available_Balance= intent.getDoubleExtra(AppState.DATA_KEY, 0);
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_input_pay_password);
	}

	@Override
	protected void init() {
		closeButton.setOnClickListener(new PayPasswordClearListener(PayPasswordActivity.this));
		priceView.setText(available_Balance + "");
		payButton.setOnClickListener(new PayPasswordConfirmListener(PayPasswordActivity.this));
		passwordView.setOnPasswordChangedListener(new PasswordInputWatcher(PayPasswordActivity.this));
	}

	@Override
	protected void reload() {

	}
	
	/**
	 * Reuses the launching intent as the result, so the caller gets its own extras back. The
	 * password string replaces the amount stored under the same DATA_KEY.
	 */
	public void returnPayPassword(String password){
		Intent data = getIntent();
		data.putExtra(AppState.DATA_KEY, password);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void handleHttpResult(int actionCode, int requestCode, Object result) {
	}
}
