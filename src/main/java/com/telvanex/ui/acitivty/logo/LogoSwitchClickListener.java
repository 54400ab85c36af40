package com.telvanex.ui.acitivty.logo;

import android.view.View;

import com.telvanex.business.prefs.CitySettings;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.ui.acitivty.tabhost.CitySelectActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class LogoSwitchClickListener implements View.OnClickListener {
	final LogoSwitchActivity activity;

	LogoSwitchClickListener(LogoSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View arg0) {

        // With showGuideOnly set, the guide just closes and clears it. Otherwise it routes like the
        // splash: city selection when either stored city or street id is INVALID_ID, else the
        // main tabs.
        if (!AppState.showGuideOnly) {
            int siteId = CitySettings.getSite(activity.ct);
            int streetId = CitySettings.getStreetId(activity.ct);

            if (AppStorage.INVALID_ID == siteId || AppStorage.INVALID_ID == streetId) {
                IntentTool.startActivity(activity.ct, CitySelectActivity.class);
            } else {
                IntentTool.startActivity(activity.ct, MainTabhostActivity.class);
            }
        }
        AppState.showGuideOnly = false;
        activity.finish();
	}
}
