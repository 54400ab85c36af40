// Stand-in for the maker's SDK interface com.gogotown.app.sdk.business.html.IDataCallBack: the
// answer of an HTTP call as the app's business/http layer hands it to a screen, on the UI thread.
package com.gogotown.app.sdk.business.html;

public interface IDataCallBack {

    /**
     * @param status    1 = parsed answer, 0 = failure, other codes as set by business/http
     * @param requestId the caller's tag, passed through unchanged
     * @param result    the parsed answer, an error text, or null
     */
    void handleHttpResult(int status, int requestId, Object result);
}
