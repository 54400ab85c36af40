/*
 * Receives callbacks from the Tencent XG push service. When a notification is clicked or cleared,
 * its custom content is parsed into an ActionDomain; if parsing succeeds, the result is stored in
 * AppState.actionDomain for other code to act on. Register, unregister and tag results are logged
 * with their error codes. Text messages are logged together with any value under the "key" field
 * of their custom content. A shown notification triggers nothing.
 */
package com.telvanex.business.xgpush;

import android.content.Context;
import android.util.Log;

import com.telvanex.comm.config.AppState;
import com.gogotown.app.sdk.business.log.LogHelper;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.GsonUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {

	};

	// 通知被点击
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Whether the notification was opened or cleared, the handler still goes on to store its
		// custom action below.
		if (message.getActionType() == 0L) {
			// 通知在通知栏被点击
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == 2L) {
			// 通知被清除
			text = "通知被清除 :" + message;
		}

		String customContent = message.getCustomContent();
		if (customContent != null && customContent.length() != 0) {
			// A null parse result leaves the earlier AppState.actionDomain in place.
			ActionDomain actionDomain = GsonUtil.toDomain(customContent, ActionDomain.class);
			LogHelper.i("System.out", customContent);
			if (actionDomain != null) {
				LogHelper.i("System.out", actionDomain.toString());
				AppState.actionDomain = actionDomain;
			}
		}

	}

	// 反注册
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		// Error code 0 means success; any other code is appended to the logged text.
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		LogHelper.d("TPushReceiver", text);
	}

	// 设置标签
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		LogHelper.d("TPushReceiver", text);
	}

	// 删除标签
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		LogHelper.d("TPushReceiver", text);
	}

	// 注册
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = message + "注册成功";
			String token = message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		LogHelper.d("TPushReceiver", text);

	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {

		String text = "收到消息:" + message.toString();

		// 获取自定义key-value
		String customContent = message.getCustomContent();
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// key为前台配置的key
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d("TPushReceiver", "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		LogHelper.d("TPushReceiver", text);

	}
}
