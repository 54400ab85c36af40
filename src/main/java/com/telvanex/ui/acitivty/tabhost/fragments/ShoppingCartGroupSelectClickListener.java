/*
 * Toggles whether a cart group is selected and asks the fragment to bring its food items in line
 * with that group, given by its adapter position.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.domain.order.MotherDomain;

class ShoppingCartGroupSelectClickListener implements View.OnClickListener {

    final ShoppingCartFragment.MotherListAdapter owner;
    private final MotherDomain domain;
    private final int position;

    ShoppingCartGroupSelectClickListener(ShoppingCartFragment.MotherListAdapter owner, MotherDomain domain, int position) {
        this.owner = owner;
        this.domain = domain;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The flag is flipped before syncFoodSelection runs, so the fragment reads the new value.
        domain.is_select = !domain.is_select;
        owner.fragment.syncFoodSelection(position);
    }
}
