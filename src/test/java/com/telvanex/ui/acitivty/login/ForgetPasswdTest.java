/*
 * Covers password reset from the login screen. A code is requested and submitted for the seeded
 * MOBILE, and the screen moves to its new-password step, signalled by inPasswdStep. The reset is
 * then proven by logging in with the new password. openForget and toPasswordStep chain these steps
 * so each test starts from the state it needs.
 */
package com.telvanex.ui.acitivty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvanex.R;
import com.telvanex.comm.config.AppState;

import org.junit.Test;

public class ForgetPasswdTest extends LoginTestBase {

    /** "忘记密码" on the login screen. */
    private static ForgetPasswdActivity openForget(LoginActivity login) {
        click(login, R.id.btn_forget);
        return next(login, ForgetPasswdActivity.class);
    }

    /** The seeded user's code, sent and submitted: the step of the new password. */
    private void toPasswordStep(ForgetPasswdActivity forget) {
        submitCode(forget, MOBILE);
        // The step change follows the server's answer to the code, so it is awaited rather than
        // asserted.
        waitFor("the password step", () -> forget.inPasswdStep);
    }

    @Test
    public void resetsAForgottenPasswordWithACode() {
        LoginActivity login = openLogin();
        ForgetPasswdActivity forget = openForget(login);
        toPasswordStep(forget);
        type(forget, R.id.et_passwd_first, "newpass1");
        type(forget, R.id.et_passwd_second, "newpass1");
        click(forget, R.id.btn_submit);
        waitFor("the reset screen to close", forget::isFinishing);

        // The new password now logs in.
        logIn(login, MOBILE, "newpass1");
        // AppState.isLocationReady is the flag these tests read as logged in.
        assertTrue(AppState.isLocationReady);
    }

    @Test
    public void unregisteredPhoneShowsTheServersMessage() {
        ForgetPasswdActivity forget = openForget(openLogin());
        // This number is not seeded on the stub server, so the refusal comes from its reply.
        type(forget, R.id.et_phonenumber, "13933334444");
        click(forget, R.id.btn_get_code);
        waitFor("the server's answer", () -> "该手机号未注册".equals(lastToast()));
    }

    @Test
    public void newPasswordChecksKeepTheirMessages() {
        ForgetPasswdActivity forget = openForget(openLogin());
        toPasswordStep(forget);

        // Five characters is one short of the 6-16 range. The second pair is long enough but
        // differs, and neither check may close the screen.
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
