/*
 * Follows the third-party login buttons. A first sign-in opens ActivateUserActivity titled 绑定手机,
 * where a verified phone either creates a new account or attaches to the seeded one. Once bound,
 * the same third-party account logs in directly.
 */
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
        // The bind screen starts only after the login answer arrives, so the test waits until any
        // activity has been started.
        waitFor("the bind screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        ActivateUserActivity bind = next(login, ActivateUserActivity.class);
        assertEquals("绑定手机", bind.title);

        // An unseeded number registers a new account bound to this sign-in.
        submitCode(bind, "13911112222");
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
        ActivateUserActivity bind = next(login, ActivateUserActivity.class);
        submitCode(bind, MOBILE);
        waitFor("the bind screen to close", bind::isFinishing);
        // The seeded account's name shows the sign-in was attached to MOBILE rather than to a new
        // account.
        assertEquals("小吃货", bind.commDBDAO.getUser().name);

        // Signed out of the app, the same QQ account now logs in without the bind screen.
        AppState.isLocationReady = false;
        // With the flag cleared beforehand, the assertion below can only pass if this second login
        // succeeds by itself.
        LoginActivity again = openLogin();
        click(again, R.id.btn_login_qq);
        waitFor("the login screen to close", again::isFinishing);
        assertTrue(AppState.isLocationReady);
        assertNull(shadowOf(again).peekNextStartedActivity());
    }
}
