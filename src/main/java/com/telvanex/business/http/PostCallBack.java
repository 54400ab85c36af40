/*
 * Handles the response of a form POST started by HttpApi.postForm, reporting through the caller's
 * IDataCallBack with the stored requestId. A success first passes through checkResponse, which
 * reports and stops on a status other than 1. The body is then parsed into clazz, giving code 1
 * with the object, or code 48 when parsing yields null or throws a syntax error, which is printed.
 * Transport failures report code 0.
 */
package com.telvanex.business.http;

import com.gogotown.app.sdk.business.html.IDataCallBack;
import com.gogotown.app.sdk.business.html.MyAjaxCallBack;
import com.gogotown.app.sdk.tool.GsonUtil;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class PostCallBack extends MyAjaxCallBack {
	// 将每个请求加上tag
	private final IDataCallBack callback;
	private final int requestId;
	private final Class clazz;

	/**
	 * 回调每个请求加tag
	 * 
	 * @param callback
	 * @param requestId
	 */
	PostCallBack(IDataCallBack callback, int requestId,Class clazz) {
		this.callback = callback;
		this.requestId = requestId;
		this.clazz = clazz;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		super.onSuccess(responseInfo);
		boolean isSuccess = HttpApi.checkResponse(responseInfo.result, callback, requestId);
		if(isSuccess == false){
			return;
		}
		try {

			Object result = GsonUtil.toDomain(responseInfo.result, clazz);
			if (result != null) {
				callback.handleHttpResult(1, requestId,
						result);
				return;
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		callback.handleHttpResult(48, requestId, null);
	}

	@Override
	public void onFailure(HttpException error, String strMsg) {
		super.onFailure(error, strMsg);
		callback.handleHttpResult(0, requestId, null);
	}
}
