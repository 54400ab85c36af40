/*
 * Exercises the WeChat Pay recharge path. Submitting with the weixin channel brings up
 * WXPayEntryActivity, whose result broadcast makes the recharge screen show its failure panel
 * while the balance stays at 200. payResultReceiversNotExported reads the receivers recorded by
 * Robolectric's ShadowApplication and reports, for each that listens for
 * ApiPaths.WXPAY_RESULT_ACTION, whether it was registered with Context.RECEIVER_NOT_EXPORTED.
 */
package com.telvanex.ui.acitivty.profile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.telvanex.R;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.ui.acitivty.profile.ProfileTestBase;
import com.telvanex.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** WeChat Pay answers through the app's WXPayEntryActivity and its broadcast ApiPaths.WXPAY_RESULT_ACTION. */
public class WeixinPayResultTest extends ProfileTestBase {

    /**
     * WeChat answers a WeChat recharge through the app's own callback screen, whose result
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

        // Waits for the callback screen to be started after the submit.
        WXPayEntryActivity weChat = awaitNext(WXPayEntryActivity.class);
        waitFor("the result", () -> shown(recharge.findViewById(R.id.ll_pay_failure)));
        // The callback screen finishes itself after passing on the result, and the pay form is no
        // longer shown.
        assertTrue(weChat.isFinishing() && !shown(recharge.findViewById(R.id.ll_pay)));
        assertEquals(200.0, server.state().balance(MOBILE), 0.001);
    }

    /** The recharge screen takes the pay result only from within the app: its receiver is not exported. */
    @Test
    public void rechargeTakesThePayResultOnlyFromTheApp() {
        AccountBalanceActivity balance = openBalance();
        balance.findViewById(R.id.ll_blance_recharge).performClick();
        next(balance, BalanceRechargeActivity.class);
        // Exactly one matching receiver, and it is not exported. A second registration, or an
        // exported one, changes the list and fails the test.
        assertEquals(Arrays.asList(true), payResultReceiversNotExported());
    }

    /** For each registered receiver of the pay result action, whether it is not exported. */
    public static List<Boolean> payResultReceiversNotExported() {
        List<Boolean> found = new ArrayList<Boolean>();
        // Robolectric records every receiver registered on the application with its filter and
        // flags.
        for (ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(ApiPaths.WXPAY_RESULT_ACTION)) {
                // RECEIVER_NOT_EXPORTED is a bit in the registration flags, so it is tested with a
                // mask.
                found.add((w.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
            }
        }
        return found;
    }
}
