/*
 * Guides the user through setting a balance pay password in three screens inside one activity:
 * request and enter an SMS code, type a six-character password, then type it again and submit.
 * Each screen method sets step to the screen that back should return to, and both the title-bar
 * back button and onBackPressed pass that value to goToStep. Server replies reach handleHttpResult
 * keyed by request code: 15 starts the countdown in CodeCountdownHandler, 16 moves to the password
 * screen, and 17 saves the user, returns it as the result and closes the page.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.content.Intent;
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
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.logo.UserDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.widgets.com.gridpasswordview.GridPasswordView;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.DES3Tool;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置余额支付密码
 *
 */
public class BalanceSetPayPwdActivity extends BaseFragmentActivity {

	@ViewInject(R.id.iv_left)
	View backButton;
	// step1
	@ViewInject(R.id.ll_code)
	View codeLayout;
	@ViewInject(R.id.tv_phonenumber)
	TextView phoneText;
	@ViewInject(R.id.et_code)
	EditText codeEditText;
	@ViewInject(R.id.btn_get_code)
	Button getCodeButton;

	// step2
	@ViewInject(R.id.ll_input_pwd)
	View inputPwdLayout;
	@ViewInject(R.id.tv_pwd_des)
	TextView pwdDescText;
	@ViewInject(R.id.gridPasswordView)
	GridPasswordView passwordView;

	@ViewInject(R.id.bt_submit)
	Button submitButton;
 

	// the step that the back button returns to
	public int step = 0;
	/**
	 * goToStep maps the step values: 0 finishes the page, 1 shows the code screen and 2 shows the
	 * first password screen.
	 */
	public final int stepExit = 0;
	public final int stepVerifyCode = 1;
	public final int stepInputPwd = 2;

	/**
	 * Set in submitVerifyCode and sent again as "code" with the new password in request 17.
	 */
	String verifyCode = "";
	/**
	 * Ticks the get-code countdown; each message with what 14 counts down one second.
	 */
	Handler mHandler = new CodeCountdownHandler(this);
 
	/**
	 * Holds the latest parsed reply to request 15, 16 or 17.
	 */
	HttpResultBaseUploadDomain result;

	/**
	 * Endpoint for request 17, looked up by rel among the user's own actions.
	 */
	ActionDomain payPwdAction; 
	UserDomain user;

	@Override
	protected boolean shouldInit() {
		// The user is read from local storage and the intent is never read, so a user that callers
		// pass under DATA_KEY is ignored.
		user = commDBDAO.getUser();
		if (user == null) {
			finish();
		} else {
 
			payPwdAction = ApiPaths.findActionByRel(user.actions, ApiPaths.API_SET_BALANCE_PWD);
			// Without the endpoint the page finishes before any screen is built.
			if (payPwdAction == null) {
				finish();
			} else {
				return true;
			}
 
		}
		// Reached only after finish, when the user or the endpoint is missing.
		return false;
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

		setContentView(R.layout.activity_profile_account_blance_set_paypwd);

	}

	@Override
	protected void init() {
		showVerifyCodeStep();
		backButton.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * The button text itself is the countdown state: CodeCountdownHandler parses it every second,
	 * so "60" gives a sixty-second wait.
	 */
	protected void startCodeCountdown() {
		getCodeButton.setTextColor(getResources().getColor(R.color.color_code));
		getCodeButton.setText("60");
		mHandler.sendEmptyMessageDelayed(14, 1000);
	}

	/**
	 * Sent as request 15. The button is disabled only after the server confirms the send.
	 */
	public void requestVerifyCode() {
		// A missing endpoint closes the whole page, not just the request.
		ActionDomain verifyCodeAction = commDBDAO.getActionByRel(ApiPaths.API_USER_GET_CODE);
		if (verifyCodeAction == null) {
			toast("没有找到服务器接口");
			finish();
			return;
		}
		showDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", user.mobile);
		// This code type ties the SMS to setting the pay password, and the same type goes with
		// request 16.
		params.put("type", ApiPaths.CODE_TYPE_SET_PAY_PWD);
		HttpApi.postForm(HttpResultBaseUploadDomain.class, verifyCodeAction.href, params, this, 15);
	}

	/**
	 * Sent as request 16. The code is stored before the reply arrives, so a rejected code stays stored
	 * until the next submit.
	 */
	protected void submitVerifyCode(String code) {
		ActionDomain verifyAction = commDBDAO.getActionByRel(ApiPaths.API_USER_VERIFY_CODE);
		if (verifyAction == null) {
			toast("没有找到服务器接口");
			finish();
			return;
		}
		showDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", user.mobile);
		params.put("code", code);
		this.verifyCode = code;
		params.put("type", ApiPaths.CODE_TYPE_SET_PAY_PWD);
 
		HttpApi.postForm(HttpResultBaseUploadDomain.class, verifyAction.href, params, this, 16);
	}

	/**
	 * Both entries must be exactly six characters and equal. Otherwise a toast is shown and no
	 * request is sent. The password goes out as request 17. An exception is only printed.
	 */
	protected void submitNewPayPwd(String pwd1, String pwd2) {
	 
		// Example: "12345" with "123456" fails here; "123456" with "123457" passes here but fails
		// the equality check.
		if (pwd1.length() != 6 || pwd2.length() != 6) {
			toast("输入六位支付密码");
			return;
		}
		if (!pwd1.equals(pwd2) || pwd1.length() != pwd2.length()) {
			toast("两次密码不一致");
			return;
		}
		 
		try {
			showDialog();

			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", user.mobile);
			// The code verified in request 16 is reused; the password is encoded with DES3Tool
			// from pwd2, which equals pwd1 by this point.
			params.put("code", verifyCode);
			// 密码加密
			params.put("pwd", DES3Tool.encode(pwd2));

			HttpApi.postForm(HttpResultBaseUploadDomain.class, payPwdAction.href, params, this, 17);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Code screen, where back closes the page. Submit is enabled only if the field already holds
	 * five characters, for example when the user comes back from the password screen.
	 */
	public void showVerifyCodeStep() {
		step = stepExit;
		UiHelper.setTitle(this, "设置支付密码");

		inputPwdLayout.setVisibility(View.GONE);
		codeLayout.setVisibility(View.VISIBLE);

		getCodeButton.setText("获取验证码");
		getCodeButton.setTextColor(getResources().getColor(R.color.color_code_nopress));
		getCodeButton.setEnabled(true);

		phoneText.setText(UiHelper.maskPhone(user.mobile) + "");
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText("验证");

		String code = codeEditText.getText().toString();
		if (TextUtils.isEmpty(code) || code.length() != 5) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
		// Listeners are set again on each visit; addTextChangedListener adds one more watcher each
		// time, and every watcher sets the same enabled state.
		submitButton.setOnClickListener(new VerifyCodeClickListener(this));
		getCodeButton.setOnClickListener(new GetCodeClickListener(this));
		codeEditText.addTextChangedListener(new CodeInputWatcher(this));
	}

	/**
	 * First password screen, where back returns to the code screen. Submit is hidden and unwired;
	 * a finished six-character entry moves on through PwdInputCompleteListener.
	 */
	public void showInputPwdStep() {
		step = stepVerifyCode;
		UiHelper.setTitle(this, "设置支付密码");
		inputPwdLayout.setVisibility(View.VISIBLE);
		codeLayout.setVisibility(View.GONE);
		passwordView.clearPassword();
		pwdDescText.setText("请设置鲜味坊支付密码,用于支付验证");
		submitButton.setVisibility(View.GONE);
		submitButton.setOnClickListener(null);
		passwordView.setOnPasswordChangedListener(new PwdInputCompleteListener(this));
	}

	/**
	 * Confirm screen, where back returns to the first password screen and clears the entry. The
	 * first password travels inside SubmitPwdClickListener, and submit stays disabled until
	 * PwdInputChangedListener sees a full entry.
	 */
	public void showConfirmPwdStep(String firstPwdStr) {
		step = stepInputPwd;
		UiHelper.setTitle(this, "设置支付密码");
		passwordView.clearPassword();
		pwdDescText.setText("请再次输入新的鲜味坊支付密码。");
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setEnabled(false);
		submitButton.setText("完成");
		submitButton.setOnClickListener(new SubmitPwdClickListener(this, firstPwdStr));
		passwordView.setOnPasswordChangedListener(new PwdInputChangedListener(this));
	}

	/**
	 * from is a step value; anything other than 0, 1 or 2 does nothing.
	 */
	public void goToStep(int from) {
		switch (from) {
		case stepExit:
			finish();
			break;
		case stepVerifyCode:
			showVerifyCodeStep();
			break;
		case stepInputPwd:
			showInputPwdStep();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		goToStep(step);
	}

	@Override
	public void handleHttpResult(int status, int requestCode, Object object) {
		// Runs for every reply, success or failure, and closes the dialog opened by the request
		// methods.
		dismissProgress();
 
		// Status 1 means the call itself succeeded; api_status in the reply tells whether the
		// server accepted it.
		if (status == 1) {
			switch (requestCode) {
			case 15:
				result = (HttpResultBaseUploadDomain) object;
				// Only an accepted send disables the button and starts the countdown; a rejected
				// send shows the server's info and leaves the button usable.
				if (result.api_status == 1) {
					toast("验证码已发送至您的手机");
					getCodeButton.setEnabled(false);
					startCodeCountdown();
				} else {
					toast("" + result.info);
				}
				break;
			case 16:
				// 验证验证码
				result = (HttpResultBaseUploadDomain) object;
				if (result.api_status == 1) {
					showInputPwdStep();
				} else {
					// A rejected code keeps the code screen so the user can try again.
					toast("" + result.info);
				}
				break;
			case 17:
				// 设置支付密码
				result = (HttpResultBaseUploadDomain) object;
				// Marks the user as having a pay password, stores the user, raises
				// AppState.needRefresh and returns the user to the caller. The info toast shows
				// in both outcomes.
				if (result.api_status == 1) {
					// "1" is the value that AccountPayClickListener and the status page read as
					// having a pay password.
					user.balance_status = "1";
					commDBDAO.updateUser(user);
					AppState.needRefresh = true;
					Intent data = new Intent();
					data.putExtra(AppState.DATA_KEY, user);
					setResult(RESULT_OK, data);
					finish(); 
				}
				toast("" + result.info);
				break;
			}

		} else {
			// Failures of this page's requests show a fixed server-error toast.
			if (15 == requestCode) {
				toast("服务器异常");
			} else if (16 == requestCode) {
				toast("服务器异常");
			} else if (17 == requestCode) {
				toast("服务器异常"); 
			} else {
				// Other request codes fall back to the shared error toast.
				UiHelper.showErrorToast(ct, status, object);
			}
		}
	}

}
