package com.telvanex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.telvanex.comm.config.AppConfig;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.db.DatabaseHelper;
import com.telvanex.db.LocalDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/**
 * Starts the backend stand-in on a free loopback port for each test and points the app at it the
 * way the app itself does: the server-switch setting behind AppStorage.SWITCH_IP_KEY, copied into
 * AppConfig.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** AppState as a new process has it, put back after each test. */
    private static Map<Field, Object> appStateAtStart;
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        if (appStateAtStart == null) {
            appStateAtStart = new HashMap<>();
            for (Field field : AppState.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    appStateAtStart.put(field, field.get(null));
                }
            }
        }
        server = BackendServer.start(0);
        SharedPreferencesTool.setEditor(RuntimeEnvironment.getApplication(), AppStorage.SWITCH_IP_KEY, server.launchUrl());
        AppConfig.setValue(server.launchUrl());
    }

    @After
    public void stopBackend() throws Exception {
        server.stop();
        // A new install in each test: the app's folders and process-wide stores start again.
        delete(new File(AppStorage.rootDir));
        clearStatic(LocalDataStore.class, "instance");
        clearStatic(DatabaseHelper.class, "instance");
        for (Map.Entry<Field, Object> entry : appStateAtStart.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper, while the HTTP calls answer on it, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View view) {
        return view != null && view.isShown();
    }
}
