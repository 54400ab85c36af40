/*
 * Base class for the order and review tests: before each test it launches the app and logs the
 * seeded user in. Its helpers talk to the test server through the app's own HttpApi and read the
 * order screens. post() turns the callback API into a blocking call by waiting for the answer.
 * placeOrder() chains the address list, an optional address creation, the cart upload and
 * createPay, using hrefs taken from the stored actions. The list helpers reach into the tabs of
 * MyOrderActivity and wait until their adapters hold the expected number of rows.
 */
package com.telvanex.ui.acitivty.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.gogotown.app.sdk.business.html.IDataCallBack;
import com.gogotown.app.sdk.tool.DES3Tool;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshListView;
import com.telvanex.AppTestBase;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.service.order.HttpResultAddressDomain;
import com.telvanex.domain.http.service.order.HttpResultOrderPayStringDomain;
import com.telvanex.ui.acitivty.profile.fragment.MyOrderListFragment;

import org.junit.Before;

import java.util.HashMap;
import java.util.Map;

/**
 * Orders and opinions: the launch actions stored by LogoActivity, the seeded user logged in
 * through LoginActivity, orders placed through the app's own HTTP layer with the stored actions
 * (the same calls the checkout makes), and screens opened through ActionRouter.
 */
public abstract class OrderTestBase extends AppTestBase {

    /**
     * Pay types are bit flags: placeOrder tests payType & PAY_BALANCE to decide whether a balance
     * password is sent.
     */
    public static final int PAY_BALANCE = 512;
    public static final int PAY_ALIPAY = 8;
    public static final int PAY_UNIONPAY = 1;
    public static final int PAY_WECHAT = 64;
    /** Offerings of the seed data: 王妈妈厨房 红烧肉 (28.00, stock 10) and 剁椒鱼头 (38.00, stock 5). */
    public static final int HONGSHAOROU = 1101;
    public static final int YUTOU = 1201;
    /** Transports: 上门自取 (free, self-pickup) and 送餐上门 (5.00). */
    public static final String PICKUP = "1";
    public static final String DELIVERY = "2";

    @Before
    public void launchAndLogIn() {
        // Runs before every test in the subclasses, so href() and the stored actions are ready
        // when a test body starts.
        launch();
        logIn();
    }

    /** One call through the app's HttpApi, answered on the main looper. */
    protected <T> T post(Class<T> type, String href, Map<String, String> params) {
        // The answer and a separate done flag live in one-element arrays because the lambda can
        // only capture effectively final locals; the flag ends the wait even when the result is
        // null.
        Object[] answer = new Object[1];
        boolean[] done = new boolean[1];
        IDataCallBack callback = (status, id, result) -> {
            answer[0] = result;
            done[0] = true;
        };
        HttpApi.postForm(type, href, params, callback, 1);
        waitFor("the answer of " + href, () -> done[0]);
        // type.cast returns null for a null answer and throws ClassCastException if the result is
        // of another class.
        return type.cast(answer[0]);
    }

    protected String href(String rel) {
        return store().getActionByRel(rel).href;
    }

    /** Places an order of one offering; see placeOrder(String, int, int...). */
    protected String placeOrder(int offeringId, int qty, String transportId, int payType) throws Exception {
        // Reorders the arguments for the varargs overload, passing a single offering.
        return placeOrder(transportId, payType, qty, offeringId);
    }

    /**
     * Places an order of the given offerings (qty of each, all of one kitchen) the way the
     * checkout does (address, cart, createPay) and returns its order number. Balance payments send
     * the seeded pay password.
     */
    protected String placeOrder(String transportId, int payType, int qty, int... offeringIds) throws Exception {
        HttpResultAddressDomain list = post(HttpResultAddressDomain.class, href("app.address.addressList"),
                new HashMap<String, String>());
        // With no address saved, one is added through the action carried by the list answer, and
        // the list is fetched again so an address id exists for createPay.
        if (list.data.address_list == null || list.data.address_list.isEmpty()) {
            Map<String, String> a = new HashMap<String, String>();
            a.put("userName", "小吃货");
            a.put("mobile", MOBILE);
            a.put("address", "福华路1号");
            a.put("street_id", "101");
            a.put("status", "1");
            HttpResultBaseUploadDomain added = post(HttpResultBaseUploadDomain.class,
                    ApiPaths.findActionByRel(list.data.actions, "app.address.addAddress").href, a);
            assertEquals(added.info, 1, added.api_status);
            list = post(HttpResultAddressDomain.class, href("app.address.addressList"), new HashMap<String, String>());
        }
        StringBuilder foods = new StringBuilder();
        StringBuilder items = new StringBuilder();
        // For HONGSHAOROU and YUTOU with qty 1 and PICKUP, foods becomes "1101,1|1201,1" (offering
        // and quantity) and items becomes "1101,1,1|1201,1,1" (offering, transport and quantity),
        // with entries joined by |.
        for (int id : offeringIds) {
            foods.append(foods.length() == 0 ? "" : "|").append(id).append(',').append(qty);
            items.append(items.length() == 0 ? "" : "|").append(id).append(',').append(transportId).append(',').append(qty);
        }
        Map<String, String> cart = new HashMap<String, String>();
        cart.put("foods", foods.toString());
        post(HttpResultBaseUploadDomain.class, href("app.order.uploadCart"), cart);
        Map<String, String> pay = new HashMap<String, String>();
        // The order uses the first address in the list.
        pay.put("addressId", list.data.address_list.get(0).address_id);
        pay.put("hourId", "1");
        pay.put("transportIds", items.toString());
        pay.put("payType", "" + payType);
        pay.put("remark", "少放辣");
        // Only balance payments add balancePwd, encoded with DES3Tool.
        if ((payType & PAY_BALANCE) != 0) {
            pay.put("balancePwd", DES3Tool.encode("654321"));
        }
        HttpResultOrderPayStringDomain paid = post(HttpResultOrderPayStringDomain.class,
                href(ApiPaths.API_CREATE_PAY), pay);
        assertEquals(paid.info, 1, paid.api_status);
        String s = paid.data.pay_string;
        // The order number is read from pay_string between out_trade_no= (13 characters) and the
        // first &, so that field must come before any other; for example, out_trade_no=A1&x=y
        // gives A1.
        return s.substring(s.indexOf("out_trade_no=") + 13, s.indexOf('&'));
    }

    /** My orders, opened as the profile's "我的订单" opens it, with its tabs loaded. */
    protected MyOrderActivity openMyOrders() {
        MyOrderActivity orders = route(store().getActionByRel(ApiPaths.API_MY_ORDER_LIST), MyOrderActivity.class);
        // The tabs are built after the screen's own request, so the screen is returned only once
        // all three are in menuLayout.
        waitFor("the order tabs", () -> orders.menuLayout.getChildCount() == 3);
        return orders;
    }

    /** The list fragment of tab i of my orders. */
    protected static MyOrderListFragment tab(MyOrderActivity orders, int i) {
        return orders.fragments.get(i);
    }

    protected static ListView list(MyOrderListFragment fragment) {
        View root = fragment.getView();
        // Returns null until the fragment's view exists, which waitForRows allows for.
        return root == null ? null : ((PullToRefreshListView) root.findViewById(R.id.listView)).getRefreshableView();
    }

    protected void waitForRows(MyOrderListFragment fragment, int rows) {
        waitFor(rows + " orders", () -> list(fragment) != null && list(fragment).getAdapter() != null
                && list(fragment).getAdapter().getCount() == rows);
    }

    /** Row i of the tab's list, as its adapter draws it. */
    protected static View row(MyOrderListFragment fragment, int i) {
        return row(list(fragment), i);
    }
}
