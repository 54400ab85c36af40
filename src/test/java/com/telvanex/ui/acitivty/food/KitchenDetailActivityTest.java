/*
 * Checks the kitchen page end to end through FoodPageTestBase.openKitchen: the chef header, the
 * today and tomorrow menus in the grid, adding to the cart, praise, collection, the delivery
 * popup, the photo card, the login prompt and a closed kitchen. Grid rows are drawn fresh from the
 * adapter by row(), so each tap goes through the same listeners the adapter gives a shown row.
 * State that must outlive a page, such as a praise or a collection, is checked by opening a second
 * page, which loads again from the test server. Tests that touch the cart or the chef call logIn()
 * after launch().
 */
package com.telvanex.ui.acitivty.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.telvanex.R;
import com.telvanex.business.action.ActionRouter;
import com.telvanex.ui.acitivty.base.photo.PicDialogActivity;
import com.telvanex.ui.widgets.MyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telvanex.business.prefs.CitySettings;
import com.telvanex.domain.base.LocationDomain;
import com.telvanex.ui.acitivty.login.LoginActivity;

import java.time.Duration;

/** The kitchen page. */
public class KitchenDetailActivityTest extends FoodPageTestBase {

    /** Seeded offering 2101: 白切鸡 of 李阿姨私房菜 (kitchen 2), whose 清蒸鲈鱼 2201 is sold out. */
    static final int WHITE_CHICKEN = 2101;
    /**
     * Belongs to kitchen 2 like WHITE_CHICKEN, so both rows sit in the same grid.
     */
    static final int SOLD_OUT_FISH = 2201;

    static GridView grid(KitchenDetailActivity page) {
        return (GridView) page.findViewById(R.id.gridView);
    }

    /** The grid row of a food, as the grid's adapter draws it. */
    static View row(KitchenDetailActivity page, int foodId) {
        // Looks the food up by id instead of by position, because the menu's order in the grid is
        // not fixed by these tests.
        GridView grid = grid(page);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((com.telvanex.domain.food.FoodInfoDomain) grid.getAdapter().getItem(i)).id == foodId) {
                // Passing null as the old view makes the adapter build a new row each call, so a
                // row fetched after a change shows the data as it is then.
                return grid.getAdapter().getView(i, null, grid);
            }
        }
        // Fails the test if the food is not in the grid's current menu, for example after
        // switching to the other menu.
        throw new AssertionError("no grid row " + foodId);
    }

    @Test
    public void kitchenPageShowsTheChefAndBothMenus() {
        launch();
        KitchenDetailActivity page = openKitchen(BRAISED_PORK);

        assertEquals("王妈妈厨房", text(page, R.id.tv_mother_name));
        assertEquals("常住:福田区福华路88号3栋", text(page, R.id.tv_special_dish));
        // The title shows the praise count, which is 0 before praisingAChefCountsOnce adds one.
        assertEquals("0", text(page, R.id.tv_title_info));
        assertEquals("今日菜单", text(page, R.id.rb_l));
        assertEquals("明日预订", text(page, R.id.rb_r));
        assertEquals("你选择今日菜单~", text(page, R.id.tv_location_des));
        // Today's menu of kitchen 1 has two foods, BRAISED_PORK among them; tomorrow's has only
        // offering 1102.
        assertEquals(2, grid(page).getAdapter().getCount());
        assertEquals("剩余10份 | 慢火炖足两小时", text(row(page, BRAISED_PORK), R.id.tv_food_order));

        // The second menu: tomorrow's offering.
        page.findViewById(R.id.rb_r).performClick();
        // The switch reloads the grid after the click returns, so the test waits until the count
        // reads 1 for tomorrow's single offering.
        waitFor("the second menu", () -> grid(page) != null && grid(page).getAdapter().getCount() == 1);
        assertEquals("你选择明日预订~", text(page, R.id.tv_location_des));
        assertEquals("红烧肉", text(row(page, 1102), R.id.tv_food_name));

        // A dish image opens its dish page.
        row(page, 1102).findViewById(R.id.rl_food_image).performClick();
        // Only the started intent is checked; the dish page itself is not built here.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FoodDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void addingAKitchenDishFillsTheCartUnlessSoldOut() {
        launch();
        logIn();
        KitchenDetailActivity page = openKitchen(WHITE_CHICKEN);
        // The checkout button stays disabled while the cart is empty.
        assertFalse(page.checkoutButton.isEnabled());

        row(page, WHITE_CHICKEN).findViewById(R.id.btn_add).performClick();
        // The add goes to the server first, so the badge reads "1" only after the answer arrives.
        waitFor("the cart badge", () -> "1".equals(text(page, R.id.tv_shoppingcart_num)));
        assertTrue(page.checkoutButton.isEnabled());
        // Item 0 is WHITE_CHICKEN here, and its book_no follows the cart count.
        assertEquals(1, ((com.telvanex.domain.food.FoodInfoDomain) grid(page).getAdapter().getItem(0)).book_no);

        row(page, SOLD_OUT_FISH).findViewById(R.id.btn_add).performClick();
        // The sold out row is refused on the spot with a toast, with no wait, and the badge keeps
        // its earlier count.
        assertEquals("已售罄", lastToast());
        assertEquals("1", text(page, R.id.tv_shoppingcart_num));
    }

    /** The rest of the dish sold elsewhere meanwhile: the refused add leaves the page's count, also on coming back. */
    @Test
    public void refusedAddLeavesTheCountAsItWas() {
        launch();
        logIn();
        // Routing from a plain host activity and building the page with a controller keeps a
        // handle that can pause and resume it, which openKitchen does not return.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActionRouter.route(host, homeRow(WHITE_CHICKEN).chef.action);
        ActivityController<KitchenDetailActivity> shown = Robolectric.buildActivity(KitchenDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        KitchenDetailActivity page = shown.get();
        waitFor("the kitchen page", () -> page.motherKitchenResult != null);
        // Stock is taken away on the server after the page has loaded, so the page still offers
        // the add that the server will refuse.
        server.state().soldElsewhere(WHITE_CHICKEN, 8);

        row(page, WHITE_CHICKEN).findViewById(R.id.btn_add).performClick();
        // Only the end of the toast is matched, since the text before it is not fixed by this
        // test.
        waitFor("the refusal", () -> lastToast() != null && lastToast().endsWith("餐食份数不足"));
        // Pausing and resuming runs the page's resume path, which must not bring back a count the
        // server refused.
        shown.pause().resume();
        assertEquals(0, ((com.telvanex.domain.food.FoodInfoDomain) grid(page).getAdapter().getItem(0)).book_no);
    }

    @Test
    public void praisingAChefCountsOnce() {
        launch();
        logIn();
        KitchenDetailActivity page = openKitchen(BRAISED_PORK);

        page.findViewById(R.id.iv_left_second).performClick();
        // praise_status turning "1" shows the answer arrived; the count text may be set after
        // that.
        waitFor("the praise answer", () -> "1".equals(page.motherDomain.praise_status));
        // Idling the main looper for a second runs anything the page posted to show the new count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", text(page, R.id.tv_title_info));

        // The server holds the praise: a reloaded page counts it, and a second praise is refused.
        KitchenDetailActivity again = openKitchen(BRAISED_PORK);
        assertEquals("1", text(again, R.id.tv_title_info));
        assertEquals("1", again.motherDomain.praise_status);
        again.findViewById(R.id.iv_left_second).performClick();
        // The server refuses a second praise with "已赞过", and the count stays at 1.
        waitFor("the refusal", () -> "已赞过".equals(lastToast()));
        assertEquals("1", text(again, R.id.tv_title_info));
    }

    @Test
    public void followingAChefTogglesTheCollection() {
        launch();
        logIn();
        KitchenDetailActivity page = openKitchen(BRAISED_PORK);
        assertEquals("0", page.motherDomain.collect_status);

        page.collectIcon.performClick();
        waitFor("the collect answer", () -> "收藏成功".equals(lastToast()));
        assertEquals("1", page.motherDomain.collect_status);

        // collect_status "1" on a fresh page shows the server keeps the collection; a second tap
        // removes it and sets "0" again.
        KitchenDetailActivity again = openKitchen(BRAISED_PORK);
        assertEquals("1", again.motherDomain.collect_status);
        again.collectIcon.performClick();
        waitFor("the uncollect answer", () -> "已取消收藏".equals(lastToast()));
        assertEquals("0", again.motherDomain.collect_status);
    }

    @Test
    public void deliveryAreaAndMethodsShowInAPopup() {
        launch();
        KitchenDetailActivity page = openKitchen(BRAISED_PORK);

        page.findViewById(R.id.ll_scope_delivery).performClick();
        // The popup opens at once on the click, with no server call to wait for.
        assertTrue(page.scopePopup.isShowing());
        View popup = page.scopePopup.getContentView();
        assertEquals("配送范围：福田街道、华强北街道", text(popup, R.id.tv_scope));
        LinearLayout methods = (LinearLayout) popup.findViewById(R.id.ll_transport);
        // The delivery methods are rows added to ll_transport, two here, with "送餐上门" second.
        assertEquals(2, methods.getChildCount());
        assertEquals("送餐上门", text(methods.getChildAt(1), R.id.tv_delivery_method));

        popup.performClick();
        // A tap on the popup's content dismisses it, and the page then sets its scopePopup field
        // to null.
        assertEquals(null, page.scopePopup);
    }

    @Test
    public void chefPhotosShowTheProfileCard() {
        launch();
        KitchenDetailActivity page = openKitchen(BRAISED_PORK);

        page.headLayout.performClick();
        // next() builds the activity the tap started, so the photo screen can be read like a shown
        // page.
        PicDialogActivity photos = next(page, PicDialogActivity.class);
        assertFalse(photos.isFinishing());

        MyViewPager pager = (MyViewPager) photos.findViewById(R.id.viewpager);
        // The pager holds two pages: the profile card first and the chef's intro second.
        assertEquals(2, pager.getAdapter().getCount());
        View card = pager.getChildAt(0);
        assertEquals("王妈妈厨房", text(card, R.id.tv_mother_name));
        assertEquals("52岁 (厨龄30年) 湖南长沙", text(card, R.id.tv_mother_info));
        assertEquals("常住 福田区福华路88号3栋", text(card, R.id.tv_mother_address));
        // The second page is read only after the pager is moved to it.
        pager.setCurrentItem(1);
        View second = pager.getChildAt(1);
        assertEquals("王妈妈的红烧肉肥而不腻，是街坊的最爱。", text(second, R.id.tv_editorIntro));

        photos.findViewById(R.id.iv_close).performClick();
        // The close button finishes the photo screen instead of leaving it open.
        assertTrue(photos.isFinishing());
    }

    @Test
    public void addingWithoutLoginAsksToLogIn() {
        launch();
        KitchenDetailActivity page = openKitchen(BRAISED_PORK);

        row(page, BRAISED_PORK).findViewById(R.id.btn_add).performClick();
        // Without logIn() an add shows the "请先登录" dialog instead of calling the cart.
        AlertDialog dialog = latestDialog();
        assertEquals("请先登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button starts LoginActivity, checked only by its intent.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void closedKitchenShowsItsNoticeAndTakesNoOrders() {
        // 广州, whose 陈妈妈小馆 (kitchen 3) is closed today.
        LocationDomain guangzhou = new LocationDomain();
        guangzhou.id = 2;
        guangzhou.name = "广州";
        // The location is saved before launch() so that the home list, and so homeRow, is that of
        // city 2.
        CitySettings.saveLocation(app(), guangzhou);
        launch();
        logIn();

        FoodDetailActivity dish = openDish(3101);
        assertEquals("陈妈妈今天休息，明天见", text(dish, R.id.tv_food_down));
        // On the dish page the closed notice takes the place of the add and remove controls.
        assertFalse(shown(dish.addCutLayout));

        KitchenDetailActivity page = openKitchen(3101);
        assertEquals("陈妈妈今天休息，明天见", text(page, R.id.tv_location_des));
        row(page, 3101).findViewById(R.id.btn_add).performClick();
        // On the kitchen page the add is refused with the same notice as a toast, and no badge is
        // shown.
        assertEquals("陈妈妈今天休息，明天见", lastToast());
        assertFalse(shown(page.shoppingCartBadge));
    }
}
