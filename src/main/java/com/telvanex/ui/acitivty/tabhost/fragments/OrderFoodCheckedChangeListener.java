/*
 * Reacts to a radio choice in OrderFoodFragment by first switching the shown list to the checked
 * id, then refreshing the location text.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.widget.RadioGroup;

class OrderFoodCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final OrderFoodFragment fragment;

    OrderFoodCheckedChangeListener(OrderFoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // selectList runs first, so updateLocationText always runs after the list for the new
        // checkedId has been chosen.
        fragment.selectList(checkedId);
        fragment.updateLocationText();
    }
}
