/*
 * Drives the shopping cart screen against the stub backend, with a cart seeded through openCart.
 * After each tap it checks the total shown in tv_shoppingcart_price and, where a change is sent,
 * the quantity the server then holds. Ticking, quantity changes, deletion, checkout hand-off and
 * local input checks each have their own test. The empty cart is opened with no seed at all.
 */
package com.telvanex.ui.acitivty.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShoppingCartTest extends CheckoutTestBase {

    @Test
    public void reviewTheCartAndChooseWhatToPayFor() {
        // Seeded as dish 1101 ×2 and 2101 ×1. The later totals imply 28.00 for each 1101 and 32.00
        // for 2101, so 2×28 + 32 = 88.
        ShoppingCartActivity cart = openCart(1101, 2, 2101, 1);
        assertEquals("88.00元", text(cart, R.id.tv_shoppingcart_price));

        // Unticking 白切鸡 (dish 2101) takes its 32.00 out of the total, leaving 2×28 = 56.
        inRow(cart.getWindow().getDecorView(), "白切鸡", R.id.rl_select_food).performClick();
        assertEquals("56.00元", text(cart, R.id.tv_shoppingcart_price));
    }

    @Test
    public void changeAQuantityAndRemoveADish() {
        ShoppingCartActivity cart = openCart(1101, 2, 2101, 1);
        View root = cart.getWindow().getDecorView();

        // The quantity buttons are tapped only after the shop row's tv_edit, the order every
        // quantity test here follows.
        inRow(root, "王妈妈厨房", R.id.tv_edit).performClick();
        inRow(root, "红烧肉", R.id.btn_add).performClick();
        // The total changes only after the server answers, hence the wait: 3×28 + 32 = 116.
        waitFor("the new count", () -> "116.00元".equals(text(cart, R.id.tv_shoppingcart_price)));
        assertEquals(3, server.state().cartQty(MOBILE, 1101));

        inRow(root, "白切鸡", R.id.rl_delete).performClick();
        // Removing 白切鸡 leaves 3×28 = 84, and afterwards no view may still show 李阿姨私房菜.
        waitFor("the removal", () -> "84.00元".equals(text(cart, R.id.tv_shoppingcart_price)));
        assertEquals(0, server.state().cartQty(MOBILE, 2101));
        assertNull(viewWithText(root, "李阿姨私房菜"));
    }

    @Test
    public void checkoutTakesTheTickedDishes() {
        ShoppingCartActivity cart = openCart(1101, 2, 2101, 1);
        inRow(cart.getWindow().getDecorView(), "白切鸡", R.id.rl_select_food).performClick();

        cart.findViewById(R.id.btn_checkout).performClick();
        BlanceCenterActivity checkout = awaitNext(BlanceCenterActivity.class);
        // Only the ticked dish reaches checkout, as id,quantity, and BlanceCenterActivity shows
        // the same 56.00 total.
        assertEquals("1101,2", checkout.foods);
        assertEquals("提交订单", text(checkout, R.id.tv_title_info));
        assertEquals("56.00元", text(checkout, R.id.tv_shoppingcart_price));
    }

    @Test
    public void cartInputChecks() {
        // 1101 sits at quantity 1 and 1201 at 5, so both limits are hit. The refused add on 1201
        // must leave the server quantity at 5.
        ShoppingCartActivity cart = openCart(1101, 1, 1201, 5);
        View root = cart.getWindow().getDecorView();
        inRow(root, "王妈妈厨房", R.id.tv_edit).performClick();

        inRow(root, "红烧肉", R.id.btn_cut).performClick();
        assertEquals("餐食不能再减少了", lastToast());
        inRow(root, "剁椒鱼头", R.id.btn_add).performClick();
        assertEquals("餐食份数不足", lastToast());
        assertEquals(5, server.state().cartQty(MOBILE, 1201));

        // Here ll_select_all unticks every dish, so the total reads 0.00 and checkout refuses with
        // a toast.
        cart.findViewById(R.id.ll_select_all).performClick();
        assertEquals("0.00元", text(cart, R.id.tv_shoppingcart_price));
        cart.findViewById(R.id.btn_checkout).performClick();
        assertEquals("请勾选要结算餐食", lastToast());
    }

    @Test
    public void anEmptyCartLeadsBackToTheHomeTab() {
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // With nothing seeded the cart shows its empty panel. Its goButton starts
        // MainTabhostActivity and sets AppState.backToHome.
        waitFor("the empty cart", () -> shown(viewWithText(cart.getWindow().getDecorView(), "饿瘪了")));
        cart.cartFragment.goButton.performClick();
        assertEquals(MainTabhostActivity.class.getName(),
                shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppState.backToHome);
    }
}
