/*
 * Submit handler for the activation screen. It stores the trimmed phone and code on the activity
 * and requests code verification once the agreement and phone checks pass.
 */
package com.telvanex.ui.acitivty.login;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.gogotown.app.sdk.tool.StringTool;

class VerifyCodeListener implements OnClickListener {
    final ActivateUserActivity activity;

    VerifyCodeListener(ActivateUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mobile = activity.phoneEdit.getText().toString().trim();
        activity.code = activity.codeEdit.getText().toString().trim();

        // An empty code does nothing. The agreement check runs before the phone check, so an
        // unchecked box is reported even when the number is also wrong.
        if (!TextUtils.isEmpty(activity.code)) {
            if (!activity.agreeCheckBox.isChecked()) {
                activity.toast("仔细阅读并勾选协议后，方可提交");
                return;
            }

            if (StringTool.matePhoneNumber(activity.mobile)) {
                activity.requestVerifyCode(activity.code);
            } else {
                activity.toast("手机号输入有误，请重新输入");
            }
        }
    }


}
