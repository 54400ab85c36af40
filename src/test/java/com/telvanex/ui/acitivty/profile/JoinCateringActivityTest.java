/*
 * Walks through the home-chef application. The home banner slide opens a terms web page, and its
 * button replaces that page with the application form. The form either submits a name, phone and
 * address to the test server or refuses with a toast. openApplyForm() is the shared entry both
 * tests need before they touch the form.
 */
package com.telvanex.ui.acitivty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.telvanex.R;
import com.telvanex.comm.config.ApiPaths;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class JoinCateringActivityTest extends ProfileTestBase {

    /** The terms page opened by the home banner's "成为厨房妈妈" slide, then its "填写申请" button. */
    private JoinCateringApplyActivity openApplyForm() {
        JoinCateringActivity terms = openFromBanner("成为厨房妈妈", JoinCateringActivity.class);
        WebView page = terms.findViewById(R.id.webview_content);
        // The terms page must load the href the store holds for HTML5_JOIN_TERMS.
        assertEquals(store().getActionByRel(ApiPaths.HTML5_JOIN_TERMS).href, shadowOf(page).getLastLoadedUrl());
        terms.findViewById(R.id.bt_write_apply).performClick();
        JoinCateringApplyActivity apply = next(terms, JoinCateringApplyActivity.class);
        // The terms screen finishes itself once the form opens, so it is not left behind the form.
        assertTrue(terms.isFinishing());
        return apply;
    }

    /**
     * Sets all three fields on every call, so each submit in formChecksItsFields has exactly one
     * bad field.
     */
    private static void fill(JoinCateringApplyActivity apply, String name, String phone, String address) {
        ((TextView) apply.findViewById(R.id.et_user_name)).setText(name);
        ((TextView) apply.findViewById(R.id.et_user_phonenumber)).setText(phone);
        ((TextView) apply.findViewById(R.id.et_user_address)).setText(address);
    }

    /** Read the terms, fill in the application, send it, done. */
    @Test
    public void appliesToBecomeAHomeChef() {
        JoinCateringApplyActivity apply = openApplyForm();
        fill(apply, "张阿姨", "13912345678", "福田区福华路1号");
        ((TextView) apply.findViewById(R.id.et_remark)).setText("拿手红烧肉");
        apply.findViewById(R.id.bt_submit).performClick();
        waitFor("the answer", () -> shown(apply.findViewById(R.id.ll_apply_result)));
        assertEquals("申请已提交，我们会在三个工作日内与您联系", text(apply, R.id.tv_info));
        assertEquals(Arrays.asList("张阿姨"), server.state().joinApplicants());
        apply.findViewById(R.id.bt_done).performClick();
        assertTrue(apply.isFinishing());
    }

    /** Each missing or wrong field stops the form with its message, and nothing is sent. */
    @Test
    public void formChecksItsFields() {
        JoinCateringApplyActivity apply = openApplyForm();
        fill(apply, "", "13912345678", "福田区");
        apply.findViewById(R.id.bt_submit).performClick();
        assertEquals("名字不能为空", lastToast());
        // Seven digits are rejected as a phone number, while the eleven-digit number passes.
        fill(apply, "张阿姨", "1391234", "福田区");
        apply.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入正确的电话号码", lastToast());
        fill(apply, "张阿姨", "13912345678", "");
        apply.findViewById(R.id.bt_submit).performClick();
        assertEquals("地址不能为空", lastToast());
        assertTrue(shown(apply.findViewById(R.id.ll_apply_form)));
        // None of the three refused submits reached the server.
        assertEquals(Collections.emptyList(), server.state().joinApplicants());
    }
}
