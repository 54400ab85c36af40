/*
 * On click, shares the share data of the MotherDomain given at construction, with the result
 * reported to the kitchen activity's handler.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

import com.telvanex.business.share.ShareHelper;
import com.telvanex.domain.order.MotherDomain;

class KitchenShareClickListener implements View.OnClickListener {
    final KitchenDetailActivity activity;
    /**
     * Taken from the constructor rather than read from activity.motherDomain at click time.
     */
    private final MotherDomain motherDomain;

    KitchenShareClickListener(KitchenDetailActivity kitchenDetailActivity, MotherDomain motherDomain) {
        activity = kitchenDetailActivity;
        this.motherDomain = motherDomain;
    }

    public void onClick(View view) {
        ShareHelper.share(this.motherDomain.share, activity.ct, activity.handler);
    }
}
