/*
 * Clears the saved search history for the activity's current search type, refreshes the history
 * adapter, then hides the history section and shows the empty layout in its place.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

import com.telvanex.business.prefs.CitySettings;

class SearchHistoryClearClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchHistoryClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CitySettings.clearSearchHistory(activity.ct, activity.searchType);
        activity.historyAdapter.notifyDataSetChanged();
        activity.llSearchHistory.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
    }
}
