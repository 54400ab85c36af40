package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.profile.FriendDomain;

/**
 * Passes the friend's own action to ActionRouter.
 */
class PraisedFriendActionClickListener implements View.OnClickListener {
    final FriendsPraisedListActivity.FriendsPraisedAdapter holder;
    private final FriendDomain domain;

    PraisedFriendActionClickListener(FriendsPraisedListActivity.FriendsPraisedAdapter holder, FriendDomain domain) {
        this.holder = holder;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {
        ActionRouter.handleAction(holder.activity.ct, domain.action);
    }
}
