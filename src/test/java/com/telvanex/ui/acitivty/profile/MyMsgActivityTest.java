/*
 * Opens my messages from the profile's bell, checks the one seeded message row, and deletes it
 * through the row's own delete control.
 */
package com.telvanex.ui.acitivty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.telvanex.R;

import org.junit.Test;

public class MyMsgActivityTest extends ProfileTestBase {

    /** The bell opens my messages; a row's delete removes it on the server and the list. */
    @Test
    public void readsAndDeletesAMessage() {
        logIn();
        MyMsgActivity msgs = openFromProfile(R.id.iv_right, MyMsgActivity.class);
        ListView list = list(msgs);
        waitFor("the messages", () -> rows(list) == 1);
        View row = row(list, 0);
        assertEquals("欢迎加入", text(row, R.id.tv_title));
        row.findViewById(R.id.rl_delete).performClick();
        // The list emptying shows the delete was answered; the server check then confirms no title
        // is left for MOBILE.
        waitFor("the delete", () -> rows(list) == 0);
        assertTrue(server.state().messageTitles(MOBILE).isEmpty());
    }
}
