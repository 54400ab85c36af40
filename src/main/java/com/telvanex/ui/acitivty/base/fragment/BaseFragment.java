/*
 * Base for the app's fragments: onCreate keeps the hosting activity, two image loaders, the shared
 * local data store and an inflater. onCreateView asks the subclass's createView for the root view,
 * injects the annotated fields from it, then calls initViews. Subclasses then use a reused modal
 * progress dialog, short toasts, and an in-layout loading panel. That panel switches between an
 * animated loading state and a tap-to-retry state whose click reaches onRetry through
 * RetryClickListener. showLoadState and hideProgress depend on rootView and the progress views
 * being set, so they belong after onCreateView.
 */
package com.telvanex.ui.acitivty.base.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.android.app.GoGoApp;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.db.LocalDataStore;
import com.telvanex.ui.widgets.ToastMaker;
import com.gogotown.app.sdk.business.html.IDataCallBack;
import com.gogotown.app.sdk.tool.BitmapHelp;

public abstract class BaseFragment extends Fragment implements IDataCallBack {

	/**
	 * The hosting activity, set in onCreate; null before that callback runs.
	 */
	public Context ct;

	protected View rootView;

	protected LayoutInflater inflater;

	protected BitmapUtils bitmapUtils, headBitmapUtils;

	@ViewInject(R.id.progressBar_View)
	public View progressBarView;

	@ViewInject(R.id.iv_progress)
	public ImageView progressImage;

	@ViewInject(R.id.tv_message)
	public TextView messageText;

	protected ProgressDialog progressDialog;
	protected LocalDataStore commDBDAO;

	/**
	 * Subclasses declare their own TAG, which hides this one inside their code.
	 */
	protected String TAG = BaseFragment.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ct = getActivity();
		// The general loader is built from the application context with the default image as
		// placeholder, while the head loader uses the activity and the head icon.
		bitmapUtils = BitmapHelp.getBitmapUtils(GoGoApp.getContext(), AppStorage.xutilsCacheDir, R.drawable.iv_defalut_image);
		headBitmapUtils = BitmapHelp.getHeadBitmapUtils(ct, AppStorage.xutilsCacheDir, R.drawable.icon_me_head);
		// Obtained through getInstance, so every fragment built on this base gets whatever
		// instance that method hands out for this context.
		commDBDAO = LocalDataStore.getInstance(this.ct);
		inflater = LayoutInflater.from(ct);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// createView must run first so that ViewUtils.inject can resolve the @ViewInject fields
		// against its root. initViews runs last so that subclasses already see the injected
		// fields.
		rootView = createView(inflater);
		ViewUtils.inject(this, rootView);
		initViews();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	protected abstract void initViews();

	protected abstract View createView(LayoutInflater inflater);

	protected void showLoadingDialog(String showMsg, boolean cancelable) {
		// The dialog is created once and then reused. If it is already showing, the call changes
		// neither its message nor its cancel setting, so a second caller cannot stack a dialog. A
		// null or empty showMsg falls back to the fixed waiting text.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
		}

		if (!progressDialog.isShowing()) {
			progressDialog.setCanceledOnTouchOutside(cancelable);
			if (!TextUtils.isEmpty(showMsg)) {
				progressDialog.setMessage(showMsg);
			} else {
				progressDialog.setMessage("请稍后..");
			}
			progressDialog.show();
		}
	}

	/**
	 * Same as showLoadingDialog but always with the fixed waiting text, and the
	 * cancel-on-outside-touch setting is left as it was last set.
	 */
	public void showDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
		}
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage("请稍后..");
			progressDialog.show();
		}
	}

	protected void dismissDialog() {
		// Does nothing when no dialog was ever created or it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected abstract void onRetry();

	public void setLoadingState(boolean isLoading) {

	}

	public void showToast(final String msg) {
		// Null or empty messages produce no toast.
		if (!TextUtils.isEmpty(msg)) {
			ToastMaker.makeText(ct, msg, Toast.LENGTH_SHORT).show();
		}
	}

	protected void showLoadState(boolean loadingState) {

		// Falls back to looking the views up in rootView when injection left them unset, so
		// rootView must already exist. The animation is started once at lookup time.
		if (this.progressBarView == null) {
			this.progressBarView = rootView.findViewById(R.id.progressBar_View);

			this.progressImage = (ImageView) rootView.findViewById(R.id.iv_progress);
			((AnimationDrawable) this.progressImage.getDrawable()).start();
			this.messageText = (TextView) rootView.findViewById(R.id.tv_message);
		}

		this.progressBarView.setVisibility(View.VISIBLE);

		this.progressImage.setVisibility(View.VISIBLE);
		// In the loading state the click listener is cleared so taps do nothing. In the failed
		// state the image is hidden, the reload hint is shown, and a tap calls onRetry.
		if (loadingState) {
			((AnimationDrawable) this.progressImage.getDrawable()).start();
			this.messageText.setText("加载中...");
			this.progressBarView.setOnClickListener(null);
		} else {
			this.progressImage.setVisibility(View.GONE);
			this.messageText.setText("轻触重新加载");
			this.progressBarView.setOnClickListener(new RetryClickListener(this));
		}
	}

	protected void hideProgress() {
		// Expects progressBarView to be set by injection or by an earlier showLoadState; it only
		// changes visibility when the panel is shown.
		if (this.progressBarView.getVisibility() == View.VISIBLE)
			this.progressBarView.setVisibility(View.GONE);
	}
}
