/*
 * Tests StreetSelectActivity as reached from the city list. It covers the chosen city's streets
 * under letter headers, and a typed letter filter shown in a separate result list. A tap saves the
 * site and street and opens the tabs, and a failed fetch closes the picker. The side bar's letter
 * hint window must follow reloads and the picker's destruction. guangzhouStreets builds the picker
 * through a controller so a test can drive its lifecycle.
 */
package com.telvanex.ui.acitivty.tabhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telvanex.R;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.domain.base.StreetDomain;
import com.telvanex.ui.acitivty.logo.LaunchTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Picking a street: the A–Z list of the chosen city, the typed filter, then the tabs for it. */
public class StreetSelectActivityTest extends LaunchTestBase {

    @Test
    public void typedFilterFindsTheStreetAndTheTabsOpenForIt() {
        launch(); // first run
        // The second launch() supplies the intent CitySelectActivity is opened with.
        CitySelectActivity cities = open(launch(), CitySelectActivity.class);
        tapRow((ListView) cities.findViewById(R.id.lv_main), "广州");
        StreetSelectActivity streets = awaitNext(StreetSelectActivity.class);

        ListView list = (ListView) streets.findViewById(R.id.listView);
        waitFor("the streets of 广州", () -> viewWithText(list, "五山街道") != null);
        // Letter headers T and W appear in the list alongside the streets.
        assertNotNull("letter header", viewWithText(list, "T"));
        assertNotNull("letter header", viewWithText(list, "W"));
        assertNotNull(viewWithText(list, "天河南街道"));

        ((EditText) streets.findViewById(R.id.et_input)).setText("wush");
        ListView results = (ListView) streets.findViewById(R.id.lv_result_listView);
        waitFor("the typed filter's result", () -> viewWithText(results, "五山街道") != null);
        assertNull(viewWithText(results, "天河南街道"));

        tapRow(results, "五山街道");
        MainTabhostActivity tabs = awaitNext(MainTabhostActivity.class);
        // The tap saves site 2 and street 202 before the tabs load, and the home list and title
        // then follow them.
        assertEquals(2, CitySettings.getSite(app()));
        assertEquals(202, CitySettings.getStreetId(app()));
        waitFor("the home list of 广州", () -> viewWithText(tabs.getWindow().getDecorView(), "广州今日共1道家常菜") != null);
        assertNotNull(viewWithText(tabs.getWindow().getDecorView(), "腊味煲仔饭"));
        assertEquals("五山街道", text(tabs, R.id.tv_title_click));
    }

    @Test
    public void streetListThatCannotBeFetchedClosesThePicker() {
        launch();
        CitySelectActivity cities = open(launch(), CitySelectActivity.class);
        tapRow((ListView) cities.findViewById(R.id.lv_main), "深圳");
        // The server stops after the city tap but before the picker starts, so the street fetch
        // fails; the picker then finishes with the 服务器异常 toast.
        server.stop();
        StreetSelectActivity streets = awaitNext(StreetSelectActivity.class);
        waitFor("the picker to close", streets::isFinishing);
        assertEquals("服务器异常", lastToast());
    }

    /** The picker for 广州 from the city list, once its streets have loaded. */
    private ActivityController<StreetSelectActivity> guangzhouStreets() {
        launch();
        CitySelectActivity cities = open(launch(), CitySelectActivity.class);
        tapRow((ListView) cities.findViewById(R.id.lv_main), "广州");
        // Built from the city list's started intent, so the caller holds a controller that can
        // pause, stop and destroy the picker.
        ActivityController<StreetSelectActivity> picker =
                Robolectric.buildActivity(StreetSelectActivity.class, nextScreen("the street picker")).setup();
        ListView list = (ListView) picker.get().findViewById(R.id.listView);
        waitFor("the streets of 广州", () -> viewWithText(list, "五山街道") != null);
        return picker;
    }

    @Test
    public void typedFilterPassesAStreetSentWithoutLetters() {
        StreetSelectActivity streets = guangzhouStreets().get();
        ListView list = (ListView) streets.findViewById(R.id.listView);
        // Item 0 of the adapter is a StreetDomain, here 天河南街道; changing its fields changes what
        // the filter reads next.
        StreetDomain tianhe = (StreetDomain) list.getAdapter().getItem(0);
        assertEquals("天河南街道", tianhe.name);
        // as the server would send a street without its letters
        tianhe.firstLetter = null;
        tianhe.allLetter = null;

        ((EditText) streets.findViewById(R.id.et_input)).setText("wush");
        ListView results = (ListView) streets.findViewById(R.id.lv_result_listView);
        waitFor("the typed filter's result", () -> viewWithText(results, "五山街道") != null);
        assertNull(viewWithText(results, "天河南街道"));
    }

    @Test
    public void letterHintWindowGoesWithTheListItServes() {
        ActivityController<StreetSelectActivity> picker = guangzhouStreets();
        StreetSelectActivity streets = picker.get();
        // The hint's parent is the root view of its own window, and its attach state tells whether
        // that window is shown.
        View hint = (View) streets.sideBar.tipView.getParent();
        waitFor("the letter hint's window", hint::isAttachedToWindow);

        // A reload builds a new hint in a new window, which must replace the old one rather than
        // leave it attached.
        streets.reload(); // what a tap on the retry view does
        waitFor("the reloaded list's hint", () -> streets.sideBar.tipView.getParent() != hint);
        View newHint = (View) streets.sideBar.tipView.getParent();
        waitFor("the new hint's window", newHint::isAttachedToWindow);
        waitFor("the old hint's window to go", () -> !hint.isAttachedToWindow());

        // Destroying the picker must detach the hint's window too.
        picker.pause().stop().destroy();
        waitFor("the hint's window to go with the picker", () -> !newHint.isAttachedToWindow());
    }
}
