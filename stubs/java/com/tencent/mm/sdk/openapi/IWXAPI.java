// Stand-in for the WeChat Open SDK's IWXAPI (com.tencent.mm.sdk.openapi.IWXAPI): an installed WeChat
// that answers every pay request unpaid unless a test has set payments paid (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    /** Registers the app id with WeChat. */
    boolean registerApp(String appId);

    /** The API level of the installed WeChat app. */
    int getWXAppSupportAPI();

    /** Hands the pay request to WeChat, which answers by starting the app's wxapi.WXPayEntryActivity. */
    boolean sendReq(PayReq req);

    /** Reads WeChat's answer from the intent that started WXPayEntryActivity and gives it to handler.onResp. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
