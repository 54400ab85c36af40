/*
 * Exercises sign-up from the login screen. ActivateUserActivity verifies a phone by code, then
 * PerfectInfoActivity takes a nickname and password and logs the user in. Local checks on phone,
 * agreement and password, the terms link, and the server's refusals for a registered phone or a
 * wrong code are tested separately. The last test starts PerfectInfoActivity on its own, with the
 * phone extra it expects.
 */
package com.telvanex.ui.acitivty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvanex.R;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.top.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterTest extends LoginTestBase {

    /** "注册" on the login screen. */
    private ActivateUserActivity openSignUp() {
        LoginActivity login = openLogin();
        // tv_eidt is the sign-up link on the login screen.
        click(login, R.id.tv_eidt);
        return next(login, ActivateUserActivity.class);
    }

    @Test
    public void registersANewAccountWithACode() {
        ActivateUserActivity activate = openSignUp();

        type(activate, R.id.et_phonenumber, "13922223333");
        click(activate, R.id.btn_get_code);
        // The success toast marks that the stub server now holds a code for this number.
        waitFor("the code to be sent", () -> "验证码已发送至您的手机".equals(lastToast()));
        type(activate, R.id.et_code, server.state().lastCode("13922223333"));
        click(activate, R.id.btn_submit);
        // The code screen closes once the server accepts the code, and PerfectInfoActivity is
        // started next.
        waitFor("the code to be verified", activate::isFinishing);

        PerfectInfoActivity info = next(activate, PerfectInfoActivity.class);
        type(info, R.id.et_nickname, "小厨");
        type(info, R.id.et_passwd, "abc12345");
        click(info, R.id.btn_submit);
        waitFor("the registration", info::isFinishing);

        // Completing the profile both registers and logs in, and the nickname is saved to the
        // local user.
        assertEquals("注册成功", lastToast());
        assertTrue(AppState.isLocationReady);
        assertEquals("小厨", info.commDBDAO.getUser().name);
    }

    @Test
    public void phoneAndAgreementChecksKeepTheirMessages() {
        ActivateUserActivity activate = openSignUp();
        type(activate, R.id.et_phonenumber, "1392222333");
        click(activate, R.id.btn_get_code);
        assertEquals("手机号输入有误，请重新输入", lastToast());
        // Ten digits are refused locally, so no code request reaches the server.
        assertNull(server.state().lastCode("1392222333"));

        type(activate, R.id.et_phonenumber, "13922223333");
        type(activate, R.id.et_code, "12345");
        // Tapping ll_agree unticks the agreement, which disables the submit button.
        click(activate, R.id.ll_agree);
        assertFalse(activate.findViewById(R.id.btn_submit).isEnabled());
        // performClick runs the click listener even on a disabled view, so the screen's own
        // agreement message is still reached.
        click(activate, R.id.btn_submit);
        assertEquals("仔细阅读并勾选协议后，方可提交", lastToast());

        // The agreement link opens the terms page from the launch actions.
        click(activate, R.id.tv_intro);
        Intent terms = shadowOf(activate).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("html5.terms", ((ActionDomain) terms.getSerializableExtra(AppState.ACTION_DOMAIN_KEY)).rel);
    }

    @Test
    public void registeredPhoneAndWrongCodeShowTheServersMessage() {
        ActivateUserActivity activate = openSignUp();
        type(activate, R.id.et_phonenumber, MOBILE);
        click(activate, R.id.btn_get_code);
        waitFor("the server's answer", () -> "该手机号已注册".equals(lastToast()));
        assertTrue(activate.findViewById(R.id.btn_get_code).isEnabled());

        type(activate, R.id.et_phonenumber, "13922223333");
        click(activate, R.id.btn_get_code);
        waitFor("the code to be sent", () -> !activate.findViewById(R.id.btn_get_code).isEnabled());
        // Picks whichever of two codes differs from the one sent, so the wrong code can never
        // match by chance.
        String wrong = server.state().lastCode("13922223333").equals("00000") ? "11111" : "00000";
        type(activate, R.id.et_code, wrong);
        click(activate, R.id.btn_submit);
        waitFor("the server's answer", () -> "验证码错误".equals(lastToast()));
        assertFalse(activate.isFinishing());
    }

    @Test
    public void shortPasswordKeepsItsMessage() {
        // Built directly with the extra_phonenumber extra, skipping the code step.
        Intent intent = new Intent(app(), PerfectInfoActivity.class);
        intent.putExtra("extra_phonenumber", "13922223333");
        PerfectInfoActivity info = Robolectric.buildActivity(PerfectInfoActivity.class, intent).setup().get();
        type(info, R.id.et_nickname, "小厨");
        // Five characters is below the 6-16 range, so the profile is not submitted and the screen
        // stays open.
        type(info, R.id.et_passwd, "abc12");
        click(info, R.id.btn_submit);
        assertEquals("密码为6-16位字母、数字或符号", lastToast());
        assertFalse(info.isFinishing());
    }
}
