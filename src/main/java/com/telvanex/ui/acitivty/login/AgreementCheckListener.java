/*
 * Click handler that flips the activity's agreement checkbox and ties the submit button's enabled
 * state to the new checked value, so submitting needs agreement.
 */
package com.telvanex.ui.acitivty.login;

import android.view.View;
import android.view.View.OnClickListener;

class AgreementCheckListener implements OnClickListener {
    final ActivateUserActivity activity;

    AgreementCheckListener(ActivateUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.agreeCheckBox.setChecked(!activity.agreeCheckBox.isChecked());
        activity.submitButton.setEnabled(activity.agreeCheckBox.isChecked());
    }

}
