/*
 * Tests rebinding the account phone in two code steps. A code for the current number comes first,
 * then the number field unlocks for a new number and a second code. codeAndSubmit runs one step.
 * The result is checked both on the stub server, where the user moves to the new number, and in
 * LocalDataStore.
 */
package com.telvanex.ui.acitivty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.telvanex.R;
import com.telvanex.db.LocalDataStore;

import org.junit.Test;

public class ChangePhoneNumActivityTest extends ProfileTestBase {
    /**
     * An unseeded number, so the server can bind it.
     */
    private static final String NEW_MOBILE = "13900139000";

    private ChangePhoneNumActivity openChangePhone() {
        ProfileAccountActivity account = openAccount();
        account.findViewById(R.id.ll_change_phonenum).performClick();
        return next(account, ChangePhoneNumActivity.class);
    }

    /** Taps "获取验证码", waits for the code of this mobile and taps "提交" with it. */
    private void codeAndSubmit(ChangePhoneNumActivity phone, String mobile) {
        phone.findViewById(R.id.btn_get_code).performClick();
        // Both waits are needed: the code must exist on the server and the countdown must have
        // begun before the code is typed.
        waitFor("the code for " + mobile, () -> server.state().lastCode(mobile) != null);
        waitFor("the countdown", () -> !phone.findViewById(R.id.btn_get_code).isEnabled());
        ((EditText) phone.findViewById(R.id.et_code)).setText(server.state().lastCode(mobile));
        phone.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void currentNumberCodeThenNewNumberCodeRebindsThePhone() {
        ChangePhoneNumActivity phone = openChangePhone();
        // The current number is shown masked, keeping its first three and last four digits.
        assertEquals("138****8000", text(phone, R.id.et_phonenumber));
        codeAndSubmit(phone, MOBILE);
        // The number field becomes editable only once the first step has been accepted.
        waitFor("the new number step", () -> phone.findViewById(R.id.et_phonenumber).isEnabled());

        ((EditText) phone.findViewById(R.id.et_phonenumber)).setText(NEW_MOBILE);
        codeAndSubmit(phone, NEW_MOBILE);
        waitFor("the number changed", phone::isFinishing);
        assertEquals("小吃货", server.state().userName(NEW_MOBILE));
        assertNull(server.state().userName(MOBILE));
        assertEquals(NEW_MOBILE, LocalDataStore.getInstance(phone).getUser().mobile);
    }

    @Test
    public void wrongCodeAndMalformedNewNumberAreRefused() {
        ChangePhoneNumActivity phone = openChangePhone();
        phone.findViewById(R.id.btn_get_code).performClick();
        waitFor("the code", () -> server.state().lastCode(MOBILE) != null);
        waitFor("the countdown", () -> !phone.findViewById(R.id.btn_get_code).isEnabled());
        // Picks the code that differs from the sent one, so the refusal is certain.
        String wrong = server.state().lastCode(MOBILE).equals("00000") ? "11111" : "00000";
        ((EditText) phone.findViewById(R.id.et_code)).setText(wrong);
        phone.findViewById(R.id.btn_submit).performClick();
        waitFor("the answer", () -> "验证码错误".equals(lastToast()));

        ((EditText) phone.findViewById(R.id.et_code)).setText(server.state().lastCode(MOBILE));
        // The right code after a wrong one is still accepted in the same step.
        phone.findViewById(R.id.btn_submit).performClick();
        waitFor("the new number step", () -> phone.findViewById(R.id.et_phonenumber).isEnabled());
        ((EditText) phone.findViewById(R.id.et_phonenumber)).setText("1390013");
        // Seven digits is refused locally when a code is requested.
        phone.findViewById(R.id.btn_get_code).performClick();
        assertEquals("手机号输入有误，请重新输入", lastToast());
    }
}
