/*
 * Covers FriendMainActivity, another user's home page reached from the logged-in user's fans list,
 * and the reviews fragment it uses. The @Before step seeds the server so that 王妈妈厨房 follows 小吃货
 * and has one review. openFansHome then logs in, opens the fans list from the profile, taps its
 * only row and waits until the page's user is loaded. The tests check the page's counts and follow
 * button, following from the page, and the fragment listing the reviews or, for an unknown user,
 * toasting a server error.
 */
package com.telvanex.ui.acitivty.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.profile.FriendsAndFansActivity;
import com.telvanex.ui.acitivty.profile.ProfileTestBase;
import com.telvanex.ui.acitivty.top.fragment.FriendUserOpinionListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FriendMainActivityTest extends ProfileTestBase {

    @Before
    public void aFanWithAReview() {
        // This follow makes 王妈妈厨房 the only row of the fans list and gives the 1 in tv_friend_num;
        // tv_eat_friend_num stays 0 until the test user follows back.
        server.state().follow("王妈妈厨房", "小吃货");
        server.state().addOpinion("王妈妈厨房", 2101, 4, "皮爽肉滑，蘸料很香");
    }

    /** A fan's row in my "饭丝" list opens that user's home page. */
    private FriendMainActivity openFansHome() {
        logIn();
        FriendsAndFansActivity fans = openFromProfile(R.id.ll_eat_friend, FriendsAndFansActivity.class);
        // Exactly one row is expected because @Before seeds a single follow.
        waitFor("the fans", () -> rows(list(fans)) == 1);
        row(list(fans), 0).performClick();
        FriendMainActivity home = next(fans, FriendMainActivity.class);
        waitFor("the home page", () -> home.user != null);
        return home;
    }

    /** The user's name, counts and reviews. */
    @Test
    public void showsAnotherUsersHomeAndReviews() {
        FriendMainActivity home = openFansHome();
        assertEquals("王妈妈厨房", text(home, R.id.tv_user_name));
        assertEquals("0", text(home, R.id.tv_eat_friend_num));
        assertEquals("1", text(home, R.id.tv_friend_num));
        assertEquals("+关注", text(home, R.id.btn_follow));
        ListView list = list(home);
        assertEquals(1, rows(list));
        View review = row(list, 0);
        assertEquals("白切鸡", text(review, R.id.tv_food_name));
        assertEquals("皮爽肉滑，蘸料很香", text(review, R.id.tv_opinion));
    }

    /** From the home page: its follow button, then the fans count on the next visit. */
    @Test
    public void followsFromTheHomePage() {
        FriendMainActivity home = openFansHome();
        home.findViewById(R.id.btn_follow).performClick();
        waitFor("the follow", () -> "关注成功".equals(lastToast()));
        assertEquals("已关注", text(home, R.id.btn_follow));
        assertTrue(server.state().follows("小吃货", "王妈妈厨房"));
        // Back on the page, it reloads with the new count.
        home.onResume();
        // The condition is the fans count moving from 0 to 1, which the page can only show after
        // it reloads.
        waitFor("the reload", () -> "1".equals(text(home, R.id.tv_eat_friend_num)));
    }

    /** The user's reviews as a list of their own, the fragment handed the action of their page. */
    private static ListView opinionList(ActionDomain action) {
        // A bare FragmentActivity hosts the fragment, so the reviews list is checked apart from
        // FriendMainActivity's own list.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FriendUserOpinionListFragment reviews = new FriendUserOpinionListFragment();
        Bundle args = new Bundle();
        // The fragment reads the action from its arguments under ACTION_DOMAIN_KEY; the test below
        // changes only the href to reach a user the server lacks.
        args.putSerializable(AppState.ACTION_DOMAIN_KEY, action);
        reviews.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, reviews).commit();
        // Running the pending transactions now gives the fragment its view before list(host) looks
        // up the ListView.
        host.getSupportFragmentManager().executePendingTransactions();
        return list(host);
    }

    @Test
    public void opinionListShowsTheReviewsOrSaysTheServerFailed() {
        FriendMainActivity home = openFansHome();
        ListView reviews = opinionList(home.actionDomain);
        waitFor("the reviews", () -> rows(reviews) == 1);
        assertEquals("皮爽肉滑，蘸料很香", text(row(reviews, 0), R.id.tv_opinion));

        // The page of a user the server does not know answers without data.
        ActionDomain gone = new ActionDomain();
        // Keeps the href up to and including its last slash and replaces the rest: an href ending
        // in /42 would become one ending in /nobody.
        gone.href = home.actionDomain.href.substring(0, home.actionDomain.href.lastIndexOf('/') + 1) + "nobody";
        opinionList(gone);
        // The second fragment's list is not used; the only sign of the failed first page is the
        // toast.
        waitFor("the failed first page", () -> "服务器异常".equals(lastToast()));
    }
}
