/*
 * Closes the given city selection activity when the attached view is clicked.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CitySelectActivity activity;

    FinishClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
