/*
 * Switches the search screen between typing and idle states on every text change. Non-empty text
 * shows the search and clear buttons and requests keyword suggestions; empty text restores the
 * cancel button, the empty layout and the search history.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchInputTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchInputTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reads the field's current text each time, so every change that leaves non-empty text
        // starts another requestKeywords call.
        String keyword = activity.etInput.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.tvSearch.setVisibility(View.VISIBLE);
            activity.tvCancel.setVisibility(View.GONE);
            activity.ivClear.setVisibility(View.VISIBLE);
            activity.requestKeywords(keyword);
        } else {
            // Also hides the no-keyword message so it does not stay over the restored history.
            activity.tvSearchKeywordEmpty.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.tvCancel.setVisibility(View.VISIBLE);
            activity.tvSearch.setVisibility(View.GONE);
            activity.ivClear.setVisibility(View.GONE);
            activity.showSearchHistory();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
