/*
 * Base class for the Robolectric tests. Before each test it resets process-wide state, starts a
 * BackendServer and writes its URL into both the SWITCH_IP_KEY preference and AppConfig. After
 * each test it stops the server and deletes the app's folders and singletons, so the next test
 * starts as a new install. Nothing in these tests runs the main looper on its own, so every wait
 * on an HTTP answer goes through waitFor, which idles the looper and polls. The screen helpers
 * read intents from the Robolectric shadows and build the named activity from them, after checking
 * that the intent names that class.
 */
package com.telvanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gogotown.app.sdk.business.pay.PayTool;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.gogotown.app.sdk.tool.ViewTool;
import com.telvanex.android.app.GoGoApp;
import com.telvanex.business.action.ActionRouter;
import com.telvanex.business.http.HttpApi;
import com.telvanex.business.location.LocationProvider;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppConfig;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.db.DatabaseHelper;
import com.telvanex.db.LocalDataStore;
import com.telvanex.domain.base.LocationDomain;
import com.telvanex.domain.base.StreetDomain;
import com.telvanex.ui.acitivty.login.LoginActivity;
import com.telvanex.ui.acitivty.logo.LogoActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/**
 * Starts the backend stand-in on a free loopback port for each test and points the app at it the
 * way the app itself does: the server-switch setting behind AppStorage.SWITCH_IP_KEY, copied into
 * AppConfig. Also the steps tests of several screen areas share: the launch, the seeded user's
 * login, starting the screen another one started, and reading what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seeded user (password 123456, pay password 654321, balance 200.00). */
    protected static final String MOBILE = "13800138000";
    /** AppState as a new process has it, put back before each test. */
    private static Map<Field, Object> appStateAtStart;
    /**
     * A new instance is made for each test; a test may stop it partway through to make the app's
     * calls fail.
     */
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        freshProcess();
        // Port 0 lets the system choose a free port, so runs do not clash over a fixed one;
        // launchUrl carries the chosen port.
        server = BackendServer.start(0);
        // Both are written because AppConfig holds the value copied from this preference; setting
        // only one would leave the two holding different servers.
        SharedPreferencesTool.setEditor(app(), AppStorage.SWITCH_IP_KEY, server.launchUrl());
        AppConfig.setValue(server.launchUrl());
    }

    @After
    public void stopBackend() throws Exception {
        server.stop();
        // The paid flag is process-wide, so a test that set it would otherwise pass a paid state
        // on to the next test.
        PayTool.setPaidForTest(false);
        // A new install in each test: the app's folders and process-wide stores start again.
        delete(new File(AppStorage.rootDir));
        // Cleared by reflection because the fields are private statics; otherwise the next test
        // would get this test's instances after their files were deleted.
        setStatic(LocalDataStore.class, "instance", null);
        setStatic(DatabaseHelper.class, "instance", null);
    }

    /** Process-wide state as a new process has it: AppState, no tap seen, no counts, a new location provider. */
    private static void freshProcess() throws Exception {
        // The values are taken once, on the first call, and copied back on every call, so each
        // test starts from what the first test saw.
        if (appStateAtStart == null) {
            appStateAtStart = new HashMap<>();
            for (Field field : AppState.class.getFields()) {
                // getFields yields only public fields, so AppState statics that are not public are
                // neither recorded nor reset; finals are skipped because they cannot be set.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    appStateAtStart.put(field, field.get(null));
                }
            }
        }
        for (Map.Entry<Field, Object> entry : appStateAtStart.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        // countCache is reached through the class, so it outlives any one activity and has to be
        // emptied here.
        MainTabhostActivity.countCache.clear();
        // -1 is the no-tap-seen value, so click timing left over from an earlier test cannot
        // affect this test's first tap.
        setStatic(ViewTool.class, "lastClickTime", -1L);
        // The singleton is cleared first so getInstance builds a new provider, and the app's field
        // is then pointed at that same instance.
        setStatic(LocationProvider.class, "instance", null);
        GoGoApp.getApp().locationProvider = LocationProvider.getInstance();
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a path that does not exist, so recursion
        // stops there and only the delete below runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared on that class itself; setAccessible lets
        // private statics be written.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper, while the HTTP calls answer on it, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Fifteen seconds of wall-clock time, checked after every idle pass.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs whatever the HTTP threads have posted to the main looper, so their callbacks
            // have been applied before the condition is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Once the deadline passes, the test fails with the description instead of looping
            // forever.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                // The short sleep gives background threads time to post their results before the
                // next idle pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static LocalDataStore store() {
        return LocalDataStore.getInstance(app());
    }

    /** Starts the launcher activity of the manifest, as the home screen does. */
    protected static LogoActivity startLogo() {
        // The intent comes from the manifest, so a renamed or moved launcher would show up here.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
    }

    /** Runs LogoActivity until it opens the next screen (the launch actions and token are stored); that screen's intent. */
    protected static Intent launch() {
        // nextScreen takes the started intent off the queue; the upload-cart rel in the store
        // shows that the launch actions were saved.
        startLogo();
        Intent next = nextScreen("the screen after the splash");
        assertNotNull("the launch actions", store().getActionByRel(ApiPaths.API_UPLOAD_CART));
        return next;
    }

    /** Logs the seeded user in through the login screen. */
    protected static void logIn() {
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), MOBILE, "123456");
    }

    /** Logs in through the login screen's own fields and button, and waits for it to close. */
    protected static void logIn(LoginActivity login, String mobile, String passwd) {
        ((TextView) login.findViewById(R.id.et_username)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_passwd)).setText(passwd);
        // The click starts the login request; the screen finishing marks success, and
        // AppState.isLocationReady must already be true at that point.
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the login", login::isFinishing);
        assertTrue(AppState.isLocationReady);
    }

    /** Saves the city and street as the street picker saves them. */
    protected static void saveStreet(int siteId, String siteName, int streetId, String streetName) {
        LocationDomain site = new LocationDomain();
        site.id = siteId;
        site.name = siteName;
        StreetDomain street = new StreetDomain();
        street.id = streetId;
        street.name = streetName;
        CitySettings.saveLocation(app(), site);
        CitySettings.saveStreet(app(), street);
    }

    /** Taps tab 5 "我的" of the main tabs and waits until the profile has loaded. */
    protected static MainTabhostActivity profileTab(MainTabhostActivity tabs) {
        tabs.findViewById(R.id.rb_five).performClick();
        // A hotline text beginning with 热线 is taken as the sign that the profile answer has
        // arrived and been shown.
        waitFor("the profile", () -> text(tabs, R.id.tv_hotline).startsWith("热线"));
        return tabs;
    }

    /** Waits until the app starts another screen and hands back its intent. */
    protected static Intent nextScreen(String what) {
        // peek leaves the intent queued while waiting; get then removes it, so a later call sees
        // only screens started after this one.
        waitFor(what, () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the screen the intent names, as the system would. */
    protected static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull("no screen started for " + type.getSimpleName(), intent);
        // buildActivity would build the given type whatever the intent named, so this check is
        // what fails when the app opened a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen the given activity started last, with the intent it built. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Null when the activity started nothing, which open reports as a failed assert naming the
        // expected type.
        return open(shadowOf(from).getNextStartedActivity(), type);
    }

    /** Waits until the app starts a screen, then starts it. */
    protected static <T extends Activity> T awaitNext(Class<T> type) {
        return open(nextScreen(type.getSimpleName()), type);
    }

    /** Routes the action as the app does from a screen, and starts the screen it asks for. */
    protected static <T extends Activity> T route(ActionDomain action, Class<T> type) {
        // A bare Activity acts as the screen the router starts from, so the resulting intent can
        // be read off its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActionRouter.route(host, action);
        return next(host, type);
    }

    /** A finger taps the view. */
    protected static void tap(View view) {
        // DOWN and UP share the down time t, with UP 50 ms later at point (10,10) in the view.
        // Touch listeners therefore see a real press, which performClick would not deliver.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The answer of one GET through the app's HttpApi. */
    protected static <T> T get(Class<T> type, String href) {
        Object[] answer = new Object[1];
        // Status 1 stores the result; any other status stores the string "failed". answer[0]
        // therefore always becomes non-null and the wait ends, and type.cast throws unless type
        // accepts that String.
        HttpApi.get(type, href, (status, id, result) -> answer[0] = status == 1 ? result : "failed", 0);
        waitFor(href, () -> answer[0] != null);
        return type.cast(answer[0]);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View view) {
        return view != null && view.isShown();
    }

    /** The first shown view under root whose text is the given one. */
    protected static View viewWithText(View root, String text) {
        // The search is depth-first: a shown TextView whose whole text matches is returned before
        // its children or later siblings are examined.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = viewWithText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the list's data row at this position (after its header rows), as the list draws it. */
    protected static View row(ListView list, int position) {
        // Header rows are counted in the positions of getAdapter's adapter, so their number is
        // added. A null convertView makes the adapter build a new row view.
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    /** Types digits into a pay-password grid, as the keyboard does into its hidden field. */
    protected static void typePassword(Activity activity, String digits) {
        // Depends on the hidden EditText being child 0 of the grid; the cast fails if another view
        // sits there.
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.gridPasswordView);
        ((EditText) grid.getChildAt(0)).setText(digits);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog latestDialog() {
        // The cast fails if the latest dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
