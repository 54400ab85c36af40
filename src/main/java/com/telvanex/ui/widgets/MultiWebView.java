/*
 * WebView that shows HTML strings with a local stylesheet and script injected. It also exposes a
 * JavaScript bridge named MobileJavascriptInterface whose callback is this view, and it can report
 * taps on itself to an enclosing AdapterView. init runs from both constructors: it sets up the
 * settings, the bridge and the long-press listener, then clears the cache. setOnClickerListener
 * installs a ClickTouchListener, which turns touches that barely move into a tap handled on a new
 * thread.
 */
package com.telvanex.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.telvanex.comm.config.AppStorage;
import com.telvanex.comm.html.JavascriptInterface;

public class MultiWebView extends WebView implements JavascriptInterface.Callback {

	/**
	 * Both URLs point into AppStorage.rootDir and are loaded by the link and script tags in HEAD.
	 */
	public static final String FILE_CSS = "file:///" + AppStorage.rootDir + "/test.css";// css文件本地位置
	public static final String FILE_JS = "file:///" + AppStorage.rootDir + "/app.js";// JS文件本地绝对位置

	private final String HEAD = "<head>" + // css文件载入
			"<link rel=\"stylesheet\" type=\"text/css\" href=\"" + FILE_CSS + "\">" +
			"<script src=\"" + FILE_JS + "\"></script>" + "</head>";// JS脚本载入

	public MultiWebView(Context context) {
		super(context);
		init();
	}

	public MultiWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		WebSettings demoset = getSettings();
		demoset.setJavaScriptEnabled(true);// 启用支持javascript
		demoset.setBuiltInZoomControls(true);
		demoset.setLightTouchEnabled(true);

		demoset.setSupportZoom(false); // 设置是否支持缩放,默认为true
		demoset.setUseWideViewPort(false); // 设置此属性，可任意比例缩放
		demoset.setDefaultTextEncodingName("UTF-8");

		addJavascriptInterface(new JavascriptInterface(getContext(), this),
				"MobileJavascriptInterface");

		setOnLongClickListener(new LongPressListener(this));
		// Clears the cache, disk files included, every time a view is created.
		clearCache(true);
	}

	/**
	 * Replaces any existing touch listener with one bound to this adapter view and row position;
	 * the listener is also kept in clickListener.
	 */
	public void setOnClickerListener(AdapterView adapterView, int position) {
		this.clickListener = new ClickTouchListener(this, adapterView, position);
		setOnTouchListener(this.clickListener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Every literal "<html>" tag gets the head inserted right after it, while a tag with
	 * attributes or in another case gets nothing. With a null base URL, relative links have no
	 * base to resolve against, but the file URLs in HEAD are absolute.
	 */
	public void showData(String text) {
		// 加载需要显示的网页 参数：URL、HTML内容、MIME类型、编码、历史的URL.
		super.loadDataWithBaseURL(null, text.replace("<html>", "<html>" + HEAD), "text/html", "utf-8", null);
	}

	@Override
	public void onJavascriptExecute(JavascriptInterface.CallbackType type, String... params) {

	}

	public ClickTouchListener clickListener;

	// 脚本页面使用的点击事件监听器
	public static class ClickTouchListener implements OnTouchListener {

		public static boolean tapFlag = false;
		public static long time = 0;
		/**
		 * Largest movement in pixels, on each axis, for a touch to still count as a tap.
		 */
		private float offset = 2;
		private float x, y;

		public ClickTouchListener(WebView webView, AdapterView adapterView, int position) {
			this.adapterView = adapterView;
			this.position = position;
			this.webView = webView;
		}

		WebView webView;
		int position;

		AdapterView adapterView;

		Handler handler = new ClickHandler(this);

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x = event.getX();
				y = event.getY();

				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				// Up and cancel both end a gesture; either one counts as a tap when the finger
				// moved less than 2 px both horizontally and vertically from the down point.
				if ((Math.abs(event.getX() - x) < offset) && (Math.abs(event.getY() - y) < offset))
				{
					onTapConfirmed();
				}

				break;
			default:
				break;
			}

			// Returning false leaves every event to the WebView, so it keeps its own touch
			// handling alongside tap detection.
			return false;
		};

		public void onTapConfirmed() {
			// Each confirmed tap starts a new thread that runs ClickRunnable with this listener.
			new Thread(new ClickRunnable(this)).start();
		}
	}

}
