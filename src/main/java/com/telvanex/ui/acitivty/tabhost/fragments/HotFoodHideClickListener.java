/*
 * Hides the fragment's sideLayout on click; GONE also frees the space it took in the layout.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

class HotFoodHideClickListener implements View.OnClickListener {

    final HotFoodFragment fragment;

    HotFoodHideClickListener(HotFoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.sideLayout.setVisibility(View.GONE);
    }
}
