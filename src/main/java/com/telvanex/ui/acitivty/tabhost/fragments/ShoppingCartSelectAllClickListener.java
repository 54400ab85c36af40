/*
 * Passes setAllSelected the opposite of the select-all checkbox's current state.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

class ShoppingCartSelectAllClickListener implements View.OnClickListener {

    final ShoppingCartFragment fragment;

    ShoppingCartSelectAllClickListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 取反
        fragment.setAllSelected(!fragment.selectAllCheckBox.isChecked());
    }
}
