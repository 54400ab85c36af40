/*
 * Routes a tap on a cart group row to ActionRouter with the MotherDomain's action, using the
 * fragment's host activity as context.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.order.MotherDomain;

class ShoppingCartGroupActionClickListener implements View.OnClickListener {

    final ShoppingCartFragment.MotherListAdapter owner;
    private final MotherDomain domain;

    ShoppingCartGroupActionClickListener(ShoppingCartFragment.MotherListAdapter owner, MotherDomain domain) {
        this.owner = owner;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {

        ActionRouter.route(owner.fragment.getActivity(),
                domain.action);
    }
}
