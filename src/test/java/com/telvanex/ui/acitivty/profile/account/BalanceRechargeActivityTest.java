/*
 * Covers the recharge screen reached from the balance page. Channel and amount are checked on the
 * device before any request. An amount over the limit gets the server's own refusal. A recharge
 * that is never paid shows the failure panel and leaves the balance at 200 on both the server and
 * LocalDataStore.
 */
package com.telvanex.ui.acitivty.profile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.telvanex.R;
import com.telvanex.db.LocalDataStore;
import com.telvanex.ui.acitivty.profile.ProfileTestBase;

import org.junit.Test;

public class BalanceRechargeActivityTest extends ProfileTestBase {

    private BalanceRechargeActivity openRecharge() {
        AccountBalanceActivity balance = openBalance();
        balance.findViewById(R.id.ll_blance_recharge).performClick();
        return next(balance, BalanceRechargeActivity.class);
    }

    @Test
    public void unpaidAlipayRechargeShowsTheFailureAndKeepsTheBalance() {
        BalanceRechargeActivity recharge = openRecharge();
        // The channel is chosen before the amount, because submitting with no channel is refused
        // first (see the next test).
        recharge.findViewById(R.id.ll_alipay).performClick();
        ((EditText) recharge.findViewById(R.id.et_balance)).setText("50");
        recharge.findViewById(R.id.bt_submit).performClick();
        // The payment answer comes back asynchronously. No payment is made here, so ll_pay_failure
        // appears.
        waitFor("the payment answer", () -> shown(recharge.findViewById(R.id.ll_pay_failure)));
        assertEquals(200.0, server.state().balance(MOBILE), 0.001);
        // The locally stored user copy also stays at 200, not only the server's figure.
        assertEquals(200.0, LocalDataStore.getInstance(recharge).getUser().totalBalance, 0.001);

        // "bt_repay" returns from the failure panel to the ll_pay form.
        recharge.findViewById(R.id.bt_repay).performClick();
        assertTrue(shown(recharge.findViewById(R.id.ll_pay)));
    }

    @Test
    public void channelAndAmountAreCheckedBeforeAnyRequest() {
        BalanceRechargeActivity recharge = openRecharge();
        ((EditText) recharge.findViewById(R.id.et_balance)).setText("50");
        recharge.findViewById(R.id.bt_submit).performClick();
        // The channel is checked before the amount: with no channel chosen, even a valid 50 is
        // refused.
        assertEquals("请选择支付方式", lastToast());
        recharge.findViewById(R.id.ll_alipay).performClick();
        ((EditText) recharge.findViewById(R.id.et_balance)).setText("5");
        recharge.findViewById(R.id.bt_submit).performClick();
        // 5 is below 10, so the device refuses it with its own message.
        assertEquals("输入10-1000元整数金额", lastToast());
    }

    @Test
    public void amountOverTheLimitGetsTheServersAnswer() {
        BalanceRechargeActivity recharge = openRecharge();
        recharge.findViewById(R.id.ll_alipay).performClick();
        ((EditText) recharge.findViewById(R.id.et_balance)).setText("5000");
        // 5000 is not stopped on the device. The server's message differs from the local one,
        // which is how this test tells the two apart, and waitFor is needed because the answer
        // arrives later.
        recharge.findViewById(R.id.bt_submit).performClick();
        waitFor("the answer", () -> "充值金额须在10-1000元之间".equals(lastToast()));
        assertTrue(shown(recharge.findViewById(R.id.ll_pay)));
    }
}
