/*
 * Opens OrderEditOpinionActivity for the shown order, passing the order under "extra_orderdomain"
 * and the constructor's action under ACTION_DOMAIN_KEY. It is started without waiting for a
 * result.
 */
package com.telvanex.ui.acitivty.home;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.AppState;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

class OrderOpinionClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    /**
     * Fixed when the listener is built, not read from the order at tap time.
     */
    private final ActionDomain domain;

    OrderOpinionClickListener(OrderDetailActivity activity, ActionDomain domain) {
        this.activity = activity;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.ct,
                OrderEditOpinionActivity.class);
        intent.putExtra("extra_orderdomain", activity.order);
        intent.putExtra(AppState.ACTION_DOMAIN_KEY, domain);
        IntentTool.startActivity(activity.ct, intent);
    }
}
