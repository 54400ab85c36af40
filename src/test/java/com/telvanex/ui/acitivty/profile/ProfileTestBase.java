package com.telvanex.ui.acitivty.profile;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telvanex.AppTestBase;
import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.login.LoginActivity;
import com.telvanex.ui.acitivty.logo.LogoActivity;
import com.telvanex.ui.acitivty.profile.account.AccountBalanceActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile-area tests: launch (actions + token stored as the app stores them), then log in the seeded user. */
public abstract class ProfileTestBase extends AppTestBase {
    protected static final String MOBILE = "13800138000";

    @Before
    public void freshProcessState() {
        AppState.isLocationReady = false;
        AppState.lastAddress = "";
        AppState.needRefresh = false;
        AppState.needReload = false;
        AppState.backToHome = false;
        AppState.orderAddress = null;
    }

    /** Runs the launch screen until it hands on, then logs in the seeded user through LoginActivity. */
    protected void logIn() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        waitFor("the launch to finish", () -> shadowOf(logo).peekNextStartedActivity() != null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_passwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the login", () -> login.isFinishing());
    }

    /** Opens the main tabs and taps tab 5 "我的"; waits until the profile has loaded. */
    protected ActivityController<MainTabhostActivity> openProfileTab() {
        ActivityController<MainTabhostActivity> main = Robolectric.buildActivity(MainTabhostActivity.class).setup();
        main.get().findViewById(R.id.rb_five).performClick();
        waitFor("the profile", () -> text(main.get(), R.id.tv_hotline).contains("热线"));
        return main;
    }

    /** Logs in, opens the profile tab and taps the account header: the account page. */
    protected ProfileAccountActivity openAccount() {
        logIn();
        MainTabhostActivity main = openProfileTab().get();
        main.findViewById(R.id.ll_login).performClick();
        return next(main, ProfileAccountActivity.class);
    }

    /** Logs in and opens "账户余额" from the account page. */
    protected AccountBalanceActivity openBalance() {
        ProfileAccountActivity account = openAccount();
        account.findViewById(R.id.ll_blance).performClick();
        return next(account, AccountBalanceActivity.class);
    }

    /** Types digits into a pay-password grid, as the keyboard does into its hidden field. */
    protected static void typePassword(Activity activity, String digits) {
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.gridPasswordView);
        ((EditText) grid.getChildAt(0)).setText(digits);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Builds and shows the activity the given one started last, with that intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }
}
