package com.telvanex.ui.acitivty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvanex.AppTestBase;
import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.login.LoginActivity;
import com.telvanex.ui.acitivty.logo.LogoActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Friends, fans, messages and web pages: the launch stores the actions and token, the seeded user
 * logs in through LoginActivity, and each screen is started the way the app starts it.
 */
public abstract class SocialTestBase extends AppTestBase {
    public static final String MOBILE = "13800138000";

    /** The launch screen: the context a routed action (a banner or a push Act) starts from. */
    protected LogoActivity logo;
    /** The main screen once openProfileTab has started it. */
    protected ActivityController<MainTabhostActivity> mainScreen;

    @Before
    public void launchApp() {
        // A new process: logged out, no flags left from another screen.
        AppState.isLocationReady = false;
        AppState.needRefresh = false;
        AppState.refreshMyFollow = false;
        AppState.actionDomain = null;
        logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        waitFor("the launch to finish", () -> shadowOf(logo).peekNextStartedActivity() != null);
        shadowOf(logo).getNextStartedActivity();
    }

    protected void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_username)).setText(MOBILE);
        ((TextView) login.findViewById(R.id.et_passwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the login", login::isFinishing);
    }

    /** The main screen on its "我的" tab, once the profile has loaded. */
    protected MainTabhostActivity openProfileTab() {
        mainScreen = Robolectric.buildActivity(MainTabhostActivity.class).setup();
        MainTabhostActivity main = mainScreen.get();
        main.findViewById(R.id.rb_five).performClick();
        waitFor("the profile", () -> shown(main.findViewById(R.id.ll_login))
                && ((TextView) main.findViewById(R.id.tv_hotline)).getText().toString().startsWith("热线"));
        return main;
    }

    /** A view of the "我的" tab (the other tabs have title bars with the same ids). */
    protected static View profileView(MainTabhostActivity main, int id) {
        // ll_eat_friend is the profile tab's own: look outwards from it.
        View inProfile = main.findViewById(R.id.ll_eat_friend);
        for (View v = inProfile; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View found = v.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no such view on the profile tab");
    }

    /** Taps a row of the "我的" tab and starts the screen it asks for. */
    protected <T extends Activity> T openFromProfile(int id, Class<T> type) {
        MainTabhostActivity main = openProfileTab();
        profileView(main, id).performClick();
        return next(main, type);
    }

    /** Starts the screen the given activity asked for, with the intent it built. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from, next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The view of the list's data row at this position (after its header rows). */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    /** The number of data rows the list's adapter holds. */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The screen's list: the first ListView in its view tree. */
    public static ListView list(Activity activity) {
        ListView list = findList(activity.getWindow().getDecorView());
        assertNotNull("no list on " + activity, list);
        return list;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
