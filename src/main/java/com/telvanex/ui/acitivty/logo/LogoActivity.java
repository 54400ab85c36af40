/*
 * Drives the splash screen: it starts the app service and push, requests the launch config, stores
 * its actions, share and switch data, then sends at most two follow-up requests (version info,
 * plus either a token or the city list). Responses reach handleHttpResult by request code. Each
 * follow-up answer, success or failure, calls continueWhenReady, which counts pendingRequests down
 * and, at zero, checks the token and opens the guide, city selection or main tabs. When the launch
 * request fails or returns no data, proceedOnLaunch falls back on the cached action table or shows
 * the retry view.
 */
package com.telvanex.ui.acitivty.logo;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.android.app.GoGoApp;
import com.telvanex.business.http.HttpApi;
import com.telvanex.business.http.HttpUrls;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.comm.util.DeviceInfoHelper;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.base.LocationDomain;
import com.telvanex.domain.http.service.HttpResultLocationDomain;
import com.telvanex.domain.http.service.HttpResultLogoTokenDomain;
import com.telvanex.domain.http.service.HttpResultLogoUpdateDomain;
import com.telvanex.domain.http.service.HttpResultStartDomain;
import com.telvanex.domain.logo.AccountDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.acitivty.tabhost.CitySelectActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;
import com.gogotown.app.sdk.business.log.LogHelper;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.GsonUtil;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.NetworkTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

/**
 * Splash screen. It fetches the launch config, then sends follow-up requests counted in
 * pendingRequests, and moves on once every one has answered.
 */
public class LogoActivity extends BaseFragmentActivity {

    @ViewInject(R.id.rl_logo)
    View logoView;
    @ViewInject(R.id.rl_network_error)
    View networkErrorView;
    @ViewInject(R.id.btn_reload)
    TextView reloadButton;

    /**
     * True while the network error view is visible; onKeyDown lets keys through to the base class
     * only in that state.
     */
    boolean errorShown = false;

    /**
     * Loaded from the database in shouldInit; the token response writes its new token here before
     * saveAccount persists it.
     */
    AccountDomain accountDomain = null;
    HttpResultLogoTokenDomain tokenResult = null;
    HttpResultLogoUpdateDomain updateResult = null;
    HttpResultLocationDomain locationResult = null;

    /**
     * Launch response from request code 18, read by handleStartData.
     */
    HttpResultStartDomain startResult ;
    /**
     * Number of follow-up requests still unanswered; handleStartData resets it and adds one per
     * request sent, and continueWhenReady takes one off per answer.
     */
    int pendingRequests = 0;

    protected void saveAccount() {
        commDBDAO.saveAccount(accountDomain);

    }

    protected void saveLocation(){
        // The site becomes the stored city only when no city name is saved yet, so a city the user
        // already chose is kept.
        LocationDomain defaultLoc = locationResult.data.site;
        AppState.locationList = locationResult.data.site_list;

        if(defaultLoc != null && TextUtils.isEmpty(CitySettings.getCityName(ct))) {
            CitySettings.saveLocation(ct, defaultLoc);
        }
    }

    protected void saveUpdateInfo(){
        AppState.updateApp  = updateResult.data.android_update_info;
    }


    /**
     * Replaces the cached actions with the launch response and sends the follow-up requests. Each
     * request must add one to pendingRequests before it goes out, or continueWhenReady would move
     * on early.
     */
    protected void handleStartData() {
        pendingRequests = 0;

        // Cleared first so that a response without globalShare leaves no share data from an
        // earlier launch.
        SharedPreferencesTool.setEditor(ct, AppStorage.SHARE_DOMAIN_KEY, "");
        // The action table is rebuilt from this response; the lookups by rel further down read
        // from it.
        commDBDAO.resetActions();
        commDBDAO.insertActions(startResult.data.actions);

        if(startResult.data.globalShare != null) {
            SharedPreferencesTool.setEditor(ct, AppStorage.SHARE_DOMAIN_KEY, GsonUtil.toJson(startResult.data.globalShare));
        }

        // Menu entries go into the same action table as the actions list.
        List<ActionDomain> actions = startResult.data.menu;
        for (ActionDomain a : actions) {
            commDBDAO.insertAction(a);
        }
        if (startResult.data.android_switch_info != null) {
            String jsonInfo = GsonUtil.toJson(startResult.data.android_switch_info);
            SharedPreferencesTool.setEditor(ct, AppStorage.SWITCH_FUNCTION_KEY, jsonInfo);
        }

        // 构建请求手机信息
        buildDeviceInfo();


        // Example: when the version and city list actions are both found and a token is present,
        // pendingRequests ends at 2; the first answer takes it to 1 and waits, the second to 0 and
        // moves on.
        ActionDomain actionDomain_app = commDBDAO.getActionByRel(ApiPaths.API_VERSION);
        if (actionDomain_app != null) {
            pendingRequests++;
            HttpApi.get(HttpResultLogoUpdateDomain.class, actionDomain_app.href, this, 11);
        }

        // A token is requested only when the stored account has none; this ends the method, so the
        // city list request is not sent in that case.
        if (TextUtils.isEmpty(accountDomain.token) && startResult.data.actions != null) {
            ActionDomain gettoken = ApiPaths.findActionByRel(startResult.data.actions, ApiPaths.API_GET_TOKEN);
            if (gettoken != null) {
                pendingRequests++;
                // Posts AppState.deviceInfo, so buildDeviceInfo must have run above.
                HttpApi.postDeviceInfo(gettoken, AppState.deviceInfo, this, 17);
                return;
            }
        }

        ActionDomain city = commDBDAO.getActionByRel(ApiPaths.API_CITY_LIST);
        if (city != null) {
            pendingRequests++;
            HttpApi.get(HttpResultLocationDomain.class, city.href, this, 12);
        }

        // No request went out, so nothing will call continueWhenReady; the splash stays up and a
        // tap on the logo closes it.
        if(pendingRequests == 0){
            toast("请求失败,点击退出");
            logoView.setOnClickListener(new LogoFinishListener(this));
        }
    }


    private void buildDeviceInfo() {

        // Kept in AppState, where the token request reads it.
        AppState.deviceInfo = DeviceInfoHelper.buildDeviceInfo(LogoActivity.this);
        LogHelper.i(GsonUtil.toJson(AppState.deviceInfo));
    }

    @Override
    protected void reload() {
        //初始化优先起动接口
        HttpApi.get(HttpResultStartDomain.class, HttpUrls.launchUrl, this, 18);
    }

    /**
     * Used when the launch request fails or returns no data: an empty action table means no
     * earlier launch data to work from, so the retry view is shown.
     */
    final void proceedOnLaunch() {
        if (commDBDAO.getActions().size() == 0) {
            showNetworkError();
            return;
        }

        continueWhenReady();
    }

    /**
     * Also reached from proceedOnLaunch with pendingRequests at 0. The decrement then goes below
     * zero and the check passes.
     */
    protected void continueWhenReady() {
        // wait until every pending request has answered
        if(--pendingRequests > 0 ) {
            return;
        }

        // Example: a first launch with no stored token whose token request failed ends here on the
        // error view.
        if (TextUtils.isEmpty(AppState.token)) {
            showNetworkError();
            return;
        }

        // The first-start flag defaults to true, so the first run shows the guide and clears the
        // flag; later runs route by stored city.
        if (SharedPreferencesTool.getSharedPreferences(ct, AppStorage.GUIDE_FIRST_START_KEY, true)) {
            IntentTool.startActivity(ct, LogoSwitchActivity.class);
            SharedPreferencesTool.setEditor(ct, AppStorage.GUIDE_FIRST_START_KEY, false);
        }
        else {
            int siteId = CitySettings.getSite(ct);
            int streetId = CitySettings.getStreetId(ct);

            // INVALID_ID in either stored city or street id sends the user to city selection
            // instead of the main tabs.
            if(AppStorage.INVALID_ID == siteId || AppStorage.INVALID_ID == streetId) {
                IntentTool.startActivity(ct, CitySelectActivity.class);
            }else {
                IntentTool.startActivity(ct, MainTabhostActivity.class);
            }
        }
        finish();
    }

    //storage the height of logoimg
    @Override
    public void finish() {
        // Fallback height for when the logo view is not bound.
        int height = 1075;
        if(logoView != null) {
            height = logoView.getHeight();
        }
        // Saved only while the stored height is 0, so the first measured height is kept.
        if(0 == CitySettings.getLogoHeight(ct)) {
            CitySettings.saveLogoHeight(ct, height);
        }

        super.finish();
    }

    @Override
    protected boolean shouldInit() {
        // A stored token fills AppState.token, so continueWhenReady can proceed without a
        // token request.
        accountDomain = commDBDAO.getAccount();
        // With no stored account, AppState.token is left as it is.
        if (accountDomain != null) {// 先获取Token
            AppState.token = accountDomain.token;
        }
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_logo);
    }

    @Override
    protected void init() {
        // Order matters only at the end: reload sends the launch request whose answer drives the
        // rest of the flow.
        appService.onStart();
        initPush();
        initDebugLog();
        reload();
    }

    private void initDebugLog() {
        if(LogHelper.isDebug) {
            if(SharedPreferencesTool.getSharedPreferences(ct, AppStorage.IS_TEST_KEY, false)) {
                LogHelper.i("registerTest init!");
            }
        }
    }

    protected void initPush() {
        XGPushConfig.enableDebug(this, LogHelper.isDebug);

        // The message switch defaults to on; when off, push is unregistered, otherwise registered
        // with the device MAC as its second argument.
        if (!SharedPreferencesTool.getSharedPreferences(ct, AppStorage.SWITCH_MSG_KEY, true)) {
            XGPushManager.unregisterPush(GoGoApp.getContext());
        } else {
            String mac = NetworkTool.getMac(ct);

            LogHelper.i("System.out", "别名:" + mac);
            XGPushManager.registerPush(GoGoApp.getContext(), mac);
        }

    }

    private void showNetworkError() {
        errorShown = true;
        // The reload button's listener hides this view again and reruns init.
        logoView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        reloadButton.setOnClickListener(new LogoRetryListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // disable the standard back button
        if (errorShown) {
            // Once the error view shows, the base class handles keys, so back can leave the
            // screen; before that every key is swallowed.
            return super.onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }


    @Override
    public void handleHttpResult(int loadType, int requestCode, Object result) {
        // Any loadType other than 1 goes to the else branch and is handled as a failed request.
        if (1 == loadType) {
            switch (requestCode) {
                case 18://预热初始化
                    startResult = (HttpResultStartDomain) result;
                    // A launch response with no data is handled like a failed launch.
                    if (startResult.data != null) {
                        handleStartData();
                    } else {
                        proceedOnLaunch();
                    }
                    break;

                case 17:
                    tokenResult = (HttpResultLogoTokenDomain) result;
                    // The token is stored only when api_status is 1 and data is present;
                    // continueWhenReady runs either way so the count still drops.
                    if (tokenResult.api_status == 1 && tokenResult.data != null) {
                        accountDomain.token = tokenResult.data.token;
                        AppState.token = accountDomain.token;
                        saveAccount();
                    }
                    continueWhenReady();
                    break;

                case 11:
                    updateResult = (HttpResultLogoUpdateDomain) result;
                    if (updateResult.data != null) {
                        saveUpdateInfo();
                    }
                    continueWhenReady();
                    break;

                case 12:
                    locationResult = (HttpResultLocationDomain) result;
                    if (locationResult.data != null) {
                        saveLocation();
                    }
                    continueWhenReady();
                    break;
            }
        } else {


            // Failed follow-ups (12, 17, 11) still count as answered, so one failure does not
            // leave the splash waiting.
            if (12 == requestCode) {//获取定位为空
                continueWhenReady();
            } else if (17 == requestCode) {
                continueWhenReady();
            } else if (11 == requestCode) {
                continueWhenReady();
            } else if(18 == requestCode){
                // A failed launch request falls back on cached actions.
                proceedOnLaunch();
            }else{
                if(requestCode == 50){
                    // check the cached actions again after a short delay
                    Handler mHandler = new Handler();
                    // Request code 50 schedules proceedOnLaunch after 3000 ms instead of counting
                    // down.
                    mHandler.postDelayed(new LogoDelayedCheck(this,mHandler), 3000);
                }else {
                    // Any other code counts down like a follow-up answer.
                    continueWhenReady();
                }
                // The error toast is shown only for codes not matched above, including 50.
                UiHelper.showErrorToast(ct, loadType, result);
            }
        }
    }
}
