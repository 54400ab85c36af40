/*
 * Opens the third tab for 南山街道 in 深圳 and checks the FindMotherFragment header. It also checks that
 * the nearest chef's row comes first with her distance, and that tapping it starts
 * KitchenDetailActivity.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.telvanex.R;
import com.telvanex.ui.acitivty.food.KitchenDetailActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.Test;

public class FindMotherFragmentTest extends HomeTabsTestBase {

    @Test
    public void nearestChefComesFirstAndOpensHerKitchen() {
        launchIn(1, "深圳", 103, "南山街道");
        MainTabhostActivity main = openTabs();
        // The fragment exists only once its button has selected pager page 2.
        main.findViewById(R.id.rb_three).performClick();
        FindMotherFragment tab = tab(main, 2);
        waitFor("the chefs", () -> tab.adapter != null);
        assertEquals("深圳-南山街道", tab.locationNameText.getText().toString());
        // The header counts the chefs the server lists for this street, 2 here.
        assertEquals("有2位大妈服务这里", tab.locationDesText.getText().toString());
        View first = row(list(tab), 0);
        assertEquals("李阿姨私房菜", text(first, R.id.tv_mother_name));
        assertEquals("1.2km", text(first, R.id.tv_distance));

        first.performClick();
        Intent next = nextStarted(main);
        assertEquals(KitchenDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
