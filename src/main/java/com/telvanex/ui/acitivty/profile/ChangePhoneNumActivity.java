/*
 * Changes the account's bound mobile number in two phases. On entry, the current number read from
 * the local user record is shown masked in a disabled field. reload asks for a code of type
 * CODE_TYPE_OLD_MOBILE, and verifyCode checks it; after that, resetToInputMode clears the form so
 * a new number can be entered. changeMobile then posts the number and code to the endpoint passed
 * in the intent, and on success writes the number back to the local user record. All three
 * requests share handleHttpResult and are told apart by request codes 15, 16 and 18.
 */
package com.telvanex.ui.acitivty.profile;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.business.http.HttpApi;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.logo.UserDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.HashMap;
import java.util.Map;

public class ChangePhoneNumActivity extends BaseFragmentActivity {
    /**
     * This is the endpoint for the final change request only; sending and verifying codes look up
     * their endpoints by rel in commDBDAO instead.
     */
    ActionDomain action;
    @ViewInject(R.id.btn_get_code)
    Button getCodeButton;

    @ViewInject(R.id.btn_submit)
    Button submitButton;

    @ViewInject(R.id.et_phonenumber)
    EditText phoneInput;

    @ViewInject(R.id.et_code)
    EditText codeInput;

    @ViewInject(R.id.tv_phonetext)
    TextView phoneText;

    @ViewInject(R.id.tv_tips)
    View tipsView;

    String currentMobile;
    /**
     * Sent as the mobile parameter by every request in this class; it starts as null, is not
     * assigned here, and is copied into the stored user when request 18 succeeds.
     */
    String newMobile = null;

    HttpResultBaseUploadDomain uploadResult = null;

    boolean isCounting = false;
    /**
     * Set by resetToInputMode to mark that the form now takes a new number rather than showing the
     * current one.
     */
    boolean isReset = false;

    UserDomain user;

    /**
     * Switches the form from showing the current number to taking a new one: it hides the tip and
     * the number label, empties and enables both inputs, and restores the code button's idle text
     * and colour. Called from shouldInit when no number is stored and after a successful
     * verification (request 16).
     */
    protected void resetToInputMode() {
        tipsView.setVisibility(View.GONE);
        isReset = true;
        phoneText.setVisibility(View.GONE);
        this.phoneInput.setText("");
        this.phoneInput.setEnabled(true);
        getCodeButton.setEnabled(true);
        getCodeButton.setTextColor(getResources().getColor(
                R.color.color_code_nopress));
        getCodeButton.setText("获取验证码");
        this.codeInput.setText("");
        UiHelper.setTitleWithBack(this, "更换手机号码", null);
        submitButton.setText("提交");
    }

    @Override
    protected boolean shouldInit() {
        action = (ActionDomain) getIntent().getSerializableExtra(
                AppState.ACTION_DOMAIN_KEY);
        if (action == null) {
            finish();
            return false;
        }
        // A missing user and an empty mobile both lead straight to input mode, since there is then
        // no old number to verify.
        user = commDBDAO.getUser();
        if (user != null) {
            this.currentMobile = user.mobile;
        }

        if (TextUtils.isEmpty(this.currentMobile)) {
            resetToInputMode();
        } else {
            phoneText.setVisibility(View.VISIBLE);
            // Only the masked form is shown, and the field is disabled so the masked text cannot
            // be edited.
            phoneInput.setText(UiHelper.maskPhone(currentMobile));
            phoneInput.setEnabled(false);
        }
        return true;
    }

    protected void startCountdown() {
        // Message 17 reaches CountdownHandler after 1000 ms; the request-15 success branch has
        // already disabled the button before this runs.
        getCodeButton.setText("60");
        getCodeButton.setTextColor(getResources()
                .getColor(R.color.color_code));
        mHandler.sendEmptyMessageDelayed(17, 1000);
    }

    private void initTitleBar() {
        tipsView.setVisibility(View.VISIBLE);
        UiHelper.setTitleWithBack(this, "更换手机号码", null);
    }

    @Override
    protected void init() {
        initTitleBar();

        getCodeButton.setOnClickListener(new PhoneNumSubmitClickListener(this));

        submitButton.setOnClickListener(new PhoneNumVerifyClickListener(this));
    }

    Handler mHandler = new CountdownHandler(this);

    @Override
    protected void reload() {
        requestCodeByType(ApiPaths.CODE_TYPE_OLD_MOBILE);
    }

    public void requestCodeByType(String type) {
        showDialog();

        // This local variable shadows the action field, so the field that changeMobile posts to
        // stays unchanged. When no endpoint is stored, the screen finishes with a toast instead of
        // sending anything.
        ActionDomain action = commDBDAO
                .getActionByRel(ApiPaths.API_USER_GET_CODE);
        if (action == null) {
            toast("没有找到服务器接口");
            finish();
        } else {
            Map<String, String> params = new HashMap<String, String>();

            params.put("mobile", this.newMobile);
            params.put("type", type);

            HttpApi.postForm(HttpResultBaseUploadDomain.class,
                    action.href, params, this,
                    15);
        }
    }

    protected void verifyCode(String code) {
        showDialog();
        ActionDomain action = commDBDAO
                .getActionByRel(ApiPaths.API_USER_VERIFY_CODE);
        if (action == null) {
            toast("没有找到服务器接口");
            finish();
        } else {
            Map<String, String> params = new HashMap<String, String>();

            params.put("mobile", this.newMobile);
            params.put("code", code);
            // The type is fixed to CODE_TYPE_OLD_MOBILE, the same type reload requests a code for.
            params.put("type", ApiPaths.CODE_TYPE_OLD_MOBILE);

            HttpApi
                    .postForm(HttpResultBaseUploadDomain.class,
                            action.href, params, this,
                            16);
        }
    }

    protected void changeMobile(String code) {
        showDialog();
        Map<String, String> params = new HashMap<String, String>();

        params.put("mobile", this.newMobile);
        params.put("code", code);

        // Unlike the other two requests, this one posts to the href from the launching intent.
        HttpApi.postForm(HttpResultBaseUploadDomain.class, action.href,
                params, this, 18);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_profile_change_phonenum);
    }

    @Override
    public void handleHttpResult(int status, int what, Object msgObj) {
        dismissProgress();
        if (status == 1) {
            switch (what) {
                case 15:
                    this.uploadResult = (HttpResultBaseUploadDomain) msgObj;
                    if (this.uploadResult.api_status == 1) {
                        toast("验证码已发送至您的手机");
                        // The button is disabled before the countdown starts, so further taps
                        // cannot request another code while it runs.
                        getCodeButton.setEnabled(false);
                        startCountdown();
                    } else {
                        toast("" + this.uploadResult.info);
                    }
                    break;
                case 16:
                    dismissProgress();
                    this.uploadResult = (HttpResultBaseUploadDomain) msgObj;
                    if (this.uploadResult.api_status == 1) {
                        // Passing verification of the old number is what unlocks entry of the new
                        // one.
                        resetToInputMode();
                    } else {
                        toast("" + this.uploadResult.info);
                    }
                    break;
                case 18:
                    this.uploadResult = (HttpResultBaseUploadDomain) msgObj;
                    if (this.uploadResult.api_status == 1) {
                        // The local record changes only after the server confirms; the server's
                        // info message is toasted in both branches, even as the screen finishes.
                        user.mobile = newMobile;
                        commDBDAO.updateUser(user);
                        finish();
                    }
                    toast("" + this.uploadResult.info);
                    break;
                default:
                    break;
            }
        } else {
            // All three requests get the same fixed message on a transport failure; other codes
            // use the shared error toast.
            if (15 == what) {
                toast("服务器异常");
            } else if (16 == what) {
                toast("服务器异常");
            } else if (18 == what) {
                toast("服务器异常");
            } else {
                UiHelper.showErrorToast(ct, status, msgObj);
            }
        }
    }

}
