/*
 * Resets the street search box with the same steps as StreetSearchClearListener: it empties the
 * input, hides cancel, the result layout, the list and the empty view, then dismisses the soft
 * keyboard.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

import com.gogotown.app.sdk.tool.ViewTool;

/**
 * 重置输入
 *
 */
class StreetSearchResetListener implements View.OnClickListener {

    final StreetSelectActivity owner;

    StreetSearchResetListener(StreetSelectActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.etInput.setText("");
        owner.tvCancel.setVisibility(View.GONE);
        owner.resultLayout.setVisibility(View.GONE);
        owner.resultListView.setVisibility(View.GONE);
        owner.resultEmpty.setVisibility(View.GONE);
        ViewTool.onHideInputSoftKeyboard(owner.etInput);
    }
}
