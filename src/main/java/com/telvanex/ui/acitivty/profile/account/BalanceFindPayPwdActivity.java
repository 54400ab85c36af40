/*
 * Walks the signed-in user through recovering the balance payment password in three screens of one
 * layout: request and enter a phone verification code, type a new six-digit password, then retype
 * it to confirm. Each show...Step method swaps the visible sections, rewires the submit button and
 * records in step where the back key should lead. Requests go out through HttpApi.postForm tagged
 * 15, 16 and 17, and handleHttpResult moves the flow forward when each one succeeds. The code the
 * user verified is kept in verifyCode so the final reset request can send it along with the
 * encoded password.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.logo.UserDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.widgets.com.gridpasswordview.GridPasswordView;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.DES3Tool;

import java.util.HashMap;
import java.util.Map;

public class BalanceFindPayPwdActivity extends BaseFragmentActivity {

	@ViewInject(R.id.ll_code)
	View codeLayout;

	@ViewInject(R.id.ll_input_pwd)
	View inputPwdLayout;

	@ViewInject(R.id.et_code)
	EditText codeEdit;

	@ViewInject(R.id.tv_pwd_des)
	TextView pwdDescText;

	@ViewInject(R.id.et_phonenumber)
	EditText phoneEdit;

	@ViewInject(R.id.gridPasswordView)
	GridPasswordView passwordView;

	@ViewInject(R.id.btn_get_code)
	Button getCodeButton;

	@ViewInject(R.id.iv_left)
	View backIcon;

	@ViewInject(R.id.bt_submit)
	Button submitButton;

	/**
	 * 服务器返回结果
	 */
	HttpResultBaseUploadDomain result;

	/**
	 * Loaded in shouldInit; its mobile number is sent with every request and shown masked on the
	 * verify screen.
	 */
	UserDomain user;

	/**
	 * The user's set-balance-password action; its href is the target of the final reset request.
	 */
	ActionDomain pwdAction;

	/**
	 * Holds the step that a back press returns to, not the screen being shown: the verify screen
	 * stores stepExit, the new-password screen stores stepVerify, and the confirm screen stores
	 * stepReset.
	 */
	public int step = 0;

	public final int stepExit = 0;

	public final int stepVerify = 1;

	public final int stepReset = 2;

	/**
	 * Filled by submitVerifyCode and sent again by submitNewPwd, so it must be set before the
	 * reset request is made.
	 */
	String verifyCode = "";

	@Override
	protected boolean shouldInit() {
		// Returns false and closes the page when there is no stored user or the user lacks the
		// set-balance-password action, which keeps pwdAction non-null for submitNewPwd.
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

	/**
	 * Receives message 14 one second after startCountdown posts it; the button shows 60 as its
	 * starting value.
	 */
	Handler mHandler = new VerifyCodeCountdownHandler(this);

	protected void startCountdown() {
		getCodeButton.setText("60");
		getCodeButton.setTextColor(getResources().getColor(R.color.color_code));
		mHandler.sendEmptyMessageDelayed(14, 1000);
	}

	@Override
	protected void reload() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void sendVerifyCode() {
		// 获取验证码
		ActionDomain action = commDBDAO.getActionByRel(ApiPaths.API_USER_GET_CODE);
		if (action == null) {
			toast("没有找到服务器接口");
			finish();
		} else {
			showDialog();
			Map<String, String> sendParams = new HashMap<String, String>();
			sendParams.put("mobile", user.mobile);
			sendParams.put("type", ApiPaths.CODE_TYPE_FIND_PAY_PWD);
			HttpApi.postForm(HttpResultBaseUploadDomain.class, action.href,
					sendParams, this, 15);
		}
	}

	protected void submitVerifyCode(String codeString) {
		ActionDomain action = commDBDAO.getActionByRel(ApiPaths.API_USER_VERIFY_CODE);
		if (action == null) {
			toast("没有找到服务器接口");
			finish();
		} else {
			showDialog();
			Map<String, String> sendParams = new HashMap<String, String>();
			sendParams.put("mobile", user.mobile);
			sendParams.put("code", codeString);
			// Saved before the request completes; if verification fails the value is kept but the
			// flow never reaches the reset step.
			verifyCode = codeString;
			sendParams.put("type", ApiPaths.CODE_TYPE_FIND_PAY_PWD);
			HttpApi.postForm(HttpResultBaseUploadDomain.class, action.href,
					sendParams, this, 16);
		}
	}

	protected void submitNewPwd(String pwdString, String pwdAgainString) {
		// Both entries must be exactly six characters and equal before anything is sent; for
		// example "123456" and "123465" pass the length check but get the mismatch toast.
		if (pwdString.length() == 6 && pwdAgainString.length() == 6) {
			if (pwdString.equals(pwdAgainString)
					&& pwdString.length() == pwdAgainString.length()) {
				try {
					// 确定重置密码
					showDialog();
					Map<String, String> sendParams = new HashMap<String, String>();
					sendParams.put("mobile", user.mobile);
					sendParams.put("code", verifyCode);
					// Only the second entry is encoded and sent, which is safe because the two
					// were just found equal.
					sendParams.put("pwd", DES3Tool.encode(pwdAgainString));
					HttpApi.postForm(HttpResultBaseUploadDomain.class,
							pwdAction.href, sendParams, this, 17);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				toast("两次密码不一致");
			}
		} else {
			toast("输入六位支付密码");
		}
	}

	public void showVerifyStep() {
		step = stepExit;
		UiHelper.setTitle(this, "找回支付密码");
		inputPwdLayout.setVisibility(View.GONE);
		codeLayout.setVisibility(View.VISIBLE);
		getCodeButton.setTextColor(getResources().getColor(
				R.color.color_code_nopress));
		getCodeButton.setText("获取验证码");
		getCodeButton.setEnabled(true);
		phoneEdit.setText(UiHelper.maskPhone(user.mobile) + "");
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText("验证");
		submitButton.setOnClickListener(new VerifyCodeSubmitListener(this));
		getCodeButton.setOnClickListener(new FindPayPwdGetCodeListener(this));
		String code = codeEdit.getText().toString();
		// The verify button is enabled only when the code field holds exactly five characters; the
		// watcher added below keeps this in step as the user types.
		if (TextUtils.isEmpty(code) || code.length() != 5) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
		codeEdit.addTextChangedListener(new VerifyCodeTextWatcher(this));
	}

	public void showResetStep() {
		step = stepVerify;
		UiHelper.setTitle(this, "重设支付密码");
		inputPwdLayout.setVisibility(View.VISIBLE);
		codeLayout.setVisibility(View.GONE);
		passwordView.clearPassword();
		pwdDescText.setText("请设置美味坊支付密码,用于支付验证");
		// No submit button on this screen: password entry is driven by the listener attached to
		// passwordView.
		submitButton.setVisibility(View.GONE);
		submitButton.setOnClickListener(null);
		// 密码输入监听
		passwordView.setOnPasswordChangedListener(new FindPayPwdCompleteListener(
				this));
	}

	/**
	 * The first password is handed to the confirm listener so the second entry can be compared
	 * with it; the submit button starts disabled until the watcher on passwordView enables it.
	 */
	public void showConfirmStep(String firstPwd) {
		step = stepReset;
		UiHelper.setTitle(this, "设置支付密码");
		passwordView.clearPassword();
		pwdDescText.setText("请再次输入新的美味坊支付密码。");
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setEnabled(false);
		submitButton.setText("完成");
		submitButton.setOnClickListener(new FindPayPwdConfirmListener(this,
				firstPwd));
		passwordView
				.setOnPasswordChangedListener(new FindPayPwdButtonWatcher(this));
	}

	@Override
	protected void init() {
		showVerifyStep();
		backIcon.setOnClickListener(new FindPayPwdBackListener(this));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_profile_account_blance_find_paypwd);
	}

	public void switchStep(int step) {
		// Example: on the confirm screen step is 2, so back shows the new-password screen again;
		// there step is 1, so back returns to code entry; there step is 0, so back closes the
		// page.
		switch (step) {
		case stepExit:
			finish();
			break;
		case stepVerify:
			showVerifyStep();
			break;
		case stepReset:
			showResetStep();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour entirely, so the page only closes from the verify
		// screen.
		switchStep(step);
	}

	@Override
	public void handleHttpResult(int code, int api, Object object) {
		// The progress dialog is dismissed first for every result, success or failure.
		dismissProgress();
		if (code == 1) {
			switch (api) {
			case 15:
				result = (HttpResultBaseUploadDomain) object;
				if (result.api_status == 1) {
					toast("验证码已发送至您的手机");
					// The button stays disabled while the countdown runs so a second code cannot
					// be requested at once.
					getCodeButton.setEnabled(false);
					startCountdown();
				} else {
					toast(result.info + "");
				}
				break;
			case 16:
				result = (HttpResultBaseUploadDomain) object;
				if (result.api_status == 1) {
					showResetStep();
				} else {
					toast(result.info + "");
				}
				break;
			case 17:
				result = (HttpResultBaseUploadDomain) object;
				// The server's info message is shown whether or not the reset succeeded; on
				// success the page also closes.
				if (result.api_status == 1) {
					finish();
				}
				toast(result.info + "");
				break;
			}
		} else {
			// Failures of this page's three requests show a generic server error; any other
			// request id falls back to UiHelper's error toast.
			if (15 == api) {
				toast("服务器异常");
			} else if (16 == api) {
				toast("服务器异常");
			} else if (17 == api) {
				toast("服务器异常");
			} else {
				UiHelper.showErrorToast(ct, code, object);
			}
		}
	}
}
