/*
 * Bridge object whose @JavascriptInterface methods a WebView page can call; most calls become a
 * CallbackType plus string values handed to the Callback, while dialling and audio are handled
 * here. Android runs these methods on the WebView's bridge thread, not the main thread, so a
 * Callback that touches views has to post to the main thread. The callback may be null at any time
 * and every send checks it first. Audio uses one MediaPlayer obtained from GoGoApp for the whole
 * app, with AudioCompleteListener reporting the natural end of a track.
 */
package com.telvanex.comm.html;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.telvanex.android.app.GoGoApp;
import com.telvanex.ui.widgets.MultiWebView;

import java.io.IOException;

/*
 *  js 通过这个接口回调调用下面
 */

public class JavascriptInterface {
	/**
	 * Each send in this class passes one value, except ActivityShare, which passes four in the
	 * order image, title, description, url.
	 */
	public interface Callback {
		public void onJavascriptExecute(CallbackType type, String... values);
	}

	/**
	 * Tells the receiver which bridge call fired; ActivityClose comes from both CallBackFunction
	 * and IntentRedirectInterface, so the receiver cannot tell those two apart.
	 */
	public enum CallbackType {
		/** 音频播放完 **/
		AudioComplete,
		/** 每日一赞 */
		EveryDayLike,
		/** 执行JS的回调接口 **/
		ActivityHandler,
		/** 关闭activity**/
		ActivityClose,
		/** 搞定美食分享 **/
		ActivityShare;
	}

	/**
	 * Set only through the three-argument constructor; the one-argument constructor picks everday
	 * and the two-argument one leaves it null.
	 */
	public enum Scene {
		/** 每日一赞、美食详情、大妈主页、排行榜 */
		everday,
		/** 玩转美食圈 **/
		activity,
		/** 话题 **/
		topic,
		/** 测试 */
		test;
	}

	/**
	 * Has to be set before IntentCallInterface is called, because that method starts the dialler
	 * from it; the no-argument constructor leaves it null.
	 */
	public Context mContext;

	public final static String JavascriptMethodName = "MobileJavascriptInterface";
	private Scene type;
	/**
	 * Package-private so AudioCompleteListener can read it when a track ends.
	 */
	Callback javascriptInterfaceCallback;

	/**
	 * Leaves context, callback and scene all null; the callback can be supplied later through the
	 * setter.
	 */
	public JavascriptInterface() {
	}

	public Callback getJavascriptInterfaceCallback() {
		return javascriptInterfaceCallback;
	}

	public void setJavascriptInterfaceCallback(Callback javascriptInterfaceCallback) {
		this.javascriptInterfaceCallback = javascriptInterfaceCallback;
	}

	public JavascriptInterface(Context c, Callback callback, Scene s) {
		this.mContext = c;
		this.javascriptInterfaceCallback = callback;
		type = s;
	}

	public JavascriptInterface(Context c, Callback callback) {
		this.mContext = c;
		this.javascriptInterfaceCallback = callback;
	}

	public JavascriptInterface(Context c) {
		this(c, null, Scene.everday);
	}

	/**
	 * javascript要回调的方法
	 * 
	 * @param function
	 *            回调方法名
	 * @param data
	 *            回调数据
	 */
	@android.webkit.JavascriptInterface
	public void CallBackFunction(String function, String data) {
		// Calls named "gesture" are dropped entirely; any other name is not forwarded, only its
		// data, as ActivityClose.
		if (!function.equals("gesture")) {
			// tapFlag is static, so setting it affects every ClickTouchListener in the app, not
			// just this page's.
			MultiWebView.ClickTouchListener.tapFlag = true;
			if (javascriptInterfaceCallback != null)
				javascriptInterfaceCallback.onJavascriptExecute(CallbackType.ActivityClose, data);
		}
	}

	/**
	 * 重定向接口：js调用后重定向，关闭该页面
	 */
	@android.webkit.JavascriptInterface
	public void IntentRedirectInterface(String data) {
		MultiWebView.ClickTouchListener.tapFlag = true;
		if (javascriptInterfaceCallback != null)
			javascriptInterfaceCallback.onJavascriptExecute(CallbackType.ActivityClose, data);
	}

	/**
	 * 打电话
	 * 
	 * @param phoneNum
	 *            电话号码
	 */
	@android.webkit.JavascriptInterface
	public void IntentCallInterface(String phoneNum) {
		// ACTION_DIAL only opens the dialler with the number filled in and does not place the
		// call.
		Uri uri = Uri.fromParts("tel", phoneNum, null);
		Intent call = new Intent(Intent.ACTION_DIAL, uri);
		mContext.startActivity(call);
	}

	/**
	 * 每日一赞活动报名页面 资讯页面 分享页面
	 * 
	 * @param formData
	 *            格式：
	 *            {"url":"http://app.example/page/app/activity/everyday.html"
	 *            ,"data":{"aId":"1","aName":"asdfsa","add":"sadfdsa"}}
	 * 
	 */
	@android.webkit.JavascriptInterface
	public void IntentSignupActivityInterface(String formData) {
		// formData is passed on as the raw JSON text; parsing it is left to the callback.
		if (javascriptInterfaceCallback != null)
			javascriptInterfaceCallback.onJavascriptExecute(CallbackType.ActivityHandler, formData);
	}

	/**
	 * 视频播放
	 * 
	 * @param url
	 *            视频路径
	 */
	@android.webkit.JavascriptInterface
	public void IntentPlayVideoInterface(String url) {
	}

	/**
	 * 音频播放
	 * 
	 */
	MediaPlayer mMediaPlayer;

	/**
	 * The player is shared app-wide, so this cuts off audio started from any other page. prepare()
	 * is synchronous and blocks the calling thread until the source is ready. Each caught exception
	 * still reports AudioComplete so the page can reset its state.
	 */
	@android.webkit.JavascriptInterface
	public void IntentPlayAudioInterface(String url) {
		MediaPlayer mediaPlayer = GoGoApp.getApp().obtainMediaPlayer();
		try {
			// Stopping first cuts off whatever the shared player was playing, whichever page
			// started it.
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
			mediaPlayer.setDataSource(url);
			// A new listener replaces any earlier one, so only the URL of the latest play is
			// reported when a track ends.
			mediaPlayer.setOnCompletionListener(new AudioCompleteListener(this, mediaPlayer, url));
			mediaPlayer.prepare();
			// start has to follow prepare; MediaPlayer will not start from an unprepared state.
			mediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			if (javascriptInterfaceCallback != null)
				javascriptInterfaceCallback.onJavascriptExecute(CallbackType.AudioComplete, url);
		} catch (SecurityException e) {
			e.printStackTrace();
			if (javascriptInterfaceCallback != null)
				javascriptInterfaceCallback.onJavascriptExecute(CallbackType.AudioComplete, url);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (javascriptInterfaceCallback != null)
				javascriptInterfaceCallback.onJavascriptExecute(CallbackType.AudioComplete, url);
		} catch (IOException e) {
			e.printStackTrace();
			if (javascriptInterfaceCallback != null)
				javascriptInterfaceCallback.onJavascriptExecute(CallbackType.AudioComplete, url);
		}
	}

	@android.webkit.JavascriptInterface
	public void IntentStopAudioInterface(String url) {
		// Same shared player as IntentPlayAudioInterface, so this stops any track regardless of
		// url; url is only echoed back to the page.
		MediaPlayer mediaPlayer = GoGoApp.getApp().obtainMediaPlayer();
		try {
			// Nothing is reported when the player is idle, so the page hears AudioComplete only if
			// something was actually stopped.
			if (mediaPlayer.isPlaying()) {
				// stop() does not fire the completion listener, so the explicit callback below is
				// the page's only notice on this path.
				mediaPlayer.stop();
				if (javascriptInterfaceCallback != null)
					javascriptInterfaceCallback.onJavascriptExecute(CallbackType.AudioComplete, url);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			if (javascriptInterfaceCallback != null)
				javascriptInterfaceCallback.onJavascriptExecute(CallbackType.AudioComplete, url);
		} catch (SecurityException e) {
			e.printStackTrace();
			if (javascriptInterfaceCallback != null)
				javascriptInterfaceCallback.onJavascriptExecute(CallbackType.AudioComplete, url);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (javascriptInterfaceCallback != null)
				javascriptInterfaceCallback.onJavascriptExecute(CallbackType.AudioComplete, url);
		}
	}

	/**
	 * 每日一赞界面：点击了赞之后，弹出一张大图阿玛，按钮“继续”
	 * 
	 * @param formData
	 *            格式 {"url":"http://app.example/page/other/repeatedChef.html",
	 *            "order_id":"1234567","user_id":"9876543"}
	 */
	@android.webkit.JavascriptInterface
	public void IntentEveryDayLikeInterface(String formData) {
		// formData goes through unparsed as EveryDayLike.
		if (javascriptInterfaceCallback != null)
			javascriptInterfaceCallback.onJavascriptExecute(CallbackType.EveryDayLike, formData);
	}

	/**
	 * 分享
	 * 
	 * @param shareImg
	 *            分享图片
	 * @param shareTitle
	 *            分享标题
	 * @param shareDesc
	 *            分享描述
	 * @param shareUrl
	 *            分享链接
	 **/
	@android.webkit.JavascriptInterface
	public void IntentShareInterface(String shareImg, String shareTitle, String shareDesc, String shareUrl) {
		// Each null or empty argument is swapped for "", so the receiver never sees null: shareImg
		// null with shareTitle "T" sends ("", "T", …).
		if (javascriptInterfaceCallback != null)
			javascriptInterfaceCallback.onJavascriptExecute(CallbackType.ActivityShare, TextUtils.isEmpty(shareImg) ? "" : shareImg,
					TextUtils.isEmpty(shareTitle) ? "" : shareTitle, TextUtils.isEmpty(shareDesc) ? "" : shareDesc, TextUtils.isEmpty(shareUrl) ? "" : shareUrl);
	}
}
