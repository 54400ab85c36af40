/*
 * Shows the web page of the intent's ActionDomain in a MultiWebView and reacts to the page's
 * script calls through a JavascriptInterface. Each call either shares with data from the page, or
 * parses an ActionDomain from JSON and opens a screen chosen by its rel. A share action uses
 * cached share data, or first fetches a food detail with request code 100 and shares once the
 * reply supplies it. init reads actionDomain and title, which only shouldInit assigns from the
 * intent.
 */
package com.telvanex.ui.acitivty.top;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.business.share.ShareHelper;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.html.JavascriptInterface;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.service.HttpResultFoodDetailDomain;
import com.telvanex.domain.share.ShareDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.acitivty.profile.MyOrderActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;
import com.telvanex.ui.widgets.MultiWebView;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;
import com.google.gson.Gson;

public class NewsDetailActivity extends BaseFragmentActivity implements JavascriptInterface.Callback {

    /**
     * Null until a request-100 reply brings share data. Once set, later share actions reuse it
     * without another request.
     */
    ShareDomain share;
    HttpResultFoodDetailDomain foodDetailResult;
    ActionDomain actionDomain;
    @ViewInject(R.id.webview_content)
    MultiWebView contentWebView;
    String title = null;
    /**
     * Passed to ShareHelper for every share started from this page.
     */
    Handler shareHandler = new ShareResultHandler(this);

    @Override
    protected void init() {
        initTitle();
        // Page scripts reach the bridge under this name, so it must match what the page calls.
        // Added before the load: a page only sees the objects added before it loads.
        contentWebView.addJavascriptInterface(new JavascriptInterface(this, this, JavascriptInterface.Scene.activity), "MobileJavascriptInterface");
        contentWebView.loadUrl(actionDomain.href);
        contentWebView.setWebViewClient(new InPageWebViewClient(this));
    }

    private void initTitle() {
        // Title order: the intent extra, then actionDomain.text, then fixed text chosen by rel.
        // With an empty rel, or a rel matching none of these, the title stays as the intent gave
        // it, which may be null.
        if (actionDomain != null && !TextUtils.isEmpty(actionDomain.rel)) {
            if (TextUtils.isEmpty(title)) {
                title = actionDomain.text;
            }
            if (TextUtils.isEmpty(title)) {
                if (actionDomain.rel.equals(ApiPaths.API_HTML5_TERMS)) {
                    title = "餐饮家政服务用户使用协议";
                } else if (actionDomain.rel.equals(ApiPaths.API_HTML5_AD)) {
                    title = "活动";
                } else if (actionDomain.rel.equals(ApiPaths.SETTING_INTRO)) {
                    title = "活动";
                }
            }
        }
        UiHelper.setTitleWithBack(this, title, null);
    }

    @Override
    protected boolean shouldInit() {
        Intent i = this.getIntent();
        actionDomain = (ActionDomain) i
                .getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
        if (actionDomain == null) {
            finish();
            return false;
        }
        // May be null; initTitle fills it from the action when empty.
        title = i.getStringExtra(AppState.EXTRA_TITLE);
        return true;
    }

    @Override
    protected void reload() {
    }

    @Override
    public void onJavascriptExecute(JavascriptInterface.CallbackType callbackType, String... args) {
        // A page's own share call hands picture, title, text and link.
        if (callbackType == JavascriptInterface.CallbackType.ActivityShare) {
            ShareDomain pageShare = new ShareDomain();
            // The page must pass at least four arguments, in this order.
            pageShare.picUrl = args[0];
            pageShare.title = args[1];
            pageShare.desc = args[2];
            pageShare.url = args[3];
            ShareHelper.share(pageShare, ct, shareHandler);
            return;
        }
        // Otherwise args[0] must hold an ActionDomain as JSON. JSON that fails to parse is logged
        // and the call does nothing.
        String json = args[0];
        Gson gson = new Gson();
        ActionDomain action = null;
        try {
            action = gson
                    .fromJson(json, ActionDomain.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (action != null) {
            // Routing by rel: a REDIRECT_TOP action and any rel not listed here do nothing.
            if (ApiPaths.REDIRECT_USER_INFO.equals(action.rel)) {
                Intent intent = new Intent(ct, FriendMainActivity.class);
                intent.putExtra(AppState.ACTION_DOMAIN_KEY, action);
                IntentTool.startActivity(ct, intent);
            } else if (ApiPaths.REDIRECT_SHARE.equals(action.rel)) {
                shareOrFetch(action.href);
            } else if (ApiPaths.REDIRECT_TOP.equals(action.rel)) {
                // nothing to do for this action
            } else if (ApiPaths.API_MY_ORDER_LIST.equals(action.rel)) {
                Intent intent = new Intent(ct, MyOrderActivity.class);
                intent.putExtra(AppState.ACTION_DOMAIN_KEY, action);
                IntentTool.startActivity(ct, intent);
            } else if (ApiPaths.REDIRECT_HOME.equals(action.rel)) {
                IntentTool.startActivity(ct, MainTabhostActivity.class);
            }
        }

    }

    /**
     * Example: on the first share action share is null, so a non-empty url starts request 100. Its
     * reply stores share and calls this with null, which now shares. With share null and an empty
     * url, nothing happens.
     */
    private void shareOrFetch(String url) {
        if (share != null) {
            ShareHelper.share(share, ct, shareHandler);
        } else if (!TextUtils.isEmpty(url)) {
            HttpApi.get(HttpResultFoodDetailDomain.class, url, this, 100);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_detail);
    }

    @Override
    public void handleHttpResult(int resultType, int requestCode, Object object) {
        if (resultType == 1) {
            switch (requestCode) {
                case 100:
                    foodDetailResult = (HttpResultFoodDetailDomain) object;
                    // A reply with no data or no share toasts its info and leaves share null, so
                    // the next share action fetches again.
                    if (foodDetailResult != null) {
                        if (foodDetailResult.data != null) {
                            share = foodDetailResult.data.share;
                            if (share != null) {
                                shareOrFetch(null);
                            } else {
                                toast(foodDetailResult.info);
                            }
                        } else {
                            toast(foodDetailResult.info);
                        }
                    } else {
                        toast("服务器异常");
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A failed request 100 toasts and closes this activity.
            if (requestCode == 100) {
                toast("服务器异常");
                finish();
            } else {
                UiHelper.showErrorToast(ct, resultType, object);
            }
        }
    }
}
