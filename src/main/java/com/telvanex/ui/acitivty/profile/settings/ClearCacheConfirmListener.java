/*
 * Handles confirmation of cache clearing by showing the activity's progress dialog and handing the
 * deletion to a new ClearCacheThread, off the UI thread.
 */
package com.telvanex.ui.acitivty.profile.settings;

import android.view.View;

class ClearCacheConfirmListener implements View.OnClickListener {
    final ClearCacheClickListener parent;

    ClearCacheConfirmListener(ClearCacheClickListener clearCacheClickListener) {
        parent = clearCacheClickListener;
    }

    @Override
    public void onClick(View view) {
        parent.activity.showDialog();
        new ClearCacheThread(this).start();
    }
}
