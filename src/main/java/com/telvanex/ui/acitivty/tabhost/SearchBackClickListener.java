/*
 * Closes the search screen on click, first hiding the soft keyboard opened for the search input.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

import com.gogotown.app.sdk.tool.ViewTool;

class SearchBackClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchBackClickListener(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        ViewTool.onHideInputSoftKeyboard(activity.etInput);
        activity.finish();
    }
}
