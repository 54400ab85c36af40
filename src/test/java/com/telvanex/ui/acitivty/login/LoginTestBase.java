package com.telvanex.ui.acitivty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telvanex.AppTestBase;
import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.logo.LogoActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Login-area helpers: the launch stores the actions and token, then a screen is started as the app starts it. */
public abstract class LoginTestBase extends AppTestBase {

    @Before
    public void launchApp() {
        // A new process starts logged out.
        AppState.isLocationReady = false;
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(logo);
        waitFor("the launch to finish", () -> shadow.peekNextStartedActivity() != null);
        shadow.getNextStartedActivity();
    }

    protected LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in through the login screen's own fields and button, and waits for it to close. */
    protected static void logIn(LoginActivity login, String mobile, String passwd) {
        type(login, R.id.et_username, mobile);
        type(login, R.id.et_passwd, passwd);
        click(login, R.id.btn_login);
        waitFor("the login screen to close", login::isFinishing);
    }

    /** Starts the screen the given activity asked for, with the intent it built. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from, next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    protected static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
