// Stand-in for the maker's SDK class com.gogotown.app.sdk.business.pay.PayTool, which hands
// payments to Alipay, UnionPay and WeChat Pay. None of them exists on this machine: every payment
// answers unpaid (Alipay: resultStatus 6001 "cancelled"; UnionPay: onActivityResult with
// pay_result "cancel"; WeChat, through the WeChat stand-in com.tencent.mm.sdk: errCode -2 "cancelled"),
// unless a test calls setPaidForTest(true), after which Alipay answers 9000, UnionPay "success" and
// WeChat 0.
package com.gogotown.app.sdk.business.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.gogotown.app.sdk.business.log.LogHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PayTool {

    private static final String TAG = "PayTool";

    /** The request code under which the UnionPay answer reaches the activity's onActivityResult. */
    public static final int UPPAY_REQUEST_CODE = 10;

    private static PayTool instance;

    private static volatile boolean paid = false;

    public static synchronized PayTool getInstance() {
        if (instance == null) {
            instance = new PayTool();
        }
        return instance;
    }

    /** Tests only: true makes later Alipay, UnionPay and WeChat payments answer paid; false (default) unpaid. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    /** Whether payments answer paid: the WeChat stand-in reads it for its answer. */
    public static boolean answersPaid() {
        return paid;
    }

    /** Alipay: blocking, called on a worker thread; returns Alipay's result string. */
    public String aliPay(String orderInfo, Activity activity, Handler handler) {
        LogHelper.i(TAG, "aliPay " + orderInfo);
        if (paid) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    /** UnionPay: the answer comes back through activity.onActivityResult with extra "pay_result". */
    public void uPPay(final Activity activity, String tn, String mode) {
        LogHelper.i(TAG, "uPPay tn=" + tn + " mode=" + mode);
        final Intent data = new Intent();
        data.putExtra("pay_result", paid ? "success" : "cancel");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
                            Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, UPPAY_REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (InvocationTargetException e) {
                    // an error inside the app's onActivityResult is the app's, not hidden here
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /** WeChat Pay needs an installed WeChat whose API level has pay. */
    public boolean isWxPaySupported(Context context, String appId) {
        return WXAPIFactory.createWXAPI(context, appId).getWXAppSupportAPI() >= 570425345;
    }

    /** WeChat Pay: hands the request to WeChat, which answers through the app's WXPayEntryActivity. */
    public void weixinPay(IWXAPI api, PayReq req) {
        LogHelper.i(TAG, "weixinPay prepayId=" + req.prepayId);
        api.sendReq(req);
    }
}
