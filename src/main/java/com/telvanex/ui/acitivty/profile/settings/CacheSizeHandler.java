/*
 * Handles messages for SettingsActivity on the thread it is bound to. Message 11, sent by
 * ClearCacheThread after emptying both folders, dismisses the dialogs, re-measures the folders and
 * writes the formatted size into the clear row.
 */
package com.telvanex.ui.acitivty.profile.settings;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.gogotown.app.sdk.tool.FileTool;

class CacheSizeHandler extends Handler {
    final SettingsActivity activity;

    CacheSizeHandler(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Runs for every message, including those the switch then ignores.
        activity.dismissProgress();
        switch (message.what) {
            default:
                return;
            // cache folders cleared: refresh the displayed size
            case 11:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // Stored as well as shown, because ClearCacheClickListener reads it to decide
                // whether anything is left to clear.
                activity.cacheSize = FileTool.getFileFolderSize(activity.imageCacheDir) + FileTool
                        .getFileFolderSize(activity.dataCacheDir);

                this.activity.clearText.setText(Formatter.formatFileSize(activity.ct, activity.cacheSize));
        }
    }
}
