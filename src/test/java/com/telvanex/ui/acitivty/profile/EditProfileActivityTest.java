/*
 * Tests the profile editor opened from the account page. A new nickname and an avatar picked from
 * the gallery are saved through iv_right, then checked on the stub server and in LocalDataStore.
 * An empty nickname is refused locally.
 */
package com.telvanex.ui.acitivty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.telvanex.R;
import com.telvanex.db.LocalDataStore;

import org.junit.Test;

public class EditProfileActivityTest extends ProfileTestBase {

    private EditProfileActivity openEditor() {
        ProfileAccountActivity account = openAccount();
        account.findViewById(R.id.ll_userinfo).performClick();
        return next(account, EditProfileActivity.class);
    }

    @Test
    public void newNicknameAndGalleryAvatarAreUploadedAndSaved() {
        EditProfileActivity edit = openEditor();
        ((EditText) edit.findViewById(R.id.et_user_name)).setText("大吃货");
        edit.findViewById(R.id.ll_userinfo).performClick();
        // The first item of the avatar dialog starts a GET_CONTENT pick.
        shadowOf(latestDialog()).clickOnItem(0);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked image comes back as a bitmap in the data extra, delivered as if the gallery
        // had returned it.
        Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, picked);

        edit.findViewById(R.id.iv_right).performClick();
        waitFor("the profile saved", edit::isFinishing);
        assertEquals("大吃货", server.state().userName(MOBILE));
        // The uploaded avatar is served under the stub server's /files/ path, and the same URL is
        // stored locally.
        assertTrue(server.state().headUrl(MOBILE).startsWith(server.base() + "/files/"));
        assertEquals("大吃货", LocalDataStore.getInstance(edit).getUser().name);
        assertEquals(server.state().headUrl(MOBILE), LocalDataStore.getInstance(edit).getUser().head_img.src);
    }

    @Test
    public void emptyNicknameIsRefused() {
        EditProfileActivity edit = openEditor();
        // iv_clear empties the nickname field. After the refusal the server still holds the old
        // name.
        edit.findViewById(R.id.iv_clear).performClick();
        edit.findViewById(R.id.iv_right).performClick();
        assertEquals("昵称为1-11位包含汉字、字母、数字、下划线的字符", lastToast());
        assertEquals("小吃货", server.state().userName(MOBILE));
    }
}
