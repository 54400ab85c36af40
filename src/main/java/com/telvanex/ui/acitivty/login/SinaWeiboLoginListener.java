/*
 * Starts third-party login by passing a new ShareSDK SinaWeibo platform, built on the activity
 * context, to LoginActivity.authorizePlatform.
 */
package com.telvanex.ui.acitivty.login;

import android.view.View;
import android.view.View.OnClickListener;

import cn.sharesdk.sina.weibo.SinaWeibo;

class SinaWeiboLoginListener implements OnClickListener{

    final LoginActivity activity;

    SinaWeiboLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.authorizePlatform(new SinaWeibo(activity.ct));
    }

}
