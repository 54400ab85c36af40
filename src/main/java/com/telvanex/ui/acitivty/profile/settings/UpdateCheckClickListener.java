/*
 * Offers an update from the About screen based on AppState.updateApp. When it is null nothing
 * happens; when its ver is not above the installed version code (e.g. 12 against 12) a toast says
 * the app is current; otherwise AppUpdateTool starts the update.
 */
package com.telvanex.ui.acitivty.profile.settings;

import android.view.View;

import com.telvanex.business.update.AppUpdateTool;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.DeviceInfoHelper;

class UpdateCheckClickListener implements View.OnClickListener {
    final AboutActivity activity;

    UpdateCheckClickListener(AboutActivity aboutActivity) {
        activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        if (AppState.updateApp != null) {
            if (AppState.updateApp.ver <= DeviceInfoHelper.getVersionCode(activity.ct)) {
                activity.toast("已经是最新版本了...");
                return;
            }

            new AppUpdateTool(this.activity.ct).startUpdate(AppState.updateApp);
        }
    }
}
