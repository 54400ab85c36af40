/*
 * Drives the three pay-password flows against the test server, whose seeded password is 654321.
 * Setting starts from a cleared password. Changing checks the old password and then takes the new
 * one twice. Finding verifies an SMS code first. openPayPwd, openChange and toNewPassword each
 * build on the one before. verifyWithCode reads the code the server recorded for MOBILE, so it
 * needs "获取验证码" to have been sent.
 */
package com.telvanex.ui.acitivty.profile.account;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.telvanex.R;
import com.telvanex.db.LocalDataStore;
import com.telvanex.ui.acitivty.profile.ProfileTestBase;

import org.junit.Test;

/** Pay password: set (no password yet), change (old one checked), find (with a code). */
public class PayPasswordTest extends ProfileTestBase {

    /**
     * With the seeded password in place, the balance page's pay-password row opens the manage
     * screen rather than the set screen.
     */
    private BalancePayPwdActivity openPayPwd() {
        AccountBalanceActivity balance = openBalance();
        balance.findViewById(R.id.ll_set_pay_pwd).performClick();
        return next(balance, BalancePayPwdActivity.class);
    }

    private BalanceChangePayPwdActivity openChange() {
        BalancePayPwdActivity payPwd = openPayPwd();
        payPwd.findViewById(R.id.ll_chage_payPwd).performClick();
        return next(payPwd, BalanceChangePayPwdActivity.class);
    }

    /** The change screen, past the check of the old (seeded) password: the step of the new one. */
    private BalanceChangePayPwdActivity toNewPassword() {
        BalanceChangePayPwdActivity change = openChange();
        // 654321 is the seeded password; the server must accept it before the screen moves on.
        typePassword(change, "654321");
        change.findViewById(R.id.bt_submit).performClick();
        // The change of tv_pwd_des text marks the step switch from the old password to the new
        // one.
        waitFor("the new password step", () -> "请输入新的悦食支付密码。".equals(text(change, R.id.tv_pwd_des)));
        return change;
    }

    /** "获取验证码", then the code that arrived, then "验证". */
    private void verifyWithCode(android.app.Activity screen) {
        screen.findViewById(R.id.btn_get_code).performClick();
        // The code request is asynchronous, so the test waits until the server has recorded a code
        // for MOBILE.
        waitFor("the code", () -> server.state().lastCode(MOBILE) != null);
        ((EditText) screen.findViewById(R.id.et_code)).setText(server.state().lastCode(MOBILE));
        screen.findViewById(R.id.bt_submit).performClick();
        // ll_input_pwd being shown means the code was accepted and the password step has begun.
        waitFor("the password step", () -> shown(screen.findViewById(R.id.ll_input_pwd)));
    }

    @Test
    public void setPayPasswordWithCodeFromTheBalancePage() {
        // With no password on the server, the balance page's label and row switch to the set flow.
        server.state().clearPayPassword(MOBILE);
        AccountBalanceActivity balance = openBalance();
        assertEquals("设置支付密码", text(balance, R.id.tv_set_pay_pwd));
        balance.findViewById(R.id.ll_set_pay_pwd).performClick();
        BalanceSetPayPwdActivity set = next(balance, BalanceSetPayPwdActivity.class);
        // The number is masked: the first three digits, four stars, then the last four.
        assertEquals("138****8000", text(set, R.id.tv_phonenumber));
        verifyWithCode(set);
        typePassword(set, "112233");
        // The second typePassword is the repeat. Submitting compares it with the first entry.
        typePassword(set, "112233");
        set.findViewById(R.id.bt_submit).performClick();
        // The screen finishes only once the server has stored the password.
        waitFor("the password set", set::isFinishing);
        assertEquals("112233", server.state().payPassword(MOBILE));
        // After a successful set, the locally stored user has balance_status "1".
        assertEquals("1", LocalDataStore.getInstance(set).getUser().balance_status);
    }

    @Test
    public void setPayPasswordRefusesADifferentRepeat() {
        server.state().clearPayPassword(MOBILE);
        AccountBalanceActivity balance = openBalance();
        balance.findViewById(R.id.ll_set_pay_pwd).performClick();
        BalanceSetPayPwdActivity set = next(balance, BalanceSetPayPwdActivity.class);
        verifyWithCode(set);
        typePassword(set, "112233");
        // The repeat differs in its last digit. The toast comes at once and the server still holds
        // no password, so the mismatch is caught before any request.
        typePassword(set, "112234");
        set.findViewById(R.id.bt_submit).performClick();
        assertEquals("两次密码不一致", lastToast());
        assertEquals(null, server.state().payPassword(MOBILE));
    }

    @Test
    public void changePayPasswordAfterTheOldOneIsChecked() {
        BalanceChangePayPwdActivity change = toNewPassword();
        typePassword(change, "111111");
        typePassword(change, "111111");
        change.findViewById(R.id.bt_submit).performClick();
        waitFor("the password changed", change::isFinishing);
        assertEquals("111111", server.state().payPassword(MOBILE));
    }

    @Test
    public void goingBackFromTheRepeatKeepsTheCheckedOldPassword() {
        BalanceChangePayPwdActivity change = toNewPassword();
        typePassword(change, "111111");
        // Back from the repeat returns to the new-password entry, not to the old-password check.
        // The old password stays accepted, and 222222 typed twice is enough.
        change.onBackPressed();
        typePassword(change, "222222");
        typePassword(change, "222222");
        change.findViewById(R.id.bt_submit).performClick();
        waitFor("the password changed", change::isFinishing);
        assertEquals("222222", server.state().payPassword(MOBILE));
    }

    @Test
    public void wrongOldPasswordOffersTheForgotDialog() {
        BalanceChangePayPwdActivity change = openChange();
        typePassword(change, "000000");
        // 000000 is not the seeded password, so the server refuses it.
        change.findViewById(R.id.bt_submit).performClick();
        // The "please wait" dialog shows first; the server's refusal then opens the forgot dialog.
        waitFor("the forgot dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(android.R.id.message) instanceof TextView
                && "支付密码错误,请重新输入".equals(((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString()));
        // The positive button of the forgot dialog opens the find screen, and the password stays
        // 654321 throughout.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(change, BalanceFindPayPwdActivity.class);
        assertEquals("654321", server.state().payPassword(MOBILE));
    }

    @Test
    public void forgottenPayPasswordIsResetWithACode() {
        BalancePayPwdActivity payPwd = openPayPwd();
        // The find row leads to the code check even though a password exists.
        payPwd.findViewById(R.id.ll_find_payPwd).performClick();
        BalanceFindPayPwdActivity find = next(payPwd, BalanceFindPayPwdActivity.class);
        verifyWithCode(find);
        typePassword(find, "333333");
        typePassword(find, "333333");
        find.findViewById(R.id.bt_submit).performClick();
        waitFor("the password reset", find::isFinishing);
        assertEquals("333333", server.state().payPassword(MOBILE));
    }
}
