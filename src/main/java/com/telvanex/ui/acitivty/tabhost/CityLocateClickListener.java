/*
 * Handles taps on the located-city row. If GPS has located a city and a location is selected, it
 * opens the street picker for that location; if neither holds and there is no named location, it
 * shows a locating state and asks for a fresh location.
 */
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
        // Two mixed cases do nothing: located but with no selected location, or not located while
        // the selected location already has a name.
        if ( activity.gpsLocated && activity.selectedLocation != null ) {
            activity.openStreetSelect(activity.selectedLocation);
        } else if ( !activity.gpsLocated && (activity.selectedLocation == null || TextUtils.isEmpty(activity.selectedLocation.name)) ) {
            activity.descriptionText.setText("定位中");
            activity.descriptionText.setTextColor(activity.getResources().getColor(R.color.daily_color_text_menu_btn_f));
            activity.locateProgressView.setVisibility(View.VISIBLE);
            activity.gpsNameText.setVisibility(View.GONE);
            activity.appService.refreshLocation();
        }
    }
}
