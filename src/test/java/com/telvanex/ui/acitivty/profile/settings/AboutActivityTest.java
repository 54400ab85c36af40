/*
 * Tests the about page opened from settings and the manual update check. The page shows its title
 * and version, opens the terms web page at the stored action's href, and sets
 * AppState.showGuideOnly when the logo switch is opened. When the server publishes a newer
 * version, the tap starts DownloadService. The test runs that service itself and then finds the
 * installer intent and the downloaded apk. When the server version is current, only a toast
 * appears.
 */
package com.telvanex.ui.acitivty.profile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.telvanex.R;
import com.telvanex.android.service.DownloadService;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.ui.acitivty.logo.LogoSwitchActivity;
import com.telvanex.ui.acitivty.top.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

/** The about page and the manual update check. */
public class AboutActivityTest extends SettingsTestBase {

    private AboutActivity openAbout() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.ll_about).performClick();
        return next(settings, AboutActivity.class);
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheTermsAndTheGuide() {
        AboutActivity about = openAbout();
        assertEquals("关于好食光", text(about, R.id.tv_title_info));
        assertEquals("1.0", text(about, R.id.tv_ver));

        about.findViewById(R.id.ll_intro).performClick();
        NewsDetailActivity terms = next(about, NewsDetailActivity.class);
        WebView web = terms.findViewById(R.id.webview_content);
        // The expected URL is the href stored for API_HTML5_TERMS, compared with what the WebView
        // shadow last loaded.
        assertEquals(about.commDBDAO.getActionByRel(ApiPaths.API_HTML5_TERMS).href, shadowOf(web).getLastLoadedUrl());

        about.findViewById(R.id.ll_logo_switch).performClick();
        next(about, LogoSwitchActivity.class);
        // Opening the logo switch from here sets showGuideOnly.
        assertTrue(AppState.showGuideOnly);
    }

    @Test
    public void aNewerVersionOnTheServerIsDownloadedThroughTheDownloadService() throws Exception {
        // Version code 2 is what names the downloaded file update_2.apk further down.
        server.state().publishVersion(2, "1.1", "新增夜宵", false);
        AboutActivity about = openAbout();
        // Drains the services queued during launch, so the next started service read is the
        // download.
        while (shadowOf(app()).getNextStartedService() != null) {
            // the services started with the app
        }

        about.findViewById(R.id.ll_update).performClick();
        assertEquals("开始下载新版本，完成后将提示安装", lastToast());
        Intent download = shadowOf(app()).getNextStartedService();
        assertNotNull("the download", download);
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // Robolectric only records started services, so the service is built from the recorded
        // intent and run with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);

        File apk = new File(AppStorage.updateApkDir, "update_2.apk");
        Intent[] install = new Intent[1];
        // Drains each started activity and keeps any ACTION_VIEW, since other screens may be
        // started before the installer.
        waitFor("the installer", () -> {
            for (Intent i = shadowOf(app()).getNextStartedActivity(); i != null; i = shadowOf(app()).getNextStartedActivity()) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    install[0] = i;
                }
            }
            return install[0] != null;
        });
        assertEquals(apk.getPath(), install[0].getData().getPath());
        // The apk is a zip archive. Its assets/version.txt, read as UTF-8, must name the published
        // 1.1.
        try (ZipFile zip = new ZipFile(apk)) {
            String info = new String(zip.getInputStream(zip.getEntry("assets/version.txt")).readAllBytes(),
                    StandardCharsets.UTF_8);
            assertTrue(info, info.contains("verName=1.1"));
        }
        // Removes the apk so later tests do not find a download already there.
        Files.delete(apk.toPath());
    }

    @Test
    public void theCurrentVersionOnTheServerIsAlreadyTheNewest() {
        AboutActivity about = openAbout();
        // The same drain as above, so the null check below sees only services started by the tap.
        while (shadowOf(app()).getNextStartedService() != null) {
            // the services started with the app
        }
        about.findViewById(R.id.ll_update).performClick();
        assertEquals("已经是最新版本了...", lastToast());
        // Nothing was queued by the tap, so no download began.
        assertEquals(null, shadowOf(app()).getNextStartedService());
    }
}
