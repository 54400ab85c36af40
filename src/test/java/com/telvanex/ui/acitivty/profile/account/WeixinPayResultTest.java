package com.telvanex.ui.acitivty.profile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.telvanex.R;
import com.telvanex.ui.acitivty.profile.ProfileTestBase;
import com.telvanex.wxapi.WXPayEntryActivity;

import org.junit.Test;

/** WeChat Pay answers through the app's WXPayEntryActivity and its broadcast ApiPaths.WXPAY_RESULT_ACTION. */
public class WeixinPayResultTest extends ProfileTestBase {

    /**
     * J10.5: WeChat answers a WeChat recharge through the app's own callback screen, whose result
     * broadcast of "cancelled" shows the recharge failure.
     */
    @Test
    public void weixinsUnpaidResultShowsTheRechargeFailure() {
        AccountBalanceActivity balance = openBalance();
        balance.findViewById(R.id.ll_blance_recharge).performClick();
        BalanceRechargeActivity recharge = next(balance, BalanceRechargeActivity.class);
        recharge.findViewById(R.id.ll_weixin).performClick();
        ((EditText) recharge.findViewById(R.id.et_balance)).setText("50");
        recharge.findViewById(R.id.bt_submit).performClick();

        WXPayEntryActivity weChat = awaitNext(WXPayEntryActivity.class);
        waitFor("the result", () -> shown(recharge.findViewById(R.id.ll_pay_failure)));
        assertTrue(weChat.isFinishing() && !shown(recharge.findViewById(R.id.ll_pay)));
        assertEquals(200.0, server.state().balance(MOBILE), 0.001);
    }
}
