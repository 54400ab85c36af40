/*
 * Base activity for fragment screens. onCreate adds the activity to ActivityStack and fills the
 * shared fields (context, app, location provider, data store, inflater and two image loaders), all
 * before super.onCreate. It then lets the subclass load data, binds the @ViewInject fields and, if
 * the subclass agrees, builds the views. onResume and onPause report to Baidu statistics, and
 * onPause also hides the soft keyboard. Two loading styles are offered: an in-layout progress view
 * that switches between waiting and tap-to-retry (which calls reload()), and one shared
 * ProgressDialog created on first use.
 */
package com.telvanex.ui.acitivty.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.android.app.ActivityStack;
import com.telvanex.android.app.GoGoApp;
import com.telvanex.business.location.LocationProvider;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.db.LocalDataStore;
import com.telvanex.ui.widgets.ToastMaker;
import com.gogotown.app.sdk.business.html.IDataCallBack;
import com.gogotown.app.sdk.tool.BitmapHelp;
import com.gogotown.app.sdk.tool.ViewTool;

import java.lang.reflect.Field;

/**
 * 带有 Fragment 的 Activity
 * 
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements IDataCallBack {

	/**
	 * Set to this activity in onCreate; the progress dialog and toasts use it as their Context, so
	 * they cannot be used before onCreate runs.
	 */
	public Context ct;
	public GoGoApp app;
	public LocationProvider appService;
	public LocalDataStore commDBDAO;
	public ProgressDialog progressDialog;
	public LayoutInflater inflater;
	/**
	 * Filled by ViewUtils.inject during onCreate; showLoading looks the view up itself when this
	 * is still null.
	 */
	@ViewInject(R.id.progressBar_View)
	protected View progressView;
	@ViewInject(R.id.iv_progress)
	protected ImageView progressIcon;
	@ViewInject(R.id.tv_message)
	protected TextView progressMessage;

	/**
	 * Both loaders share AppStorage.xutilsCacheDir and differ only in placeholder: a generic image
	 * here, a head icon for headImageLoader.
	 */
	protected BitmapUtils defaultImageLoader;
	protected BitmapUtils headImageLoader;
	/**
	 * Runtime class name, so each subclass logs under its own tag.
	 */
	protected String TAG = getClass().getName();

	@Override
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
		// Runs on every pause, so the keyboard never stays open when the screen leaves the
		// foreground.
		ViewTool.onHideInputSoftKeyboard(BaseFragmentActivity.this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Everything before super.onCreate only fills fields, so they are ready before the
		// framework restores any saved state.
		ActivityStack.getInstance().addMainActivity(this);
		this.ct = this;
		commDBDAO = LocalDataStore.getInstance(ct);
		inflater = LayoutInflater.from(ct);
		defaultImageLoader = BitmapHelp.getBitmapUtils(ct, AppStorage.xutilsCacheDir, R.drawable.iv_defalut_image);// 默认图片展示
		headImageLoader = BitmapHelp.getHeadBitmapUtils(ct, AppStorage.xutilsCacheDir, R.drawable.icon_me_head);// 默认图片展示
		app = GoGoApp.getApp();
		appService = app.getLocationProvider();
		super.onCreate(savedInstanceState);
		// Order after super.onCreate: initData, then ViewUtils.inject(this), then init, which runs only when
		// shouldInit returns true.
		disableMenuKey();
		// 初始化数据
		initData(savedInstanceState);
		// 绑定注解与view
		ViewUtils.inject(this);
		// 初始化view
		if (shouldInit()) {
			init();
		}
	}

	/**
	 * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false on the
	 * shared config. Any exception, such as the field not existing, is swallowed and the screen
	 * carries on unchanged.
	 */
	private void disableMenuKey() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 显示加载状态
	 * 
	 * 为 true 时显示为 等待 ， 否则 显示重试
	 */
	protected void showLoading(boolean firstLoaded) {
		// The views are looked up and the icon animation started only while progressView is still
		// null; if injection already filled the fields, this block is skipped. The icon's drawable
		// must be an AnimationDrawable or the cast throws.
		if (progressView == null) {
			progressView = findViewById(R.id.progressBar_View);
			progressIcon = (ImageView) findViewById(R.id.iv_progress);
			((AnimationDrawable) progressIcon.getDrawable()).start();
			progressMessage = (TextView) findViewById(R.id.tv_message);
		}
		progressView.setVisibility(View.VISIBLE);
		progressIcon.setVisibility(View.VISIBLE);
		// true shows the waiting text and clears any click handler; false hides the spinner and
		// turns the whole view into a retry target that calls reload().
		if (firstLoaded) {
			progressMessage.setText("加载中...");
			progressView.setOnClickListener(null);
		} else {
			progressIcon.setVisibility(View.GONE);
			progressMessage.setText("轻触重新加载");
			progressView.setOnClickListener(new RetryClickListener(this));
		}
	}

	/**
	 * 加载完成 ， 隐藏loading
	 */
	protected void hideLoading() {
		// Does nothing when no progress view was ever found.
		if (progressView != null)
			progressView.setVisibility(View.GONE);
	}

	protected abstract void initData(Bundle arguments);

	/** 初始化 View */
	protected abstract void init();

	/**
	 * 重新加载
	 */
	protected abstract void reload();

	/** 决定是否初始化 View */
	protected abstract boolean shouldInit();

	/**
	 * Reuses one lazily created dialog. While it is already showing, neither the message nor the
	 * outside-touch flag changes, so a second call with new text has no visible effect. A null or
	 * empty msg falls back to the default text.
	 */
	public void showProgress(String msg, boolean canBack) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(ct);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.setCanceledOnTouchOutside(canBack);
			if (!TextUtils.isEmpty(msg))
				progressDialog.setMessage(msg);
			else
				progressDialog.setMessage("请稍后..");
			progressDialog.show();
		}
	}

	/**
	 * Same dialog as showProgress, but always with the default text and without touching the
	 * outside-touch setting.
	 */
	public void showDialog() {
		if (progressDialog == null)
			progressDialog = new ProgressDialog(ct);
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage("请稍后..");
			progressDialog.show();
		}
	}

	/**
	 * No-op when the dialog was never created or is already hidden.
	 */
	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** 弹出Toast信息 */
	public void toast(String msg) {
		// Null or empty messages are dropped.
		if (!TextUtils.isEmpty(msg))
			ToastMaker.makeText(ct, msg, Toast.LENGTH_SHORT).show();
	}

}
