package com.telvanex.ui.acitivty.tabhost;

import com.telvanex.business.location.LocationProvider.LocationCallback;

/**
 * Reloads the city screen whether locating succeeds or fails. On failure, showLocateFailed runs
 * after the reload.
 */
class CityLocationListener implements LocationCallback {
    final CitySelectActivity activity;

    CityLocationListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(double latitude, double longitude, String city, String address) {
        activity.reload();
    }

    @Override
    public void onLocationFailed() {
        activity.reload();
        activity.showLocateFailed();
    }
}
