/*
 * Opens the dish and kitchen pages the way the food tests need them. The home list answer is
 * fetched with the stored home action, and the row for an offering id is picked out of it. That
 * row's own action, or its chef's action, is routed to open the page. Each opener waits until the
 * page holds its loaded result, so callers can read its views at once. Tests call launch() first
 * so that the store already holds the home action.
 */
package com.telvanex.ui.acitivty.food;

import com.telvanex.AppTestBase;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.http.service.HttpResultFoodInfoDomain;

/**
 * The food and kitchen pages as a user reaches them: LogoActivity stores the launch actions, the
 * seeded user may log in through LoginActivity, the home list answer gives the food and chef
 * actions, and ActionRouter opens the page.
 */
public abstract class FoodPageTestBase extends AppTestBase {

    /** Seeded offering 1101: 红烧肉 of 王妈妈厨房 (kitchen 1), today, remain 10, with a tomorrow offering 1102. */
    static final int BRAISED_PORK = 1101;

    /** The row of the offering in the home list (tab 1) answer, asked with its stored action. */
    FoodInfoDomain homeRow(int offeringId) {
        // Asks the server again on every call, so the row reflects the seeded state as it is now.
        HttpResultFoodInfoDomain home = get(HttpResultFoodInfoDomain.class, store().getActionByRel(ApiPaths.API_HOME_HOME).href);
        for (FoodInfoDomain row : home.data.food_list) {
            if (row.id == offeringId) {
                return row;
            }
        }
        // An id missing from the list fails the test here instead of returning null to the caller.
        throw new AssertionError("no home row " + offeringId);
    }

    /** The dish page of an offering, opened from its home list row. */
    FoodDetailActivity openDish(int offeringId) {
        FoodDetailActivity page = route(homeRow(offeringId).action, FoodDetailActivity.class);
        // route returns before the page's own request answers; waiting on foodDetailResult keeps
        // callers from reading views that are not filled yet.
        waitFor("the dish page", () -> page.foodDetailResult != null);
        return page;
    }

    /** The kitchen page, opened from the chef of a home list row. */
    KitchenDetailActivity openKitchen(int offeringId) {
        KitchenDetailActivity page = route(homeRow(offeringId).chef.action, KitchenDetailActivity.class);
        // The kitchen page counts as loaded once motherKitchenResult is set, the same way the dish
        // page waits on its result.
        waitFor("the kitchen page", () -> page.motherKitchenResult != null);
        return page;
    }
}
