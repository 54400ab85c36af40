/*
 * Gives launch tests ways to set up what the app meets at start. These are a device position, two
 * launches with a saved street that end at the tabs, a walk to the guide's last page, and a tap on
 * a list row found by its text. Each returns or acts on the screen opened next, so tests can chain
 * them.
 */
package com.telvanex.ui.acitivty.logo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.telvanex.AppTestBase;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

/**
 * The start of the app as its user meets it: LogoActivity from the manifest's launcher intent, and
 * each screen it opens started from the intent it sent.
 */
public abstract class LaunchTestBase extends AppTestBase {

    /** The device's position, as Android's location service reports it. */
    protected static void deviceAt(double lat, double lng) {
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The fix carries the current time along with its coordinates.
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
    }

    /** A first run, then a later one with 深圳 / 福田街道 chosen: the splash opens the tabs. */
    protected static MainTabhostActivity tabs() {
        launch();
        // The first launch goes to the guide. With a street saved, the second launch opens the
        // tabs.
        saveStreet(1, "深圳", 101, "福田街道");
        return open(launch(), MainTabhostActivity.class);
    }

    /** Opens the guide the intent names, swipes to its last page and taps it; the next screen's intent. */
    protected static Intent throughTheGuide(Intent guideIntent) {
        LogoSwitchActivity guide = open(guideIntent, LogoSwitchActivity.class);
        // Jumps straight to the last page instead of waiting for the guide to advance.
        guide.viewPager.setCurrentItem(guide.pageViews.size() - 1);
        guide.pageViews.get(guide.pageViews.size() - 1).performClick();
        return nextScreen("the screen after the guide");
    }

    /** Taps the list row that shows the text (the row itself takes the tap). */
    protected static void tapRow(ViewGroup list, String text) {
        waitFor("a row " + text, () -> viewWithText(list, text) != null);
        View v = viewWithText(list, text);
        // Climbs from the matched text up to the list's direct child, the view that handles the
        // tap. The text must lie inside list, or the climb leaves the hierarchy.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
