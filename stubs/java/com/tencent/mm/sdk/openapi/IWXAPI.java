// Stand-in for the WeChat Open SDK's IWXAPI (com.tencent.mm.sdk.openapi.IWXAPI). WeChat is not
// installed on this machine: see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    /** Registers the app id with WeChat; false when WeChat is not installed. */
    boolean registerApp(String appId);

    /** The API level of the installed WeChat app; 0 when it is not installed. */
    int getWXAppSupportAPI();
}
