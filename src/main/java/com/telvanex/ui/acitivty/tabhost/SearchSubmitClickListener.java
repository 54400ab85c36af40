/*
 * Hides the soft keyboard, then runs a search with the input's current text; empty text is passed
 * to requestSearch unchecked.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

import com.gogotown.app.sdk.tool.ViewTool;

class SearchSubmitClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchSubmitClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewTool.onHideInputSoftKeyboard(activity.etInput);
        String keyword = activity.etInput.getText().toString();
        activity.requestSearch(keyword);
    }
}
