/*
 * Validates the feedback form before sending: both trimmed fields must be non-empty and the
 * contact must pass StringTool's e-mail or phone check. Only then does it show the progress dialog
 * and call FeedbackActivity.reload, which posts the form.
 */
package com.telvanex.ui.acitivty.profile.settings;

import android.text.TextUtils;
import android.view.View;

import com.gogotown.app.sdk.tool.StringTool;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public void onClick(View view) {
        String feedback = activity.feedbackEdit.getText().toString().trim();
        String contact = activity.linkEdit.getText().toString().trim();
        // Input made only of whitespace counts as empty because of the trim.
        if (TextUtils.isEmpty(feedback) || TextUtils.isEmpty(contact)) {
            activity.toast("内容尚未填写");
            return;
        }

        // the contact must be an e-mail address or a phone number
        if (StringTool.mateEmail(contact) || StringTool.matePhoneNumber(contact)) {
            activity.showDialog();
            activity.reload();
        } else {
            activity.toast("输入错误");
        }
    }
}
