/*
 * Static entry points for form POST, GET and multipart file upload. Each checks the network and
 * the URL, attaches common headers, and passes a callback object that later routes the parsed
 * result to IDataCallBack under the caller's requestId. The headers carry the account token and a
 * JSON blob of site, street, network, location, version and time, built fresh per request.
 * checkResponse is shared by the callbacks to reject responses whose sys_status is not 1.
 */
package com.telvanex.business.http;

import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.telvanex.android.app.GoGoApp;
import com.telvanex.business.location.LocationProvider;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.comm.util.DeviceInfoHelper;
import com.telvanex.db.LocalDataStore;
import com.telvanex.domain.base.LocationDomain;
import com.telvanex.domain.http.service.HttpResultLogoTokenDomain;
import com.telvanex.domain.logo.AccountDomain;
import com.telvanex.domain.logo.DeviceInfoDomain;
import com.gogotown.app.sdk.business.html.HttpResultTool;
import com.gogotown.app.sdk.business.html.IDataCallBack;
import com.gogotown.app.sdk.business.log.LogHelper;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.DES3Tool;
import com.gogotown.app.sdk.tool.FileTool;
import com.gogotown.app.sdk.tool.GsonUtil;
import com.gogotown.app.sdk.tool.NetworkTool;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApi {
	public static String STR_TAG = "Http2Service";

	/**
	 * 上传设备的信息
	 * 
	 * @param action
	 * @param deviceInfo
	 * @param callback
	 * @param requestId
	 */
	public static void postDeviceInfo(ActionDomain action,
			DeviceInfoDomain deviceInfo, IDataCallBack callback, int requestId) {

		// With no device info, an empty string is encrypted and sent.
		String temp = "";

		if (deviceInfo != null) {
			temp = GsonUtil.toJson(deviceInfo);
		}
		Map<String, String> paramsMap = new HashMap<String, String>();

		try {
			paramsMap.put("DEVICE_INFO", DES3Tool.encode(temp));
			postForm(HttpResultLogoTokenDomain.class, action.href, paramsMap,
					callback, requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports code 0 for every early failure: no network, an empty URL, or a file that cannot be
	 * added. postForm and getForm use 50 and 49 instead.
	 */
	public static <T> void uploadFiles(Class<T> clazz, String url,
			List<String> fileAdress, IDataCallBack callback, int requestId) {
		// 判断网络状态
		if (NetworkTool.NetworkType(GoGoApp.getContext()) < 0) {
			callback.handleHttpResult(0, requestId, null);
			return;
		}
		// 设置url，如果为空返回失败信息
		if (TextUtils.isEmpty(url)) {
			callback.handleHttpResult(0, requestId, null);
			return;
		}

		RequestParams params = new RequestParams();

		try {
			for (int i = 0; i < fileAdress.size(); i++) {
				// Parts are named by index, so a three-path list sends userfile0, userfile1 and
				// userfile2.
				params.addBodyParameter("userfile" + i, new File(fileAdress.get(i)));
			}

		} catch (Exception e) {
			callback.handleHttpResult(0, requestId, null);
			return;
		}
		for (String adress : fileAdress) {
			LogHelper.i(STR_TAG, "fileLength:" + FileTool.getFileSize(adress));
		}
		HttpResultTool.uploadFile(url, params, getCommonHeaders(),
				new UploadCallBack(callback, requestId, clazz));
	};

	/**
	 * post请求
	 * 
	 * @param clazz
	 *            返回值转换的类
	 * @param params
	 *            请求参数
	 * @param url
	 *            请求uri
	 * @param callback
	 *            回调
	 * @param requestId
	 *            参数
	 */
	public static <T> void postForm(Class<T> clazz, String url,
			Map<String, String> params, IDataCallBack callback, int requestId) {
		// 判断网络状态
		if (NetworkTool.NetworkType(GoGoApp.getContext()) < 0) {
			callback.handleHttpResult(50, requestId,
					null);
			return;
		}
		// 设置url，如果为空返回失败信息
		if (TextUtils.isEmpty(url)) {
			callback.handleHttpResult(49,
					requestId, null);
			return;
		}
		// 发送请求
		HttpResultTool.basePost(url, params, getCommonHeaders(),
				new PostCallBack(callback, requestId, clazz));

	}

	/**
	 * get请求
	 * 
	 * @param clazz
	 *            转换的类
	 * @param url
	 *            url连接地址
	 * @param callback
	 *            回调实体
	 * @param requestId
	 *            参数
	 */
	public static <T> void get(Class<T> clazz, String url,
			IDataCallBack callback, int requestId) {
		// Delegates with an empty parameter map, so all of getForm's checks and headers apply.
		getForm(clazz, url, new HashMap<String, String>(), callback, requestId);
	}

	/**
	 * get请求
	 * 
	 * @param clazz
	 *            转换的类
	 * @param url
	 *            url连接地址+动态参数
	 * @param params
	 *            请求参数
	 * @param callback
	 *            回调实体
	 * @param requestId
	 *            参数
	 */
	public static <T> void getForm(Class<T> clazz, String url,
			Map<String, String> params, IDataCallBack callback, int requestId) {
		// 判断网络状态
		if (NetworkTool.NetworkType(GoGoApp.getContext()) < 0) {
			callback.handleHttpResult(50, requestId,
					null);
			return;
		}
		// 设置url，如果为空返回失败信息
		if (TextUtils.isEmpty(url)) {
			callback.handleHttpResult(49,
					requestId, null);
			return;
		}
		// 发送请求
		HttpResultTool.baseGet(url, params, getCommonHeaders(),
				new GetCallBack(callback, requestId, clazz));
	}

	/**
	 * 获取http请求的公共请求头
	 * 
	 * @return 返回Headers
	 */
	public static Map<String, String> getCommonHeaders() {
		// When AppState.token is empty, it is filled from the stored account, so later calls skip
		// the store lookup; with no stored account the Token header carries the empty or null
		// value.
		Map<String, String> headers = new HashMap<String, String>();

		if (TextUtils.isEmpty(AppState.token)) {
			LocalDataStore store = LocalDataStore.getInstance(GoGoApp
					.getContext());
			AccountDomain ad = store.getAccount();
			if (ad != null) {
				AppState.token = ad.token;
			}
		}

		String common = buildCommonParams(System.currentTimeMillis());
		headers.put("Token", AppState.token);
		headers.put("X-Device-Info", common);

		return headers;
	}

	/**
	 * 构建公共参数
	 * 
	 * @param time
	 *            当前时间戳
	 * @return 公共参数json
	 */
	private static String buildCommonParams(long time) {
		Map<String, String> params = new HashMap<String, String>();

		int site = CitySettings.getSite(GoGoApp.getContext());
		int streetId = CitySettings.getStreetId(GoGoApp.getContext());

		// INVALID_ID falls back to site 1 and street 0, so both keys are always present.
		site = site == AppStorage.INVALID_ID ? 1 : site;
		streetId = streetId == AppStorage.INVALID_ID ? 0 : streetId;
		params.put("site", site + "");
		params.put("streetId", streetId + "");
		params.put("network", NetworkTool.NetworkType(GoGoApp.getContext())
				+ "");

		LocationProvider lp = GoGoApp.getApp().getLocationProvider();
		// A longitude of exactly 0 is treated as no fix yet; the last location saved by
		// LocationProvider is used instead, and its JSON keys latitude and lontitude match the
		// fields read here. With nothing saved, lng and lat are omitted.
		if (lp.getLongitude() == 0) {
			String data = CitySettings.getLocation(GoGoApp.getContext());
			if (!TextUtils.isEmpty(data)) {
				LocationDomain ld = GsonUtil.toDomain(data,
						LocationDomain.class);
				params.put("lng", ld.lontitude + "");
				params.put("lat", ld.latitude + "");
			}
		} else {
			params.put("lng", lp.getLongitude() + "");
			params.put("lat", lp.getLatitude() + "");
		}

		params.put("pic_quality", "high");
		params.put("version",
				DeviceInfoHelper.getVersionCode(GoGoApp.getContext()) + "");
		params.put(
				"api_version",
				DeviceInfoHelper.getApiVersion(GoGoApp.getContext())
						+ "");
		// The time argument comes from the caller, so each header set carries its own build time.
		params.put("time", time + "");
		params.put("os_type", "0");

		return GsonUtil.toJson(params);
	}

	/**
	 * Returns false only when the body is JSON with an integer sys_status other than 1; the
	 * callback then gets code 0 with the info text as its result. Example: a body with sys_status
	 * 3 and info "x" reports (0, requestId, "x"). A body that is not JSON or lacks sys_status
	 * returns true and leaves the decision to parsing.
	 */
	public static boolean checkResponse(String response,
			IDataCallBack callback, int requestId) {
		int code = 1;
		JSONObject jo;
		try {
			jo = new JSONObject(response);

			code = jo.getInt("sys_status");
			String info = jo.isNull("info") ? null : jo.getString("info");
			LogHelper.i(STR_TAG, "平台status:" + code);
			if (code != 1) {
				callback.handleHttpResult(0,
						requestId, info);
				return false;
			}
		} catch (JSONException e) {
		}
		return true;
	}
}
