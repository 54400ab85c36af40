/*
 * Submits the change-password form. On click it reads the current, new and confirmation inputs,
 * trimmed, into fields on ChangePasswdActivity, validates them, and calls the activity's reload to
 * send the request.
 */
package com.telvanex.ui.acitivty.profile;

import android.text.TextUtils;
import android.view.View;

class PasswdSubmitListener implements View.OnClickListener {
    final ChangePasswdActivity activity;

    PasswdSubmitListener(ChangePasswdActivity changePasswdActivity) {
        activity = changePasswdActivity;
    }

    /**
     * 修改密码提交
     */
    @Override
    public void onClick(View v) {
        activity.oldPasswd = activity.currentPasswdInput.getText().toString().trim();
        activity.newPasswd = activity.newPasswdInput.getText().toString().trim();
        activity.confirmPasswd = activity.confirmPasswdInput.getText().toString().trim();
        // Both the new and the confirmation password need at least 6 characters, or a length
        // message is shown.
        if (activity.newPasswd.length() < 6 || activity.confirmPasswd.length() < 6) {
            activity.toast("密码为为6-16位字母、数字或符号");
        } else if (!TextUtils.isEmpty(activity.oldPasswd) && !TextUtils.isEmpty(activity.newPasswd)) {
            if (!activity.newPasswd.equals(activity.confirmPasswd)) {
                activity.toast("两次密码输入不一致，请重新输入");
            } else {
                activity.reload();
            }
        }
    }
}
