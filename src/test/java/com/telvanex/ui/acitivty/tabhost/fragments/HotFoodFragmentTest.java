/*
 * Tests the first tab, HotFoodFragment. It checks the title and dish count, paging of 10 dishes
 * with more appended at the list's end, and a pull-down reload back to the first page. It also
 * checks the banner of kitchen slides beside the list with its close button, a city with no
 * banner, and a failed load that offers tap-to-reload once the server is back.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.food.FoodDetailActivity;
import com.telvanex.ui.acitivty.food.KitchenDetailActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.Test;

import stubs.server.BackendServer;

public class HotFoodFragmentTest extends HomeTabsTestBase {

    @Test
    public void hotFoodListPagesReloadsAndOpensTheDish() {
        launchInFutian();
        // Eight dishes for site 1 join the four already served, making 12 and so two pages.
        for (int i = 1; i <= 8; i++) {
            server.state().addTodayDish(1, "家常菜" + i, 20 + i);
        }
        MainTabhostActivity main = openTabs();
        HotFoodFragment tab = tab(main, 0);
        waitFor("the hot food list", () -> tab.foodAdapter != null);
        assertEquals("福田街道", text(main, R.id.tv_title_click));
        assertEquals("深圳", text(main, R.id.iv_left_text));
        assertEquals("深圳今日共12道家常菜", text(main, R.id.tv_hot_food));
        // The first page holds 10 of the 12.
        assertEquals(10, tab.foodAdapter.getCount());

        // at the end of the list the next page is appended
        scrollToEnd(tab.pullRefreshListView);
        // The second page appends the remaining 2, bringing the count to 12.
        awaitFrames("the next page", () -> tab.foodAdapter.getCount() == 12);

        // a pull-down from the top loads the first page again
        scrollToTop(tab.pullRefreshListView);
        // scrollToTop ran first so the pull starts from the first row; the reload replaces the
        // list with the first page, back to 10.
        pullDown(tab.pullRefreshListView);
        awaitFrames("the reload", () -> tab.foodAdapter.getCount() == 10);

        assertEquals("红烧肉", text(row(list(tab), 0), R.id.tv_food_name));
        row(list(tab), 0).performClick();
        Intent next = nextStarted(main);
        assertEquals(FoodDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bannerSlideOpensItsKitchenAndTheSidePanelCloses() {
        launchInFutian();
        MainTabhostActivity main = openTabs();
        HotFoodFragment tab = tab(main, 0);
        waitFor("the hot food list", () -> tab.foodAdapter != null);
        View side = main.findViewById(R.id.fl_side);
        assertTrue(shown(side));
        // The slide view's first child is the flipper holding the five banner slides; the current
        // one is described as 王妈妈厨房.
        ViewFlipper slides = (ViewFlipper) tab.slideView.getChildAt(0);
        assertEquals(5, slides.getChildCount());
        View slide = slides.getCurrentView();
        assertEquals("王妈妈厨房", slide.getContentDescription().toString());

        tap(slide);
        Intent next = nextStarted(main);
        assertEquals(KitchenDetailActivity.class.getName(), next.getComponent().getClassName());
        ActionDomain action = (ActionDomain) next.getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
        // The started kitchen screen receives an ActionDomain whose href is the chef homepage on
        // the server.
        assertEquals(server.base() + "/api.php/app.chef.homepage/1", action.href);

        main.findViewById(R.id.btn_close_side).performClick();
        assertFalse(shown(side));
    }

    @Test
    public void closedKitchensLeaveNoBanner() {
        // 广州 has a single dish and shows no side panel.
        launchIn(2, "广州", 201, "天河南街道");
        MainTabhostActivity main = openTabs();
        HotFoodFragment tab = tab(main, 0);
        waitFor("the hot food list", () -> tab.foodAdapter != null);
        assertEquals("广州今日共1道家常菜", text(main, R.id.tv_hot_food));
        assertEquals(1, tab.foodAdapter.getCount());
        assertFalse(shown(main.findViewById(R.id.fl_side)));
    }

    @Test
    public void failedLoadOffersTapToReload() throws Exception {
        launchInFutian();
        // The port is kept so a server can be started again at the address the app already uses.
        int port = server.port();
        server.stop();
        MainTabhostActivity main = openTabs();
        HotFoodFragment tab = tab(main, 0);
        View loadState = tab.getView().findViewById(R.id.progressBar_View);
        TextView message = tab.getView().findViewById(R.id.tv_message);
        // The load state view stays shown with the retry text, and no adapter is made.
        waitFor("the failed load", () -> "轻触重新加载".equals(message.getText().toString()));
        assertTrue(shown(loadState));
        assertEquals(null, tab.foodAdapter);

        server = BackendServer.start(port);
        // Tapping the load state view retries; the restarted server's four dishes fill the list
        // and the view hides.
        loadState.performClick();
        waitFor("the hot food list", () -> tab.foodAdapter != null);
        assertEquals(4, tab.foodAdapter.getCount());
        assertFalse(shown(loadState));
    }
}
