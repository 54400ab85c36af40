/*
 * Hides the search history, result and keyword lists whenever the attached view is touched.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final SearchActivity activity;

    SearchTouchListener(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.llSearchHistory.setVisibility(View.GONE);
        activity.lvSearchResult.setVisibility(View.GONE);
        activity.lvSearchKeyword.setVisibility(View.GONE);

        // Returning false leaves the touch for the view to handle as usual.
        return false;
    }
}
