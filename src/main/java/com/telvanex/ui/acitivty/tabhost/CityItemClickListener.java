package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

import com.telvanex.domain.base.LocationDomain;

/**
 * Binds one city to a row and passes it to onCitySelected when clicked.
 */
class CityItemClickListener implements View.OnClickListener {
    final CitySelectActivity.CityAdapter adapter;
    private final LocationDomain location;

    CityItemClickListener(CitySelectActivity.CityAdapter adapter, LocationDomain location) {
        this.adapter = adapter;
        this.location = location;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.onCitySelected(location);
    }
}
