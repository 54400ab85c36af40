/*
 * On each text change in the street search box, shows the cancel button and result overlay.
 * Non-empty input filters the loaded streets and posts the matches to the activity's handler.
 * Clearing the box hides both the result list and the empty message, leaving the overlay itself
 * visible.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.telvanex.domain.base.StreetDomain;

import java.util.List;

class StreetInputTextWatcher implements  TextWatcher{
    final StreetSelectActivity activity;

    StreetInputTextWatcher(StreetSelectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        activity.tvCancel.setVisibility(View.VISIBLE);
        activity.resultLayout.setVisibility(View.VISIBLE);

        String inputStr = activity.etInput.getText().toString();
        if ( !TextUtils.isEmpty(inputStr) ) {
            List<StreetDomain> searchStreets = activity.filterStreets(inputStr);
            // The matches travel as message 10 with the list as its object. The list is null when
            // no streets have been loaded yet.
            Message message = activity.mHandler.obtainMessage();
            message.what = 10;
            message.obj = searchStreets;
            activity.mHandler.sendMessage(message);
        } else {
            activity.resultListView.setVisibility(View.GONE);
            activity.resultEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
