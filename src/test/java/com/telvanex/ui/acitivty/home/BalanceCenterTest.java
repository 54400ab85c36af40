/*
 * Checks the checkout screen, BlanceCenterActivity, from cart to payment. Each test fills the cart
 * through CheckoutTestBase.checkout and drives the screen's pickers, address choice, payment
 * options and submit. Later screens are built from the intents the checkout starts, and their
 * results are handed back by hand. The prices follow from the seeded foods: 红烧肉 costs 28, so two
 * cost 56 and eight cost 224, against a balance of 200. Outcomes are checked on the screen and in
 * the server's orders, balance and cart for MOBILE.
 */
package com.telvanex.ui.acitivty.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gogotown.app.sdk.business.pay.PayTool;
import com.telvanex.R;
import com.telvanex.ui.acitivty.profile.MyOrderActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;
import com.telvanex.ui.widgets.wheelview.WheelView;
import com.telvanex.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/** A tall screen, so that the checkout list shows every chef row at once. */
@Config(qualifiers = "h2000dp")
public class BalanceCenterTest extends CheckoutTestBase {

    /** Turns the wheel of the picker that the tap opened to the given row and confirms. */
    static void pick(View opener, int wheelId, int row) {
        // The tap must open a picker dialog; the latest dialog is taken to be that picker.
        opener.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((WheelView) dialog.findViewById(wheelId)).setCurrentItem(row);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    static void pickLunchAtNoon(BlanceCenterActivity checkout) {
        // Row 1 of the time wheel is the lunch slot 12:00-12:30, as pickTheMealTime shows.
        pick(checkout.mealTimeLayout, R.id.wheelView_time, 1);
    }

    /** 张三's address on the street, two 红烧肉 from the cart at checkout, lunch at noon. */
    BlanceCenterActivity lunchOrderTo(int streetId) {
        server.state().addAddress(MOBILE, "张三", "13800138001", "1号楼", streetId);
        // checkout takes pairs of offering id and count, here two of 1101.
        BlanceCenterActivity checkout = checkout(1101, 2);
        pickLunchAtNoon(checkout);
        return checkout;
    }

    /** Submits the order; the pay password pad opens and takes the password. */
    static void payWithPassword(BlanceCenterActivity checkout, String password) {
        checkout.surePayButton.performClick();
        // Submitting with the balance chosen starts the pay password pad instead of paying at
        // once.
        Intent started = shadowOf(checkout).getNextStartedActivity();
        PayPasswordActivity pad = open(started, PayPasswordActivity.class);
        typePassword(pad, password);
        pad.findViewById(R.id.bt_submit).performClick();
        // The pad's result has to be handed back for the checkout to send the order with the
        // password.
        shadowOf(checkout).receiveResult(started, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
    }

    @Test
    public void reviewTheOrder() {
        BlanceCenterActivity checkout = checkout(1101, 2, 2101, 1);
        assertEquals("提交订单", text(checkout, R.id.tv_title_info));
        // 88.00 is two 红烧肉 at 28 each plus one 白切鸡 at 32.
        assertEquals("￥88.00元", checkout.orderPriceText.getText().toString());
        assertEquals("本单可用200.00元", checkout.availableBalanceText.getText().toString());
        assertEquals("88.00元", text(checkout, R.id.tv_shoppingcart_price));
        View list = checkout.cartListView;
        // Each chef row starts as "上门自取", so there is no delivery fee until a method is picked.
        assertEquals("上门自取", ((TextView) inRow(list, "王妈妈厨房", R.id.tv_take_meal)).getText().toString());
        assertTrue(shown(viewWithText(list, "李阿姨私房菜")));
        // no address yet
        assertTrue(shown(checkout.defaultAddressText));
        // With no address chosen, submit stops at the address check and nothing is sent.
        checkout.surePayButton.performClick();
        assertEquals("请填写送餐地址", lastToast());
    }

    @Test
    public void chooseTheDeliveryAddress() {
        server.state().addAddress(MOBILE, "张三", "13800138001", "1号楼", 101);
        server.state().addAddress(MOBILE, "李四", "13800138002", "2号楼", 102);
        BlanceCenterActivity checkout = checkout(1101, 1);
        // With saved addresses, the first one, 张三's, is filled in before the user picks.
        assertEquals("张三", checkout.userNameText.getText().toString());

        checkout.findViewById(R.id.rl_address_layout).performClick();
        Intent started = shadowOf(checkout).getNextStartedActivity();
        SelectAddressActivity select = open(started, SelectAddressActivity.class);
        waitFor("the addresses", () -> select.adapter != null);
        ListView list = (ListView) select.findViewById(R.id.listView);
        // Position 1 is 李四; in this mode a tap returns the address and closes the book.
        list.performItemClick(viewWithText(list, "李四"), 1, 1);
        assertTrue(select.isFinishing());
        shadowOf(checkout).receiveResult(started, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        assertEquals("李四", checkout.userNameText.getText().toString());
        // Street 102 is shown as 华强北街道 before the detail.
        assertEquals("华强北街道2号楼", checkout.userAddressText.getText().toString());
    }

    @Test
    public void pickTheMealTime() {
        BlanceCenterActivity checkout = checkout(1101, 1);
        pickLunchAtNoon(checkout);
        // The slot is always for today, so the expected text is built from today's date.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today + " 12:00-12:30", checkout.mealTimeText.getText().toString());
    }

    @Test
    public void pickHowEachChefsFoodComes() {
        BlanceCenterActivity checkout = checkout(1101, 2, 2101, 1);
        // Row 1 of the delivery wheel picks delivery for 王妈妈厨房's food only.
        pick(inRow(checkout.cartListView, "王妈妈厨房", R.id.rl_take_meal), R.id.wheelView, 1);
        waitFor("the row", () -> "送餐上门5.0元".equals(
                ((TextView) inRow(checkout.cartListView, "王妈妈厨房", R.id.tv_take_meal)).getText().toString()));
        // Delivery adds 5.00, so the total becomes 88 + 5 = 93.
        assertEquals("￥5.00", checkout.distributionPriceText.getText().toString());
        assertEquals("93.00元", text(checkout, R.id.tv_shoppingcart_price));
        // buildTransportIds sends one bar-separated entry per food; only 王妈妈厨房's row was changed
        // here.
        assertEquals("1101,2,2|2101,1,1", checkout.buildTransportIds());
    }

    @Test
    public void chooseThePaymentMethod() {
        BlanceCenterActivity checkout = checkout(1101, 2);
        checkout.alipayLayout.performClick();
        // Alipay, UnionPay and WeChat Pay are exclusive: checking one clears the others.
        assertTrue(checkout.alipayCheck.isChecked());
        checkout.unionPayLayout.performClick();
        assertTrue(checkout.unionPayCheck.isChecked());
        assertFalse(checkout.alipayCheck.isChecked());

        // the balance (200) covers the order (56): no outside payment with it
        checkout.balancePayCheck.performClick();
        assertTrue(checkout.balancePayCheck.isChecked());
        assertFalse(checkout.unionPayCheck.isChecked());
        checkout.weixinLayout.performClick();
        // While the balance covers the total, an outside payment is not checked and an alert
        // explains why.
        assertFalse(checkout.weixinCheck.isChecked());
        assertEquals("余额足够支付，请不要选择第三方支付。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void payByBalanceWithThePayPassword() {
        BlanceCenterActivity checkout = lunchOrderTo(101);
        checkout.balancePayCheck.performClick();
        payWithPassword(checkout, "654321");

        // awaitNext waits for the started screen, since the payment answer arrives after the pad's
        // result.
        SuccessOrderActivity success = awaitNext(SuccessOrderActivity.class);
        assertEquals("购买成功", text(success, R.id.tv_title_info));
        assertEquals(Collections.singletonList("512 1"), server.state().orders(MOBILE));
        // The balance drops from 200 to 144, the 56 for two 红烧肉.
        assertEquals(144.0, server.state().balance(MOBILE), 0.001);
        // A paid order also removes its food from the server cart.
        assertEquals(0, server.state().cartQty(MOBILE, 1101));
    }

    @Test
    public void aWrongPayPasswordBringsThePadBack() {
        BlanceCenterActivity checkout = lunchOrderTo(101);
        checkout.balancePayCheck.performClick();
        payWithPassword(checkout, "111111");

        // A wrong password starts the pad again instead of failing the order.
        waitFor("the pad again", () -> shadowOf(checkout).peekNextStartedActivity() != null);
        assertEquals("支付密码错误", lastToast());
        PayPasswordActivity pad = next(checkout, PayPasswordActivity.class);
        typePassword(pad, "65432");
        // The pad's submit is enabled only with six digits: five leave it disabled.
        assertFalse(pad.findViewById(R.id.bt_submit).isEnabled());
        typePassword(pad, "654321");
        assertTrue(pad.findViewById(R.id.bt_submit).isEnabled());
        // No order is stored while the password is wrong.
        assertEquals(Collections.emptyList(), server.state().orders(MOBILE));
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderWaitsInMyOrders() {
        BlanceCenterActivity checkout = lunchOrderTo(101);
        checkout.alipayLayout.performClick();
        checkout.surePayButton.performClick();

        // Without a paid answer, the checkout closes and opens the order list, where the stored
        // order waits.
        MyOrderActivity orders = awaitNext(MyOrderActivity.class);
        assertTrue(orders != null && checkout.isFinishing());
        assertEquals(Collections.singletonList("8 0"), server.state().orders(MOBILE));
    }

    @Test
    public void unionPayAnswersUnpaidAndTheOrderWaitsInMyOrders() {
        BlanceCenterActivity checkout = lunchOrderTo(101);
        checkout.unionPayLayout.performClick();
        checkout.surePayButton.performClick();

        awaitNext(MyOrderActivity.class);
        // The UnionPay answer is reported with the cancel toast before the order list opens.
        assertEquals("用户取消了支付", lastToast());
        assertEquals(Collections.singletonList("1 0"), server.state().orders(MOBILE));
    }

    @Test
    public void weChatPayAnswersUnpaidAndTheOrderWaitsInMyOrders() {
        BlanceCenterActivity checkout = lunchOrderTo(101);
        checkout.weixinLayout.performClick();
        checkout.surePayButton.performClick();

        // WeChat Pay goes through its own entry screen, which finishes before the order list
        // opens.
        WXPayEntryActivity weChat = awaitNext(WXPayEntryActivity.class);
        awaitNext(MyOrderActivity.class);
        assertTrue(weChat.isFinishing() && checkout.isFinishing());
        assertEquals(Collections.singletonList("64 0"), server.state().orders(MOBILE));
    }

    @Test
    public void theSuccessPageLeadsBackToOrdering() {
        BlanceCenterActivity checkout = lunchOrderTo(101);
        checkout.alipayLayout.performClick();
        // Makes the Alipay answer paid, so the success page opens instead of the order list.
        PayTool.setPaidForTest(true);
        checkout.surePayButton.performClick();

        SuccessOrderActivity success = awaitNext(SuccessOrderActivity.class);
        success.findViewById(R.id.btn_shopping).performClick();
        assertEquals(MainTabhostActivity.class.getName(),
                shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        assertTrue(success.isFinishing());
    }

    @Test
    public void submitChecks() {
        server.state().addAddress(MOBILE, "张三", "13800138001", "1号楼", 101);
        BlanceCenterActivity checkout = checkout(1101, 8);
        checkout.surePayButton.performClick();
        // Submit checks the meal time first, then the payment method, then whether the balance is
        // enough.
        assertEquals("用餐时间还未选择", lastToast());
        pickLunchAtNoon(checkout);
        checkout.surePayButton.performClick();
        assertEquals("支付方式还未选择", lastToast());
        // 224.00 is more than the balance of 200.00
        checkout.balancePayCheck.performClick();
        checkout.surePayButton.performClick();
        assertEquals("余额不够支付,可选择第三方支付.", lastToast());
        assertEquals(Collections.emptyList(), server.state().orders(MOBILE));
    }

    @Test
    public void aKitchenThatDoesNotDeliverThereIsToldInADialog() {
        // Street 103 lies outside 王妈妈厨房's delivery area, which the popup test shows as 福田街道 and
        // 华强北街道.
        BlanceCenterActivity checkout = lunchOrderTo(103);
        // Delivery has to be picked for the area to matter; collecting in person would be
        // accepted.
        pick(inRow(checkout.cartListView, "王妈妈厨房", R.id.rl_take_meal), R.id.wheelView, 1);
        checkout.alipayLayout.performClick();
        checkout.surePayButton.performClick();

        // the progress dialog shows first: wait for the answer's own
        waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "王妈妈厨房不在您的送餐地址配送范围内，请选择自取或更换地址".equals(
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The refusal leaves no order on the server.
        assertEquals(Collections.emptyList(), server.state().orders(MOBILE));
    }
}
