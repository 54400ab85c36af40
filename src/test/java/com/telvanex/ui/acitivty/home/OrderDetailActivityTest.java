/*
 * Checks the order detail screen against orders placed on the test server: what it shows, the
 * payment countdown, paying through the Alipay and WeChat paths, cancelling, and calling the
 * pickup point. Each test places an order, then openDetail finds it in the all-orders tab and
 * waits for the detail to load it. The opened screen is kept in a field so the after-hook can
 * finish it and stop its countdown.
 */
package com.telvanex.ui.acitivty.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gogotown.app.sdk.business.pay.PayTool;
import com.telvanex.R;
import com.telvanex.ui.acitivty.profile.MyOrderActivity;
import com.telvanex.ui.acitivty.profile.OrderTestBase;
import com.telvanex.ui.acitivty.profile.fragment.MyOrderListFragment;
import com.telvanex.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailActivityTest extends OrderTestBase {

    /**
     * Set by openDetail; it stays null when a test never opens a detail, which the after-hook
     * checks.
     */
    OrderDetailActivity detail;

    @After
    public void closeDetail() {
        // stops the countdown's ticker thread
        if (detail != null) {
            detail.finish();
        }
    }

    /** Taps the order's row in "全部" of my orders and waits for the detail it opens. */
    OrderDetailActivity openDetail(String no) {
        MyOrderActivity orders = openMyOrders();
        MyOrderListFragment all = tab(orders, 0);
        waitFor("the order list", () -> list(all) != null && list(all).getAdapter() != null
                && list(all).getAdapter().getCount() > 0);
        // Every row whose number ends with the order number is clicked, with no break, so one
        // match is expected. endsWith lets the row text carry more before the number.
        for (int i = 0; i < list(all).getAdapter().getCount(); i++) {
            View row = row(all, i);
            if (text(row, R.id.tv_order_no).endsWith(no)) {
                row.performClick();
            }
        }
        detail = next(orders, OrderDetailActivity.class);
        // The detail is only usable once its order has come back from the server.
        waitFor("the order detail", () -> detail.order != null);
        return detail;
    }

    @Test
    public void detailShowsTheOrderAndCountsDown() throws Exception {
        String no = placeOrder(YUTOU, 1, PICKUP, PAY_ALIPAY);

        openDetail(no);
        assertEquals(no, detail.headerHolder.orderNum.getText().toString());
        assertEquals("请在15分钟内完成支付，超时订单将自动取消", detail.headerHolder.orderState.getText().toString());
        assertEquals("支付宝", detail.headerHolder.payTypeText.getText().toString());
        assertEquals("王妈妈厨房", detail.headerHolder.motherName.getText().toString());
        assertEquals("￥38.0", detail.footerHolder.payPrice.getText().toString());
        assertEquals("少放辣", detail.footerHolder.connectInfo.getText().toString());
        assertEquals(View.VISIBLE, detail.countdownLayout.getVisibility());
        // The pattern accepts 00:10:00 to 00:14:59, so the check holds once the ticker has started
        // counting down the 15-minute window, whatever the exact seconds.
        waitFor("the countdown", () -> detail.countdownTime.getText().toString().matches("00:1[0-4]:\\d\\d"));
    }

    @Test
    public void payingAPendingOrderLeavesItUnpaidUntilThePaymentGoesThrough() throws Exception {
        String no = placeOrder(YUTOU, 1, DELIVERY, PAY_ALIPAY);

        openDetail(no);
        View pay = detail.headerHolder.orderDoButton;
        assertEquals("去付款", ((android.widget.TextView) pay).getText().toString());
        pay.performClick();
        // PayTool is not marked paid yet, so the first attempt fails: the status stays 0 and no
        // screen is started.
        waitFor("the Alipay answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.state().orderStatus(no));
        assertTrue(shadowOf(detail).peekNextStartedActivity() == null);

        // Once payment is marked as succeeding, the same button leads to the success page.
        PayTool.setPaidForTest(true);
        pay.performClick();
        waitFor("the success page", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent success = shadowOf(detail).getNextStartedActivity();
        assertEquals(SuccessOrderActivity.class.getName(), success.getComponent().getClassName());
    }

    /**
     * The detail takes WeChat answers from the app's own callback screen only (its receiver is not
     * exported): one for a payment made elsewhere leaves it as it is, its own payment's opens the
     * success page.
     */
    @Test
    public void weChatAnswersReachTheDetailFromTheAppOnly() throws Exception {
        String no = placeOrder(YUTOU, 1, DELIVERY, PAY_WECHAT);
        openDetail(no);
        // Every registered receiver of the detail's WeChat type must carry the not-exported flag,
        // and there must be exactly one.
        int receivers = 0;
        for (ShadowApplication.Wrapper r : shadowOf(app()).getRegisteredReceivers()) {
            if (r.broadcastReceiver instanceof OrderDetailActivity.WXPayBroadcast) {
                assertEquals(Context.RECEIVER_NOT_EXPORTED, r.flags & Context.RECEIVER_NOT_EXPORTED);
                receivers++;
            }
        }
        assertEquals(1, receivers);

        PayTool.setPaidForTest(true);
        // This pay request did not come from the detail: after the callback screen runs and the
        // main looper drains, the detail starts nothing.
        WXAPIFactory.createWXAPI(app(), null).sendReq(new PayReq());
        awaitNext(WXPayEntryActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(detail).peekNextStartedActivity());

        // This is the detail's own payment; its answer through the callback screen opens the
        // success page.
        detail.headerHolder.orderDoButton.performClick();
        awaitNext(WXPayEntryActivity.class);
        assertEquals(SuccessOrderActivity.class.getName(),
                nextScreen("the success page").getComponent().getClassName());
    }

    @Test
    public void cancellingAnOrderGivesBackStockAndBalance() throws Exception {
        String no = placeOrder(HONGSHAOROU, 2, PICKUP, PAY_BALANCE);
        // Two portions take stock from 10 to 8 and balance from 200 to 144, 56 in all; cancelling
        // must undo both.
        assertEquals(8, server.state().stock(HONGSHAOROU));
        assertEquals(144.0, server.state().balance(MOBILE), 0.001);

        openDetail(no);
        assertEquals(View.VISIBLE, detail.footerHolder.cancelButton.getVisibility());
        detail.footerHolder.cancelButton.performClick();
        AlertDialog confirm = latestDialog();
        assertEquals("确定取消订单吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the cancelled order", () -> "订单已取消".equals(detail.headerHolder.orderState.getText().toString()));
        assertEquals(View.GONE, detail.footerHolder.cancelButton.getVisibility());
        // A cancel leaves status 3, where 0 is an unpaid order.
        assertEquals(3, server.state().orderStatus(no));
        assertEquals(10, server.state().stock(HONGSHAOROU));
        assertEquals(200.0, server.state().balance(MOBILE), 0.001);
    }

    @Test
    public void callingThePickupPointOpensTheDialer() throws Exception {
        String no = placeOrder(HONGSHAOROU, 1, PICKUP, PAY_BALANCE);

        openDetail(no);
        // The pickup point's number is shown, repeated in a confirm dialog, and dialled with
        // ACTION_CALL and a tel: URI.
        assertEquals("13912340001", detail.headerHolder.telephone.getText().toString());
        detail.headerHolder.phoneLayout.performClick();
        AlertDialog call = latestDialog();
        assertEquals("13912340001", shadowOf(call).getMessage().toString());
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13912340001", dial.getDataString());
    }
}
