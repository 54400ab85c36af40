/*
 * Drives the account page opened from the profile. The page shows the stored user's balance, name
 * and masked phone. It also leads to the address book, where an address is edited and deleted on
 * the test server, and it logs the user out. The address test passes the editor's result back by
 * hand so that the book reloads. The logout test pauses the main screen first, so that resuming it
 * shows the logged-out profile.
 */
package com.telvanex.ui.acitivty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.telvanex.R;
import com.telvanex.db.LocalDataStore;
import com.telvanex.domain.logo.UserDomain;
import com.telvanex.ui.acitivty.home.EditAddressActivity;
import com.telvanex.ui.acitivty.home.SelectAddressActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.Test;

import java.util.Collections;

public class ProfileAccountActivityTest extends ProfileTestBase {

    @Test
    public void accountPageShowsBalanceNameAndMaskedPhone() {
        ProfileAccountActivity account = openAccount();
        assertEquals("200.00元", text(account, R.id.tv_blance));
        assertEquals("小吃货", text(account, R.id.tv_name));
        // Masking keeps the first three and the last four of the eleven digits, and the middle
        // four become ****.
        assertEquals("138****8000", text(account, R.id.tv_mobile));

        UserDomain user = store().getUser();
        user.mobile = "6543210"; // a landline
        store().saveUser(user);
        // refreshUserInfo() re-reads the saved user; for the seven-digit 6543210, the first three
        // digits are kept and the remaining four become stars.
        account.refreshUserInfo();
        assertEquals("654****", text(account, R.id.tv_mobile));
    }

    @Test
    public void addressBookFromTheProfileEditsAndDeletesAnAddress() {
        server.state().addAddress(MOBILE, "张三", "13800138001", "1栋101", 101);
        ProfileAccountActivity account = openAccount();
        account.findViewById(R.id.ll_edit_address).performClick();
        SelectAddressActivity book = next(account, SelectAddressActivity.class);
        ListView list = (ListView) book.findViewById(R.id.listView);
        waitFor("the address list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // tap the row: the editor opens in edit mode
        list.performItemClick(row(list, 0), 0, 0);
        // The starting intent is peeked before next() takes it, because receiveResult later needs
        // this same intent to match the request.
        Intent editIntent = shadowOf(book).peekNextStartedActivity();
        EditAddressActivity edit = next(book, EditAddressActivity.class);
        assertEquals("修改地址", text(edit, R.id.tv_title_info));
        ((EditText) edit.findViewById(R.id.et_user_name)).setText("李四");
        edit.findViewById(R.id.iv_right).performClick();
        waitFor("the address saved", edit::isFinishing);
        // The server lists each address as one line, here showing the new name with the unchanged
        // phone, street id and address.
        assertEquals(Collections.singletonList("李四 13800138001 101 1栋101 default"), server.state().addresses(MOBILE));

        // back on the book, which reloads; then the row's delete with its confirmation
        shadowOf(book).receiveResult(editIntent, Activity.RESULT_OK, null);
        waitFor("the reloaded list", () -> "李四".equals(text(row(list, 0), R.id.tv_name)));
        row(list, 0).findViewById(R.id.rl_delete).performClick();
        // The delete asks for confirmation, and the positive button sends it.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the address deleted", () -> server.state().addresses(MOBILE).isEmpty());
    }

    @Test
    public void logoutShowsTheProfileLoggedOutAndDropsTheUserFromTheToken() {
        ProfileAccountActivity account = openAccount();
        MainTabhostActivity main = mainScreen.get();
        // Pausing before the logout and resuming after it makes the main screen refresh on resume
        // and show the logged-out state.
        mainScreen.pause();
        account.findViewById(R.id.btn_logout).performClick();
        waitFor("the logout", account::isFinishing);
        mainScreen.resume();
        assertTrue(shown(main.findViewById(R.id.ll_no_login)));
        assertFalse(shown(main.findViewById(R.id.ll_login)));
        // The locally stored account token is checked on the server, which must report it as
        // logged out.
        String token = LocalDataStore.getInstance(main).getAccount().token;
        assertFalse(server.state().loggedIn(token));
    }
}
