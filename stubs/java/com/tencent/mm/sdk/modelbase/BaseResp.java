// Stand-in for the WeChat Open SDK's answer (com.tencent.mm.sdk.modelbase.BaseResp), as
// IWXAPI.handleIntent hands it to the app.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    /** 0 paid, -1 failed, -2 cancelled by the user. */
    public int errCode;
}
