/*
 * Clears the street search on click: it empties the input and hides the cancel button, the result
 * layout, the result list and the empty view. Then it dismisses the soft keyboard.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

import com.gogotown.app.sdk.tool.ViewTool;

/**
 * 清空输入
 */
class StreetSearchClearListener implements View.OnClickListener {

    final StreetSelectActivity owner;

    StreetSearchClearListener(StreetSelectActivity owner) {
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
