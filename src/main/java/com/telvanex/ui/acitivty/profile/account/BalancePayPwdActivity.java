/*
 * Menu page for the balance payment password: it shows a titled screen with two rows, one opening
 * the change-password flow and one opening the recovery flow, and only opens when the stored user
 * has the set-balance-password action.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.logo.UserDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;

public class BalancePayPwdActivity extends BaseFragmentActivity {

	@ViewInject(R.id.ll_chage_payPwd)
	View changePwdLayout;

	@ViewInject(R.id.ll_find_payPwd)
	View findPwdLayout;

	UserDomain user;

	ActionDomain pwdAction;

	private void showTitle() {
		UiHelper.setTitleWithBack(this, "支付密码", null);
	}

	@Override
	protected boolean shouldInit() {
		// Closes the page and returns false when there is no stored user or the user lacks the
		// set-balance-password action.
		boolean result = false;
		user = commDBDAO.getUser();
		if (user == null) {
			finish();
		} else {
			pwdAction = ApiPaths.findActionByRel(user.actions,
					ApiPaths.API_SET_BALANCE_PWD);
			if (pwdAction == null) {
				finish();
			} else {
				result = true;
			}
		}
		return result;
	}

	@Override
	protected void reload() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_profile_account_blance_paypwd);
	}

	@Override
	protected void init() {
		showTitle();
		changePwdLayout.setOnClickListener(new ChangePayPwdOpenListener(this));
		findPwdLayout.setOnClickListener(new FindPayPwdLaunchListener(this));
	}

	@Override
	public void handleHttpResult(int code, int api, Object object) {
		// This page issues no requests of its own; a failure tagged 100 shows a generic server
		// error, anything else goes to UiHelper.
		if (code == 1) {

		} else {
			if (100 == api) {
				toast("服务器异常");
			} else {
				UiHelper.showErrorToast(ct, code, object);
			}
		}
	}

}
