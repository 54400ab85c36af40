/*
 * Builds the search type popup on each click and, if one was created, shows it as a dropdown under
 * the search type label.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

class SearchPopupClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchPopupClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.createPopupWindow();
        if ( activity.popupWindow != null ) {
            activity.popupWindow.showAsDropDown(activity.tvSearchType);
        }
    }
}
