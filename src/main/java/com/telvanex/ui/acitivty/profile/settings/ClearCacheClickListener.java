/*
 * Guards cache clearing on the settings screen: a cached size of zero or less only shows a toast,
 * otherwise a confirmation dialog opens whose confirm button is handled by
 * ClearCacheConfirmListener.
 */
package com.telvanex.ui.acitivty.profile.settings;

import android.view.View;

import com.telvanex.ui.dialog.DialogFactory;

class ClearCacheClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ClearCacheClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.cacheSize <= 0L) {
            activity.toast("没有缓存...");
        } else {
            DialogFactory.createBlueInfoDialog(activity.ct, null, "是否清除图片缓存?", null, new ClearCacheConfirmListener(this));
        }
    }

}
