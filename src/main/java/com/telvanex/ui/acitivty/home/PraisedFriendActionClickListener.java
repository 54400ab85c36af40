/*
 * Opens the target of a praised friend's entry by handing its action to ActionRouter with the
 * activity's context.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.profile.FriendDomain;

class PraisedFriendActionClickListener implements View.OnClickListener {
    final FriendsPraisedListActivity.FriendsPraisedAdapter adapter;
    /**
     * The friend row this listener was created for; its action is read at tap time.
     */
    private final FriendDomain domain;

    PraisedFriendActionClickListener(FriendsPraisedListActivity.FriendsPraisedAdapter adapter, FriendDomain domain) {
        this.adapter = adapter;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {
        ActionRouter.handleAction(adapter.activity.ct, domain.action);
    }
}
