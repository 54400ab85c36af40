/*
 * Receives the outcome of third-party authorization on the handler's thread. Progress is dismissed
 * for every message, and message 16 continues with loginByOpenId only if the activity's userDomain
 * was filled.
 */
package com.telvanex.ui.acitivty.login;

import android.os.Handler;
import android.os.Message;

class ThirdLoginHandler extends Handler{

    final LoginActivity activity;

    ThirdLoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissProgress();
        switch (msg.what) {
            case 16:
                if (activity.userDomain != null) {
                    activity.loginByOpenId();
                } else {
                    activity.toast("第三方登录失败");
                }
                break;
        }
    }
}
