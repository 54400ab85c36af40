/*
 * Forwards clicks on the inline right tab to KitchenDetailActivity.onMenuTabChecked with the view
 * id, which selects that tab.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

class MenuRightClickListener implements View.OnClickListener {
    final KitchenDetailActivity activity;

    MenuRightClickListener(KitchenDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onMenuTabChecked(view.getId());
    }
}
