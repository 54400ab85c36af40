// Stand-in for the WeChat Open SDK's WXAPIFactory (com.tencent.mm.sdk.openapi.WXAPIFactory).
// WeChat is not installed on this machine: the API object it makes refuses registration and
// reports API level 0, so the app never starts a WeChat payment (which then stays unpaid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new NotInstalledApi();
    }

    private static class NotInstalledApi implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }
    }
}
