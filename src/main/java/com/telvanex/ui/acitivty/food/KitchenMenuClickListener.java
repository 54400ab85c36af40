/*
 * Click handler whose only effect is to dismiss the kitchen activity's scope popup through
 * dismissScopePopup.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

class KitchenMenuClickListener implements View.OnClickListener {
    final KitchenDetailActivity activity;

    KitchenMenuClickListener(KitchenDetailActivity kitchenDetailActivity) {
        activity = kitchenDetailActivity;
    }

    public void onClick(View view) {
        activity.dismissScopePopup();
    }
}
