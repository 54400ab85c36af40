/*
 * Shows the signed-in user's balance figures, read from the local user record, and wires the help,
 * recharge, income-detail and pay-password rows to listener classes that are each given this
 * activity. The figures and the pay-password row are filled again on every onResume, so changes
 * made in screens opened from here show up on return. init only sets the title and the three fixed
 * click listeners. handleHttpResult treats a failed request with code 0 as fatal and closes the
 * screen.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.logo.UserDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;

/**
 * 账户余额
 */
public class AccountBalanceActivity extends BaseFragmentActivity {


    /**
     * Last upload-style response for request code 0; its info text is shown whenever api_status is
     * not 1.
     */
    HttpResultBaseUploadDomain uploadResult;
    UserDomain user;

    @ViewInject(R.id.tv_blance)
    TextView totalBalanceText;
    @ViewInject(R.id.iv_help)
    View helpView;

    @ViewInject(R.id.tv_available_blance)
    TextView availableBalanceText;

    @ViewInject(R.id.ll_set_pay_pwd)
    View setPayPwdLayout;
    @ViewInject(R.id.tv_set_pay_pwd)
    TextView setPayPwdText;

    @ViewInject(R.id.ll_blance_recharge)
    View balanceRechargeLayout;

    @ViewInject(R.id.ll_income_detail)
    View incomeDetailLayout;

    @ViewInject(R.id.tv_order_price)
    TextView unableBalanceText;

    private void showTitle() {
        UiHelper.setTitleWithBack(this, "账户余额", null);
    }

    @Override
    protected boolean shouldInit() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // shouldInit always returns true here, so every resume reads the user from commDBDAO
        // again.
        if (shouldInit()) {
            refreshBalance();
        }
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_profile_account_blance);
    }

    public void refreshBalance() {
        user = commDBDAO.getUser();
        // With no stored user the labels keep their layout text and the pay-password row gets no
        // click listener.
        if (user != null) {
            // Each amount is formatted with two decimals, so 12.5 becomes "12.50"; the separator
            // follows the default locale.
            totalBalanceText.setText(String.format("%.2f", user.totalBalance));
            unableBalanceText.setText(String.format("%.2f", user.unableBalance));
            availableBalanceText.setText(String.format("%.2f", user.ableBalance));
            // The label depends on balance_status being "1"; a null status takes the else branch,
            // because the literal is the receiver of equals.
            if ("1".equals(user.balance_status)) {
                setPayPwdText.setText("支付密码");
            } else {
                setPayPwdText.setText("设置支付密码");
            }
            setPayPwdLayout.setOnClickListener(new AccountPayClickListener(this));
        }
    }

    @Override
    protected void init() {

        showTitle();

        helpView.setOnClickListener(new UnableInfoClickListener(this));

        balanceRechargeLayout.setOnClickListener(new RechargeEntryClickListener(this));

        incomeDetailLayout.setOnClickListener(new AccountBalanceDetailOpener(this));

    }

    @Override
    public void handleHttpResult(int what, final int requestCode, Object resultObj) {

        if (what == 1) {
            switch (requestCode) {
                case 0:
                    uploadResult = (HttpResultBaseUploadDomain) resultObj;
                    if (uploadResult.api_status != 1) {
                        toast("" + uploadResult.info);

                    }
                    break;
            }
        } else {
            // Any what other than 1 is a failure: code 0 toasts and closes the activity, and other
            // codes go to the shared error toast.
            if (0 == requestCode) {
                toast("服务器异常");
                finish();
            } else {
                UiHelper.showErrorToast(this.ct, what, resultObj);
            }

        }

    }

}
