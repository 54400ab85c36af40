package com.telvanex.ui.acitivty.tabhost;

import android.text.TextUtils;
import android.view.View;

import com.telvanex.R;

class CityLocateClickListener implements View.OnClickListener {

    final CitySelectActivity activity;

    CityLocateClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Once located, a tap selects the located city. If not located and no named city exists,
        // the tap shows the locating state and asks appService for a new fix. Otherwise it does
        // nothing.
        if ( activity.located && activity.locatedCity != null ) {
            activity.onCitySelected(activity.locatedCity);
        } else if ( !activity.located && (activity.locatedCity == null || TextUtils.isEmpty(activity.locatedCity.name)) ) {
            activity.tvLocateCity.setText("定位中");
            activity.tvLocateCity.setTextColor(activity.getResources().getColor(R.color.daily_color_text_menu_btn_f));
            activity.locatingProgress.setVisibility(View.VISIBLE);
            activity.locateIcon.setVisibility(View.GONE);
            activity.appService.refreshLocation();
        }
    }
}
