/*
 * Base for tests of the home tabs and search: it launches the app, saves a site and street, opens
 * MainTabhostActivity and reaches a tab's fragment by the pager's tag. It also scripts finger
 * drags on a pull-to-refresh list. The drags pause the shadow choreographer, so frames run only
 * when awaitFrames advances the clock; the two must be used together.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.telvanex.AppTestBase;
import com.telvanex.R;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Home tabs and search as a user reaches them: LogoActivity stores the launch actions, a city and
 * street are saved as StreetSelectActivity saves them, then the main tabs open.
 */
public abstract class HomeTabsTestBase extends AppTestBase {

    /** Runs the launcher until it hands on, then saves the site and street as the street picker does. */
    protected void launchIn(int siteId, String siteName, int streetId, String streetName) {
        launch();
        saveStreet(siteId, siteName, streetId, streetName);
    }

    /** 深圳 · 福田街道. */
    protected void launchInFutian() {
        // Site 1, street 101.
        launchIn(1, "深圳", 101, "福田街道");
    }

    protected static MainTabhostActivity openTabs() {
        // setup() runs the activity up to resumed, so the first tab's load begins here.
        return Robolectric.buildActivity(MainTabhostActivity.class).setup().get();
    }

    /** The list view of a tab's fragment. */
    protected static ListView list(BaseMainFragment fragment) {
        // The pull-to-refresh wrapper holds the ListView as its refreshable view, and rows are
        // read from that.
        return fragment.pullRefreshListView.getRefreshableView();
    }

    /** The fragment of a tab, under the tag the app's FragmentPagerAdapter gives it. */
    @SuppressWarnings("unchecked")
    protected static <T> T tab(MainTabhostActivity main, int position) {
        // The tag is android:switcher:<pager id>:<position>, so position 0 is the first tab; a
        // page not yet created gives null, and a wrong T fails with ClassCastException at the
        // caller.
        return (T) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    /** A finger pulls the list down from its top and lets go. */
    protected static void pullDown(View pull) {
        // From y 20 to 420: with the list at its top, the 400 pixel pull is what starts a reload.
        drag(pull, 20, 420);
    }

    /** A finger drags the list up to its end (more loads there) and lets go without a fling. */
    protected static void scrollToEnd(View pull) {
        // A 4140 pixel upward drag in 20 pixel steps carries the list past its last row.
        drag(pull, 140, -4000);
    }

    /** A finger drags the list down to its top and lets go. */
    protected static void scrollToTop(View pull) {
        // 3980 pixels downward from y 20 brings the list back to its first row before a pull.
        drag(pull, 20, 4000);
    }

    /**
     * A slow drag from y0 to y1. From here on frames run only as time passes (see awaitFrames):
     * the shadow vsync otherwise answers at once, and the list's smooth scroll to an appended
     * page would keep the main looper busy for ever.
     */
    private static void drag(View view, int y0, int y1) {
        // The pause stays in effect after the drag returns, which is why awaitFrames must follow.
        ShadowChoreographer.setPaused(true);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        // Steps of 20 pixels every 10 ms; e.g. 20 to 420 takes 20 moves and ends exactly on 420,
        // while a distance that is not a multiple of 20 stops less than 20 pixels short.
        int step = y1 > y0 ? 20 : -20;
        int y = y0;
        while (Math.abs(y1 - y) >= 20) {
            y += step;
            t += 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        // Holding still for 500 ms at the last point removes the velocity, so the release is not
        // read as a fling.
        t += 500;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        // The UP event carries an event time 10 ms after t.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50, y, 0));
    }

    /** As waitFor, while frames run as the clock moves on (after a drag). */
    protected static void awaitFrames(String what, BooleanSupplier condition) {
        // The deadline is in wall-clock time, 15 seconds, since idleFor moves only the looper's
        // clock.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // Each round advances the main looper 20 ms, so paused frames and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                // The real sleep gives work on other threads time to finish between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
