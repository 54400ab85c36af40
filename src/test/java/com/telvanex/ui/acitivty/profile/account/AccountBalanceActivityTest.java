/*
 * Checks the balance page reached through openBalance: the seeded account's figures, the
 * frozen-funds help dialog, and paging in the balance history, where a scroll to the end loads the
 * second page of ten.
 */
package com.telvanex.ui.acitivty.profile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshListView;
import com.telvanex.R;
import com.telvanex.ui.acitivty.profile.ProfileTestBase;

import org.junit.Test;

public class AccountBalanceActivityTest extends ProfileTestBase {

    @Test
    public void balancePageShowsTheStoredBalancesAndFrozenFundsHelp() {
        AccountBalanceActivity balance = openBalance();
        assertEquals("200.00", text(balance, R.id.tv_blance));
        assertEquals("200.00", text(balance, R.id.tv_available_blance));
        assertEquals("0.00", text(balance, R.id.tv_order_price));
        // The label reads 支付密码, not 设置支付密码, because the seeded user already has a pay password.
        // PayPasswordTest clears it and sees the other label.
        assertEquals("支付密码", text(balance, R.id.tv_set_pay_pwd));
        balance.findViewById(R.id.iv_help).performClick();
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("当您开启余额支付且相应订单处于待付款状态时"));
    }

    @Test
    public void historyLoadsTheNextPageWhenScrolledToTheEnd() {
        // Adds 11 records, 订单支付1 to 订单支付11, with amounts -1 to -11. That is more than one page of
        // ten.
        for (int i = 1; i <= 11; i++) {
            server.state().addBalanceRecord(MOBILE, "订单支付" + i, -i);
        }
        AccountBalanceActivity balance = openBalance();
        balance.findViewById(R.id.ll_income_detail).performClick();
        AccountBalanceDetailActivity detail = next(balance, AccountBalanceDetailActivity.class);
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.listView)).getRefreshableView();
        // The first page holds 10 rows, and the newest added record, 订单支付11, comes first.
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals("订单支付11", text(row(list, 0), R.id.iv_type));

        // Robolectric does not scroll on its own. The test selects the last loaded row, idles the
        // looper so the list lays out, and then fires the listener's idle callback itself.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 12 rows is the 11 added records plus one more; the last row is that record, with
        // +200.00, the seeded balance.
        waitFor("the second page", () -> list.getAdapter().getCount() == 12);
        assertEquals("+200.00", text(row(list, 11), R.id.tv_balance));
    }
}
