/*
 * Opens ActivateUserActivity for a result, so any result handling in LoginActivity receives it
 * under request code 10.
 */
package com.telvanex.ui.acitivty.login;

import android.view.View;
import android.view.View.OnClickListener;

import com.gogotown.app.sdk.tool.IntentTool;

class OpenActivateListener implements OnClickListener {
    final LoginActivity activity;

    OpenActivateListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentTool.startActivityForResult(activity, ActivateUserActivity.class, 10);
    }

}
