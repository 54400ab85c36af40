/*
 * TextWatcher that copies each edit into activity.opinions. Only afterTextChanged does work; the
 * other two callbacks are required by the interface.
 */
package com.telvanex.ui.acitivty.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a row's review text in the opinion of the dish the row shows now (the EditText's tag is
 * its index), so the text stays with its dish when the list reuses the row for another one.
 */
class OpinionTextWatcher implements TextWatcher {
    final OrderEditOpinionActivity activity;
    private final EditText editText;

    OpinionTextWatcher(OrderEditOpinionActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no tag the row has not been bound to a dish yet, so the text is not stored
        // anywhere.
        if (editText.getTag() != null) {
            // The tag is read on every change, so a reused row only needs its tag updated. setText
            // while binding also fires this method, so the tag must be set to the new index before
            // the text, or the old dish gets the new dish's text.
            activity.opinions.get((Integer) editText.getTag()).content = s.toString();
        }
    }
}
