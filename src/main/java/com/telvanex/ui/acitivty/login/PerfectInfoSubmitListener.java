/*
 * Copies the trimmed nickname and password into PerfectInfoActivity and calls its reload to
 * register, but only after they pass the checks below.
 */
package com.telvanex.ui.acitivty.login;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

class PerfectInfoSubmitListener implements OnClickListener {
    final PerfectInfoActivity activity;

    PerfectInfoSubmitListener(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nickname = activity.etNickname.getText().toString().trim();
        activity.passwd = activity.etPasswd.getText().toString().trim();

        // Empty fields end the click without a message; a password under 6 characters, such as 5,
        // gets a toast instead.
        if(TextUtils.isEmpty(activity.passwd ) || TextUtils.isEmpty(activity.nickname)){
            return;
        }

        if(activity.passwd.length() < 6 ){
            activity.toast("密码为6-16位字母、数字或符号");
            return;
        }
        if(activity.nickname.length() < 1){
            activity.toast("昵称为1-11位包含汉字、字母、数字、下划线的字符");
            return;
        }

        activity.reload();
    }

}
