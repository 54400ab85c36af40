package com.telvanex.ui.acitivty.logo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvanex.AppTestBase;
import com.telvanex.android.app.GoGoApp;
import com.telvanex.business.location.LocationProvider;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;

/**
 * The start of the app as its user meets it: LogoActivity from the manifest's launcher intent, and
 * each screen it opens started from the intent it sent.
 */
public abstract class LaunchTestBase extends AppTestBase {

    /** A new process makes a new location provider for its app (AppTestBase puts AppState back). */
    @Before
    public void freshLocationProvider() throws Exception {
        Field instance = LocationProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        GoGoApp.getApp().businessManager = LocationProvider.getInstance();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device's position, as Android's location service reports it. */
    protected static void deviceAt(double lat, double lng) {
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
    }

    /** Starts the launcher activity of the manifest, as the home screen does. */
    protected static LogoActivity startLogo() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
    }

    /** Waits until the app starts another screen and hands back its intent. */
    protected static Intent nextScreen(String what) {
        ShadowApplication shadow = shadowOf(app());
        waitFor(what, () -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** Runs LogoActivity until it opens the next screen; returns that screen's intent. */
    protected static Intent launch() {
        startLogo();
        return nextScreen("the screen after the splash");
    }

    /** Opens the guide the intent names, swipes to its last page and taps it; the next screen's intent. */
    protected static Intent throughTheGuide(Intent guideIntent) {
        LogoSwitchActivity guide = open(guideIntent, LogoSwitchActivity.class);
        guide.viewPager.setCurrentItem(guide.pageViews.size() - 1);
        guide.pageViews.get(guide.pageViews.size() - 1).performClick();
        return nextScreen("the screen after the guide");
    }

    /** Starts the screen the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent, Class<T> expected) {
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The first shown view under root whose text is the given one. */
    protected static View viewWithText(View root, String text) {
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

    /** Taps the list row that shows the text (the row itself takes the tap). */
    protected static void tapRow(ViewGroup list, String text) {
        waitFor("a row " + text, () -> viewWithText(list, text) != null);
        View v = viewWithText(list, text);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
