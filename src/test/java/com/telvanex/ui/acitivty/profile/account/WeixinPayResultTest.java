package com.telvanex.ui.acitivty.profile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.telvanex.R;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.ui.acitivty.profile.ProfileTestBase;

import org.junit.Test;

/** WeChat Pay answers through a broadcast of the app's WeChat callback, ApiPaths.WXPAY_RESULT_ACTION. */
public class WeixinPayResultTest extends ProfileTestBase {

    /**
     * J10.5: WeChat is not installed here, so a WeChat recharge is refused; a WeChat result
     * broadcast (as the app's WeChat callback sends it) of "not paid" shows the recharge failure.
     */
    @Test
    public void weixinsUnpaidResultShowsTheRechargeFailure() {
        AccountBalanceActivity balance = openBalance();
        balance.findViewById(R.id.ll_blance_recharge).performClick();
        BalanceRechargeActivity recharge = next(balance, BalanceRechargeActivity.class);
        recharge.findViewById(R.id.ll_weixin).performClick();
        ((EditText) recharge.findViewById(R.id.et_balance)).setText("50");
        recharge.findViewById(R.id.bt_submit).performClick();
        assertEquals("您未安装微信,请选用其他支付方式", lastToast());

        // WeChat's callback tells the app the result: -2, cancelled by the user.
        recharge.sendBroadcast(new Intent(ApiPaths.WXPAY_RESULT_ACTION).setPackage(recharge.getPackageName())
                .putExtra("result_code", -2));
        waitFor("the result", () -> shown(recharge.findViewById(R.id.ll_pay_failure)));
        assertTrue(!shown(recharge.findViewById(R.id.ll_pay)));
        assertEquals(200.0, server.state().balance(MOBILE), 0.001);
    }
}
