package com.telvanex.ui.acitivty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telvanex.R;
import com.telvanex.comm.config.AppState;

import org.junit.Test;

public class ThirdPartyLoginTest extends LoginTestBase {

    @Test
    public void newWeiboAccountBindsAPhoneNumberAndLogsIn() {
        LoginActivity login = openLogin();
        click(login, R.id.btn_login_sina);
        waitFor("the bind screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        ActivateUserActivity bind = follow(login, ActivateUserActivity.class);
        assertEquals("绑定手机", bind.title);

        type(bind, R.id.et_phonenumber, "13911112222");
        click(bind, R.id.btn_get_code);
        waitFor("the code to be sent", () -> server.state().lastCode("13911112222") != null);
        type(bind, R.id.et_code, server.state().lastCode("13911112222"));
        click(bind, R.id.btn_submit);
        waitFor("the bind screen to close", bind::isFinishing);

        assertTrue(AppState.isLocationReady);
        assertEquals("13911112222", bind.commDBDAO.getUser().mobile);
        assertEquals("注册成功", lastToast());
    }

    @Test
    public void qqBindsToAnExistingPhoneAccountAndNextTimeLogsInDirectly() {
        LoginActivity login = openLogin();
        click(login, R.id.btn_login_qq);
        waitFor("the bind screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        ActivateUserActivity bind = follow(login, ActivateUserActivity.class);
        type(bind, R.id.et_phonenumber, "13800138000");
        click(bind, R.id.btn_get_code);
        waitFor("the code to be sent", () -> server.state().lastCode("13800138000") != null);
        type(bind, R.id.et_code, server.state().lastCode("13800138000"));
        click(bind, R.id.btn_submit);
        waitFor("the bind screen to close", bind::isFinishing);
        assertEquals("小吃货", bind.commDBDAO.getUser().name);

        // Signed out of the app, the same QQ account now logs in without the bind screen.
        AppState.isLocationReady = false;
        LoginActivity again = openLogin();
        click(again, R.id.btn_login_qq);
        waitFor("the login screen to close", again::isFinishing);
        assertTrue(AppState.isLocationReady);
        assertNull(shadowOf(again).peekNextStartedActivity());
    }
}
