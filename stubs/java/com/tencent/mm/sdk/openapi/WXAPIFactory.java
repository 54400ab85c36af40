// Stand-in for the WeChat Open SDK's WXAPIFactory (com.tencent.mm.sdk.openapi.WXAPIFactory): a plain
// stand-in for an installed WeChat that supports pay. A pay request is answered the way WeChat
// answers: it starts the paying app's own <package>.wxapi.WXPayEntryActivity with the answer, which
// handleIntent then gives to the activity's onResp. The answer is -2 (cancelled), unpaid, unless a
// test's own call has set payments paid (PayTool.setPaidForTest), then 0 (paid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.gogotown.app.sdk.business.pay.PayTool;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /** Extra of the intent that starts WXPayEntryActivity: the answer's errCode. */
    private static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new InstalledApi(context);
    }

    private static class InstalledApi implements IWXAPI {

        private final Context context;

        InstalledApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // Always true here and appId is unread; the SDK's registerApp can fail.
            return true;
        }

        /** The lowest WeChat API level with pay, the one the app checks. */
        @Override
        public int getWXAppSupportAPI() {
            return 570425345;
        }

        @Override
        public boolean sendReq(PayReq req) {
            // req is never read, and the answer comes at once; the SDK checks the request and
            // opens WeChat, which answers after the user acts.
            Intent answer = new Intent();
            answer.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            answer.putExtra(EXTRA_ERR_CODE, PayTool.answersPaid() ? 0 : -2);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            handler.onResp(resp);
            return true;
        }
    }
}
