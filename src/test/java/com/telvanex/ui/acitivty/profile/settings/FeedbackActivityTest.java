/*
 * Checks the feedback screen reached from settings. A sent message closes the screen and reaches
 * the server as "content | contact". A blank text or a malformed contact is refused on the device
 * and nothing is sent. A refusing or stopped server leaves the screen open with the text kept.
 */
package com.telvanex.ui.acitivty.profile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telvanex.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** Sending feedback, with its input checks and a server that does not answer. */
public class FeedbackActivityTest extends SettingsTestBase {

    private FeedbackActivity openFeedback() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.ll_feedback).performClick();
        return next(settings, FeedbackActivity.class);
    }

    /**
     * Every call submits, so each fill in a test is a separate send attempt.
     */
    private static void fill(FeedbackActivity feedback, String content, String contact) {
        ((TextView) feedback.findViewById(R.id.et_feedback)).setText(content);
        ((TextView) feedback.findViewById(R.id.et_link)).setText(contact);
        feedback.findViewById(R.id.bt_submit).performClick();
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        FeedbackActivity feedback = openFeedback();
        assertEquals("体验反馈", text(feedback, R.id.tv_title_info));

        fill(feedback, "菜很好吃，希望多些汤品", "eater@mail.example");
        waitFor("the screen to close", feedback::isFinishing);
        assertEquals("提交成功！\n我们将在3-5个工作日内回复您。", lastToast());
        // The test server records each feedback as content and contact joined by " | ".
        assertEquals(Arrays.asList("菜很好吃，希望多些汤品 | eater@mail.example"), server.state().feedbackReceived());
    }

    @Test
    public void emptyTextOrAMalformedContactKeepTheirMessagesAndSendNothing() {
        FeedbackActivity feedback = openFeedback();
        // Text of spaces alone counts as empty.
        fill(feedback, "   ", "13800138000");
        assertEquals("内容尚未填写", lastToast());
        // An empty contact gets the same 内容尚未填写 message as empty text.
        fill(feedback, "好吃", "");
        assertEquals("内容尚未填写", lastToast());
        // A contact that is neither blank nor well formed gets 输入错误 instead.
        fill(feedback, "好吃", "eater@");
        assertEquals("输入错误", lastToast());

        assertFalse(feedback.isFinishing());
        // None of the three attempts reached the server.
        assertEquals(Collections.emptyList(), server.state().feedbackReceived());
    }

    @Test
    public void aServerThatRefusesOrDoesNotAnswerKeepsTheScreenOpen() throws Exception {
        FeedbackActivity feedback = openFeedback();
        // an href whose server refuses these fields: its reason shows, not the success
        feedback.action.href = store().getActionByRel("user.joinMother").href;
        fill(feedback, "好吃", "13800138000");
        waitFor("the refusal", () -> "请填写姓名".equals(lastToast()));
        assertFalse(feedback.isFinishing());

        // With the server stopped, the request fails. The error toast shows, the screen stays open
        // and the typed text is kept for another try.
        server.stop();
        fill(feedback, "好吃", "13800138000");
        waitFor("the error", () -> "服务器异常...".equals(lastToast()));
        assertFalse(feedback.isFinishing());
        assertTrue(((TextView) feedback.findViewById(R.id.et_feedback)).getText().length() > 0);
    }
}
