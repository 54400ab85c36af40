/*
 * shouldInit reads the ActionDomain, initData sets the layout, and init wires the four buttons and
 * calls refresh to show the form. submit checks the fields, and reload disables the button and
 * posts them. handleHttpResult then switches to the result panel, and the retry button goes back
 * to the form through refresh. formLayout and resultLayout share the screen, and after init only
 * one of them is visible at a time.
 */
package com.telvanex.ui.acitivty.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.StringTool;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.HashMap;
import java.util.Map;

/**
 * The "apply to join" form opened from the terms page: name, phone, address and a short
 * introduction are posted to the href of the action passed in the intent. The answer replaces
 * the form: on success "完成" closes the page, on failure "重新填写" brings the form back with
 * the input kept.
 */
public class JoinCateringApplyActivity extends BaseFragmentActivity {
	/**
	 * Set in shouldInit from the intent. Its href is where reload posts the form.
	 */
	ActionDomain actionDomain;

	@ViewInject(R.id.iv_left)
	ImageView backButton;
	@ViewInject(R.id.ll_apply_form)
	View formLayout;
	@ViewInject(R.id.et_user_name)
	EditText nameEdit;
	@ViewInject(R.id.et_user_phonenumber)
	EditText phoneEdit;
	@ViewInject(R.id.et_user_address)
	EditText addressEdit;
	@ViewInject(R.id.et_remark)
	EditText introEdit;
	@ViewInject(R.id.bt_submit)
	Button submitButton;
	@ViewInject(R.id.ll_apply_result)
	View resultLayout;
	@ViewInject(R.id.tv_info)
	TextView resultText;
	@ViewInject(R.id.bt_done)
	Button doneButton;
	@ViewInject(R.id.bt_retry)
	Button retryButton;

	/**
	 * The last answer to request 10, set in handleHttpResult.
	 */
	HttpResultBaseUploadDomain submitResult;

	/**
	 * Without an ActionDomain there is nowhere to post to, so the screen closes.
	 */
	@Override
	protected boolean shouldInit() {
		Intent intent = this.getIntent();
		// getSerializableExtra returns null when the intent has no such extra, which leads to the
		// finish below.
		actionDomain = (ActionDomain) intent.getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
		if (actionDomain == null) {
			finish();
			return false;
		}
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_join_catering_apply);
	}

	@Override
	protected void init() {
		UiHelper.setTitleWithBack(this, "填写申请", null);
		backButton.setOnClickListener(new JoinCateringApplyCloseClickListener(this));
		submitButton.setOnClickListener(new JoinCateringApplySubmitClickListener(this));
		doneButton.setOnClickListener(new JoinCateringApplyDoneClickListener(this));
		// Retry only brings the form back through refresh. It does not send again; the user has to
		// tap submit.
		retryButton.setOnClickListener(new JoinCateringApplyRefreshClickListener(this));
		// Makes the form the visible panel from the start, whatever the layout file shows.
		refresh();
	}

	/**
	 * Checks the form and, when it is complete, sends it.
	 */
	public void submit() {
		// The keyboard is hidden before any check, so it closes even when the form is rejected.
		ViewTool.onHideInputSoftKeyboard(this);
		// Values are trimmed, so a name of only spaces counts as empty.
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String address = addressEdit.getText().toString().trim();
		// Only the first failed check shows a toast.
		if (TextUtils.isEmpty(name)) {
			toast("名字不能为空");
		} else if (!StringTool.matePhoneNumber(phone)) {
			toast("请输入正确的电话号码");
		} else if (TextUtils.isEmpty(address)) {
			toast("地址不能为空");
		} else {
			// The introduction is never checked, so an empty one is sent as an empty string.
			showDialog();
			// reload serves as the send step. It reads the fields again, trimmed the same way, so
			// what was checked is what gets sent.
			reload();
		}
	}

	/**
	 * Shows the form again; what was typed stays.
	 */
	public void refresh() {
		resultLayout.setVisibility(View.GONE);
		formLayout.setVisibility(View.VISIBLE);
		// Turns submit back on after reload disabled it, so the form can be sent again after a
		// failure.
		submitButton.setEnabled(true);
	}

	/**
	 * Posts the form; the answer comes back under request code 10.
	 */
	@Override
	protected void reload() {
		// Disabled before posting so a second tap can't send the form twice. In this class only
		// refresh enables it again.
		submitButton.setEnabled(false);
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", nameEdit.getText().toString().trim());
		params.put("mobile", phoneEdit.getText().toString().trim());
		params.put("address", addressEdit.getText().toString().trim());
		// The introduction is sent under the key content.
		params.put("content", introEdit.getText().toString().trim());
		HttpApi.postForm(HttpResultBaseUploadDomain.class, actionDomain.href, params, this, 10);
	}

	/**
	 * Swaps to the result panel. Success shows only the done button and failure only retry, so
	 * exactly one way out is offered.
	 */
	private void showResult(boolean success, String message) {
		formLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		resultText.setText(message);
		doneButton.setVisibility(success ? View.VISIBLE : View.GONE);
		retryButton.setVisibility(success ? View.GONE : View.VISIBLE);
	}

	@Override
	public void handleHttpResult(int state, int requestCode, Object result) {
		// Progress is dismissed for every answer before the request code is checked, so any
		// request's answer closes the dialog.
		dismissProgress();
		if (requestCode != 10)
			return;
		// Only state 1 is parsed as an answer. Any other state goes to UiHelper.showErrorToast.
		if (state == 1) {
			submitResult = (HttpResultBaseUploadDomain) result;
			// api_status 1 counts as accepted. Any other value, e.g. 0, shows the server's info,
			// or "提交失败" when info is empty, with the retry button.
			if (submitResult != null && submitResult.api_status == 1) {
				showResult(true, TextUtils.isEmpty(submitResult.info) ? "申请已提交，我们会尽快与您联系。" : submitResult.info);
			} else if (submitResult != null) {
				showResult(false, TextUtils.isEmpty(submitResult.info) ? "提交失败" : submitResult.info);
			} else {
				// A null result with state 1 still ends on the retry panel.
				showResult(false, "服务器异常...");
			}
		} else {
			UiHelper.showErrorToast(ct, state, result);
			// The error path shows a toast and also the retry panel, so submit can only be reached
			// again through refresh.
			showResult(false, "提交失败，请重新提交");
		}
	}
}
