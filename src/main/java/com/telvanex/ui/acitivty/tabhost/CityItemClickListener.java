package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

import com.telvanex.domain.base.LocationDomain;

/**
 * Binds one city to a row and passes it to openStreetSelect when clicked.
 */
class CityItemClickListener implements View.OnClickListener {
    final CitySelectActivity.CityListAdapter adapter;
    private final LocationDomain location;

    CityItemClickListener(CitySelectActivity.CityListAdapter adapter, LocationDomain location) {
        this.adapter = adapter;
        this.location = location;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openStreetSelect(location);
    }
}
