/*
 * Runs a three-step change of the pay password on one screen: verify the old password, enter a new
 * one, then enter the new one again and submit. currentStep records the stage. Each show method
 * clears the grid input, relabels the button and installs that stage's listener classes, so moving
 * between stages has to go through those methods rather than setting currentStep alone. The old
 * password is checked by a form post with request code 10 and the change is posted with code 100;
 * both replies come back through handleHttpResult. Back, from the system or the title-bar
 * listener, returns one stage, and on the first stage it closes the screen.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.logo.UserDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.dialog.DialogFactory;
import com.telvanex.ui.widgets.com.gridpasswordview.GridPasswordView;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.DES3Tool;

import java.util.HashMap;

public class BalanceChangePayPwdActivity extends BaseFragmentActivity {

    /**
     * Stored user whose actions supply the old-password check link; shouldInit closes the screen
     * when it is missing.
     */
    UserDomain user;
    @ViewInject(R.id.iv_left)
    View backView;

    @ViewInject(R.id.gridPasswordView)
    GridPasswordView passwordView;
    @ViewInject(R.id.bt_submit)
    Button submitButton;
    @ViewInject(R.id.tv_pwd_des)
    TextView descText;


    /**
     * Link from the intent, used to post the new password; shouldInit also requires it.
     */
    ActionDomain actionDomain;

    /**
     * Set only by verifyOldPassword, then passed to the later stages and reused when going back to
     * new-password entry.
     */
    String oldPassword;

    HttpResultBaseUploadDomain uploadResult;


	public  int currentStep = 0;
	/**
	 * These values are what goToStep switches on, and 0, 1, 2 follow the forward order of the
	 * flow.
	 */
	public final int STEP_VERIFY = 0,STEP_SET= 1,STEP_CONFIRM = 2;
    @Override
    protected boolean shouldInit() {
        user = commDBDAO.getUser();
        if( user == null ){
            finish();
            return false;
        }else{
            actionDomain = (ActionDomain) getIntent().getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
            if(actionDomain==null){
                finish();
                return false;
            }else{
                return true;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void reload() {

    }
    public void showOldPasswordStep() {
        currentStep = STEP_VERIFY;
        UiHelper.setTitle(this, "修改支付密码");
        passwordView.clearPassword();
        descText.setText("请输入原来的悦食支付密码。");
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("下一步");
        submitButton.setOnClickListener(new PayPwdConfirmListener(this));
        passwordView.setOnPasswordChangedListener(new ChangePayPwdInputWatcher(this));
    }
    public void showNewPasswordStep(String password){
        currentStep = STEP_SET;
        UiHelper.setTitle(this, "设置支付密码");
        passwordView.clearPassword();
        descText.setText("请输入新的悦食支付密码。");
        // The button is hidden and unbound here, so the password input's listener, built with the
        // verified old password, is this stage's only handler.
        submitButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(null);
        passwordView.setOnPasswordChangedListener(new PayPwdCompleteListener(this,password));
    }
    public void showConfirmStep(final String oldPwd, final String pwd){
        currentStep = STEP_CONFIRM;
        UiHelper.setTitle(this,"设置支付密码");

        passwordView.clearPassword();
        descText.setText("请再次输入新的悦食支付密码。");
        submitButton.setVisibility(View.VISIBLE);
        // The finish button starts disabled, and its click listener carries both the old and the
        // new password.
        submitButton.setEnabled(false);
        submitButton.setText("完成");
        submitButton.setOnClickListener(new PayPwdSubmitClickListener(this,oldPwd,pwd));
        passwordView.setOnPasswordChangedListener(new ChangePayPwdInputWatcher(this));

    }
    // 返回上一步：第一步时直接关闭
    public void goToStep(int step){
        // Receives the current stage and shows the one before it. For example, STEP_CONFIRM shows
        // new-password entry again with the stored oldPassword.
        switch (step){
            case STEP_VERIFY:
                finish();
                break;
            case STEP_SET:
				showOldPasswordStep();
                break;
            case STEP_CONFIRM:
				showNewPasswordStep(oldPassword);
                break;
        }
    }
    public void showForgetPwdDialog(String msg){
        // A null or empty server message is replaced with a default wrong-password text.
        if (TextUtils.isEmpty(msg))
            msg = "支付密码错误,请重新输入";
        DialogFactory.createSelectBlueDialog(ct, "忘记支付密码",msg, new FindPayPwdOpenListener(this));
    }
    public void verifyOldPassword(String oldPwd){
        // The check link comes from the user's actions, not the intent; without it nothing is
        // posted and oldPassword is left unchanged.
        ActionDomain actionDomain = ApiPaths.findActionByRel(user.actions, ApiPaths.API_USER_CHECK_OLD_PWD);
        if (null == actionDomain) {
            toast("未找到服务器接口");
        } else {
            oldPassword = oldPwd;
            // Any exception from encoding or posting is only printed, and the stage does not
            // change.
            try {
                showDialog();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("oldPwd", DES3Tool.encode(oldPwd));
                // Both fields are sent: the old password encoded with DES3Tool, and
                // AppState.VERSION_MAJOR converted to text as type.
                map.put("type", AppState.VERSION_MAJOR + "");
                HttpApi.postForm(HttpResultBaseUploadDomain.class, actionDomain.href, map, this, 10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    public void submitNewPassword(String oldPwd,String password,String rePassword){
        // The new password must match the repeated entry exactly; on a mismatch nothing is posted
        // and a toast reports that the two entries differ.
        if (password.equals(rePassword) && password.length() == rePassword.length()) {
            try {
                showDialog();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("oldPwd", DES3Tool.encode(oldPwd));
                map.put("pwd", DES3Tool.encode(password));
                // Request code 100 routes the reply to the completion branch of handleHttpResult.
                HttpApi.postForm(HttpResultBaseUploadDomain.class, actionDomain.href, map, this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            toast("两次密码不同");
        }

    }

    @Override
    public void onBackPressed() {
        goToStep(currentStep);
    }

    @Override
    protected void init() {
        showOldPasswordStep();
        backView.setOnClickListener(new ChangePayPwdBackListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_profile_account_blance_change_paypwd);
    }

    @Override
    public void handleHttpResult(int what, final int requestCode, Object resultObj) {
        // The progress dialog shown by either post is dismissed first, for success and failure
        // alike.
        dismissProgress();
        if (what == 1) {
            switch (requestCode) {
                case 10:
                    uploadResult = (HttpResultBaseUploadDomain) resultObj;
                    // A verified old password moves on to new-password entry; a rejection clears
                    // the input and offers the forgotten-password dialog.
                    if (uploadResult.api_status == 1) {
                        showNewPasswordStep(oldPassword);
                    } else {
                        passwordView.clearPassword();
                        showForgetPwdDialog(uploadResult.info);
                    }
                    break;
                case 100:
                    uploadResult = (HttpResultBaseUploadDomain) resultObj;
                    // Success closes the screen, and the server message is toasted in both
                    // outcomes.
                    if (uploadResult.api_status == 1) {
                        finish();
                    }
                    toast(""+uploadResult.info);
                    break;
            }
        } else {
            if (100 == requestCode) {
                toast("服务器异常");
            } else if (10 == requestCode) {
                toast("服务器异常");
            }else {
                UiHelper.showErrorToast(this.ct, what, resultObj);
            }
        }
    }
}
