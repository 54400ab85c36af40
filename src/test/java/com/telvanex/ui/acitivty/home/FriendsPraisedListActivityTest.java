/*
 * Drives the praise list opened from a home banner slide. It covers praising as a logged-in user,
 * being sent to login when logged out, and a follow the server refuses. Each test logs in itself
 * when it needs to, so the logged-out case starts without a session.
 */
package com.telvanex.ui.acitivty.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.telvanex.R;
import com.telvanex.ui.acitivty.login.LoginActivity;
import com.telvanex.ui.acitivty.profile.ProfileTestBase;

import org.junit.Test;

public class FriendsPraisedListActivityTest extends ProfileTestBase {

    /** The praise list of 王妈妈厨房, opened by its slide in the home banner. */
    private FriendsPraisedListActivity openPraiseList() {
        FriendsPraisedListActivity list = openFromBanner("好友赞过 · 王妈妈厨房", FriendsPraisedListActivity.class);
        // The list count only has to be readable; the chef being set is what shows the page has
        // loaded.
        waitFor("the praise list", () -> rows(list(list)) >= 0 && list.chef != null);
        return list;
    }

    /** The chef's praise count and praisers; the thumb praises and the list reloads with me. */
    @Test
    public void praisesTheChefAndShowsWhoPraised() {
        logIn();
        FriendsPraisedListActivity praised = openPraiseList();
        assertEquals("王妈妈厨房", text(praised, R.id.tv_mother_name));
        // Nobody has praised the chef yet, so the count starts at 0 and the first praise makes it
        // 1.
        assertEquals("0", text(praised, R.id.tv_favour));
        praised.findViewById(R.id.ll_favour).performClick();
        waitFor("the praise", () -> "1".equals(text(praised, R.id.tv_favour)));
        assertEquals("点赞成功", lastToast());
        ListView list = list(praised);
        assertEquals(1, rows(list));
        assertEquals("小吃货", text(row(list, 0), R.id.tv_name));
    }

    /** Logged out, the thumb opens the login screen and sends nothing. */
    @Test
    public void praiseNeedsLogin() {
        FriendsPraisedListActivity praised = openPraiseList();
        praised.findViewById(R.id.ll_favour).performClick();
        next(praised, LoginActivity.class);
        // The condition is always true; the wait only lets queued work run before the checks
        // below.
        waitFor("the screens to settle", () -> true);
        assertNull(lastToast());
        assertEquals("0", text(praised, R.id.tv_favour));
    }

    /** The server's refusal of a follow (here: following oneself) is shown and changes nothing. */
    @Test
    public void followRefusedByTheServerShowsWhy() {
        logIn();
        FriendsPraisedListActivity praised = openPraiseList();
        praised.findViewById(R.id.ll_favour).performClick();
        ListView list = list(praised);
        // The praise comes first so the list holds one row, the logged-in user's own, whose follow
        // is then refused.
        waitFor("the praise", () -> rows(list) == 1);
        View row = row(list, 0);
        row.findViewById(R.id.bt_attention).performClick();
        waitFor("the answer", () -> "不能关注自己".equals(lastToast()));
        assertEquals("+关注", text(row(list, 0), R.id.bt_attention));
    }
}
