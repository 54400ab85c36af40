/*
 * Exercises the search screen reached from a home tab's search icon. Typed text brings keyword
 * suggestions, and a chosen suggestion or the search button queries dishes or chefs depending on
 * the type popup. Results open detail screens, and each type keeps its own history in
 * CitySettings, under 1 for dishes and 2 for chefs. The tests read the activity's fields
 * (adapters, lists, layouts) to see which panel is shown. Search opened from the third tab is
 * fixed to chefs.
 */
package com.telvanex.ui.acitivty.tabhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.telvanex.R;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.ui.acitivty.food.FoodDetailActivity;
import com.telvanex.ui.acitivty.food.KitchenDetailActivity;
import com.telvanex.ui.acitivty.tabhost.fragments.HomeTabsTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class SearchActivityTest extends HomeTabsTestBase {

    /** Opens search from the search icon of a home tab, as the user does. */
    private SearchActivity openSearchFromTab(int position) {
        // openTabs uses the saved site and street, so launchInFutian or launchIn must run before
        // this.
        MainTabhostActivity main = openTabs();
        // The array maps positions 0, 1 and 2 to the first three tab buttons; any other position
        // throws ArrayIndexOutOfBoundsException.
        main.findViewById(new int[] {R.id.rb_frist, R.id.rb_second, R.id.rb_three}[position]).performClick();
        // Clicking the button first makes the pager create that page, so tab() can find its
        // fragment by the pager's tag.
        Fragment tab = tab(main, position);
        tab.getView().findViewById(R.id.iv_right).performClick();
        return next(main, SearchActivity.class);
    }

    /**
     * Reads the text of the view with the given id inside row i of the list.
     */
    private static String rowText(ListView list, int i, int id) {
        return text(row(list, i), id);
    }

    @Test
    public void searchSuggestsFindsSwitchesTypeAndClears() {
        launchInFutian();
        SearchActivity search = openSearchFromTab(0);
        // With no input and no history yet, the empty layout is the panel shown.
        assertTrue(shown(search.emptyLayout));

        // a keyword brings suggestions; a tapped suggestion is searched and kept in the history
        search.etInput.setText("红");
        // keywordAdapter stays null until the first suggestions arrive, so its creation marks the
        // answer.
        waitFor("suggestions", () -> search.keywordAdapter != null);
        assertTrue(shown(search.lvSearchKeyword));
        assertEquals("红烧肉", rowText(search.lvSearchKeyword, 0, R.id.tv_item_name));
        row(search.lvSearchKeyword, 0).performClick();
        waitFor("the dishes found", () -> search.foodAdapter != null);
        assertTrue(shown(search.lvSearchResult));
        assertFalse("the empty history's note under the dishes found", shown(search.emptyLayout));
        // Two dishes match 红 in 福田街道, and the first is 红烧肉.
        assertEquals(2, search.foodAdapter.getCount());
        assertEquals("红烧肉", rowText(search.lvSearchResult, 0, R.id.tv_food_name));
        // The tapped suggestion becomes the only entry of the dish history (type 1).
        assertEquals(Collections.singletonList("红烧肉"), CitySettings.getSearchHistory(search, 1));
        row(search.lvSearchResult, 0).performClick();
        assertEquals(FoodDetailActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // the type popup switches to chefs, with their own (empty) history
        search.findViewById(R.id.ll_search_type).performClick();
        // The popup's tv_search_mother entry switches the type to 大妈 and shows that type's own
        // history, which is empty here.
        search.popupWindow.getContentView().findViewById(R.id.tv_search_mother).performClick();
        assertEquals("大妈", search.tvSearchType.getText().toString());
        assertTrue(shown(search.emptyLayout));
        search.etInput.setText("李");
        // The adapter already exists from the dish search, so the wait checks its count and first
        // item instead of null.
        waitFor("chef suggestions", () -> search.keywordAdapter.getCount() == 1
                && "李阿姨私房菜".equals(search.keywordAdapter.getItem(0)));
        search.tvSearch.performClick();
        waitFor("the chefs found", () -> search.motherAdapter != null);
        assertEquals("李阿姨私房菜", rowText(search.lvSearchResult, 0, R.id.tv_mother_name));
        row(search.lvSearchResult, 0).performClick();
        assertEquals(KitchenDetailActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // a search with no hits says so above the history
        search.etInput.setText("张");
        // 张 matches no chef, so the suggestions empty out before the search button is tried.
        waitFor("no chef suggestions", () -> search.keywordAdapter.getCount() == 0);
        search.tvSearch.performClick();
        waitFor("no chefs found", () -> search.motherAdapter.getCount() == 0);
        // The no-hits note is tvSearchKeywordEmpty; the searched word is still kept in the chef
        // history, as the next step shows.
        assertTrue(shown(search.tvSearchKeywordEmpty));

        // clearing the input shows the history; clearing the history empties it
        search.etInput.setText("王");
        // ivClear empties the input, which swaps the results for the history list; 张 tops it as
        // the last search.
        search.ivClear.performClick();
        assertEquals("", search.etInput.getText().toString());
        assertTrue(shown(search.llSearchHistory));
        assertEquals("张", rowText(search.lvSearchHistory, 0, R.id.tv_item_name));
        search.tvClearHistory.performClick();
        assertTrue(shown(search.emptyLayout));
        // After clearing, the chef history (type 2) reads as an empty list rather than null.
        assertEquals(Arrays.asList(), CitySettings.getSearchHistory(search, 2));
    }

    @Test
    public void chefSearchFromTabThreeToastsWhenTheServerFails() {
        launchInFutian();
        // A chef history entry is saved before opening, so the history list has a row to tap.
        CitySettings.saveSearchHistory(app(), 2, "王");
        SearchActivity search = openSearchFromTab(2);
        // From the third tab the type switch is hidden and the hint asks for a chef's name.
        assertFalse(shown(search.llSearchType));
        assertEquals("请输入大妈姓名", search.etInput.getHint().toString());
        assertEquals("王", rowText(search.lvSearchHistory, 0, R.id.tv_item_name));

        // Stopping the server makes the search run from the history row fail.
        server.stop();
        row(search.lvSearchHistory, 0).performClick();
        waitFor("the failed search", () -> "服务器异常".equals(lastToast()));
        // After the failure the search button is enabled again, the history still shows, and no
        // chef adapter was made.
        assertTrue(search.tvSearch.isEnabled());
        assertTrue(shown(search.llSearchHistory));
        assertEquals(null, search.motherAdapter);
    }
}
