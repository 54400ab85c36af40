/*
 * Drives the profile's follow lists against the test server. A follow seeded in server.state()
 * shows up as a row, and the row's button follows back, updating both the server and the profile's
 * count. An empty list shows its placeholder. Each test opens FriendsAndFansActivity from a
 * different profile entry, so the same activity serves both fans and follows.
 */
package com.telvanex.ui.acitivty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.telvanex.R;

import org.junit.Test;

public class FriendsAndFansActivityTest extends ProfileTestBase {

    /** "饭丝" on my profile lists who follows me. */
    @Test
    public void listsMyFans() {
        // The first name follows the second, so 王妈妈厨房 becomes a fan of the logged-in 小吃货 before
        // the list is first loaded.
        server.state().follow("王妈妈厨房", "小吃货");
        logIn();
        FriendsAndFansActivity fans = openFromProfile(R.id.ll_eat_friend, FriendsAndFansActivity.class);
        ListView list = list(fans);
        waitFor("the fans", () -> rows(list) == 1);
        assertEquals("饭丝", text(fans, R.id.tv_title_info));
        View row = row(list, 0);
        assertEquals("王妈妈厨房", text(row, R.id.tv_name));
        assertEquals("+关注", text(row, R.id.btn_follow));
    }

    /** The row's button follows the fan back; my follow count follows. */
    @Test
    public void followsAFanBack() {
        server.state().follow("王妈妈厨房", "小吃货");
        logIn();
        FriendsAndFansActivity fans = openFromProfile(R.id.ll_eat_friend, FriendsAndFansActivity.class);
        ListView list = list(fans);
        waitFor("the fans", () -> rows(list) == 1);
        row(list, 0).findViewById(R.id.btn_follow).performClick();
        // The toast signals that the follow request has come back, so the server check and the
        // relabelled button are read only after it.
        waitFor("the follow", () -> "关注成功".equals(lastToast()));
        assertTrue(server.state().follows("小吃货", "王妈妈厨房"));
        assertEquals("已关注", text(row(list, 0), R.id.btn_follow));
        // Back on "我的", the follow count is fetched again.
        mainScreen.pause().resume();
        waitFor("the new count", () -> "1".equals(text(mainScreen.get(), R.id.tv_friend_num)));
    }

    /** "关注" with nobody followed shows its empty message. */
    @Test
    public void emptyFollowListSaysSo() {
        logIn();
        FriendsAndFansActivity follows = openFromProfile(R.id.ll_friend, FriendsAndFansActivity.class);
        waitFor("the list", () -> rows(list(follows)) == 0);
        assertEquals("关注", text(follows, R.id.tv_title_info));
        assertEquals("暂无关注", text(follows, R.id.empty));
        assertTrue(shown(follows.findViewById(R.id.empty)));
    }
}
