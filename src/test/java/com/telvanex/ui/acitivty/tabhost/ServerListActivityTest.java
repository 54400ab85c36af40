/*
 * Tests two entries of the tabs' options menu: item 1 chooses an API server in ServerListActivity,
 * and item 3 resets to a first start. A newly chosen server is written to SWITCH_IP_KEY and
 * HttpUrls.launchUrl, the list and the tabs finish, and LogoActivity restarts and fetches its
 * launch data from that server. A ProxySelector routes the list's hosts to the local server and
 * records each URL opened. Picking the server already in use only closes the list, while the reset
 * logs out, clears the city and location state and restarts into the guide.
 */
package com.telvanex.ui.acitivty.tabhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.telvanex.R;
import com.telvanex.business.http.HttpUrls;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.ui.acitivty.logo.LaunchTestBase;
import com.telvanex.ui.acitivty.logo.LogoActivity;
import com.telvanex.ui.acitivty.logo.LogoSwitchActivity;

import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The debug menu of the tabs: switch the API server, back to the first start. */
public class ServerListActivityTest extends LaunchTestBase {

    /**
     * The server row picked in the list; its launch URL is what the app must store and then open
     * on the restart.
     */
    private static final String CHOSEN = "http://v20.app.example/api.php/launch";

    /**
     * Sends the app's connections to the *.example hosts of the server list to the stand-in, as an
     * HTTP proxy would, and notes each URL the app opened there; nothing leaves 127.0.0.1.
     */
    private static final class ExampleHostsToStandIn extends ProxySelector {
        /**
         * URLs are added from whichever thread opens a connection, hence the synchronized list;
         * the test reads its first entry after the restart.
         */
        final List<String> opened = Collections.synchronizedList(new ArrayList<String>());
        /**
         * The default selector at construction time handles every other host and is restored after
         * the test, so later tests connect as before.
         */
        final ProxySelector before = ProxySelector.getDefault();
        final Proxy standIn;

        ExampleHostsToStandIn(int port) {
            // An HTTP proxy on loopback at the server's port, so connections to the chosen host
            // end up at the local server.
            standIn = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
        }

        @Override
        public List<Proxy> select(URI uri) {
            // Only hosts ending in .example are redirected and recorded; a URI with no host falls
            // through to the previous selector.
            if (uri.getHost() != null && uri.getHost().endsWith(".example")) {
                opened.add(uri.toString());
                return Collections.singletonList(standIn);
            }
            return before.select(uri);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        }
    }

    @Test
    public void theChosenServerIsStoredAndTheRestartedAppLaunchesFromIt() {
        MainTabhostActivity tabs = tabs();
        // Menu item 1 goes through the activity's own menu handler and opens ServerListActivity.
        shadowOf(tabs).clickMenuItem(1); // 选择服务器
        ServerListActivity list = next(tabs, ServerListActivity.class);
        assertEquals("服务器选择", text(list, R.id.tv_title_info));

        tapRow((ViewGroup) list.findViewById(R.id.lv_main), CHOSEN);
        // The choice must be persisted and applied to HttpUrls at once, since the restarted
        // launcher works from them.
        assertEquals(CHOSEN, SharedPreferencesTool.getSharedPreferences(app(), AppStorage.SWITCH_IP_KEY, ""));
        assertEquals(CHOSEN, HttpUrls.launchUrl);
        assertTrue(list.isFinishing());
        assertTrue(tabs.isFinishing());

        // The list, not the tabs, starts LogoActivity.
        Intent restart = shadowOf(list).getNextStartedActivity();
        assertEquals(LogoActivity.class.getName(), restart.getComponent().getClassName());
        ExampleHostsToStandIn proxy = new ExampleHostsToStandIn(server.port());
        // The selector is installed only around the restart, and the finally restores the previous
        // one even when the guide assertion fails.
        ProxySelector.setDefault(proxy);
        try {
            open(restart, LogoActivity.class);
            // The stored settings went with the switch: a first start again, from the chosen server.
            assertEquals(LogoSwitchActivity.class.getName(), nextScreen("the guide").getComponent().getClassName());
        } finally {
            ProxySelector.setDefault(proxy.before);
        }
        // The first URL opened through the selector must be the chosen launch URL, which shows the
        // restart used it.
        assertEquals(CHOSEN, proxy.opened.get(0));
    }

    @Test
    public void theServerInUseIsMarkedAndPickingItKeepsEverything() {
        MainTabhostActivity tabs = tabs();
        // Writing the key directly marks CHOSEN as the server in use without going through a
        // restart.
        SharedPreferencesTool.setEditor(app(), AppStorage.SWITCH_IP_KEY, CHOSEN); // switched to earlier
        shadowOf(tabs).clickMenuItem(1);
        ServerListActivity list = next(tabs, ServerListActivity.class);
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.lv_main);
        waitFor("the rows", () -> viewWithText(rows, CHOSEN) != null);
        // The row of the server in use is red, and another row has a different color.
        assertEquals(Color.RED, ((TextView) viewWithText(rows, CHOSEN)).getCurrentTextColor());
        assertTrue(Color.RED != ((TextView) viewWithText(rows, "http://app.example/api.php/launch")).getCurrentTextColor());

        // Tapping the current server only closes the list: the tabs stay, the city 深圳 is kept and
        // nothing is started.
        tapRow(rows, CHOSEN);
        assertTrue(list.isFinishing());
        assertFalse(tabs.isFinishing());
        assertEquals("深圳", CitySettings.getCityName(app()));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void firstStartResetLogsOutAndTheRestartShowsTheGuide() {
        launch();
        logIn();
        MainTabhostActivity tabs = tabs();
        assertNotNull(store().getUser());

        // Menu item 3 clears the user, the location flag and the city name, and finishes the tabs.
        shadowOf(tabs).clickMenuItem(3); // 设为首次启动
        assertNull(store().getUser());
        assertEquals(false, AppState.isLocationReady);
        assertEquals("", CitySettings.getCityName(app()));
        assertTrue(tabs.isFinishing());

        Intent restart = shadowOf(tabs).getNextStartedActivity();
        assertEquals(LogoActivity.class.getName(), restart.getComponent().getClassName());
        // With the stored settings gone, LogoActivity moves on to the guide screen,
        // LogoSwitchActivity.
        open(restart, LogoActivity.class);
        assertEquals(LogoSwitchActivity.class.getName(), nextScreen("the guide").getComponent().getClassName());
    }
}
