/*
 * Base for cart and checkout tests. Before each test it launches the app and logs in. Its helpers
 * then fill the server-side cart, open the cart screen and click through to checkout, and inRow
 * finds a control in the same list row as a given text.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.AppTestBase;
import com.telvanex.R;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Cart, checkout and payment tests: the app is launched (LogoActivity stores the launch actions and
 * the token) and the seeded user logs in through LoginActivity, as a user would before buying.
 */
public abstract class CheckoutTestBase extends AppTestBase {

    @Before
    public void launchAndLogIn() {
        launch();
        logIn();
    }

    /** Puts offering, quantity pairs into the server's cart, opens the cart (as the dish page's cart icon does) and waits for its list. */
    ShoppingCartActivity openCart(int... offeringQty) {
        // Arguments are read in pairs, offering then quantity: openCart(3, 2, 5, 1) puts 2 of
        // offering 3 and 1 of offering 5. An odd count fails on the missing quantity.
        for (int i = 0; i < offeringQty.length; i += 2) {
            server.state().putInCart(MOBILE, offeringQty[i], offeringQty[i + 1]);
        }
        // The cart is filled before the screen is built, so the screen's first load already sees
        // the items.
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        waitFor("the cart", () -> cart.findViewById(R.id.ll_shopping_cart).isShown());
        return cart;
    }

    /** Puts offering, quantity pairs into the cart and goes from the cart to checkout with all ticked. */
    BlanceCenterActivity checkout(int... offeringQty) {
        ShoppingCartActivity cart = openCart(offeringQty);
        cart.findViewById(R.id.btn_checkout).performClick();
        return awaitNext(BlanceCenterActivity.class);
    }

    /** The view with this id in the list row that shows the text. */
    static View inRow(View root, String text, int id) {
        View v = viewWithText(root, text);
        // The nearest ancestor holding the id wins; reaching the top without one throws.
        while (v.getParent() instanceof View) {
            v = (View) v.getParent();
            View found = v.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no " + id + " near " + text);
    }
}
