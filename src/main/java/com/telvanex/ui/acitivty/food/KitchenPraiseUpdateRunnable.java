/*
 * Redraws the praise state from motherDomain's praise_status and praise_num through setPraise,
 * then hides praiseText; it touches views, so it must run on the UI thread.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

class KitchenPraiseUpdateRunnable implements Runnable {
    final KitchenDetailActivity activity;

    KitchenPraiseUpdateRunnable(KitchenDetailActivity kitchenDetailActivity) {
        activity = kitchenDetailActivity;
    }

    public void run() {
        activity.setPraise(activity.motherDomain.praise_status, activity.motherDomain.praise_num);
        activity.praiseText.setVisibility(View.GONE);
    }
}
