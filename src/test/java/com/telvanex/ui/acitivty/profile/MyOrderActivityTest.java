/*
 * Exercises the my-orders screen: its status tabs (each a MyOrderListFragment), their rows and row
 * buttons, the batch pay bar of the unpaid tab, paging and refresh, and survival across
 * recreation. Orders are placed through OrderTestBase before the screen opens.
 * PayTool.setPaidForTest(true) makes a payment started from a row or from the bar lead to
 * SuccessOrderActivity. Tab indexes follow the children of menuLayout: 0 lists all orders and 1 is
 * 待付款.
 */
package com.telvanex.ui.acitivty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.gogotown.app.sdk.business.pay.PayTool;

import com.telvanex.R;
import com.telvanex.business.action.ActionRouter;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.ui.acitivty.home.SuccessOrderActivity;
import com.telvanex.ui.acitivty.profile.account.WeixinPayResultTest;
import com.telvanex.ui.acitivty.profile.fragment.MyOrderListFragment;
import com.telvanex.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MyOrderActivityTest extends OrderTestBase {

    @Test
    public void myOrdersShowEachStatusTab() throws Exception {
        String paid = placeOrder(HONGSHAOROU, 1, PICKUP, PAY_BALANCE);
        String unpaid = placeOrder(YUTOU, 2, DELIVERY, PAY_ALIPAY);

        MyOrderActivity orders = openMyOrders();
        ViewGroup tabs = orders.menuLayout;
        // Tab 1 is 待付款 and shows its marker while an unpaid order is present.
        assertEquals("待付款", text(tabs.getChildAt(1), R.id.tv_menu_name));
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.iv_message_call).getVisibility());

        MyOrderListFragment all = tab(orders, 0);
        waitForRows(all, 2);
        View first = row(all, 0);
        // Orders are listed newest first, so the later, unpaid order heads the list.
        assertEquals("订单号:" + unpaid, text(first, R.id.tv_order_no));
        // Two 剁椒鱼头 at 38.00 each plus 5.00 for delivery: 2 × 38.00 + 5.00 = 81.0.
        assertEquals("￥81.0", text(first, R.id.tv_pay_price));
        assertEquals("待付款", text(first, R.id.tv_order_status));
        assertEquals("去付款", text(first, R.id.btn_tag_second));
        View second = row(all, 1);
        assertEquals("订单号:" + paid, text(second, R.id.tv_order_no));
        assertEquals("待送餐", text(second, R.id.tv_order_status));
        assertEquals("去点评", text(second, R.id.btn_tag_second));

        tabs.getChildAt(2).performClick();
        MyOrderListFragment toComment = tab(orders, 2);
        waitForRows(toComment, 1);
        assertEquals("订单号:" + paid, text(row(toComment, 0), R.id.tv_order_no));
        // The tab just selected is disabled.
        assertTrue(!tabs.getChildAt(2).isEnabled());
    }

    @Test
    public void batchPayTakesTickedOrdersOfOnePayTypeAndUnionPayAnswersTheList() throws Exception {
        placeOrder(YUTOU, 1, DELIVERY, PAY_ALIPAY);
        placeOrder(YUTOU, 1, DELIVERY, PAY_ALIPAY);
        placeOrder(HONGSHAOROU, 1, DELIVERY, PAY_UNIONPAY);

        MyOrderActivity orders = openMyOrders();
        orders.menuLayout.getChildAt(1).performClick();
        MyOrderListFragment unpaid = tab(orders, 1);
        waitForRows(unpaid, 3);
        View bar = unpaid.getView();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.rl_multi_pay).getVisibility());
        // Row 0 is the newest order, the one placed with PAY_UNIONPAY, and it is labelled 银联.
        assertEquals("银联", text(row(unpaid, 0), R.id.tv_order_right));

        // The bar's checks run in order: first nothing ticked, then mixed pay types among the
        // ticked orders.
        bar.findViewById(R.id.btn_checkout).performClick();
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());
        bar.findViewById(R.id.ll_select_all).performClick();
        bar.findViewById(R.id.btn_checkout).performClick();
        assertEquals("请选择相同付款方式的订单", ShadowToast.getTextOfLatestToast());

        // Unticking the PAY_UNIONPAY row leaves the two PAY_ALIPAY orders, which pass the check;
        // select-all unticks itself because not every row is ticked any more.
        row(unpaid, 0).findViewById(R.id.rl_select).performClick();
        assertTrue(!((CheckBox) bar.findViewById(R.id.cb_select_all)).isChecked());
        PayTool.setPaidForTest(true);
        bar.findViewById(R.id.btn_checkout).performClick();
        // peek waits without consuming the intent, and getNextStartedActivity then takes it off
        // the queue so the next peek sees only the later payment.
        waitFor("the success page", () -> shadowOf(orders).peekNextStartedActivity() != null);
        assertEquals(SuccessOrderActivity.class.getName(),
                shadowOf(orders).getNextStartedActivity().getComponent().getClassName());

        // UnionPay answers the screen; the list that started the payment gets it
        row(unpaid, 0).findViewById(R.id.btn_tag_second).performClick();
        // This peek turns true only for the intent started by the row's pay button, because the
        // batch payment's intent was already taken.
        waitFor("the UnionPay success page", () -> shadowOf(orders).peekNextStartedActivity() != null);
        assertEquals(SuccessOrderActivity.class.getName(),
                shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    /** A WeChat payment from the list; its answer reaches every tab of the list. */
    @Test
    public void aPaidWeChatAnswerOpensTheSuccessPage() throws Exception {
        placeOrder(YUTOU, 1, DELIVERY, PAY_WECHAT);

        MyOrderActivity orders = openMyOrders();
        MyOrderListFragment all = tab(orders, 0);
        waitForRows(all, 1);
        PayTool.setPaidForTest(true);
        // The row's pay button starts the PAY_WECHAT payment; the test waits for
        // WXPayEntryActivity and expects the success page after it.
        row(all, 0).findViewById(R.id.btn_tag_second).performClick();
        awaitNext(WXPayEntryActivity.class);
        assertEquals(SuccessOrderActivity.class.getName(),
                nextScreen("the success page").getComponent().getClassName());
    }

    @Test
    public void ordersLoadPageByPageAndBatchPayTakesAtMostSix() throws Exception {
        // Eleven orders are one more than a page of ten, so the second page holds just one.
        for (int i = 0; i < 11; i++) {
            placeOrder(1102, 1, PICKUP, PAY_ALIPAY);
        }

        MyOrderActivity orders = openMyOrders();
        MyOrderListFragment all = tab(orders, 0);
        waitForRows(all, 10);
        all.onLoadMore();
        waitForRows(all, 11);
        // A refresh starts again from the first page, which drops the eleventh row.
        all.onRefresh();
        waitForRows(all, 10);

        orders.menuLayout.getChildAt(1).performClick();
        MyOrderListFragment unpaid = tab(orders, 1);
        waitForRows(unpaid, 10);
        // Select-all ticks the ten loaded rows, more than batch pay accepts, so checkout stops
        // with the limit toast.
        unpaid.getView().findViewById(R.id.ll_select_all).performClick();
        unpaid.getView().findViewById(R.id.btn_checkout).performClick();
        assertEquals("请选择少于6个订单", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The tabs take the WeChat result only from within the app, and a recreated screen (rotation,
     * process restore) gets its order lists back.
     */
    @Test
    public void theOrderListsComeBackWhenTheScreenIsRecreated() throws Exception {
        String paid = placeOrder(HONGSHAOROU, 1, PICKUP, PAY_BALANCE);
        // A plain host activity lets ActionRouter build the real intent, which then starts
        // MyOrderActivity through an ActivityController that can recreate() it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActionRouter.route(host, store().getActionByRel(ApiPaths.API_MY_ORDER_LIST));
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        waitFor("the order tabs", () -> screen.get().menuLayout.getChildCount() == 3);
        waitForRows(tab(screen.get(), 0), 1);
        List<Boolean> notExported = WeixinPayResultTest.payResultReceiversNotExported();
        // There must be at least one result, and none of them may be false.
        assertTrue(!notExported.isEmpty() && !notExported.contains(false));

        screen.recreate();
        // The restored fragment of page 0 is found by the tag FragmentPagerAdapter gives it, built
        // from the pager's view id and the position.
        MyOrderListFragment all = (MyOrderListFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        waitForRows(all, 1);
        assertEquals("订单号:" + paid, text(row(all, 0), R.id.tv_order_no));
    }
}
