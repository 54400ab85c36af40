/*
 * Tests the settings screen. cacheFile and sizeOf write and measure files in the two image-cache
 * folders. imagesCached waits until the tabs' image loader stops adding to them. Clearing empties
 * both folders, and a second clear only reports there is nothing. The push switch is stored in
 * shared preferences and registers or unregisters the device account with XGPushManager, and a
 * fresh screen reads it back.
 */
package com.telvanex.ui.acitivty.profile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.format.Formatter;
import android.widget.CheckBox;

import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.telvanex.R;
import com.telvanex.comm.config.AppStorage;
import com.gogotown.app.sdk.tool.NetworkTool;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Opening settings, clearing the image cache, and the push switch. */
public class SettingsActivityTest extends SettingsTestBase {

    /**
     * Creates the folder if needed and writes size zero bytes, so the file adds exactly size
     * bytes.
     */
    private static void cacheFile(String dir, String name, int size) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(new byte[size]);
        }
    }

    /**
     * listFiles returns null for a plain file, which then counts by its length; a folder is the
     * sum of its children, however deep.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /** Waits until the images the tabs load are all in the cache: its size holds for half a second. */
    private static void imagesCached() {
        // last[0] is the last size seen (-1, so the first reading counts as a change) and last[1]
        // is when it changed. The wait ends once the size has held for over 500 ms.
        long[] last = {-1, 0};
        waitFor("the images", () -> {
            long size = sizeOf(new File(AppStorage.xutilsCacheDir)) + sizeOf(new File(AppStorage.imageDir));
            if (size != last[0]) {
                last[0] = size;
                last[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[1] > 500;
        });
    }

    @Test
    public void settingsOpenFromTheProfileWithTheCacheSizeAndPushOn() throws IOException {
        // 3000 + 2000 = 5000 bytes, the least the screen can report.
        cacheFile(AppStorage.xutilsCacheDir, "a.png", 3000);
        cacheFile(AppStorage.imageDir, "b.jpg", 2000);
        SettingsActivity settings = openSettings();

        assertEquals("设置", text(settings, R.id.tv_title_info));
        // The two files written above, and whatever images the tabs cached on the way (their
        // loader may still be writing more).
        long onDisk = sizeOf(new File(AppStorage.xutilsCacheDir)) + sizeOf(new File(AppStorage.imageDir));
        // Settings measured the folders while the tabs may still have been caching, so the figure
        // lies between the 5000 written and what is on disk now.
        assertTrue(settings.cacheSize >= 5000 && settings.cacheSize <= onDisk);
        // The label is the system's formatting of cacheSize.
        assertEquals(Formatter.formatFileSize(settings, settings.cacheSize), text(settings, R.id.tv_clear));
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_switch_msg)).isChecked());
        settings.findViewById(R.id.iv_left).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void clearingTheCacheEmptiesBothFoldersAndTheSizeDrops() throws IOException {
        cacheFile(AppStorage.xutilsCacheDir, "a.png", 4096);
        // The nested sub folder shows that clearing removes deeper files too.
        cacheFile(AppStorage.imageDir + "/sub", "b.jpg", 1024);
        SettingsActivity settings = openSettings();
        String before = text(settings, R.id.tv_clear);
        // The test waits for the loader to finish before clearing, so no image arrives afterwards
        // and keeps the size above zero.
        imagesCached();

        settings.findViewById(R.id.ll_clear).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The clear runs only after the confirm dialog's positive button.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String none = Formatter.formatFileSize(settings, 0);
        // Clearing is asynchronous; the label shows the formatted zero once it is done.
        waitFor("the size to drop", () -> none.equals(text(settings, R.id.tv_clear)));
        assertFalse(none.equals(before));
        assertEquals(0, new File(AppStorage.xutilsCacheDir).list().length);
        assertEquals(0, new File(AppStorage.imageDir).list().length);

        settings.findViewById(R.id.ll_clear).performClick();
        // With nothing cached, a tap only reports 没有缓存....
        assertEquals("没有缓存...", lastToast());
    }

    @Test
    public void thePushSwitchIsStoredAndRegistersOrUnregisters() {
        SettingsActivity settings = openSettings();
        // The push account is the device's MAC as NetworkTool reads it.
        String device = NetworkTool.getMac(settings);
        assertEquals(device, XGPushManager.registeredAccount()); // registered at the start

        settings.findViewById(R.id.cb_switch_msg).performClick();
        // The default given here is true, so reading false proves false was stored.
        assertFalse(SharedPreferencesTool.getSharedPreferences(settings, AppStorage.SWITCH_MSG_KEY, true));
        assertNull(XGPushManager.registeredAccount());

        // A new screen reads the switch from storage, so its box starts unchecked.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox push = (CheckBox) again.findViewById(R.id.cb_switch_msg);
        assertFalse(push.isChecked());
        push.performClick();
        // The default is now false, so reading true proves the re-check was stored.
        assertTrue(SharedPreferencesTool.getSharedPreferences(again, AppStorage.SWITCH_MSG_KEY, false));
        assertEquals(device, XGPushManager.registeredAccount());
    }
}
