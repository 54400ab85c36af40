/*
 * Starts third-party login by passing a new ShareSDK Wechat platform, built on the activity
 * context, to LoginActivity.authorizePlatform.
 */
package com.telvanex.ui.acitivty.login;

import android.view.View;
import android.view.View.OnClickListener;

import cn.sharesdk.wechat.friends.Wechat;

class WechatLoginListener implements OnClickListener{

    final LoginActivity activity;

    WechatLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.authorizePlatform(new Wechat(activity.ct));
    }

}
