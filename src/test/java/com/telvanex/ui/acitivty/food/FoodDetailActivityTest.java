/*
 * Tests the dish page and the screens it leads to. Each test starts from launch() so the launch
 * actions are stored, and logs in first when the cart is involved. Pages come from openDish and
 * homeRow, and the expected names, counts and stock are the data BackendServer serves for
 * BRAISED_PORK. Cart changes make a request and the badge follows the answer, so each cart step
 * waits on the badge text before checking anything else.
 */
package com.telvanex.ui.acitivty.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.telvanex.R;
import com.telvanex.business.action.ActionRouter;
import com.telvanex.ui.acitivty.home.ShoppingCartActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telvanex.ui.acitivty.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The dish page. */
public class FoodDetailActivityTest extends FoodPageTestBase {

    @Test
    public void dishPageShowsPicturesSpecsChefAndStatus() {
        launch();
        FoodDetailActivity page = openDish(BRAISED_PORK);

        assertEquals("红烧肉", text(page, R.id.tv_food_name));
        assertEquals("累计预订40份", text(page, R.id.tv_food_sales));
        assertEquals("剩余10份|慢火炖足两小时", text(page, R.id.tv_food_order));
        assertEquals("王妈妈厨房", text(page, R.id.tv_mother_name));
        // The picture pager has two pages and two delivery options are drawn.
        assertEquals(2, page.foodViewPager.getAdapter().getCount());
        assertEquals(2, page.deliveryMethodLayout.getChildCount());
        assertTrue(shown(page.hotImage));
        assertFalse(shown(page.selloutImage));
        assertTrue(shown(page.addButton));

        // The second offering (tomorrow) is picked with the right spec tab.
        assertTrue(shown(page.menuGroup));
        // The click must change both the stock line (10 to 15) and selectedFood, so that later
        // cart calls use offering 1102.
        page.findViewById(R.id.rb_r).performClick();
        assertEquals("剩余15份|慢火炖足两小时", text(page, R.id.tv_food_order));
        assertEquals(1102, page.selectedFood.id);
    }

    @Test
    public void plusAndMinusChangeTheCartAndTheBadge() {
        launch();
        logIn();
        FoodDetailActivity page = openDish(BRAISED_PORK);
        assertFalse(shown(page.shoppingCartNumBadge));

        page.addButton.performClick();
        // The test waits on the badge, then checks the dish's own count, since both must read 1.
        waitFor("one portion", () -> "1".equals(text(page, R.id.tv_shoppingcart_num)));
        assertEquals("1", text(page, R.id.tv_food_num));
        page.addButton.performClick();
        waitFor("two portions", () -> "2".equals(text(page, R.id.tv_shoppingcart_num)));
        page.cutButton.performClick();
        waitFor("back to one", () -> "1".equals(text(page, R.id.tv_shoppingcart_num)));
        assertEquals("1", text(page, R.id.tv_food_num));

        // "-" at one portion is refused on the page.
        page.cutButton.performClick();
        // No wait is needed here: the refusal is a toast raised on the click itself, with no
        // request made.
        assertEquals("餐食不能在减少了", lastToast());

        // The server's cart holds one portion: a fresh page shows it.
        FoodDetailActivity again = openDish(BRAISED_PORK);
        assertEquals("1", text(again, R.id.tv_food_num));
        assertEquals("1", text(again, R.id.tv_shoppingcart_num));
    }

    @Test
    public void cartIconOpensTheCartScreen() {
        launch();
        logIn();
        FoodDetailActivity page = openDish(BRAISED_PORK);
        page.addButton.performClick();
        waitFor("one portion", () -> "1".equals(text(page, R.id.tv_shoppingcart_num)));

        page.shoppingCartButton.performClick();
        // next reads the intent the page started, so the cart screen is built with the extras the
        // click put in.
        ShoppingCartActivity cart = next(page, ShoppingCartActivity.class);
        // The cart loads its contents from the server, so its summary text is waited for rather
        // than read straight away.
        waitFor("the cart", () -> "购物车共1份餐食".equals(text(cart, R.id.tv_order_des)));
    }

    /** A dish the server no longer has: the page says so, and going away and back leaves it open. */
    @Test
    public void aDishThatIsGoneStaysOpenOnComingBack() {
        launch();
        ActionDomain gone = homeRow(BRAISED_PORK).action;
        // Only the dish id in the href is replaced, with 9999, which gives an action the server
        // has no dish for.
        gone.href = gone.href.replace("/" + BRAISED_PORK, "/9999");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActionRouter.route(host, gone);
        // The controller is kept so that the activity's lifecycle can be driven below.
        ActivityController<FoodDetailActivity> shown = Robolectric.buildActivity(FoodDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // foodDetailResult becoming non-null marks that the answer was handled, a failure
        // included.
        waitFor("the answer", () -> shown.get().foodDetailResult != null);
        assertEquals("服务器异常", lastToast());

        // Takes the activity through being left and returned to; it must still be open afterwards.
        shown.pause().stop().restart().start().resume();
        assertFalse(shown.get().isFinishing());
    }

    @Test
    public void ingredientsShowWhereTheyComeFrom() {
        launch();
        FoodDetailActivity page = openDish(BRAISED_PORK);

        page.sicaiLayout.performClick();
        FoodMaterialActivity materials = next(page, FoodMaterialActivity.class);
        // materialAdapter stays null until the materials data arrives, so it marks the page as
        // loaded.
        waitFor("the materials", () -> materials.materialAdapter != null);

        assertEquals("红烧肉：慢火炖足两小时", text(materials, R.id.tv_food_name));
        assertEquals(2, materials.materialAdapter.getCount());
        // A FrameLayout created on the activity acts as the parent, so the row inflates with that
        // activity's context.
        android.view.View first = materials.materialAdapter.getView(0, null, new android.widget.FrameLayout(materials));
        assertEquals("壹号土猪", text(first, R.id.tv_food_brand));
        assertEquals("广东清远", text(first, R.id.tv_food_place));
        assertEquals("当日采购", text(first, R.id.tv_food_offered));
    }

    @Test
    public void plusWithoutLoginAsksToLogIn() {
        launch();
        FoodDetailActivity page = openDish(BRAISED_PORK);

        page.addButton.performClick();
        AlertDialog dialog = latestDialog();
        assertEquals("请先登录", shadowOf(dialog).getMessage().toString());
        // The dialog's positive button leads to LoginActivity, whose intent is read off the page's
        // shadow.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedCartUploadKeepsTheCountItHad() throws Exception {
        launch();
        logIn();
        FoodDetailActivity page = openDish(BRAISED_PORK);
        page.addButton.performClick();
        waitFor("one portion", () -> "1".equals(text(page, R.id.tv_shoppingcart_num)));

        // The server goes away: the next "+" fails and leaves one portion on the page.
        server.stop();
        page.addButton.performClick();
        waitFor("the failure", () -> "服务器异常".equals(lastToast()));
        assertEquals("1", text(page, R.id.tv_food_num));
        page.cutButton.performClick();
        // The count is still one after the failed call, so "-" is still refused: the page did not
        // count the failed "+".
        assertEquals("餐食不能在减少了", lastToast());
    }
}
