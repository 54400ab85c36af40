/*
 * Starts third-party login by passing a new ShareSDK QZone platform, built on the activity
 * context, to LoginActivity.authorizePlatform.
 */
package com.telvanex.ui.acitivty.login;

import android.view.View;
import android.view.View.OnClickListener;

import cn.sharesdk.tencent.qzone.QZone;

class QZoneLoginListener implements OnClickListener{

    final LoginActivity activity;

    QZoneLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.authorizePlatform(new QZone(activity.ct));
    }

}
