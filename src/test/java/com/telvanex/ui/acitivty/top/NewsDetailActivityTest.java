/*
 * Tests NewsDetailActivity, opened from the sign-up screen's agreement link. Its title and loaded
 * URL come from the terms action, and the WebView's MobileJavascriptInterface bridge is driven the
 * way page script would drive it. callFromPage looks up a bridge method by name with one String
 * parameter, fails if it lacks @JavascriptInterface, then invokes it. The tests use it for the
 * redirect call and for the audio calls, which go through the single MediaPlayer kept in GoGoApp.
 */
package com.telvanex.ui.acitivty.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.webkit.WebView;

import com.telvanex.R;
import com.telvanex.android.app.GoGoApp;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.ui.acitivty.login.ActivateUserActivity;
import com.telvanex.ui.acitivty.profile.ProfileTestBase;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;

public class NewsDetailActivityTest extends ProfileTestBase {

    /** Calls a bridge method the way a page script does: a WebView only exposes annotated methods. */
    private static void callFromPage(Object bridge, String method, String arg) throws Exception {
        Method m = bridge.getClass().getMethod(method, String.class);
        // On Android 4.2 and later a WebView hides unannotated methods from scripts, so without
        // this check a plain reflective call could pass while the page itself could not reach the
        // method.
        assertTrue(method + " is not visible to page scripts",
                m.isAnnotationPresent(android.webkit.JavascriptInterface.class));
        m.invoke(bridge, arg);
    }

    /** The agreement link of the sign-up screen opens the page; the page calls the app back. */
    @Test
    public void showsTheAgreementAndFollowsThePagesRedirect() throws Exception {
        ActivateUserActivity signUp = Robolectric.buildActivity(ActivateUserActivity.class).setup().get();
        signUp.findViewById(R.id.tv_intro).performClick();
        NewsDetailActivity page = next(signUp, NewsDetailActivity.class);
        assertEquals("用户协议", text(page, R.id.tv_title_info));
        WebView web = page.findViewById(R.id.webview_content);
        // The expected URL is the href stored for API_HTML5_TERMS in the activity's own commDBDAO,
        // not a fixed string.
        assertEquals(page.commDBDAO.getActionByRel(ApiPaths.API_HTML5_TERMS).href, shadowOf(web).getLastLoadedUrl());

        Object bridge = shadowOf(web).getJavascriptInterface("MobileJavascriptInterface");
        assertNotNull(bridge);
        // An empty href with rel redirect.home is enough for the page to start
        // MainTabhostActivity.
        callFromPage(bridge, "IntentRedirectInterface", "{\"rel\":\"redirect.home\",\"href\":\"\"}");
        assertEquals(MainTabhostActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A page plays its audio, plays it again while it plays, stops it and plays it again: each
     * play takes, and a new player frees the one before it.
     */
    @Test
    public void playingAgainReleasesThePlayerBefore() throws Exception {
        String song = server.launchUrl() + "/song.mp3";
        // Registering the URL lets ShadowMediaPlayer accept it as a 60000 ms clip with no
        // preparation delay; an unregistered data source is rejected by the shadow.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivateUserActivity signUp = Robolectric.buildActivity(ActivateUserActivity.class).setup().get();
        signUp.findViewById(R.id.tv_intro).performClick();
        WebView web = next(signUp, NewsDetailActivity.class).findViewById(R.id.webview_content);
        Object bridge = shadowOf(web).getJavascriptInterface("MobileJavascriptInterface");

        callFromPage(bridge, "IntentPlayAudioInterface", song);
        MediaPlayer first = GoGoApp.getApp().mMediaPlayer;
        assertTrue(first.isPlaying());
        // With EMULATE, a call made in a state that does not allow it sends the player to its
        // error state. A mishandled repeat play would therefore leave first not playing and fail
        // the next assertion.
        shadowOf(first).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device does
        callFromPage(bridge, "IntentPlayAudioInterface", song); // again while it plays
        assertTrue(first.isPlaying());
        callFromPage(bridge, "IntentStopAudioInterface", song);
        callFromPage(bridge, "IntentPlayAudioInterface", song);
        assertTrue(GoGoApp.getApp().mMediaPlayer.isPlaying());
        // END is the state after release(), so playing after the stop must have freed the first
        // player and stored a new one in mMediaPlayer.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }
}
