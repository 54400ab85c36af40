package com.telvanex.ui.acitivty.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.gogotown.app.sdk.business.html.IDataCallBack;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.telvanex.AppTestBase;
import com.telvanex.R;
import com.telvanex.business.action.ActionRouter;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.db.LocalDataStore;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.http.service.HttpResultFoodInfoDomain;
import com.telvanex.ui.acitivty.login.LoginActivity;
import com.telvanex.ui.acitivty.logo.LogoActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The food and kitchen pages as a user reaches them: LogoActivity stores the launch actions, the
 * seeded user may log in through LoginActivity, the home list answer gives the food and chef
 * actions, and ActionRouter opens the page.
 */
public abstract class FoodPageTestBase extends AppTestBase {

    /** Seeded offering 1101: 红烧肉 of 王妈妈厨房 (kitchen 1), today, remain 10, with a tomorrow offering 1102. */
    static final int BRAISED_PORK = 1101;
    static final int WANG_KITCHEN = 1;

    @Before
    public void freshProcessState() {
        // Process-wide state of the app starts again with each test, as in a new process.
        AppState.isLocationReady = false;
        AppState.lastAddress = "";
        AppState.needReload = false;
        AppState.needRefresh = false;
        AppState.needRefreshCart = false;
        MainTabhostActivity.countCache.clear();
    }

    /** Runs the launcher until it moves on; the launch actions are then stored. */
    void storeLaunchActions() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(logo);
        waitFor("the launch document", () -> shadow.peekNextStartedActivity() != null);
        assertNotNull(store().getActionByRel(ApiPaths.API_UPLOAD_CART));
    }

    /** Logs the seeded user in through the login screen. */
    void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_passwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login", () -> login.isFinishing());
        assertEquals(true, AppState.isLocationReady);
    }

    static LocalDataStore store() {
        return LocalDataStore.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The home list (tab 1) answer, asked with its stored action. */
    HttpResultFoodInfoDomain homeList() {
        final HttpResultFoodInfoDomain[] answer = new HttpResultFoodInfoDomain[1];
        HttpApi.get(HttpResultFoodInfoDomain.class, store().getActionByRel(ApiPaths.API_HOME_HOME).href,
                new IDataCallBack() {
                    @Override
                    public void handleHttpResult(int status, int requestId, Object result) {
                        answer[0] = (HttpResultFoodInfoDomain) result;
                    }
                }, 1);
        waitFor("the home list", () -> answer[0] != null);
        return answer[0];
    }

    FoodInfoDomain homeRow(int offeringId) {
        for (FoodInfoDomain row : homeList().data.food_list) {
            if (row.id == offeringId) {
                return row;
            }
        }
        throw new AssertionError("no home row " + offeringId);
    }

    /** Routes an action from a host activity and builds the screen it starts. */
    static <T extends Activity> T open(Class<T> type, ActionDomain action) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActionRouter.route(host, action);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing started for " + action.rel, next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The dish page of an offering, opened from its home list row. */
    FoodDetailActivity openDish(int offeringId) {
        FoodDetailActivity page = open(FoodDetailActivity.class, homeRow(offeringId).action);
        waitFor("the dish page", () -> page.foodDetailResult != null);
        return page;
    }

    /** The kitchen page, opened from the chef of a home list row. */
    KitchenDetailActivity openKitchen(int offeringId) {
        KitchenDetailActivity page = open(KitchenDetailActivity.class, homeRow(offeringId).chef.action);
        waitFor("the kitchen page", () -> page.motherKitchenResult != null);
        return page;
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
