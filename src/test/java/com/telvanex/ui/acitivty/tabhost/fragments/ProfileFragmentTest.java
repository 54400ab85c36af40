/*
 * Checks the profile tab of the main tab activity for a logged-in user: the balance, name and
 * unread-message badge it shows, and that the hotline row, once its dialog is confirmed, starts a
 * call intent to the number shown in tv_hotline.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.telvanex.R;
import com.telvanex.ui.acitivty.profile.ProfileTestBase;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.Test;

public class ProfileFragmentTest extends ProfileTestBase {

    @Test
    public void profileTabShowsBalanceAndUnreadBadge() {
        logIn();
        MainTabhostActivity main = openProfileTab();
        assertEquals("200.00", text(main, R.id.tv_blance));
        assertEquals("小吃货", text(main, R.id.tv_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_msg_call).getVisibility());
        assertEquals("1", text(main, R.id.tv_msg_call));
    }

    @Test
    public void hotlineRowCallsTheHelpline() {
        logIn();
        MainTabhostActivity main = openProfileTab();
        assertEquals("热线: 400-800-1234", text(main, R.id.tv_hotline));
        main.findViewById(R.id.ll_hotline).performClick();
        // The row only opens a confirmation dialog; the call intent is started by the dialog's
        // positive button, not by the row itself.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }
}
