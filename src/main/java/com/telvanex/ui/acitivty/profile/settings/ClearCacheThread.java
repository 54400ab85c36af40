/*
 * Empties both cache folders of SettingsActivity on a background thread, reaching it through the
 * listeners that created this thread.
 */
package com.telvanex.ui.acitivty.profile.settings;

import com.gogotown.app.sdk.tool.FileTool;

import java.io.File;

class ClearCacheThread extends Thread {
    final ClearCacheConfirmListener parent;

    ClearCacheThread(ClearCacheConfirmListener clearCacheConfirmListener) {
        parent = clearCacheConfirmListener;
    }

    @Override
    public void run() {
        FileTool.clearFolder(new File(parent.parent.activity.imageCacheDir));

        FileTool.clearFolder(new File(parent.parent.activity.dataCacheDir));

        // Views are not touched from this thread; message 11 makes the handler re-measure and show
        // the size.
        parent.parent.activity.mHandler.sendEmptyMessage(11);
    }
}
