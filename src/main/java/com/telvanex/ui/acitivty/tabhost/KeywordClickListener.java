/*
 * Click handler for a hot-search keyword: it nulls the activity's stored searchResult, then calls
 * requestSearch with the captured keyword, so the search starts with no stored result.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

/**
 * 点击热搜词
 *
 */
class KeywordClickListener implements View.OnClickListener {

    private final String  keyword;
    final SearchActivity.KeywordAdapter  owner;

    KeywordClickListener(SearchActivity.KeywordAdapter owner, String keyword) {
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        owner.activity.searchResult = null;
        owner.activity.requestSearch(keyword);
    }
}
