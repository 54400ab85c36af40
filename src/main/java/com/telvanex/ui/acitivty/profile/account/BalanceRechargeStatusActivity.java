/*
 * Shows the result of a balance recharge: the amount passed in the intent, then one of two panels
 * depending on whether the user has a pay password. With a password it shows the success panel
 * with go-home and back-to-balance buttons; without one it shows a prompt that leads to the
 * pay-password setup page. The title-bar back button is hidden, so the panel buttons are the way
 * out.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.logo.UserDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;

/**
 * 充值状态页面
 */
public class BalanceRechargeStatusActivity extends BaseFragmentActivity {

	@ViewInject(R.id.iv_left)
	View backButton;

	@ViewInject(R.id.tv_content)
	TextView contentText;
	@ViewInject(R.id.bt_gohome)
	View goHomeButton;
	@ViewInject(R.id.bt_goAccBalnce)
	View goAccountBalanceButton;

	@ViewInject(R.id.ll_pay_succeed)
	View paySucceedLayout;
	@ViewInject(R.id.ll_set_pay_pwd)
	View setPayPwdLayout;

	UserDomain user;

	String rechargeAmount;

	@Override
	protected boolean shouldInit() {
		// The user arrives as a serializable extra under DATA_KEY; without one the page finishes
		// and shouldInit returns false.
		user = (UserDomain) getIntent().getSerializableExtra(AppState.DATA_KEY);
		if (user == null) {
			finish();
			return false;
		}
		// getStringExtra gives null when the extra is absent, and the text then reads "成功充值null元".
		rechargeAmount = getIntent().getStringExtra(AppState.POSITION_KEY);
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void reload() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		setContentView(R.layout.activity_profile_account_blance_recharge_status);
	}

	@Override
	protected void init() {
		showTitleAndHideBack();
		contentText.setText("成功充值" + rechargeAmount + "元");

		// "1" means a pay password is already set; any other value shows the set-password panel,
		// and clicking it opens the setup page and closes this one.
		if ("1".equals(user.balance_status)) {
			showPaySucceed();
		} else {
			paySucceedLayout.setVisibility(View.GONE);
			setPayPwdLayout.setVisibility(View.VISIBLE);
			setPayPwdLayout.setOnClickListener(new StatusSetPayPwdClickListener(this));
		}

	}

	private void showTitleAndHideBack() {
		UiHelper.setTitleWithBack(this, "余额充值", null);
		backButton.setVisibility(View.GONE);
	}

	/**
	 * Swaps the visible panel and wires the two success buttons; go-home also raises
	 * AppState.backToHome.
	 */
	public void showPaySucceed() {
		setPayPwdLayout.setVisibility(View.GONE);
		paySucceedLayout.setVisibility(View.VISIBLE);
		goHomeButton.setOnClickListener(new StatusGoHomeClickListener(this));
		goAccountBalanceButton.setOnClickListener(new StatusCloseClickListener(this));
	}

	/**
	 * Only failures are handled. Request 100 gets a fixed server-error toast, and any other request
	 * gets the shared error toast.
	 */
	@Override
	public void handleHttpResult(int status, int requestCode, Object object) {
		if (status != 1) {
			if(100 == requestCode){
				toast("服务器异常"); 
			}else{
				UiHelper.showErrorToast(ct, status, object);
			}
		}
	}

}
