/*
 * On every scroll, re-measures the inline tab group's screen Y and writes it into the activity.
 * The floating tab group shows once the inline group reaches or rises above the floating group's
 * recorded Y, and hides otherwise.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;
import android.view.ViewTreeObserver;

class StickyMenuScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    StickyMenuScrollListener(KitchenDetailActivity activity) {
        this.activity = activity;
    }

    final KitchenDetailActivity activity;

    @Override
    public void onScrollChanged() {
        int[] location = new int[2];
        activity.menuGroup.getLocationOnScreen(location);// 获取在整个屏幕内的绝对坐标
        activity.menuTopY = location[1];
        // With floatMenuTopY 200, an inline Y of 180 shows the floating group and 250 hides it.
        if (activity.menuTopY <= activity.floatMenuTopY) {
            activity.floatMenuGroup.setVisibility(View.VISIBLE);
        } else {
            activity.floatMenuGroup.setVisibility(View.GONE);
        }
    }
}
