package com.telvanex.ui.acitivty.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gogotown.app.sdk.tool.ViewTool;
import com.telvanex.AppTestBase;
import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.login.LoginActivity;
import com.telvanex.ui.acitivty.logo.LogoActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Cart, checkout and payment tests: the app is launched (LogoActivity stores the launch actions and
 * the token) and the seeded user logs in through LoginActivity, as a user would before buying.
 */
public abstract class CheckoutTestBase extends AppTestBase {
    static final String MOBILE = "13800138000";

    @Before
    public void launchAndLogIn() throws Exception {
        // a new process: nobody is logged in yet, no tap seen yet (the clock starts again per test)
        AppState.isLocationReady = false;
        AppState.orderAddress = null;
        Field lastClick = ViewTool.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1);
        launch();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_passwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the login", login::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Starts the app the first time: it stores the launch actions and the token. */
    static void launch() {
        Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        waitFor("the launch", () -> shadowOf(logo).peekNextStartedActivity() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Opens the cart (as the dish page's cart icon does) and waits for its list. */
    ShoppingCartActivity openCart() {
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        waitFor("the cart", () -> cart.findViewById(R.id.ll_shopping_cart).isShown());
        return cart;
    }

    /** Puts offering, quantity pairs into the cart and goes from the cart to checkout with all ticked. */
    BlanceCenterActivity checkout(int... offeringQty) {
        for (int i = 0; i < offeringQty.length; i += 2) {
            server.state().putInCart(MOBILE, offeringQty[i], offeringQty[i + 1]);
        }
        ShoppingCartActivity cart = openCart();
        cart.findViewById(R.id.btn_checkout).performClick();
        waitFor("the checkout screen", () -> shadowOf(cart).peekNextStartedActivity() != null);
        return next(cart, BlanceCenterActivity.class);
    }

    /** Waits until the activity starts another one, then builds and shows that one. */
    static <T extends Activity> T awaitNext(Activity from, Class<T> type) {
        waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** The activity that the given one started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view with this id in the list row that shows the text. */
    static View inRow(View root, String text, int id) {
        View v = withText(root, text);
        while (v.getParent() instanceof View) {
            v = (View) v.getParent();
            View found = v.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no " + id + " near " + text);
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
