/*
 * Drives NewsDetailActivity's share path through its page bridge, cast to the app's own
 * JavascriptInterface so its methods are called directly. A redirect.share action makes the page
 * load a share record and open the share panel. The test then copies the link, shares again to
 * QQ空间, and finally shares the values passed to IntentShareInterface. It reads the results from
 * the clipboard, the toast and Platform.lastShare.
 */
package com.telvanex.ui.acitivty.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import com.telvanex.R;
import com.telvanex.ui.acitivty.food.ShareTest;
import com.telvanex.ui.acitivty.login.ActivateUserActivity;
import com.telvanex.ui.acitivty.profile.ProfileTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.sharesdk.framework.Platform;

/** A web page shares an item: its redirect.share action names where the app fetches the share. */
public class NewsDetailShareTest extends ProfileTestBase {

    /** A web item: the page's share action opens the share panel; copy link, then QQ空间. */
    @Test
    public void aPageSharesTheItemItsShareActionNames() {
        ActivateUserActivity signUp = Robolectric.buildActivity(ActivateUserActivity.class).setup().get();
        signUp.findViewById(R.id.tv_intro).performClick();
        NewsDetailActivity page = next(signUp, NewsDetailActivity.class);
        WebView web = page.findViewById(R.id.webview_content);
        com.telvanex.comm.html.JavascriptInterface bridge = (com.telvanex.comm.html.JavascriptInterface)
                shadowOf(web).getJavascriptInterface("MobileJavascriptInterface");
        assertNotNull(bridge);

        String shareAct = "{\"rel\":\"redirect.share\",\"href\":\"" + server.base() + "/api.php/redirect.share/1101\"}";
        bridge.IntentRedirectInterface(shareAct);
        // page.share being set is the sign that the share record for 1101 has arrived; the panel
        // is only tapped after that.
        waitFor("the share panel", () -> page.share != null);
        ShareTest.tap(ShareTest.sharePanel(), "复制链接");
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the homepage URL from the fetched share, not the redirect.share href
        // that was passed in.
        assertEquals(server.base() + "/api.php/app.food.homepage/1101",
                clip.getPrimaryClip().getItemAt(0).getText().toString());

        // A second share of the page uses the share it already has.
        bridge.IntentRedirectInterface(shareAct);
        ShareTest.tap(ShareTest.sharePanel(), "QQ空间");
        waitFor("the share result", () -> "分享成功".equals(lastToast()));
        // The stub's share stores the platform name, ": " and the params text, so this shows that
        // the share's desc became the shared text.
        assertEquals("QZone: " + page.share.desc, Platform.lastShare());

        // The page's own share call shares what it hands over.
        bridge.IntentShareInterface(server.base() + "/img/ad.png", "新用户福利", "首单立减", server.base() + "/ad");
        ShareTest.tap(ShareTest.sharePanel(), "QQ空间");
        // The expected text is the third argument given to IntentShareInterface, so that argument
        // is what becomes the share text.
        waitFor("the page's share", () -> "QZone: 首单立减".equals(Platform.lastShare()));
    }
}
