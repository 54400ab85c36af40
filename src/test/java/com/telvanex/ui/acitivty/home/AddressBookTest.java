/*
 * Checks adding, editing, deleting and validating addresses in the address book. Each test seeds
 * the server with addresses, opens SelectAddressActivity directly with its flag and the stored
 * address list action, and builds each editor from the intent the book started. finishEditing
 * hands the editor's result back by hand, since started activities are not run on their own here.
 * Outcomes are checked both in the server's stored addresses for MOBILE and in the book's reloaded
 * list, where street 101 shows as 福田街道 and 102 as 华强北街道.
 */
package com.telvanex.ui.acitivty.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.telvanex.R;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.domain.base.LocationDomain;
import com.telvanex.ui.acitivty.tabhost.StreetSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** The address book, opened as the profile page opens it (rows can be edited and swiped away). */
public class AddressBookTest extends CheckoutTestBase {

    SelectAddressActivity openAddressBook() {
        Intent intent = new Intent(app(), SelectAddressActivity.class);
        // The flag set to true opens the book in the mode where rows can be edited and swiped
        // away, as the class comment describes.
        intent.putExtra(AppState.EXTRA_FLAGS_KEY, true);
        intent.putExtra(AppState.ACTION_DOMAIN_KEY, store().getActionByRel(ApiPaths.API_ADDRESS_LIST));
        SelectAddressActivity book = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
        // The adapter is set only once the list answer arrives, so a non-null adapter means the
        // rows exist.
        waitFor("the addresses", () -> book.adapter != null);
        return book;
    }

    /** Fills the form and taps save (a moment after any earlier tap, so it is no double tap). */
    static void save(EditAddressActivity edit, String name, String phone, String detail) {
        edit.userNameEdit.setText(name);
        edit.phoneEdit.setText(phone);
        edit.addressEdit.setText(detail);
        // Idling for two seconds also runs anything still posted on the main looper, such as an
        // earlier toast, before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        edit.findViewById(R.id.iv_right).performClick();
    }

    /** Runs the started editor to its end and hands its result back to the address book. */
    void finishEditing(SelectAddressActivity book, Intent started, EditAddressActivity edit) {
        waitFor("the save", edit::isFinishing);
        // Delivers the editor's result code and intent to the book exactly as the system would
        // after the editor closes.
        shadowOf(book).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The book shows a progress dialog while it reloads, so its going away marks the new list.
        waitFor("the new list", () -> !book.progressDialog.isShowing());
    }

    @Test
    public void addAnAddress() {
        // the city chosen at the first start (stored as the street picker stores it): its streets are offered
        LocationDomain shenzhen = new LocationDomain();
        shenzhen.id = 1;
        shenzhen.name = "深圳";
        // Saved before the book opens, so the street picker offers the streets of city 1.
        CitySettings.saveLocation(app(), shenzhen);
        SelectAddressActivity book = openAddressBook();
        book.findViewById(R.id.ll_add_new_address).performClick();
        Intent started = shadowOf(book).getNextStartedActivity();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, started).setup().get();
        assertEquals("新增地址", text(edit, R.id.tv_title_info));

        edit.findViewById(R.id.ll_building).performClick();
        Intent streetIntent = shadowOf(edit).getNextStartedActivity();
        StreetSelectActivity streets = Robolectric.buildActivity(StreetSelectActivity.class, streetIntent).setup().get();
        waitFor("the streets", () -> viewWithText(streets.getWindow().getDecorView(), "华强北街道") != null);
        View row = viewWithText(streets.getWindow().getDecorView(), "华强北街道");
        // The street's text view is not clickable itself, so the walk climbs to the first ancestor
        // with a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The picked street is handed back to the editor the same way the editor's own result is
        // handed to the book.
        shadowOf(edit).receiveResult(streetIntent, shadowOf(streets).getResultCode(), shadowOf(streets).getResultIntent());
        assertEquals("华强北街道", edit.buildingText.getText().toString());

        save(edit, "张三", "13800138001", "2号楼301");
        finishEditing(book, started, edit);
        assertEquals("保存成功", lastToast());
        // The new address is stored with street 102 for 华强北街道 and, as the only address, is the
        // default.
        assertEquals(Collections.singletonList("张三 13800138001 102 2号楼301 default"), server.state().addresses(MOBILE));
        // The list row joins the street name and the detail, as in "华强北街道" plus "2号楼301".
        assertTrue(shown(viewWithText(book.getWindow().getDecorView(), "华强北街道2号楼301")));
    }

    @Test
    public void editAnAddress() {
        server.state().addAddress(MOBILE, "张三", "13800138001", "1号楼", 101);
        SelectAddressActivity book = openAddressBook();
        ListView list = (ListView) book.findViewById(R.id.listView);
        // Tapping a row in this mode starts the editor for that address instead of returning it as
        // a choice.
        list.performItemClick(viewWithText(list, "张三"), 0, 0);
        Intent started = shadowOf(book).getNextStartedActivity();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, started).setup().get();
        assertEquals("修改地址", text(edit, R.id.tv_title_info));
        assertEquals("1号楼", edit.addressEdit.getText().toString());

        save(edit, "张三", "13800138001", "1号楼502");
        finishEditing(book, started, edit);
        // Editing keeps the street, 101, and the default mark; only the detail changes on the
        // server.
        assertEquals(Collections.singletonList("张三 13800138001 101 1号楼502 default"), server.state().addresses(MOBILE));
        assertTrue(shown(viewWithText(book.getWindow().getDecorView(), "福田街道1号楼502")));
    }

    @Test
    public void deleteAnAddress() {
        server.state().addAddress(MOBILE, "张三", "13800138001", "1号楼", 101);
        server.state().addAddress(MOBILE, "李四", "13800138002", "2号楼", 102);
        SelectAddressActivity book = openAddressBook();
        inRow(book.findViewById(R.id.listView), "张三", R.id.rl_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要删除该地址?", shadowOf(confirm).getMessage().toString());
        // Deleting only happens after the confirm dialog's positive button is tapped.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The list reloads after the delete, so the test waits until the 张三 row is gone.
        waitFor("the new list", () -> viewWithText(book.findViewById(R.id.listView), "张三") == null);
        assertEquals(Collections.singletonList("李四 13800138002 102 2号楼 default"), server.state().addresses(MOBILE));
        assertTrue(shown(viewWithText(book.findViewById(R.id.listView), "李四")));
    }

    @Test
    public void addressFormChecks() {
        server.state().addAddress(MOBILE, "张三", "13800138001", "1号楼", 101);
        SelectAddressActivity book = openAddressBook();
        book.findViewById(R.id.ll_add_new_address).performClick();
        EditAddressActivity add = Robolectric.buildActivity(EditAddressActivity.class,
                shadowOf(book).getNextStartedActivity()).setup().get();
        // The phone check runs before the name check: a short phone number is reported even though
        // the name is filled.
        save(add, "张三", "1380013", "2号楼");
        assertEquals("请输入正确的电话号码", lastToast());
        save(add, "", "13800138001", "2号楼");
        assertEquals("名字不能为空", lastToast());
        save(add, "张三", "13800138001", "2号楼");
        // With name and phone valid, the add form still needs a street, which this test never
        // picks.
        assertEquals("小区/写字楼不能为空", lastToast());
        // Fifty-one characters: the limit message shows as soon as the text passes 50, with no
        // save needed.
        add.addressEdit.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        assertEquals("请输入50个字符以内的详细地址", lastToast());

        ListView list = (ListView) book.findViewById(R.id.listView);
        list.performItemClick(viewWithText(list, "张三"), 0, 0);
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class,
                shadowOf(book).getNextStartedActivity()).setup().get();
        save(edit, "张三", "13800138001", "");
        assertEquals("详细地址不能为空", lastToast());
        // The address is already the default, so turning the switch on changes nothing.
        edit.defaultSwitch.setChecked(true);
        save(edit, "张三", "13800138001", "1号楼");
        // A save with nothing changed is answered with a toast and the editor simply closes,
        // leaving the server's address unchanged.
        assertEquals("没有更改任何信息", lastToast());
        assertTrue(edit.isFinishing());
        assertEquals(Arrays.asList("张三 13800138001 101 1号楼 default"), server.state().addresses(MOBILE));
    }
}
