/*
 * Switches the app to another server picked from a list, then restarts it. A click reads the URL
 * at the captured position. If that URL differs from currentServer, the click wipes the stored API
 * data and URLs, the main-tab caches, the location state and the shared preferences. It then
 * records and applies the new URL, finishes the main activities and starts the package's launch
 * intent. Whenever the URL is non-null, the list screen closes afterwards.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.content.Intent;
import android.view.View;

import com.telvanex.android.app.ActivityStack;
import com.telvanex.android.app.GoGoApp;
import com.telvanex.comm.config.AppConfig;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;

/**
 * 更换服务器
 *
 */
class ServerSwitchClickListener implements View.OnClickListener {

    final ServerListActivity.ServerAdapter owner;
    private final int   position;

    ServerSwitchClickListener(ServerListActivity.ServerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With a null list or a null entry the click does nothing at all, not even closing the
        // screen.
        if (owner.activity.serverUrls != null && owner.activity.serverUrls.get(position) != null) {
            if (!owner.activity.serverUrls.get(position).equals(owner.activity.currentServer)) {
                owner.activity.commDBDAO.deleteApiData();
                owner.activity.commDBDAO.deleteApiUrls();
                MainTabhostActivity.clearCaches();
                AppState.isLocationReady = false;
                AppState.locationList = null;
                // Preferences are cleared before the new address is written, so SWITCH_IP_KEY is
                // the value that survives the wipe.
                SharedPreferencesTool.clearEditor(owner.activity.ct);

                // 记录切换后的服务器地址
                SharedPreferencesTool.setEditor(owner.activity.ct, AppStorage.SWITCH_IP_KEY,
                        owner.activity.serverUrls.get(position));
                AppConfig.setValue(owner.activity.serverUrls.get(position));
                // 关闭当前界面后重新启动应用
                ActivityStack.getInstance().finishMainActivities();
                Intent i = GoGoApp.getContext().getPackageManager()
                        .getLaunchIntentForPackage("com.telvanex");
                owner.activity.startActivity(i);
            }
            owner.activity.finish();
        }
    }
}
