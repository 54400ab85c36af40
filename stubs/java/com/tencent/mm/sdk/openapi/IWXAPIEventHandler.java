// Stand-in for the WeChat Open SDK's IWXAPIEventHandler (com.tencent.mm.sdk.openapi): what
// IWXAPI.handleIntent gives WeChat's answer to, the app's WXPayEntryActivity.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
