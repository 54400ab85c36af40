/*
 * Checks sharing a dish from its page through the share panel dialog. sharePanel() finds the
 * latest dialog, searches its views for the platforms grid and waits until more than one platform
 * has loaded. tap() then picks an entry by label the way a user would. Results are read from the
 * toast, the clipboard, the notification and Platform.lastShare(), which holds the text of the
 * last share. The panel closes after each pick, so each share reopens it from the dish page's
 * share button.
 */
package com.telvanex.ui.acitivty.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.telvanex.R;
import com.telvanex.business.share.mysina.EditShareSinaActivity;
import com.telvanex.domain.share.ShareDomain;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.Platform;

/** Sharing from the dish page: the share panel of ShareHelper.share, its platforms and "复制链接". */
public class ShareTest extends FoodPageTestBase {

    /** The share panel last opened, once its platforms are in. */
    public static GridView sharePanel() {
        // Takes the most recent dialog of any kind, so it must be called right after the tap that
        // opened the panel.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no share panel", dialog);
        assertTrue(dialog.isShowing());
        GridView grid = findGrid(dialog.getWindow().getDecorView());
        assertNotNull("no platforms grid", grid);
        // The platforms arrive after the dialog shows; a count above one means more than a single
        // entry has been filled in.
        waitFor("the platforms", () -> grid.getAdapter().getCount() > 1);
        return grid;
    }

    /** Taps the panel entry with this label, as a user taps its cell. */
    public static void tap(GridView grid, String label) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built fresh by the adapter, and the cell view itself is read as a
            // TextView holding the label.
            View cell = grid.getAdapter().getView(i, null, grid);
            if (label.equals(((TextView) cell).getText().toString())) {
                // The position doubles as the item id, which is all the panel's item listener is
                // given here.
                grid.performItemClick(cell, i, i);
                return;
            }
        }
        // An unknown label fails the test instead of silently tapping nothing.
        fail("no entry " + label + " on the share panel");
    }

    /**
     * Searches depth first in child order and returns the first GridView it meets, or null when
     * the tree holds none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dish's share button opens the panel; "复制链接" copies the dish link, WeChat shares it. */
    @Test
    public void sharesADishAndCopiesItsLink() {
        launch();
        FoodDetailActivity page = openDish(BRAISED_PORK);
        // The share data is read from the loaded dish before any tap, so the expected texts come
        // from the same answer the page shows.
        ShareDomain share = page.foodInfo.share;

        page.findViewById(R.id.iv_right).performClick();
        tap(sharePanel(), "复制链接");
        assertEquals("已经复制..", lastToast());
        // Copying the link closes the panel, so the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is the server base plus the dish homepage path and the offering id, 1101 here.
        assertEquals(server.base() + "/api.php/app.food.homepage/" + BRAISED_PORK,
                clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The panel closed after copying, so it has to be opened again before the second share.
        page.findViewById(R.id.iv_right).performClick();
        tap(sharePanel(), "微信");
        waitFor("the share result", () -> "分享成功".equals(lastToast()));
        // A WeChat share sends the share description alone, tagged with the platform name.
        assertEquals("Wechat: " + share.desc, Platform.lastShare());
        NotificationManager nm = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        // Success is also posted as a notification; the first one held by the notification manager
        // carries the same text.
        assertEquals("分享成功", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());
    }

    /** "新浪微博" on the panel opens the Weibo edit screen; the edited text is posted. */
    @Test
    public void sharesADishToWeiboWithEditedText() {
        launch();
        FoodDetailActivity page = openDish(BRAISED_PORK);
        ShareDomain share = page.foodInfo.share;
        page.findViewById(R.id.iv_right).performClick();
        tap(sharePanel(), "新浪微博");

        // Weibo does not share at once: the panel starts an edit screen, prefilled with
        // share.desc.
        EditShareSinaActivity edit = next(page, EditShareSinaActivity.class);
        TextView content = edit.findViewById(R.id.ed_content);
        assertEquals(share.desc, content.getText().toString());
        content.setText("周末一定再来");
        // The counter changes as the text is edited and shows 134 after the six-character text is
        // set.
        assertEquals("134", ((TextView) edit.findViewById(R.id.tx_share_couunt)).getText().toString());
        edit.findViewById(R.id.bt_share_submit).performClick();
        // Submitting finishes the edit screen, and the result toast then appears on the dish page.
        assertTrue(edit.isFinishing());

        waitFor("the share result on the dish page", () -> "分享成功".equals(lastToast()));
        // The post is built from the title, the edited text and the share url, joined by spaces.
        assertEquals("SinaWeibo: " + share.title + " 周末一定再来 " + share.url, Platform.lastShare());
    }
}
