/*
 * Calls showScopePopup on the kitchen activity, then shows scopePopup as a drop-down below
 * lineView, skipping that step when scopePopup is still null.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

class KitchenPopupClickListener implements View.OnClickListener {
    final KitchenDetailActivity activity;

    KitchenPopupClickListener(KitchenDetailActivity kitchenDetailActivity) {
        activity = kitchenDetailActivity;
    }

    public void onClick(View view) {
        this.activity.showScopePopup();
        if (this.activity.scopePopup != null) {
            this.activity.scopePopup.showAsDropDown(this.activity.lineView);
        }
    }
}
