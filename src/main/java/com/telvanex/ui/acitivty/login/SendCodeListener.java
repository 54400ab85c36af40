/*
 * Stores the untrimmed phone field on the activity and calls reload to request an activation code,
 * but only when StringTool accepts the number; otherwise it toasts.
 */
package com.telvanex.ui.acitivty.login;

import android.view.View;
import android.view.View.OnClickListener;

import com.gogotown.app.sdk.tool.StringTool;

class SendCodeListener implements OnClickListener {
    final ActivateUserActivity activity;

    SendCodeListener(ActivateUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mobile = activity.phoneEdit.getText().toString();
        if(StringTool.matePhoneNumber(activity.mobile)){
            activity.reload();
        }else{
            activity.toast("手机号输入有误，请重新输入");
        }
    }

}
