/*
 * Logs a user in either with mobile and password or through a third-party platform via ShareSDK,
 * then stores the returned user and token. Password login posts with tag 15. Third-party login
 * first authorizes the platform, builds userDomain in onComplete, and later posts the platform
 * user id with tag 17. A tag 17 reply with api_status 2 opens ActivateUserActivity with that
 * userDomain and the bind-mobile title. On success both paths save the user and account, set the
 * shared AppState flags and token, and finish with RESULT_OK.
 */
package com.telvanex.ui.acitivty.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.business.share.ShareHelper;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.service.HttpResultLoginDomain;
import com.telvanex.domain.logo.AccountDomain;
import com.telvanex.domain.logo.SwitchFunctionDomain;
import com.telvanex.domain.logo.UserDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.DES3Tool;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseFragmentActivity implements  PlatformActionListener{

    @ViewInject(R.id.tv_eidt) TextView registerLink;
    @ViewInject(R.id.btn_forget) View forgetLink;
    @ViewInject(R.id.btn_login) Button loginButton;

    @ViewInject(R.id.ll_other_login) View otherLoginLayout;
    @ViewInject(R.id.btn_login_sina) View sinaButton;
    @ViewInject(R.id.btn_login_qq) View qqButton;
    @ViewInject(R.id.btn_login_weixin) View weixinButton;

    @ViewInject(R.id.et_username) EditText usernameEdit;
    @ViewInject(R.id.et_passwd) EditText passwdEdit;
    HttpResultLoginDomain loginResult;
    /**
     * Read by loginByPassword; passwd is overwritten there with its encoded form before being
     * sent.
     */
    String mobile = null;
    String passwd = null;
    /**
     * Built in onComplete from the platform profile. loginByOpenId reads it, and it is passed on
     * to ActivateUserActivity; it stays null until a platform authorization completes.
     */
    UserDomain userDomain;

    /**
     * Receives message 16 after a successful authorization, as well as the notifications posted
     * through ShareHelper.showProgressNotification.
     */
    Handler mHandler = new ThirdLoginHandler(this);

    @Override
    protected void onResume() {
        super.onResume();
        // isLocationReady is set by a successful login here or by registration in
        // ActivateUserActivity, so returning to this screen after either one closes it at once.
        if(AppState.isLocationReady){
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);

       //第三方登录的初始化
        ShareSDK.initSDK(ct);
    }

    @Override
    protected boolean shouldInit() {
        return true;
    }

    @Override
    protected void init() {
        UiHelper.setTitleWithBack(this, "登录", null);
        loginButton.setOnClickListener(new LoginSubmitListener(this));
        registerLink.setText("注册");
        registerLink.setOnClickListener(new OpenActivateListener(this));
        forgetLink.setOnClickListener(new OpenForgetPasswdListener(this));

        sinaButton.setOnClickListener(new SinaWeiboLoginListener(this));
        qqButton.setOnClickListener(new QZoneLoginListener(this));
        weixinButton.setOnClickListener(new WechatLoginListener(this));
        applyOtherLoginVisibility();
    }

    /**
     * Description:显示第三方登录
     */
    protected void applyOtherLoginVisibility(){
        // Reads the feature switches saved as JSON under SWITCH_FUNCTION_KEY. An empty value or a
        // parse failure leaves every view as the layout declared it.
        String switchJson =  SharedPreferencesTool.getSharedPreferences(ct,
                AppStorage.SWITCH_FUNCTION_KEY, "");
        boolean switcherEmpty =  TextUtils.isEmpty(switchJson);
        try {
            if(!switcherEmpty){
               SwitchFunctionDomain switchDomain =  new Gson().fromJson(switchJson, SwitchFunctionDomain.class);
               if(switchDomain!= null){

                   // The whole third-party row hides only when QQ and Weibo are both off;
                   // weixin_login is not part of this sum. Example: qq_login 0 and weibo_login 1
                   // give 1, so the row shows with only the QQ button hidden.
                   if(switchDomain.qq_login + switchDomain.weibo_login ==0){
                       otherLoginLayout.setVisibility(View.GONE);
                   }
                   else{
                       otherLoginLayout.setVisibility(View.VISIBLE);
                   }

                   if(switchDomain.qq_login ==0){
                       qqButton.setVisibility(View.GONE);
                   }

                   if(switchDomain.weibo_login ==0){
                       sinaButton.setVisibility(View.GONE);
                   }

                   if(switchDomain.weixin_login ==0){
                       weixinButton.setVisibility(View.GONE);
                   }
               }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Left empty: this screen sends no request when reloaded.
     */
    @Override
    protected void reload() {

    }

    /**
     * 登录到服务器端-密码登录
     */
    final void loginByPassword(){
        // Looks up the password-login endpoint; a missing entry closes the screen.
        ActionDomain action = commDBDAO.getActionByRel(ApiPaths.API_USER_LOGIN);
        if (action == null) {
            toast("没有找到服务器接口");
            finish();
            return;
        }
        try {
            // The field itself is replaced by the encoded value before it is sent. An encoding
            // exception is logged and no request goes out.
            passwd = DES3Tool.encode(passwd);
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", mobile);
            params.put("password", passwd);

            HttpApi.postForm(HttpResultLoginDomain.class, action.href,
                    params, this, 15);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录到服务器端-openid登录
     */
    protected void loginByOpenId(){
        // Logs in with the platform user id and login type from userDomain, which onComplete must
        // have set. The reply arrives as tag 17.
        ActionDomain action = commDBDAO.getActionByRel(ApiPaths.API_USER_OTHER_LOGIN);
        if (action == null) {
            toast("没有找到服务器接口");
            finish();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("otherUserId", userDomain.id);
        params.put("loginType", userDomain.loginType);

        HttpApi.postForm(HttpResultLoginDomain.class, action.href, params, this,
                17 );
    }

    /**
     * 授权第三方登录
     */
    final void authorizePlatform(Platform plat){
        // An already-valid platform with a stored user id is cleared first, so showUser forces a
        // fresh authorization instead of reusing the cached account.
        if (plat.isValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                plat.removeAccount();
            }
        }

        showDialog();
        String platformName = plat.getName();

        // Single sign-on is turned off for every platform; the branches differ only by name.
        if(ShareHelper.sinaWeiboPlatform.equals(platformName)){
            plat.SSOSetting(false);
        }
        else if(ShareHelper.qZonePlatform.equals(platformName)){
            plat.SSOSetting(false);
        }
        else{
            plat.SSOSetting(false);
        }
        // Registering this activity as listener routes the outcome of showUser to onComplete,
        // onError or onCancel.
        plat.setPlatformActionListener(this);
        plat.showUser(null);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        dismissProgress();
        ShareHelper.showProgressNotification(2000L, "第三方授权取消", mHandler, ct);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        String platformName = platform.getName();
        // The user id comes from the platform's stored data rather than from the profile map.
        String userId = platform.getDb().getUserId();
        System.out.println("---platformName---" + platformName);
        dismissProgress();
        // Each platform returns its profile under different keys. The branch picks the matching
        // name and avatar keys plus the loginType string that loginByOpenId later sends. A
        // platform name that matches no branch only dismisses the progress dialog.
        if(platformName.equals(ShareHelper.sinaWeiboPlatform)){

            //新浪微博
            if(hashMap != null){
                String name = (String)  hashMap.get("name");
                String headUrl = (String)  hashMap.get("avatar_hd");

                userDomain = new UserDomain(userId, "sina",name, headUrl);

                // userDomain is assigned just before message 16 is queued to ThirdLoginHandler, so
                // the new account is already in place when that message is handled.
                mHandler.sendEmptyMessage(16);
                ShareHelper.showProgressNotification(2000L, "授权成功", mHandler, ct);
            }
            else{
                ShareHelper.showProgressNotification(2000L, "新浪微博登录失败", mHandler, ct);
            }

        }
        else if(platformName.equals(ShareHelper.qZonePlatform)){
            //qq
            if(hashMap != null){
                String name = (String)  hashMap.get("nickname");
                String headUrl = (String)  hashMap.get("figureurl_qq_2");

                userDomain = new UserDomain(userId,"qq", name, headUrl);

                mHandler.sendEmptyMessage(16);
                ShareHelper.showProgressNotification(2000L, "授权成功", mHandler, ct);
            }
            else{
                ShareHelper.showProgressNotification(2000L, "QQ登录失败", mHandler, ct);
            }

        }
        else if(platformName.equals(ShareHelper.wechatPlatform)){
            //微信
            if(hashMap != null){
                String name = (String)  hashMap.get("nickname");
                String headUrl = (String)  hashMap.get("headimgurl");

                userDomain = new UserDomain(userId,"weixin", name, headUrl);

                mHandler.sendEmptyMessage(16);
                ShareHelper.showProgressNotification(2000L, "授权成功", mHandler, ct);
            }
            else{
                ShareHelper.showProgressNotification(2000L, "微信登录失败", mHandler, ct);
            }
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        dismissProgress();
        ShareHelper.showProgressNotification(2000L, "授权失败", mHandler, ct);
        System.out.println("--onError--"+throwable.getMessage());
    }

    @Override
    public void handleHttpResult(int status, int type, Object object) {
        dismissProgress();

        // status 1 means the HTTP call completed; api_status in the reply then decides the
        // outcome.
        if (status == 1) {
            switch (type){
                case 15:
                    loginResult = (HttpResultLoginDomain) object;
                    // Success needs both api_status 1 and data present. The token is saved to the
                    // database and also held in AppState.token, and needRefresh and needReload are
                    // raised for other screens.
                    if(loginResult.api_status == 1 &&
                        loginResult.data != null){
                        //保存用户信息
                         commDBDAO.saveUser(loginResult.data.user);
                         //保存用户令牌
                         commDBDAO.saveAccount(new AccountDomain(loginResult.data.token));

                         AppState.isLocationReady = true;
                         AppState.token = loginResult.data.token;

                         AppState.needRefresh = true;
                         AppState.needReload = true;

                         setResult(Activity.RESULT_OK);
                         finish();
                      }
                    else{
                        toast(loginResult.info+"");
                    }

                    break;
                case 17:
                    loginResult = (HttpResultLoginDomain) object;
                    if(loginResult.api_status == 1 &&
                       loginResult.data != null){
                        //保存用户信息
                        commDBDAO.saveUser(loginResult.data.user);
                        //保存用户令牌
                        commDBDAO.saveAccount(new AccountDomain(loginResult.data.token));

                        AppState.isLocationReady = true;
                        AppState.token = loginResult.data.token;

                        AppState.needRefresh = true;
                        AppState.needReload = true;

                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                    else if(loginResult.api_status == 2){

                      //前往注册用户，绑定手机号,获得验证码
                      Intent activateIntent = new Intent(ct, ActivateUserActivity.class);
                      activateIntent.putExtra("extra_userdomain", userDomain);
                      activateIntent.putExtra(AppState.EXTRA_TITLE, "绑定手机");
                      // Opened for result with request code 10. On success that screen sets
                      // AppState.isLocationReady, which onResume here uses to close this screen.
                      IntentTool.startActivityForResult(this,
                              activateIntent, 10);
                    }
                    else{
                            toast(loginResult.info+"");
                    }

                    break;
                default:
                    break;
            }
        } else {
            // Only a failed password login gets the generic toast; a failed open-id login goes to
            // UiHelper.showErrorToast.
            if(15 == type){
                toast("服务器异常");
            }
            else{
                UiHelper.showErrorToast(ct, status, object);
            }
        }
    }
}
