package com.telvanex.ui.acitivty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvanex.R;
import com.telvanex.comm.config.AppState;

import org.junit.Test;

public class ForgetPasswdTest extends LoginTestBase {

    @Test
    public void resetsAForgottenPasswordWithACode() {
        LoginActivity login = openLogin();
        click(login, R.id.btn_forget);
        ForgetPasswdActivity forget = follow(login, ForgetPasswdActivity.class);

        type(forget, R.id.et_phonenumber, "13800138000");
        click(forget, R.id.btn_get_code);
        waitFor("the code to be sent", () -> server.state().lastCode("13800138000") != null);
        type(forget, R.id.et_code, server.state().lastCode("13800138000"));
        click(forget, R.id.btn_submit);
        waitFor("the password step", () -> forget.inPasswdStep);
        type(forget, R.id.et_passwd_first, "newpass1");
        type(forget, R.id.et_passwd_second, "newpass1");
        click(forget, R.id.btn_submit);
        waitFor("the reset screen to close", forget::isFinishing);

        // The new password now logs in.
        logIn(login, "13800138000", "newpass1");
        assertTrue(AppState.isLocationReady);
    }

    @Test
    public void unregisteredPhoneShowsTheServersMessage() {
        LoginActivity login = openLogin();
        click(login, R.id.btn_forget);
        ForgetPasswdActivity forget = follow(login, ForgetPasswdActivity.class);
        type(forget, R.id.et_phonenumber, "13933334444");
        click(forget, R.id.btn_get_code);
        waitFor("the server's answer", () -> "该手机号未注册".equals(lastToast()));
    }

    @Test
    public void newPasswordChecksKeepTheirMessages() {
        LoginActivity login = openLogin();
        click(login, R.id.btn_forget);
        ForgetPasswdActivity forget = follow(login, ForgetPasswdActivity.class);
        type(forget, R.id.et_phonenumber, "13800138000");
        click(forget, R.id.btn_get_code);
        waitFor("the code to be sent", () -> server.state().lastCode("13800138000") != null);
        type(forget, R.id.et_code, server.state().lastCode("13800138000"));
        click(forget, R.id.btn_submit);
        waitFor("the password step", () -> forget.inPasswdStep);

        type(forget, R.id.et_passwd_first, "abc12");
        type(forget, R.id.et_passwd_second, "abc12");
        click(forget, R.id.btn_submit);
        assertEquals("密码设置错误，密码为为6-16位字母、数字或符号", lastToast());

        type(forget, R.id.et_passwd_first, "newpass1");
        type(forget, R.id.et_passwd_second, "newpass2");
        click(forget, R.id.btn_submit);
        assertEquals("两次输入的密码不一致", lastToast());
        assertFalse(forget.isFinishing());
    }
}
