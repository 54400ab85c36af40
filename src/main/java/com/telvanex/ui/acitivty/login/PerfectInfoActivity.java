/*
 * Final registration screen. The phone number arrives as an intent extra, and the submit listener
 * fills nickname and passwd. reload then posts them to the register API found in the local action
 * table. The reply returns through handleHttpResult under id 15; on success it saves the user and
 * token, sets AppState flags and closes.
 */
package com.telvanex.ui.acitivty.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.service.HttpResultLoginDomain;
import com.telvanex.domain.logo.AccountDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.DES3Tool;

import java.util.HashMap;
import java.util.Map;

public class PerfectInfoActivity extends BaseFragmentActivity{

    @ViewInject(R.id.et_nickname)
    EditText etNickname;
    @ViewInject(R.id.et_passwd)
    EditText etPasswd;
    @ViewInject(R.id.btn_submit)
    View btnSubmit;

    /**
     * Filled by PerfectInfoSubmitListener just before it calls reload; reload replaces passwd with
     * its DES3-encoded form.
     */
    String nickname = null;
    String passwd = null;
    String phoneNumber = null;
    HttpResultLoginDomain result;

    @Override
    protected boolean shouldInit() {
        // Read before init runs; if the extra is absent, phoneNumber stays null.
        phoneNumber = this.getIntent().getStringExtra("extra_phonenumber");
        return true;
    }

    private void setTitleBar(){
        UiHelper.setTitleWithBack(this, "完善资料", null);
    }

    @Override
    protected void init() {
        setTitleBar();
        btnSubmit.setOnClickListener(new PerfectInfoSubmitListener(this));
    }

    @Override
    protected void reload() {
        ActionDomain action = commDBDAO.getActionByRel(ApiPaths.API_USER_REGISTER);
        // Without a stored register action, there is nowhere to post, so the screen toasts and
        // closes.
        if(action == null){
            toast("没有找到服务器接口");
            finish();
        }else{
            try{
                // Encoding overwrites the field, so passwd holds the encoded string from here on.
                passwd = DES3Tool.encode(passwd);
                this.showDialog();
                Map<String, String> param = new HashMap<String, String>();
                param.put("mobile",phoneNumber);
                param.put("name", nickname);
                param.put("pwd", passwd);
                param.put("loginType", "mobile");
                // Request id 15 is the apiId that handleHttpResult switches on.
                HttpApi.postForm(HttpResultLoginDomain.class, action.href, param, this, 15);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_regist_set_passwd);
    }

    @Override
    public void handleHttpResult(int httpStatus, int apiId,
                                 Object eventObject) {
        dismissProgress();
        if (httpStatus == 1) {
            switch (apiId) {
                case 15:
                    result = (HttpResultLoginDomain)eventObject;
                    // Success needs both api_status 1 and a data payload; otherwise the server's
                    // info text is toasted.
                    if(result.api_status == 1 && result.data != null){
                        toast("注册成功");
                        this.commDBDAO.saveUser(result.data.user);
                        this.commDBDAO.saveAccount(new AccountDomain(result.data.token));
                        // Set before finish, so code that reads AppState later sees the new token
                        // and refresh flags.
                        AppState.needRefresh = true;
                        AppState.needReload = true;
                        AppState.isLocationReady = true;
                        AppState.token = result.data.token;
                        finish();
                    }else{
                        toast(""+result.info);
                    }
                    break;
            }
        }else if(15 == apiId){
            toast("服务器异常");
        }else{
            UiHelper.showErrorToast(ct, httpStatus, eventObject);
        }
    }
}
