/*
 * Collects feedback text and a contact and posts them to the href of the action passed in the
 * launching intent. shouldInit reads that action and closes the screen when it is missing. init
 * sets the title, hides the right header view and wires the submit button, whose listener
 * validates the input before calling reload to send the form. Results arrive in handleHttpResult
 * under request code 10.
 */
package com.telvanex.ui.acitivty.profile.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseFragmentActivity {
    /**
     * Read from the intent under AppState.ACTION_DOMAIN_KEY; its href is the submission URL, so
     * reload needs it to be non-null.
     */
    ActionDomain action;

    @ViewInject(R.id.et_feedback)
    EditText feedbackEdit;

    @ViewInject(R.id.et_link)
    EditText linkEdit;

    @ViewInject(R.id.iv_right)
    TextView rightText;

    @ViewInject(R.id.bt_submit)
    View submitButton;

    /**
     * Holds the last response parsed for request code 10; it stays null until one arrives.
     */
    HttpResultBaseUploadDomain uploadResult;

    private void initTitle() {
        UiHelper.setTitleWithBack(this, "体验反馈", null);
        this.rightText.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_profile_feedback);
    }

    @Override
    protected void reload() {
        // reload reads the fields again itself rather than taking values from the submit listener,
        // so it sends whatever the boxes hold when called: the text under "content", the contact
        // under "address".
        String feedback = this.feedbackEdit.getText().toString().trim();
        String contact = this.linkEdit.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("content", feedback);
        params.put("address", contact);
        HttpApi.postForm(HttpResultBaseUploadDomain.class, action.href, params, this, 10);
    }

    @Override
    protected boolean shouldInit() {
        action = (ActionDomain) getIntent().getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
        if (action == null) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    public void handleHttpResult(int state, int requestCode, Object result) {
        dismissProgress();
        if (state == 1) {
            switch (requestCode) {
                default:
                    return;
                // A null result counts as a server error. The screen closes with the success
                // toast only when api_status is 1; otherwise the server's info is shown.
                case 10:
                    uploadResult = (HttpResultBaseUploadDomain) result;
                    if (uploadResult != null) {
                        if (uploadResult.api_status == 1) {
                            finish();
                            toast("提交成功！\n我们将在3-5个工作日内回复您。");
                        } else {
                            toast(uploadResult.info);
                        }
                        return;
                    }
                    toast("服务器异常...");
                    return;
            }
        } else if (10 == requestCode) {
            toast("服务器异常...");
        } else {
            UiHelper.showErrorToast(this.ct, state, result);
        }

    }

    @Override
    protected void init() {
        initTitle();
        submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
    }
}
