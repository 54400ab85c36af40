/*
 * Shows a toast whenever the detail address grows past 50 characters. The text is not cut, so
 * every further edit above the limit toasts again.
 */
package com.telvanex.ui.acitivty.home;

import android.text.Editable;
import android.text.TextWatcher;

class DetailAddressTextWatcher implements TextWatcher {
    final EditAddressActivity activity;

    DetailAddressTextWatcher(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than the s argument.
        if (activity.addressEdit.getText().toString().length() > 50) {
            activity.toast("请输入50个字符以内的详细地址");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
