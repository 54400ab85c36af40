/*
 * Resets a forgotten password in two steps on one screen. First it sends and verifies an SMS code
 * for the mobile; then it swaps to the password layout and submits the new password together with
 * that code. Requests are tagged 15 (send code), 16 (verify) and 18 (set password), and
 * handleHttpResult advances the flow on each successful reply. submitNewPasswd reuses the code
 * field stored by verifyCode, so verification must succeed first. resetAction is resolved once in
 * shouldInit and used at submit time.
 */
package com.telvanex.ui.acitivty.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.DES3Tool;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswdActivity extends BaseFragmentActivity {

    @ViewInject(R.id.btn_get_code) Button getCodeButton;
    @ViewInject(R.id.et_phonenumber) EditText phoneEdit;
    @ViewInject(R.id.et_code) EditText codeEdit;
    @ViewInject(R.id.btn_submit) Button submitButton;

    @ViewInject(R.id.et_passwd_first) EditText passwdEdit;
    @ViewInject(R.id.et_passwd_second) EditText confirmPasswdEdit;

    @ViewInject(R.id.ll_verify) View verifyLayout;
    @ViewInject(R.id.ll_passwd) View passwdLayout;

    String mobile = null;
    String code;
    /**
     * Set by showPasswdStep once the code is verified; true means the visible layout is the
     * password form.
     */
    boolean inPasswdStep = false;
    ActionDomain resetAction;
    HttpResultBaseUploadDomain uploadResult = null;

    /** 倒数60秒 **/
    Handler mHandler = new ForgetCodeCountdownHandler(this);

    /**
     * 显示设置密码步骤
     */
    protected void showPasswdStep(){
        // Hides the code form and shows the password form. It also restores the code button to its
        // idle colour, enabled state and label, and renames the title and the submit button for
        // the second step.
        inPasswdStep = true;
        verifyLayout.setVisibility(View.GONE);
        passwdLayout.setVisibility(View.VISIBLE);

        getCodeButton.setTextColor(getResources().getColor(
                R.color.color_code_nopress));
        getCodeButton.setEnabled(true);
        getCodeButton.setText("获取验证码");

        UiHelper.setTitleWithBack(this, "设置密码", null);
        submitButton.setText("提交");
    }

    @Override
    protected boolean shouldInit() {
        //服务器接口
        resetAction = commDBDAO.getActionByRel(ApiPaths.API_USER_SET_PWD);
        // Without the reset endpoint the flow cannot finish, so the screen closes and returning
        // false stops init. submitNewPasswd relies on this check to use resetAction without a null
        // test.
        if (resetAction == null) {
            finish();
            return false;
        }
        return true;
    }

    /**
     * Same countdown start as ActivateUserActivity: shows 60 and posts message 17 to
     * ForgetCodeCountdownHandler after one second.
     */
    protected void startCountdown() {
        getCodeButton.setTextColor(getResources().getColor(
                R.color.color_code));
        getCodeButton.setText("60");
        mHandler.sendEmptyMessageDelayed(17,
                1000);
    }

    private void initTitle() {
        UiHelper.setTitleWithBack(this, "找回密码", null);
    }

    @Override
    protected void init() {
        initTitle();
        getCodeButton.setOnClickListener(new ForgetSendCodeListener(this));
        submitButton.setOnClickListener(new ForgetSubmitListener(this));
    }

    @Override
    protected void reload() {
        // Sends the code request for mobile with the forget-password code type, so mobile must
        // already be set when reload runs.
        ActionDomain action = commDBDAO.getActionByRel(ApiPaths.API_USER_GET_CODE);
        if (action == null) {
            toast("没有找到服务器接口");
            finish();
            return;
        }
        showDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("type", ApiPaths.CODE_TYPE_FORGET_PWD);

        HttpApi.postForm(HttpResultBaseUploadDomain.class, action.href, params,
                this, 15);
    }

    /**
     * 验证验证码
     */
    protected void verifyCode(String verifyCode) {
        ActionDomain action = commDBDAO.getActionByRel(ApiPaths.API_USER_VERIFY_CODE);
        if (action == null) {
            toast("没有找到服务器接口");
            finish();
            return;
        }
        showDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("code", verifyCode);
        // Kept so submitNewPasswd can send the same code with the new password; it is stored
        // before the server has answered.
        code = verifyCode;
        params.put("type", ApiPaths.CODE_TYPE_FORGET_PWD);

        HttpApi.postForm(HttpResultBaseUploadDomain.class, action.href, params, this,
                16);
    }

    /**
     * 提交设置密码
     */
    protected void submitNewPasswd(){
        String passwd = passwdEdit.getText().toString().trim();
        String confirmPasswd = confirmPasswdEdit.getText().toString().trim();

        // Both entries are trimmed and must be at least 6 characters long; only that lower bound
        // is checked here. Example: "abc123" twice passes, while "abc12" fails with the length
        // toast.
        if(passwd.length()>=6 && confirmPasswd.length()>=6){
            if(!passwd.equals(confirmPasswd)){
                toast("两次输入的密码不一致");
            }
            else{
                try {
                    // Encoding happens before showDialog, so if DES3Tool.encode throws, the catch
                    // only logs: no dialog is left open and no request is sent.
                    String newPasswd =  DES3Tool.encode(passwd);
                    showDialog();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("mobile", mobile);
                    params.put("code", code);
                    params.put("pwd", newPasswd);
                    HttpApi.postForm(HttpResultBaseUploadDomain.class, resetAction.href, params, this,
                            18);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else{
            toast("密码设置错误，密码为为6-16位字母、数字或符号");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_forget_phonenum);
    }

    @Override
    public void handleHttpResult(int status, int type, Object object) {
        dismissProgress();
        // status 1 means the HTTP call completed; api_status 1 in the parsed reply is the server's
        // own success.
        if (status == 1) {
            switch (type){
                case 15:
                    uploadResult = (HttpResultBaseUploadDomain) object;
                    if(uploadResult.api_status == 1
                            ){
                        toast("验证码已发送至您的手机");
                        getCodeButton.setEnabled(false);
                        startCountdown();
                    }
                    else{
                        toast(uploadResult.info+"");
                    }

                    break;
                case 16:
                    uploadResult = (HttpResultBaseUploadDomain) object;
                    if(uploadResult.api_status == 1
                            ){
                        // Successful verification moves to the password form; a failure leaves the
                        // user on the code form with the server's message.
                        showPasswdStep();
                    }
                    else{
                        toast(uploadResult.info+"");
                    }
                    break;
                case 18:
                    uploadResult = (HttpResultBaseUploadDomain) object;
                    if(uploadResult.api_status == 1
                            ){
                        toast("设置成功");
                        // Closing the screen after a successful reset returns to whichever screen
                        // opened it.
                        finish();
                    }
                    else{
                        toast(uploadResult.info+"");
                    }
                    break;
                default:
                    break;
            }
        } else {
            // All three request tags of this screen get the same generic toast on failure; any
            // other tag goes to UiHelper.showErrorToast.
            if(15 == type){
                toast("服务器异常");
            }
            else if(16 == type){
                toast("服务器异常");
            }
            else if(18 == type){
                toast("服务器异常");
            }
            else{
                UiHelper.showErrorToast(ct, status, object);
            }
        }
    }
}
