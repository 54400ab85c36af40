package com.telvanex.ui.acitivty.base.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.ui.acitivty.base.fragment.BaseFragment;

/**
 * Shows one image from the path given at construction. The path is kept in the arguments, so the
 * fragment the system recreates with the empty constructor shows it too.
 */
public class PreviewFragment extends BaseFragment {
	@ViewInject(R.id.iv_photo)
	ImageView photoView;

	String path = null;

	public PreviewFragment() {
	}

	public PreviewFragment(String path){
		Bundle args = new Bundle();
		args.putString("path", path);
		setArguments(args);
	}
	
	@Override
	protected void initViews() {
		path = getArguments().getString("path");
		bitmapUtils.display(photoView, path);
	}

	@Override
	protected void onRetry() {

	}
	
	@Override
	protected View createView(LayoutInflater inflater) {
		// Inflated with no parent, so the layout root's own layout_ attributes are dropped.
		rootView =inflater.inflate(R.layout.activity_fragment_photo_preview_dialog, null);
		return rootView;
	}

	@Override
	public void handleHttpResult(int httpCode, int resultCode, Object result) {

	}

}
