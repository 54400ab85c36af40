/*
 * Tests the first-start guide. Its pages advance every three seconds of main-looper time and stop
 * on the last one, whose tap opens the city picker. Opened from the About page, the guide only
 * closes on that tap, and a guide started afterwards still behaves as on a first start.
 */
package com.telvanex.ui.acitivty.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telvanex.R;
import com.telvanex.ui.acitivty.profile.settings.AboutActivity;
import com.telvanex.ui.acitivty.tabhost.CitySelectActivity;
import com.telvanex.ui.widgets.MyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The first-start guide. */
public class LogoSwitchActivityTest extends LaunchTestBase {

    private static View currentPage(LogoSwitchActivity guide) {
        MyViewPager pager = (MyViewPager) guide.findViewById(R.id.viewpager);
        // pageViews is indexed by the pager's current item, so the view returned is the page on
        // screen.
        return guide.pageViews.get(pager.getCurrentItem());
    }

    private static void threeSecondsPass() {
        // Runs the main looper's tasks due within three seconds, which fires the guide's next
        // scheduled advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void guideAdvancesByItselfAndItsLastPageOpensTheCityPicker() {
        LogoSwitchActivity guide = open(launch(), LogoSwitchActivity.class);
        MyViewPager pager = (MyViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());

        threeSecondsPass();
        assertEquals(1, pager.getCurrentItem());
        threeSecondsPass();
        assertEquals(2, pager.getCurrentItem());
        threeSecondsPass();
        // A third interval leaves the pager at index 2, the last of the three pages.
        assertEquals("it stops on the last page", 2, pager.getCurrentItem());

        currentPage(guide).performClick();
        assertEquals(CitySelectActivity.class.getName(), nextScreen("the city picker").getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideOpenedFromAboutOnlyClosesAndTheNextGuideRunsAsOnAFirstStart() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.ll_logo_switch).performClick();
        // ll_logo_switch on the About page starts the guide, which is then jumped to its last
        // page.
        LogoSwitchActivity guide = awaitNext(LogoSwitchActivity.class);
        ((MyViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);

        currentPage(guide).performClick();
        assertTrue(guide.isFinishing());
        // Opened from About, the last page closes the guide without starting another screen.
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // A fresh guide must again advance by itself and open the city picker, so opening it from
        // About left nothing behind.
        LogoSwitchActivity firstStart = Robolectric.buildActivity(LogoSwitchActivity.class).setup().get();
        threeSecondsPass();
        threeSecondsPass();
        assertEquals(2, ((MyViewPager) firstStart.findViewById(R.id.viewpager)).getCurrentItem());
        currentPage(firstStart).performClick();
        assertEquals(CitySelectActivity.class.getName(), nextScreen("the city picker").getComponent().getClassName());
    }
}
