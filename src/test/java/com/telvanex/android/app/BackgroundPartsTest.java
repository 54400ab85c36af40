/*
 * Checks what the application starts when Robolectric creates it before each test: its services
 * and its handler for uncaught exceptions. The service test reads the application shadow's
 * started-service queue, then runs each service's lifecycle by hand and inspects the log lines
 * under the ObserveActivity tag. The crash test lets a worker thread die and blocks System.exit
 * with a temporary SecurityManager. It then checks the recorded process kill, the exit status and
 * only the bytes the crash appended to the log file.
 */
package com.telvanex.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;

import com.telvanex.AppTestBase;
import com.telvanex.android.service.DownloadService;
import com.telvanex.android.service.ObserveActivityService;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.ui.acitivty.logo.LogoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What GoGoApp.onCreate sets going besides the screens: its services and the crash handler. */
public class BackgroundPartsTest extends AppTestBase {

    /** The app starts the download service (idle without a URL) and, in debug builds, the screen observer. */
    @Test
    public void theAppStartsItsServicesAndTheObserverFollowsTheScreens() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<Intent>();
        // Each get removes one intent, so the loop drains the whole queue in start order and stops
        // at null.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            started.add(i);
        }
        // The order checked here follows the order of the startService calls: the download service
        // first, then the observer.
        assertEquals(2, started.size());
        assertEquals(DownloadService.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(ObserveActivityService.class.getName(), started.get(1).getComponent().getClassName());

        // Android creates and starts each service from its intent.
        Robolectric.buildService(DownloadService.class, started.get(0)).create().startCommand(0, 1);
        // With no URL in its intent, the download service has queued no task.
        assertTrue(DownloadService.downloadTasks.isEmpty());
        Robolectric.buildService(ObserveActivityService.class, started.get(1)).create().startCommand(0, 2);
        // An activity is built after the observer has started, so the observer logs that
        // activity's creation and its rise to the top.
        Robolectric.buildActivity(LogoActivity.class).setup();
        List<String> observed = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ObserveActivity")) {
            observed.add(item.msg);
        }
        // containsAll is used instead of equals so other lines under the tag do not fail the test;
        // the whole list serves as the failure message.
        assertTrue(observed.toString(), observed.containsAll(Arrays.asList(
                "created " + LogoActivity.class.getName(), "top " + LogoActivity.class.getName())));
    }

    /** An uncaught exception on any thread is appended to the log file, then the process ends. */
    @Test
    public void anUncaughtExceptionIsWrittenToTheLogFileAndEndsTheProcess() throws Exception {
        // External storage is marked mounted before the crash is raised.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File log = new File(AppStorage.logFile);
        // Bytes already in the file are skipped when reading it back, so only this crash's text is
        // checked; the int cast holds for files under 2^31 bytes.
        int before = log.exists() ? (int) log.length() : 0;

        // The handler ends the process with System.exit(10): kept from ending the test run here.
        int[] exitStatus = { -1 };
        SecurityManager previous = System.getSecurityManager();
        // Both checkPermission overloads allow everything, so exit is the only call blocked;
        // checkExit records the status and throws instead of exiting.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Thrown on its own thread so it reaches the default uncaught-exception handler rather
            // than JUnit; join returns only after the handler has run on that thread.
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("订单数据异常", new NumberFormatException("For input string: \"abc\""));
            }, "worker");
            worker.start();
            worker.join();
        } finally {
            // The previous manager is restored even if join is interrupted.
            System.setSecurityManager(previous);
        }

        // Both the kill, as ShadowProcess records it, and the exit call with status 10 are
        // expected.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(10, exitStatus[0]);
        byte[] all = Files.readAllBytes(log.toPath());
        // Only the new bytes are decoded. The handler is expected to write the message and the
        // class in brackets with CRLF endings, followed by the cause's toString line.
        String written = new String(all, before, all.length - before, StandardCharsets.UTF_8);
        assertTrue(written, written.contains("[订单数据异常]\r\n[class java.lang.IllegalStateException]\r\n"
                + "java.lang.NumberFormatException: For input string: \"abc\""));
    }
}
