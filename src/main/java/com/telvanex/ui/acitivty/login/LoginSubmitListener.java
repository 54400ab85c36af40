/*
 * Validates the trimmed phone and password from the login screen and stores them on the activity.
 * If they pass, it starts a password login behind a progress display.
 */
package com.telvanex.ui.acitivty.login;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.gogotown.app.sdk.tool.StringTool;

class LoginSubmitListener implements OnClickListener {

    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mobile = activity.usernameEdit.getText().toString().trim();
        activity.passwd = activity.passwdEdit.getText().toString().trim();

        // Either field empty returns with no message; after that, checks run in order, so only the
        // first failure is toasted.
        if(TextUtils.isEmpty(activity.mobile) || TextUtils.isEmpty(activity.passwd)){
            return;
        }
        if(!StringTool.matePhoneNumber(activity.mobile)){
            activity.toast("手机号输入有误，请重新输入");
        }else if(activity.passwd.length() < 6){
            activity.toast("密码为6—16位字符，不允许中文字符或空格");
        }else if(!TextUtils.isEmpty(activity.mobile) && !TextUtils.isEmpty(activity.passwd)){
            activity.showProgress("",false);
            activity.loginByPassword();
        }
    }

}
