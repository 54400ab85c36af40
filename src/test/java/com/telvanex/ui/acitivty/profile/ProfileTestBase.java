/*
 * Robolectric helpers that drive the profile area the way a user does. launchApp runs launch()
 * before each test. openProfileTab then builds MainTabhostActivity, switches it to the profile tab
 * and waits for the header. openAccount and openBalance chain taps and next() to reach deeper
 * screens, so logIn must already have run when the tab loads. profileView limits id lookups to the
 * profile tab. openFromBanner reaches screens from the home banner, and list and rows inspect list
 * screens. mainScreen keeps the controller of the latest openProfileTab.
 */
package com.telvanex.ui.acitivty.profile;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.telvanex.AppTestBase;
import com.telvanex.R;
import com.telvanex.ui.acitivty.profile.account.AccountBalanceActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Profile, account, friends, messages and web pages: the launch stores the actions and token, the
 * seeded user logs in through LoginActivity, and each screen is started the way the app starts it.
 */
public abstract class ProfileTestBase extends AppTestBase {

    /** The main screen once openProfileTab has started it. */
    protected ActivityController<MainTabhostActivity> mainScreen;

    /**
     * Every subclass's tests start from a freshly launched app, because this runs before each of
     * them.
     */
    @Before
    public void launchApp() {
        launch();
    }

    /** The main screen on its "我的" tab, once the logged-in profile has loaded. */
    protected MainTabhostActivity openProfileTab() {
        // setup takes the activity through create, start and resume. The controller is kept in
        // mainScreen so a test can drive the activity's lifecycle further.
        mainScreen = Robolectric.buildActivity(MainTabhostActivity.class).setup();
        MainTabhostActivity main = profileTab(mainScreen.get());
        // The tab switch returns before the profile has loaded; ll_login being shown is the sign
        // the header is ready to tap.
        waitFor("the logged-in profile", () -> shown(main.findViewById(R.id.ll_login)));
        return main;
    }

    /** Logs in, opens the profile tab and taps the account header: the account page. */
    protected ProfileAccountActivity openAccount() {
        // logIn comes before the tab is built, so the header the tab loads belongs to the seeded
        // user and leads to the account page.
        logIn();
        MainTabhostActivity main = openProfileTab();
        // The click only asks for the account page; next hands back the started
        // ProfileAccountActivity.
        main.findViewById(R.id.ll_login).performClick();
        return next(main, ProfileAccountActivity.class);
    }

    /** Logs in and opens "账户余额" from the account page. */
    protected AccountBalanceActivity openBalance() {
        ProfileAccountActivity account = openAccount();
        account.findViewById(R.id.ll_blance).performClick();
        return next(account, AccountBalanceActivity.class);
    }

    /** A view of the "我的" tab (the other tabs have title bars with the same ids). */
    protected static View profileView(MainTabhostActivity main, int id) {
        // ll_eat_friend is the profile tab's own: look outwards from it.
        View inProfile = main.findViewById(R.id.ll_eat_friend);
        // Climbs from ll_eat_friend one parent at a time and searches each ancestor's subtree, so
        // the nearest ancestor holding the id wins. The profile tab's copy is therefore found
        // before the same ids in other tabs' title bars. The climb ends when the parent is no
        // longer a View. If ll_eat_friend is absent, inProfile is null and the loop never runs.
        for (View v = inProfile; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View found = v.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        // Reached when no ancestor holds the id, or when ll_eat_friend itself is missing.
        throw new AssertionError("no such view on the profile tab");
    }

    /** Taps a row of the "我的" tab and starts the screen it asks for. */
    protected <T extends Activity> T openFromProfile(int id, Class<T> type) {
        MainTabhostActivity main = openProfileTab();
        profileView(main, id).performClick();
        return next(main, type);
    }

    /** In 深圳 · 福田街道, taps the home banner's slide of this title and starts the screen it asks for. */
    protected static <T extends Activity> T openFromBanner(String title, Class<T> type) {
        // The street (city 1 深圳, street 101 福田街道) is saved before the tabs are built, so the
        // banner is the one for that street.
        saveStreet(1, "深圳", 101, "福田街道");
        MainTabhostActivity main = Robolectric.buildActivity(MainTabhostActivity.class).setup().get();
        ViewGroup panel = main.findViewById(R.id.rl_slide_view);
        // The banner panel fills after setup returns; its first child is the ViewFlipper holding
        // the slides.
        waitFor("the banner", () -> panel.getChildCount() > 0);
        ViewFlipper slides = (ViewFlipper) panel.getChildAt(0);
        for (int i = 0; i < slides.getChildCount(); i++) {
            // Slides are matched by content description rather than position, so their order on
            // the server does not matter.
            if (title.contentEquals(slides.getChildAt(i).getContentDescription())) {
                // The slide is made current first, so getCurrentView returns it and the tap lands
                // on that slide.
                slides.setDisplayedChild(i);
                tap(slides.getCurrentView());
                return next(main, type);
            }
        }
        throw new AssertionError("no banner slide " + title);
    }

    /** The number of data rows the list's adapter holds. */
    public static int rows(ListView list) {
        // Returns -1 when no adapter is set, which keeps "not loaded" apart from an empty list
        // (0). When headers or footers exist, the adapter ListView returns counts them too, so
        // they are subtracted. For example, 12 items with one header and one footer give 10.
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The screen's list: the first ListView in its view tree. */
    public static ListView list(Activity activity) {
        // The search starts from the decor view, so the whole window is covered, not just the
        // content view.
        ListView list = findList(activity.getWindow().getDecorView());
        // A missing list fails the test and names the activity, instead of handing null to the
        // caller.
        assertNotNull("no list on " + activity, list);
        return list;
    }

    /**
     * Depth-first, pre-order search. A ListView is returned before its children are examined, and
     * children are tried in index order, so the first list in layout order wins. Returns null when
     * the tree has no list.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
