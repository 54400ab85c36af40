/*
 * On each touch of the street input, shows the cancel button and result layout while the input has
 * focus and hides them otherwise.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.MotionEvent;
import android.view.View;

class SearchFocusTouchListener implements View.OnTouchListener {
    final StreetSelectActivity activity;

    SearchFocusTouchListener(StreetSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if ( activity.etInput.isFocused() ) {
            activity.tvCancel.setVisibility(View.VISIBLE);
            activity.resultLayout.setVisibility(View.VISIBLE);
        } else {
            activity.tvCancel.setVisibility(View.GONE);
            activity.resultLayout.setVisibility(View.GONE);
        }
        // Returns false so the field still handles the touch itself, for example taking focus.
        return false;
    }
}
