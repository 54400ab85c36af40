/*
 * Resets the search box on click: it hides the keyboard, shows the search history, hides the
 * no-keyword message and then empties the input.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

import com.gogotown.app.sdk.tool.ViewTool;

class SearchClearTextClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchClearTextClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewTool.onHideInputSoftKeyboard(activity.etInput);
        activity.showSearchHistory();
        activity.tvSearchKeywordEmpty.setVisibility(View.GONE);
        activity.etInput.setText("");
    }
}
