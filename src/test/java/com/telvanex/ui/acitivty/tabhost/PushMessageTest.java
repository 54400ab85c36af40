/*
 * Simulates push deliveries as broadcasts carrying a title, content and a JSON custom content
 * whose rel names an app screen and whose href points at the server's api.php, then builds the
 * main tabs and checks which screen, if any, they start. A tapped notification for a logged-in
 * user leads to my messages. A plain message, or a tap while logged out, starts nothing.
 */
package com.telvanex.ui.acitivty.tabhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.telvanex.R;
import com.telvanex.ui.acitivty.profile.MyMsgActivity;
import com.telvanex.ui.acitivty.profile.ProfileTestBase;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Push messages: XG delivers them as broadcasts, which the manifest routes to MessageReceiver. */
public class PushMessageTest extends ProfileTestBase {

    /** A push as XG delivers it on this device, naming the app's action in its custom content. */
    private void push(String action, String rel) {
        // setPackage limits the broadcast to this app's receivers; the rel, e.g. app.u.myMsg, is
        // repeated as the last path segment of the href.
        Intent push = new Intent(action).setPackage(app().getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "新消息")
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "您有一条新消息")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT,
                        "{\"rel\":\"" + rel + "\",\"href\":\"" + server.base() + "/api.php/" + rel + "\"}");
        app().sendBroadcast(push);
        waitFor("the push to be delivered", () -> true);
    }

    /** Tapping a message notification, then the main screen opens my messages. */
    @Test
    public void aTappedPushOpensTheScreenItNames() {
        // The login comes first, since a tap delivered while logged out opens nothing.
        logIn();
        push(XGPushBaseReceiver.ACTION_NOTIFICATION_CLICKED, "app.u.myMsg");
        MainTabhostActivity main = Robolectric.buildActivity(MainTabhostActivity.class).setup().get();
        // The push is acted on when the main tabs are created, and they start MyMsgActivity, whose
        // list then loads one message from the server.
        MyMsgActivity msgs = next(main, MyMsgActivity.class);
        ListView list = list(msgs);
        waitFor("the messages", () -> rows(list) == 1);
        assertEquals("欢迎加入", text(row(list, 0), R.id.tv_title));
    }

    /** A text message only logs; a tap while logged out opens nothing, not even after a login. */
    @Test
    public void onlyATappedPushForALoggedInUserOpensAScreen() {
        push(XGPushBaseReceiver.ACTION_PUSH_MESSAGE, "app.u.myMsg");
        push(XGPushBaseReceiver.ACTION_NOTIFICATION_CLICKED, "app.u.myOpinion");
        MainTabhostActivity main = Robolectric.buildActivity(MainTabhostActivity.class).setup().get();
        // Neither the plain message nor the logged-out tap leaves a screen to open.
        assertNull(shadowOf(main).getNextStartedActivity());

        logIn();
        MainTabhostActivity again = Robolectric.buildActivity(MainTabhostActivity.class).setup().get();
        // Logging in afterwards does not replay the earlier tap.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
