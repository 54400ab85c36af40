/*
 * Routes a tap on an opinion's avatar through ActionRouter with that opinion's head_action. It
 * uses the enclosing activity's ct, and the opinion is fixed when the row is bound.
 */
package com.telvanex.ui.acitivty.top;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.profile.OpinionDomain;

class HeadActionListener implements View.OnClickListener {
    final FriendMainActivity.OpinionAdapter adapter;
    private final OpinionDomain opinion;

    HeadActionListener(FriendMainActivity.OpinionAdapter adapter, OpinionDomain opinion) {
        this.adapter = adapter;
        this.opinion = opinion;
    }

    @Override
    public void onClick(View v) {
        ActionRouter.route(adapter.activity.ct, opinion.head_action);
    }
}
