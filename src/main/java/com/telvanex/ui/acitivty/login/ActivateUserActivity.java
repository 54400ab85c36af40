/*
 * Runs a phone-number activation flow. It requests an SMS code, has the server verify it, and then
 * either hands the number to PerfectInfoActivity for a fresh sign-up or, when a third-party
 * UserDomain came in the intent, registers that account against the number. Every request goes
 * through HttpApi.postForm with this activity as the callback and a request tag: 15 sends the
 * code, 16 verifies it and 18 does the third-party register. handleHttpResult dispatches on that
 * tag. The mobile, title and userDomain fields are shared between the request builders and the
 * result handler, so mobile must be set before reload or requestVerifyCode runs.
 */
package com.telvanex.ui.acitivty.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.service.HttpResultLoginDomain;
import com.telvanex.domain.logo.AccountDomain;
import com.telvanex.domain.logo.UserDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

import java.util.HashMap;
import java.util.Map;

public class ActivateUserActivity extends BaseFragmentActivity {

    @ViewInject(R.id.btn_get_code) Button getCodeButton;
    @ViewInject(R.id.btn_submit) View submitButton;
    @ViewInject(R.id.et_phonenumber) EditText phoneEdit;
    @ViewInject(R.id.et_code) EditText codeEdit;
    @ViewInject(R.id.tv_intro) TextView introText;
    @ViewInject(R.id.ll_agree) View agreeLayout;
    @ViewInject(R.id.cb_agree) CheckBox agreeCheckBox;

    /**
     * Third-party account passed in under "extra_userdomain". When it is null the flow is a plain
     * registration; otherwise a successful verification goes on to thirdPartyLogin.
     */
    UserDomain userDomain;
    String mobile = null;
    String code = null;

    /**
     * Hold the last parsed server replies so handleHttpResult can read api_status and info from
     * them.
     */
    HttpResultBaseUploadDomain uploadResult = null;
    HttpResultLoginDomain loginResult = null;
    /**
     * Screen title from the intent. Besides being shown, the value "绑定手机" switches the code type
     * sent to the server from register to bind-mobile.
     */
    String title = null;

    /**
     * Always returns true, so init runs even when no userDomain extra was passed.
     */
    @Override
    protected boolean shouldInit() {
        Intent intent = getIntent();
        userDomain = (UserDomain) intent.getSerializableExtra("extra_userdomain");
        title = intent.getStringExtra(AppState.EXTRA_TITLE);
        if (userDomain == null) {

        }
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_activate_user);
    }

    /** 倒数60秒 **/
    Handler mHandler = new CodeCountdownHandler(this);

    /**
     * Shows 60 on the button in the counting colour and posts message 17 to the countdown handler
     * one second later; that handler owns the ticks after this.
     */
    protected void startCountdown() {
        getCodeButton.setTextColor(getResources().getColor(
                R.color.color_code));
        getCodeButton.setText("60");
        mHandler.sendEmptyMessageDelayed(17,
                1000);
    }

    private void initTitle() {
        if (TextUtils.isEmpty(title)) {
            // Falls back to a default so the title bar is never blank when no title was passed.
            title = "注册";
        }
        UiHelper.setTitleWithBack(this, title, null);
    }

    @Override
    protected void init() {
        initTitle();

        // 赋值协议的样式
        introText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // 事件绑定
        introText.setOnClickListener(new ProtocolLinkListener(this));
        agreeLayout.setOnClickListener(new AgreementCheckListener(this));
        getCodeButton.setOnClickListener(new SendCodeListener(this));
        submitButton.setOnClickListener(new VerifyCodeListener(this));
    }

    @Override
    protected void reload() {
        // Requests an SMS code for mobile. The endpoint is looked up by rel in the local action
        // table, and a missing entry closes the screen because no request can be made.
        ActionDomain action = commDBDAO.getActionByRel(ApiPaths.API_USER_GET_CODE);
        if (action == null) {
            toast("没有找到服务器接口");
            finish();
            return;
        }
        showDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);

        // Example: LoginActivity opens this screen with title "绑定手机" for an unbound third-party
        // account, so type becomes CODE_TYPE_BIND_MOBILE; any other or empty title sends
        // CODE_TYPE_REGISTER. requestVerifyCode repeats the same choice, so both calls send one
        // type.
        if(!TextUtils.isEmpty(title) &&
           title.equals("绑定手机")){
            params.put("type", ApiPaths.CODE_TYPE_BIND_MOBILE);
        }
        else{
            params.put("type", ApiPaths.CODE_TYPE_REGISTER);
        }

        HttpApi.postForm(HttpResultBaseUploadDomain.class, action.href, params,
                     this, 15);
    }

    /**
     * 发送请求，验证验证码
     */
    protected void requestVerifyCode(String verifyCode) {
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

        if(!TextUtils.isEmpty(title) &&
                title.equals("绑定手机")){
             params.put("type", ApiPaths.CODE_TYPE_BIND_MOBILE);
         }
        else{
            params.put("type", ApiPaths.CODE_TYPE_REGISTER);
        }

       HttpApi.postForm(HttpResultBaseUploadDomain.class, action.href, params, this,
                         16);
    }

    /**
     * 发送请求：第三方登录
     */
    protected void thirdPartyLogin() {
        // Registers the third-party account from userDomain together with the verified mobile and
        // the code field. It needs a non-null userDomain, which handleHttpResult checks before
        // calling it.
        ActionDomain action = commDBDAO.getActionByRel(ApiPaths.API_USER_REGISTER);
        if (action == null) {
            toast("没有找到服务器接口");
            finish();
            return;
        }
        showDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("name", userDomain.name);
        params.put("loginType", userDomain.loginType);
        // An account without a head image sends an empty string instead of dereferencing null.
        params.put("headUrl", (userDomain.head_img != null) ? userDomain.head_img.src : "");
        params.put("otherUserId", userDomain.id);
        params.put("code", code);

        HttpApi.postForm(HttpResultLoginDomain.class, action.href, params, this,
                         18);
    }

    @Override
    public void handleHttpResult(int status, int type, Object object) {
        dismissProgress();
        // status 1 means the request completed and the reply parsed; api_status inside the reply
        // then says whether the server accepted it.
        if (status == 1) {
            switch (type){
                case 15:
                    uploadResult = (HttpResultBaseUploadDomain) object;
                    if(uploadResult.api_status == 1
                       ){
                        toast("验证码已发送至您的手机");
                        // The button stays disabled until the countdown handler releases it, which
                        // stops repeat sends.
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
                        // Without a third-party account the number goes on to PerfectInfoActivity
                        // and this screen closes. With one, the register call is chained and its
                        // reply arrives later as tag 18.
                        if(userDomain == null){
                            Intent passwdIntent = new Intent(ct, PerfectInfoActivity.class);
                             passwdIntent.putExtra("extra_phonenumber", mobile);
                             IntentTool.startActivity(ct, passwdIntent);
                             finish();
                        }
                        else{
                            //第三方登录
                            thirdPartyLogin();
                        }
                    }
                    else if(uploadResult.api_status == 5 &&
                                userDomain!= null){
                        // api_status 5 still leads to registration when a third-party account is
                        // present; without one it falls through to the info toast.
                        thirdPartyLogin();

                    }
                    else{
                        toast(uploadResult.info);
                    }

                    break;
                case 18:
                    loginResult = (HttpResultLoginDomain) object;
                    if(loginResult.api_status == 1 &&
                        loginResult.data != null){
                        //注册成功
                        toast("注册成功");
                        //保存用户信息
                         commDBDAO.saveUser(loginResult.data.user);
                         //保存用户令牌
                         commDBDAO.saveAccount(new AccountDomain(loginResult.data.token));

                         // Sets the same global login state as LoginActivity. isLocationReady true
                         // makes LoginActivity.onResume finish itself when the user returns there,
                         // so the login stack closes after registration.
                         AppState.needRefresh = true;
                         AppState.isLocationReady = true;

                         AppState.token = loginResult.data.token;
                         // RESULT_OK goes back to the caller, for example LoginActivity, which
                         // started this screen with request code 10.
                         setResult(Activity.RESULT_OK);
                         finish();
                      }
                    else{
                        toast(loginResult.info+"");
                    }
                    break;
                default:
                    break;
            }
        } else {
           // Failures of the code-send and verify calls get a generic toast; other tags, here 18,
           // let UiHelper describe the status.
           if(15 == type){
                toast("服务器异常");
            }
           else if(16 == type){
                toast("服务器异常");
           }
            else{
               UiHelper.showErrorToast(ct, status, object);
            }
        }
    }
}
