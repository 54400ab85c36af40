/*
 * Opens OrderEditOpinionActivity for one order when its view is tapped, reaching the context
 * through the owning adapter's fragment.
 */
package com.telvanex.ui.acitivty.profile.fragment;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.AppState;
import com.telvanex.domain.order.OrderDomain;
import com.telvanex.ui.acitivty.home.OrderEditOpinionActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class OrderOpinionClickListener implements View.OnClickListener {
    final MyOrderListFragment.OrderAdapter owner;
    private final OrderDomain domain;

    OrderOpinionClickListener(MyOrderListFragment.OrderAdapter adapter, OrderDomain orderDomain) {
        owner = adapter;
        domain = orderDomain;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.fragment.ct, OrderEditOpinionActivity.class);
        // The whole order goes under "extra_orderdomain" and its btn_action under
        // AppState.ACTION_DOMAIN_KEY, so the opened screen gets both the order and the action to
        // act on.
        intent.putExtra("extra_orderdomain", domain);
        intent.putExtra(AppState.ACTION_DOMAIN_KEY, domain.btn_action);
        IntentTool.startActivity(owner.fragment.ct, intent);
    }

}
