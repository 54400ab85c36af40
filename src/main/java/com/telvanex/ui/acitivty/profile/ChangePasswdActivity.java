/*
 * Lets the user change their login password, posting to the endpoint in an ActionDomain passed in
 * the launching intent. The submit button gets a PasswdSubmitListener bound to this activity.
 * reload encrypts the old and new passwords with DES3Tool and posts them as a form. The reply
 * returns through handleHttpResult under request code 103, which closes the screen on success or
 * toasts the server's message.
 */
package com.telvanex.ui.acitivty.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.business.http.HttpApi;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.DES3Tool;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登陆密码
 *
 */
public class ChangePasswdActivity extends BaseFragmentActivity {

    /**
     * Holds the href that reload posts to; shouldInit finishes the screen and returns false when
     * the intent does not carry it.
     */
    ActionDomain action;

    @ViewInject(R.id.iv_right)
    TextView rightIcon;

    @ViewInject(R.id.et_now_passwd)
    EditText currentPasswdInput;

    @ViewInject(R.id.et_passwd_first)
    EditText newPasswdInput;

    @ViewInject(R.id.et_passwd_second)
    EditText confirmPasswdInput;

    @ViewInject(R.id.btn_submit)
    View submitButton;

    HttpResultBaseUploadDomain uploadResult;

    /**
     * oldPasswd and newPasswd are plain text until reload runs, then are replaced by their
     * DES3Tool-encoded forms; nothing in this class assigns them before that.
     */
    String oldPasswd = null;
    String newPasswd = null;
    String confirmPasswd = null;

    @Override
    protected boolean shouldInit() {
        action = (ActionDomain) getIntent().getSerializableExtra(
                AppState.ACTION_DOMAIN_KEY);
        if (action == null) {
            finish();
            return false;
        }

        return true;
    }

    private void initTitleBar() {
        UiHelper.setTitleWithBack(this, "修改登录密码", null);
        rightIcon.setVisibility(View.GONE);
    }

    @Override
    protected void init() {
        initTitleBar();

        submitButton.setOnClickListener(new PasswdSubmitListener(this));

    }

    /**
     * 修改登录密码的URL
     */
    @Override
    protected void reload() {
        Map<String, String> params = new HashMap<String, String>();
        try {
            // Encoding runs before showDialog, so if DES3Tool throws, the catch below only logs
            // it: no progress dialog is opened and no request is sent.
            oldPasswd = DES3Tool.encode(oldPasswd);
            newPasswd = DES3Tool.encode(newPasswd);

            showDialog();

            params.put("oldPwd", oldPasswd);
            params.put("pwd", newPasswd);
            // Request code 103 is the key handleHttpResult switches on to recognise this reply.
            HttpApi.postForm(HttpResultBaseUploadDomain.class, action.href,
                    params, this,
                    103);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_profile_change_passwd);

    }

    @Override
    public void handleHttpResult(int status, int what, Object msgObj) {

        dismissProgress();
        // status 1 means the HTTP call itself completed; api_status in the body then says whether
        // the server accepted the change.
        if (status == 1) {
            switch (what) {
                case 103:
                    uploadResult = (HttpResultBaseUploadDomain) msgObj;
                    if (uploadResult != null) {
                        if (uploadResult.api_status == 1) {
                            toast("修改成功");
                            finish();
                        } else {
                            toast("" + uploadResult.info);
                        }
                    } else {
                        toast("服务器异常");
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A transport failure on this request gets a fixed message; any other request code
            // falls through to the shared error toast.
            if (103 == what) {
                toast("服务器异常");
            } else {
                UiHelper.showErrorToast(ct, status, msgObj);
            }
        }

    }

}
