/*
 * Starts ForgetPasswdActivity without asking for a result, so the login screen gets no callback
 * when the reset flow ends.
 */
package com.telvanex.ui.acitivty.login;

import android.view.View;
import android.view.View.OnClickListener;

import com.gogotown.app.sdk.tool.IntentTool;

class OpenForgetPasswdListener implements OnClickListener {

    final LoginActivity activity;

    OpenForgetPasswdListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentTool.startActivity(activity, ForgetPasswdActivity.class);
    }

}
