/*
 * Account settings screen. On each onResume it reads the stored user from commDBDAO and fills the
 * balance, name, masked mobile and head image. init wires a click listener to each settings row
 * and to the logout button. handleHttpResult handles action id 10: on success it deletes the
 * stored user, resets AppState flags and closes.
 */
package com.telvanex.ui.acitivty.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.logo.UserDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.view.CircleImageView;

/**
 * 我的账户设置
 *
 *
 */
public class ProfileAccountActivity extends BaseFragmentActivity {

	UserDomain userDomain;
	@ViewInject(R.id.ll_userinfo)
	View userInfoLayout;
	@ViewInject(R.id.iv_round_head)
	CircleImageView headImage;
	@ViewInject(R.id.tv_name)
	TextView nameText;

	@ViewInject(R.id.ll_blance)
	View balanceLayout;
	@ViewInject(R.id.tv_blance)
	TextView balanceText;

	@ViewInject(R.id.btn_logout)
	View logoutButton;
	/** 更换手机号 */
	@ViewInject(R.id.ll_change_phonenum)
	View changePhoneLayout;
	@ViewInject(R.id.tv_mobile)
	TextView mobileText;
	@ViewInject(R.id.ll_change_passwd)
	View changePasswdLayout;
	/** 修改地址 */
	@ViewInject(R.id.ll_edit_address)
	View editAddressLayout;

	HttpResultBaseUploadDomain uploadResult;

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_profile_account);
	}

	@Override
	protected boolean shouldInit() {
		return true;
	}

	/**
	 * Refreshing on every resume shows values changed in screens opened from here once the user
	 * returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (shouldInit()) {
			refreshUserInfo();
		}
	}

	@Override
	protected void reload() {
	}

	private void setupTitle() {
		UiHelper.setTitleWithBack(this, "我的账户", null);
	}

	public void refreshUserInfo() {
		userDomain = commDBDAO.getUser();
		if (userDomain != null) {
			// Balance uses two decimals, for example 12.5 becomes "12.50元".
			balanceText.setText(String.format("%.2f", userDomain.totalBalance) + "元");
			nameText.setText(userDomain.name);
			mobileText.setText(UiHelper.maskPhone(userDomain.mobile) + "");
			if (userDomain.head_img != null) {
				headImageLoader.display(headImage, userDomain.head_img.src);
			} else {
				// Without a head image the loader is given an empty URL.
				headImageLoader.display(headImage, "");
			}
		}
	}

	@Override
	protected void init() {
		setupTitle();
		userInfoLayout.setOnClickListener(new ProfileEditClickListener(this));
		balanceLayout.setOnClickListener(new AccountBalanceClickListener(this));
		logoutButton.setOnClickListener(new LogoutClickListener(this));
		changePhoneLayout.setOnClickListener(new ChangeMobileClickListener(this));
		changePasswdLayout.setOnClickListener(new ChangePasswdClickListener(this));
		editAddressLayout.setOnClickListener(new SelectAddressClickListener(this));
	}
	@Override
	public void handleHttpResult(int code, int actionId, Object object) {
		dismissProgress();
		if (code == 1) {
			switch (actionId) {
				case 10:
					uploadResult = (HttpResultBaseUploadDomain) object;
					// api_status 1 clears the stored user, marks AppState for location, refresh
					// and reload, drops the order address and closes. Any other status shows the
					// server's info text.
					if (uploadResult.api_status == 1) {
						commDBDAO.deleteUser();
						AppState.isLocationReady = false;
						AppState.needRefresh = true;
						AppState.needReload = true;
						AppState.orderAddress = null;
						finish();
					} else {
						toast(uploadResult.info + "");
					}
					break;
			}

		} else {
			if (10 == actionId) {
				toast("服务器异常");
			} else {
				UiHelper.showErrorToast(ct, code, object);
			}
		}
	}
}
