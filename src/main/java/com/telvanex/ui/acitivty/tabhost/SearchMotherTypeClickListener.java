/*
 * Picks search type 2 in SearchActivity by writing its tvSearchType label and searchType field
 * directly.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

/**
 * 搜索类型弹框点击事件
 *
 */
class SearchMotherTypeClickListener implements View.OnClickListener {

    final SearchActivity owner;

    SearchMotherTypeClickListener(SearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Closing the popup comes first, then the 大妈 label and search type 2 are set together
        // before history is shown.
        owner.dismissPopup();
        owner.tvSearchType.setText("大妈");
        // SearchFoodTypeClickListener uses 1 for 餐食; this entry uses 2.
        owner.searchType = 2;
        owner.showSearchHistory();
    }
}
