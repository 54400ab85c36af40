/*
 * Ties the cancel button and the result area to the search input's focus: both become VISIBLE when
 * focus is gained and GONE when it is lost. The result list and the empty view are left as they
 * are.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

/**
 * 输入框获得焦点时显示“取消”按钮和结果区域，失去焦点时隐藏
 *
 */
class StreetSearchFocusListener implements View.OnFocusChangeListener {

    final StreetSelectActivity owner;

    StreetSearchFocusListener(StreetSelectActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.tvCancel.setVisibility(View.VISIBLE);
            owner.resultLayout.setVisibility(View.VISIBLE);
        } else {
            owner.tvCancel.setVisibility(View.GONE);
            owner.resultLayout.setVisibility(View.GONE);
        }
    }
}
