/*
 * Checks phone-and-password login on LoginActivity: a good login against the seeded account, a
 * wrong password refused by the server, and the local checks that run before any request.
 */
package com.telvanex.ui.acitivty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvanex.R;
import com.telvanex.comm.config.AppState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends LoginTestBase {

    @Test
    public void logsInWithPhoneAndPassword() {
        LoginActivity login = openLogin();
        logIn(login, MOBILE, "123456");
        assertTrue(AppState.isLocationReady);
        // The logged-in user is also stored locally and read back through commDBDAO.
        assertEquals(MOBILE, login.commDBDAO.getUser().mobile);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = openLogin();
        type(login, R.id.et_username, "13800138000");
        type(login, R.id.et_passwd, "999999");
        click(login, R.id.btn_login);
        waitFor("the server's answer", () -> "手机号或密码错误".equals(lastToast()));
        // A refused login leaves the screen open and the logged-in flag unset.
        assertFalse(login.isFinishing());
        assertFalse(AppState.isLocationReady);
    }

    @Test
    public void inputChecksKeepTheirMessages() {
        LoginActivity login = openLogin();
        type(login, R.id.et_username, "13800138000");
        click(login, R.id.btn_login);
        // An empty password is refused silently, so the toast count stays at zero.
        assertEquals("empty password: no message", 0, ShadowToast.shownToastCount());

        // Ten digits starting with 2 fails the phone check before the password is looked at.
        type(login, R.id.et_username, "2380013800");
        type(login, R.id.et_passwd, "123456");
        click(login, R.id.btn_login);
        assertEquals("手机号输入有误，请重新输入", lastToast());

        type(login, R.id.et_username, "13800138000");
        // Five characters falls below the 6-16 length.
        type(login, R.id.et_passwd, "12345");
        click(login, R.id.btn_login);
        assertEquals("密码为6—16位字符，不允许中文字符或空格", lastToast());
        assertFalse(login.isFinishing());
    }
}
