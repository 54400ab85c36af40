/*
 * Checks where the splash leads on each launch and how it copes with the server. The first run
 * goes to the guide, and later runs go to the city picker until a street is saved, then to the
 * tabs. A stopped server shows the error panel until reload, and stored actions carry a later run
 * without it. A device fix sent with requests sets the default city. answerTo runs a separate
 * local HttpServer to see how HttpApi turns raw replies into a status and a result.
 */
package com.telvanex.ui.acitivty.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.domain.http.service.HttpResultStartDomain;
import com.telvanex.ui.acitivty.tabhost.CitySelectActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import stubs.server.BackendServer;

/** Start and splash; the device location in the request headers. */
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
        // The port is kept so the restarted server sits at the address the app already uses.
        int port = server.port();
        server.stop();
        LogoActivity logo = startLogo();
        waitFor("the error panel", () -> shown(logo.findViewById(R.id.rl_network_error)));
        assertFalse(shown(logo.findViewById(R.id.rl_logo)));
        // Nothing is started while the error panel is up.
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // Reload retries against the restarted server and goes on as a first run would.
        server = BackendServer.start(port);
        logo.findViewById(R.id.btn_reload).performClick();
        assertEquals(LogoSwitchActivity.class.getName(), nextScreen("the guide").getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void laterRunWithoutTheServerGoesOnWithTheCachedActions() {
        launch(); // first run: actions and token stored
        server.stop();
        // The second run depends on the actions stored by the first, since the server is gone.
        assertEquals(CitySelectActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void deviceLocationGoesWithTheRequestsAndPicksTheDefaultCity() {
        deviceAt(22.5431, 114.0579); // 深圳
        launch();
        // The first launch stores no city name. The fix set by deviceAt picks 深圳 only on the
        // second launch.
        assertEquals("", CitySettings.getCityName(app()));
        launch(); // the city list request carries the fix; the server answers the city near it
        assertEquals("深圳", CitySettings.getCityName(app()));
        assertEquals(1, CitySettings.getSite(app()));
    }

    /** What HttpApi hands the screen (status and result) for a GET that a server answers with this body. */
    private static String answerTo(String body) throws IOException {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length counts UTF-8 bytes, not characters, so bodies with Chinese text are sent
            // whole.
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        other.start();
        try {
            String[] answer = new String[1];
            // The callback records status and result as one string. The wait below covers an
            // answer that arrives after get returns.
            HttpApi.get(HttpResultStartDomain.class, "http://127.0.0.1:" + other.getAddress().getPort() + "/launch",
                    (status, id, result) -> answer[0] = status + " " + result, 18);
            waitFor("the answer", () -> answer[0] != null);
            return answer[0];
        } finally {
            // Stopped with no delay, whether or not an answer arrived.
            other.stop(0);
        }
    }

    /** A reply whose sys_status fails is a failure, with or without its info, and with its status as text. */
    @Test
    public void aFailingReplyWithoutInfoOrWithItsStatusAsTextIsAFailure() throws Exception {
        // A numeric 0 and a missing or null info give status 0 with a null result. A string "0"
        // counts the same, and its info becomes the result.
        assertEquals("0 null", answerTo("{\"sys_status\":0,\"api_status\":0}"));
        assertEquals("0 null", answerTo("{\"sys_status\":0,\"api_status\":0,\"info\":null}"));
        assertEquals("0 维护中", answerTo("{\"sys_status\":\"0\",\"api_status\":0,\"info\":\"维护中\"}"));
    }
}
