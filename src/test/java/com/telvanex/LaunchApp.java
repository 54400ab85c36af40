/*
 * launch starts its own BackendServer only when no backend property is given, and stops it in
 * finally. run handles one screen per loop pass: it waits for the next started activity, builds it
 * from its intent, and taps through the screens that need a user. The loop ends at the main tabs.
 * onScreen, shownList and texts walk the view tree recursively to decide when the home content has
 * loaded and what to record. write then saves the text list and a bitmap of the decor view. The
 * class has its own idle and waitFor because it does not extend AppTestBase.
 */
package com.telvanex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.telvanex.comm.config.AppConfig;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.ui.acitivty.logo.LogoActivity;
import com.telvanex.ui.acitivty.logo.LogoSwitchActivity;
import com.telvanex.ui.acitivty.tabhost.CitySelectActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;
import com.telvanex.ui.acitivty.tabhost.StreetSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/**
 * Launches the app under Robolectric, its host here, against the backend stand-in, and does the
 * host's part only: LogoActivity from the manifest's launcher intent (GoGoApp is made by
 * Robolectric), each screen the app opens started from the intent it sent, the main looper driven,
 * and taps where a user would tap (the guide's last page, the first city, the first street) until
 * MainTabhostActivity shows. Then it writes what the screen shows: target/launch/screen.txt (the
 * visible texts) and target/launch/screen.png.
 *
 * Not a test (surefire's default includes skip it). Run:
 * mvn -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false [-Dbackend=http://127.0.0.1:8080/api.php/launch]
 * Without -Dbackend it starts the backend stand-in itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // An empty value means no backend was given, and only in that case is a server started and
        // later stopped here.
        String backend = System.getProperty("backend", "");
        BackendServer own = null;
        if (backend.isEmpty()) {
            own = BackendServer.start(0);
            backend = own.launchUrl();
        }
        try {
            run(backend);
        } finally {
            if (own != null) {
                own.stop();
            }
        }
    }

    private static void run(String backend) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's own server setting, and its copy in AppConfig as GoGoApp.onCreate makes it.
        SharedPreferencesTool.setEditor(app, AppStorage.SWITCH_IP_KEY, backend);
        AppConfig.setValue(backend);
        System.out.println("[launch] backend " + backend);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
        System.out.println("[launch] " + screen.getClass().getSimpleName());
        // Each pass handles one screen, and the loop exits only once the screen just built is
        // MainTabhostActivity. If the app never gets there, a waitFor inside the loop times out.
        while (!(screen instanceof MainTabhostActivity)) {
            waitFor("the screen after " + screen.getClass().getSimpleName(),
                    () -> shadowOf(app).peekNextStartedActivity() != null);
            // get removes the intent from the queue, so the next pass waits for a newer screen.
            Intent next = shadowOf(app).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("[launch] " + type.getSimpleName());
            if (screen instanceof LogoSwitchActivity) {
                ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
                // false turns off smooth scrolling, so the jump to the last page is already
                // complete when idle runs.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                // Idling lets the pager create and attach the last page's views before their click
                // listeners are looked for.
                idle();
                for (int i = 0; i < pager.getChildCount(); i++) {
                    // Every pager child that has a click listener is clicked, not just the current
                    // page's view.
                    if (pager.getChildAt(i).hasOnClickListeners()) {
                        pager.getChildAt(i).performClick();
                    }
                }
            } else if (screen instanceof CitySelectActivity) {
                // The city and street pickers use different list ids.
                tapFirstRow((AbsListView) screen.findViewById(R.id.lv_main));
            } else if (screen instanceof StreetSelectActivity) {
                tapFirstRow((AbsListView) screen.findViewById(R.id.listView));
            }
        }

        View root = screen.getWindow().getDecorView();
        // A list on screen that has rows is taken as the sign that the home content has loaded.
        waitFor("the home list", () -> shownList(root));
        // Images arrive on their own threads; give them a moment to land on the main looper.
        long until = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < until) {
            idle();
            Thread.sleep(50);
        }
        write(root);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each wait has its own 30-second limit, counted from the call; the launch as a whole has
        // no other timeout.
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // Thrown as an AssertionError so JUnit reports it as a failure, the same as a
                // failed assert.
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    private static void tapFirstRow(AbsListView list) throws InterruptedException {
        // Rows exist only after the list's data has arrived and the list has laid out, so the wait
        // polls for a first child.
        waitFor("a row to tap", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
    }

    private static boolean onScreen(View v) {
        // isShown requires the view and all its ancestors to be visible; getGlobalVisibleRect adds
        // that some of it lies inside the window, so clipped or scrolled-out views do not count.
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    /** A list on screen with rows. */
    private static boolean shownList(View v) {
        // The search is depth-first and returns at the first match.
        if (v instanceof AbsListView && onScreen(v) && ((AbsListView) v).getChildCount() > 0) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shownList(g.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void texts(View v, List<String> out) {
        // A view that is not on screen is skipped together with its whole subtree.
        if (!onScreen(v)) {
            return;
        }
        if (v instanceof TextView) {
            // Texts are trimmed and blank ones dropped, so the file holds one visible text per
            // line in tree order.
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    private static void write(View root) throws Exception {
        // The launch.dir property can move the output; the default, target/launch, is relative to
        // the working directory.
        File dir = new File(System.getProperty("launch.dir", "target/launch"));
        dir.mkdirs();
        List<String> shown = new ArrayList<String>();
        texts(root, shown);
        Files.write(new File(dir, "screen.txt").toPath(), (String.join("\n", shown) + "\n").getBytes(StandardCharsets.UTF_8));

        // The bitmap takes the decor view's laid-out size; the 360×640 dp display at xhdpi, twice
        // as many pixels per dp, gives 720×1280.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // With NATIVE graphics mode, draw renders real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[launch] the screen shows:\n" + String.join("\n", shown));
        System.out.println("[launch] wrote " + new File(dir, "screen.txt").getAbsolutePath() + " and screen.png");
    }
}
