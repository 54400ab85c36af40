package com.telvanex.ui.acitivty.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvanex.R;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.ui.acitivty.tabhost.CitySelectActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.Test;

import stubs.server.BackendServer;

/** J1.1 start and splash; J1.8 the device location in the request headers. */
public class LogoActivityTest extends LaunchTestBase {

    @Test
    public void firstRunGetsTokenAndOpensTheGuide() {
        Intent next = launch();
        assertEquals(LogoSwitchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterRunOpensTheCityPickerUntilAStreetIsSavedThenTheTabs() {
        launch(); // first run: token, guide
        assertEquals(CitySelectActivity.class.getName(), launch().getComponent().getClassName());
        saveStreet(1, "深圳", 101, "福田街道");
        assertEquals(MainTabhostActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsTheErrorPanelAndReloadGoesOn() throws Exception {
        int port = server.port();
        server.stop();
        LogoActivity logo = startLogo();
        waitFor("the error panel", () -> shown(logo.findViewById(R.id.rl_network_error)));
        assertFalse(shown(logo.findViewById(R.id.rl_logo)));
        assertNull(shadowOf(app()).peekNextStartedActivity());

        server = BackendServer.start(port);
        logo.findViewById(R.id.btn_reload).performClick();
        assertEquals(LogoSwitchActivity.class.getName(), nextScreen("the guide").getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void laterRunWithoutTheServerGoesOnWithTheCachedActions() {
        launch(); // first run: actions and token stored
        server.stop();
        assertEquals(CitySelectActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void deviceLocationGoesWithTheRequestsAndPicksTheDefaultCity() {
        deviceAt(22.5431, 114.0579); // 深圳
        launch();
        assertEquals("", CitySettings.getCityName(app()));
        launch(); // the city list request carries the fix; the server answers the city near it
        assertEquals("深圳", CitySettings.getCityName(app()));
        assertEquals(1, CitySettings.getSite(app()));
    }
}
