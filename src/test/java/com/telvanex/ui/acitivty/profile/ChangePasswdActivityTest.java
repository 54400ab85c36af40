/*
 * Tests changing the password from the account page, with the seeded user logged in by logIn(). A
 * successful change is proven by a fresh login with the new password. The local checks and the
 * server's refusal of a wrong current password each keep their messages.
 */
package com.telvanex.ui.acitivty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.login.LoginTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswdActivityTest extends LoginTestBase {

    /** The seeded user logged in, "修改密码" on the account page. */
    private ChangePasswdActivity openChange() {
        logIn();
        ProfileAccountActivity account = Robolectric.buildActivity(ProfileAccountActivity.class).setup().get();
        click(account, R.id.ll_change_passwd);
        return next(account, ChangePasswdActivity.class);
    }

    @Test
    public void changesTheLoginPassword() {
        ChangePasswdActivity change = openChange();
        type(change, R.id.et_now_passwd, "123456");
        type(change, R.id.et_passwd_first, "changed9");
        type(change, R.id.et_passwd_second, "changed9");
        click(change, R.id.btn_submit);
        waitFor("the change screen to close", change::isFinishing);
        assertEquals("修改成功", lastToast());

        // The new password now logs in.
        AppState.isLocationReady = false;
        // The login flag was cleared just before, so it turns true again only if the new password
        // works.
        logIn(openLogin(), MOBILE, "changed9");
        assertTrue(AppState.isLocationReady);
    }

    @Test
    public void checksAndWrongCurrentPasswordKeepTheirMessages() {
        ChangePasswdActivity change = openChange();
        type(change, R.id.et_passwd_first, "changed9");
        type(change, R.id.et_passwd_second, "changed9");
        // Toasts from logging in may already exist, so the count is compared with its value just
        // before the tap.
        int shown = ShadowToast.shownToastCount();
        click(change, R.id.btn_submit);
        assertEquals("empty current password: no message", shown, ShadowToast.shownToastCount());

        type(change, R.id.et_now_passwd, "123456");
        // The first new password is valid, so the short second one alone triggers the length
        // message.
        type(change, R.id.et_passwd_second, "chang");
        click(change, R.id.btn_submit);
        assertEquals("密码为为6-16位字母、数字或符号", lastToast());

        // Both are now long enough but differ.
        type(change, R.id.et_passwd_second, "changed8");
        click(change, R.id.btn_submit);
        assertEquals("两次密码输入不一致，请重新输入", lastToast());

        // The new passwords match, so only the server can refuse the wrong current one.
        type(change, R.id.et_now_passwd, "654321");
        type(change, R.id.et_passwd_second, "changed9");
        click(change, R.id.btn_submit);
        waitFor("the server's answer", () -> "原密码错误".equals(lastToast()));
        assertFalse(change.isFinishing());
    }
}
