/*
 * Gives login-area tests a launched app before each test, plus small helpers to type, tap and run
 * the code request. submitCode reads the code straight from the stub server's state.
 */
package com.telvanex.ui.acitivty.login;

import android.app.Activity;
import android.widget.TextView;

import com.telvanex.AppTestBase;
import com.telvanex.R;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Login-area helpers: the launch stores the actions and token, then a screen is started as the app starts it. */
public abstract class LoginTestBase extends AppTestBase {

    @Before
    public void launchApp() {
        launch();
    }

    protected LoginActivity openLogin() {
        // setup() takes the activity through create, start and resume, so its views can be used at
        // once.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the mobile, taps "获取验证码", waits until the screen has the server's answer and submits the code sent. */
    protected void submitCode(Activity screen, String mobile) {
        type(screen, R.id.et_phonenumber, mobile);
        click(screen, R.id.btn_get_code);
        // The get-code button turns disabled only once the server has accepted the request, so
        // from here the code exists on the server.
        waitFor("the code to be sent", () -> !screen.findViewById(R.id.btn_get_code).isEnabled());
        type(screen, R.id.et_code, server.state().lastCode(mobile));
        click(screen, R.id.btn_submit);
    }

    /**
     * Sets the text directly on the view. The id must name a TextView or the cast fails.
     */
    protected static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }
}
