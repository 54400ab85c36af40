/*
 * Picks the 餐食 search type in SearchActivity: the popup is closed, the label and searchType are
 * set, and history is shown.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

class SearchFoodTypeClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchFoodTypeClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissPopup();
        activity.tvSearchType.setText("餐食");
        // Assigned before showSearchHistory, which therefore sees 1.
        activity.searchType = 1;
        activity.showSearchHistory();
    }
}
