// Stand-in for Tencent XG push's XGPushRegisterResult (com.tencent.android.tpush): the result of a
// push registration, with the device token.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private String token;

    public String getToken() {
        // Always null here; XG push gives the device token.
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
