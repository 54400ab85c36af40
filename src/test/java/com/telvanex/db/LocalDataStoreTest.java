/*
 * Checks the launch-action table: three actions are inserted, two of them sharing the rel
 * app.cart. Lookup by that rel must return the first one inserted, and a reset must leave nothing
 * to find.
 */
package com.telvanex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.telvanex.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class LocalDataStoreTest extends AppTestBase {

    @Test
    public void keepsLaunchActionsAndFindsTheFirstByRel() {
        LocalDataStore store = LocalDataStore.getInstance(RuntimeEnvironment.getApplication());
        // Reset first so the counts below depend only on the rows inserted here.
        store.resetActions();
        store.insertActions(Arrays.asList(new ActionDomain("app.cart", "http://h/first", "Cart"),
                new ActionDomain("app.cart", "http://h/second"), new ActionDomain("sys.version", "http://h/v")));

        assertEquals("http://h/first", store.getActionByRel("app.cart").href);
        assertEquals("Cart", store.getActionByRel("app.cart").text);
        assertEquals(2, store.getActions().size());

        store.resetActions();
        assertNull(store.getActionByRel("sys.version"));
    }
}
