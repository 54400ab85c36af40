/*
 * Closes the whole host activity that holds the cart fragment, not just the fragment.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

class ShoppingCartCloseClickListener implements View.OnClickListener {

    final ShoppingCartFragment fragment;

    ShoppingCartCloseClickListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.getActivity().finish();
    }
}
