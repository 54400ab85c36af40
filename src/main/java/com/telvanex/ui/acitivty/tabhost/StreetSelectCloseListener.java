/*
 * Closes the street selection screen by finishing its activity on click, with no other state
 * change.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

/**
 * 街道搜索关闭
 *
 */
class StreetSelectCloseListener implements View.OnClickListener {

    final StreetSelectActivity owner;

    StreetSelectCloseListener(StreetSelectActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
