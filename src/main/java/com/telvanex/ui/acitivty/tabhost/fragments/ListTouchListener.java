/*
 * Closes any open slide-to-delete panel in a chef row's food list as soon as that row is touched.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.gogotown.app.sdk.view.SideslipListView;

/**
 * 大厨区域触摸时的处理
 */

class ListTouchListener implements View.OnTouchListener {
    private final SideslipListView sideslipListView;
    final ShoppingCartFragment.MotherListAdapter motherAdapter;

    ListTouchListener(ShoppingCartFragment.MotherListAdapter motherAdapter, SideslipListView sideslipListView) {
        this.motherAdapter = motherAdapter;
        this.sideslipListView = sideslipListView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        motherAdapter.fragment.closeSlide(sideslipListView);
        // Returning false leaves the touch unconsumed, so the row's other touch and click handling
        // still runs.
        return false;
    }
}
