package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

class SearchCategoryClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchCategoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissPopup();
        activity.tvSearchType.setText("餐食");
        activity.searchType = 1;
        activity.showSearchHistory();
    }
}
