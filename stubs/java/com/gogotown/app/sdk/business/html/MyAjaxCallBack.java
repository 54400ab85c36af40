// Stand-in for the maker's SDK class com.gogotown.app.sdk.business.html.MyAjaxCallBack: the callback
// of HttpResultTool, called on the main thread; subclasses call super first, which logs.
package com.gogotown.app.sdk.business.html;

import com.gogotown.app.sdk.business.log.LogHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class MyAjaxCallBack {

    private static final String TAG = "MyAjaxCallBack";

    /** The call answered 2xx; responseInfo.result holds the body as text. */
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogHelper.i(TAG, "onSuccess: " + (responseInfo == null ? null : responseInfo.result));
    }

    /** The call failed: no answer, or a status other than 2xx. */
    public void onFailure(HttpException error, String strMsg) {
        LogHelper.i(TAG, "onFailure: " + strMsg);
    }
}
