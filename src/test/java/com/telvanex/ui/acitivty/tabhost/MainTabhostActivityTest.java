/*
 * Robolectric tests of the main tab screen, driven through its real views against the server. The
 * five radio buttons select pager pages 0–4, and a first back key only toasts while a second one
 * finishes the activity. The home title's city link runs the city and street pickers and hands
 * back an intent that reloads the home list. A logged-in user's default address picks the street.
 * A version published on the server raises a dialog whose buttons start a download or close the
 * tabs.
 */
package com.telvanex.ui.acitivty.tabhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.telvanex.R;
import com.telvanex.android.service.DownloadService;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.ui.acitivty.logo.LaunchTestBase;
import com.telvanex.ui.widgets.MyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The default address's street for the home lists, the five tabs, the update prompt. */
public class MainTabhostActivityTest extends LaunchTestBase {

    /**
     * The decor view is the window's root, so a search from it reaches the fragments inside the
     * pager as well as the title bar.
     */
    private static View screen(MainTabhostActivity tabs) {
        return tabs.getWindow().getDecorView();
    }

    /**
     * Calls onKeyDown directly rather than dispatching the key, so only the activity's own back
     * handling runs; the event is a bare ACTION_DOWN.
     */
    private static void back(MainTabhostActivity tabs) {
        tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsSwitchPagesAndBackTwiceLeaves() {
        MainTabhostActivity tabs = tabs();
        MyViewPager pager = (MyViewPager) tabs.findViewById(R.id.viewPager);
        // The first dish appears only after the home list's load answers, so the tab clicks wait
        // for it instead of racing the fragment's first request.
        waitFor("the home list", () -> viewWithText(screen(tabs), "红烧肉") != null);

        // Button ids map to zero-based pager positions: rb_frist 0, rb_second 1, rb_three 2,
        // rb_four 3, rb_five 4; this order visits each one and ends back on the first.
        tabs.findViewById(R.id.rb_three).performClick();
        assertEquals(2, pager.getCurrentItem());
        waitFor("the kitchens", () -> viewWithText(screen(tabs), "王妈妈厨房") != null);
        tabs.findViewById(R.id.rb_four).performClick();
        assertEquals(3, pager.getCurrentItem());
        tabs.findViewById(R.id.rb_five).performClick();
        assertEquals(4, pager.getCurrentItem());
        tabs.findViewById(R.id.rb_second).performClick();
        assertEquals(1, pager.getCurrentItem());
        tabs.findViewById(R.id.rb_frist).performClick();
        assertEquals(0, pager.getCurrentItem());

        // The first back press must only show the exit toast and keep the activity; the second,
        // with no time passing in between, finishes it.
        back(tabs);
        assertEquals("再按一次退出程序!", lastToast());
        assertFalse(tabs.isFinishing());
        back(tabs);
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void anotherCityChosenFromTheHomeTitleReloadsTheHomeListForIt() {
        // The street is saved after a first launch, and the second launch() supplies the intent
        // the tabs are built from, so they open on 深圳 and 福田街道 (site 1, street 101).
        launch();
        saveStreet(1, "深圳", 101, "福田街道");
        ActivityController<MainTabhostActivity> controller =
                Robolectric.buildActivity(MainTabhostActivity.class, launch()).setup();
        MainTabhostActivity tabs = controller.get();
        waitFor("the home list of 深圳", () -> viewWithText(screen(tabs), "红烧肉") != null);

        tabs.findViewById(R.id.iv_left_text).performClick();
        // Pausing and stopping the controller puts the tabs in the background while the pickers
        // run on top, so the later restart goes through the new-intent path as on a device.
        controller.pause().stop();
        CitySelectActivity cities = awaitNext(CitySelectActivity.class);
        tapRow((ListView) cities.findViewById(R.id.lv_main), "广州");
        StreetSelectActivity streets = awaitNext(StreetSelectActivity.class);
        tapRow((ListView) streets.findViewById(R.id.listView), "五山街道");

        // The street picker's started intent targets MainTabhostActivity, and the city list must
        // have finished so it is not left under the tabs.
        Intent back = nextScreen("the tabs again");
        assertEquals(MainTabhostActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(cities.isFinishing());
        // The intent goes to the same instance, so the reload for 广州 must come from the new-intent
        // and restart path; the left text then shows the city and the clickable title shows the
        // street.
        controller.newIntent(back).restart().start().resume();
        waitFor("the home list of 广州", () -> viewWithText(screen(tabs), "腊味煲仔饭") != null);
        assertEquals("广州", text(tabs, R.id.iv_left_text));
        assertEquals("五山街道", text(tabs, R.id.tv_title_click));
    }

    @Test
    public void theDefaultAddressStreetIsUsedForTheHomeLists() {
        launch();
        logIn();
        // The address is added after the login so it belongs to MOBILE, with street id 103; only
        // tabs opened afterwards can see it.
        server.state().addAddress(MOBILE, "小吃货", MOBILE, "南山大道1号", 103);

        MainTabhostActivity tabs = tabs(); // a later start, still logged in
        // The test saves no street here, so the title changes only once the address lookup
        // answers, and the saved street id follows it.
        waitFor("the address's street", () -> "南山街道".equals(text(tabs, R.id.tv_title_click)));
        assertEquals(103, CitySettings.getStreetId(app()));
        waitFor("the home list", () -> viewWithText(screen(tabs), "红烧肉") != null);
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdatePrompt() {
        // The last argument false makes this update optional, in contrast to the forced one in the
        // next test.
        server.state().publishVersion(2, "1.1", "新增夜宵", false);
        MainTabhostActivity tabs = tabs();

        // The prompt is shown during the activity's setup, so it is the latest dialog Robolectric
        // recorded; its title carries the version name.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        assertEquals("发现新版本 1.1", shadowOf(prompt).getTitle().toString());
        assertEquals("新增夜宵", shadowOf(prompt).getMessage().toString());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click handler may post the service start, so the main looper is idled before the
        // started services are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(app()).getNextStartedService();
        // Other services may have been started earlier, so queued starts are skipped until one
        // carries EXTRA_URL; null after the loop means no download was started.
        while (download != null && download.getStringExtra(DownloadService.EXTRA_URL) == null) {
            download = shadowOf(app()).getNextStartedService();
        }
        assertNotNull("the download", download);
        // The URL is the server base plus the apk path named after version name 1.1.
        assertEquals(server.base() + "/files/apk/telvanex-1.1.apk", download.getStringExtra(DownloadService.EXTRA_URL));
        // Accepting an optional update keeps the tabs open.
        assertFalse(tabs.isFinishing());
    }

    @Test
    public void aForcedUpdateClosesTheTabsWhenPutOff() {
        server.state().publishVersion(2, "1.1", "必须更新", true);
        MainTabhostActivity tabs = tabs();

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Putting off a forced update must finish the tabs; the test waits for isFinishing rather
        // than asserting it straight after the click.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("the tabs to close", tabs::isFinishing);
    }
}
