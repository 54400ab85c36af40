/*
 * Drives the meal-ordering tab of the main tab activity against the test server. One test checks
 * the two menu radios, the location header and the row counts for today and for the booking menu,
 * then checks that tapping a row starts FoodDetailActivity. The other adds a dish on the server
 * and pulls the list down to see the count rise. Each test first switches tabs with rb_second and
 * waits until the fragment's adapter is set, because the fragment's adapter stays null until its
 * meals arrive.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.telvanex.R;
import com.telvanex.ui.acitivty.food.FoodDetailActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.Test;

public class OrderFoodFragmentTest extends HomeTabsTestBase {

    @Test
    public void bookableMealsShowInTwoMenusAndOpenTheDish() {
        launchInFutian();
        MainTabhostActivity main = openTabs();
        main.findViewById(R.id.rb_second).performClick();
        OrderFoodFragment tab = tab(main, 1);
        waitFor("the meals", () -> tab.adapter != null);
        assertEquals("今日菜单", tab.leftRadio.getText().toString());
        assertEquals("明日预订", tab.rightRadio.getText().toString());
        assertEquals("深圳-福田街道", tab.locationName.getText().toString());
        assertEquals("有4种餐食提供这里", tab.locationDes.getText().toString());
        assertEquals(4, tab.adapter.getCount());

        tab.rightRadio.performClick();
        // The right radio switches the list to the second menu: the rows drop from 4 to 2 and
        // locationDes is rewritten with the new count.
        assertEquals(2, tab.adapter.getCount());
        assertEquals("有2种餐食提供这里", tab.locationDes.getText().toString());
        assertEquals("红烧肉", text(row(list(tab), 0), R.id.tv_food_name));
        // Only the label's first two characters are compared; the text after them is not pinned
        // down by this test.
        assertEquals("剩余", text(row(list(tab), 0), R.id.tv_food_order).substring(0, 2));

        row(list(tab), 0).performClick();
        Intent next = nextStarted(main);
        assertEquals(FoodDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pullDownLoadsTheMenusAgain() {
        launchInFutian();
        MainTabhostActivity main = openTabs();
        main.findViewById(R.id.rb_second).performClick();
        OrderFoodFragment tab = tab(main, 1);
        waitFor("the meals", () -> tab.adapter != null);
        assertEquals(4, tab.adapter.getCount());

        // The new dish goes into today's menu on the server, so the list only shows 5 rows after
        // it loads again.
        server.state().addTodayDish(2, "豉汁排骨", 30);
        pullDown(tab.pullRefreshListView);
        // The wait holds until the reloaded adapter reaches 5 rows; the header text is checked
        // only after that.
        awaitFrames("the menus again", () -> tab.adapter.getCount() == 5);
        assertEquals("有5种餐食提供这里", tab.locationDes.getText().toString());
    }
}
