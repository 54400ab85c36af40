/*
 * Drives the reset screen's single submit button through two steps. Once inPasswdStep is set, it
 * submits the new password. Before that, it validates the trimmed phone and code and asks the
 * activity to verify the code.
 */
package com.telvanex.ui.acitivty.login;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.gogotown.app.sdk.tool.StringTool;

class ForgetSubmitListener implements OnClickListener {
    final ForgetPasswdActivity activity;

    ForgetSubmitListener(ForgetPasswdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.inPasswdStep) {
            activity.submitNewPasswd();
        } else {
            activity.mobile = activity.phoneEdit.getText().toString().trim();
            String code = activity.codeEdit.getText().toString().trim();

            // An empty code ends the click silently, with no toast and no request.
            if (!TextUtils.isEmpty(code)) {
                if(StringTool.matePhoneNumber(activity.mobile) && !TextUtils.isEmpty(code)){
                    activity.verifyCode(code);
                }else{
                    activity.toast("手机号输入有误，请重新输入");
                }
            }
        }
    }

}
