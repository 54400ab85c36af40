/*
 * Shows one photo in a full-window SmoothImageView that animates in from, and back out to, the
 * screen rectangle stored in the extra_photo PhotoInfo. initData reads the extra, sets that origin
 * geometry, starts the enter transform and makes the view the whole content. init then sets the
 * view's click listener and loads path_absolute through a BitmapHelp loader. The back key does not
 * finish at once: it runs the exit transform with ExitOnTransformListener attached.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvanex.R;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.domain.photo.PhotoInfo;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.widgets.SmoothImageView;
import com.gogotown.app.sdk.tool.BitmapHelp;

public class SpaceImageDetailActivity extends BaseFragmentActivity {
	PhotoInfo photoInfo = null;
	SmoothImageView smoothImageView = null;
	@Override
	protected boolean shouldInit() {
		return photoInfo!=null;
	}
 
	@Override
	public void onBackPressed() {
		smoothImageView.setOnTransformListener(new ExitOnTransformListener(this));
		smoothImageView.transformOut();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// While finishing, the window animation is turned off, so only the view's own transform is
		// seen.
		if (isFinishing()) {
			this.overridePendingTransition(0, 0);
		}
	}
	@Override
	protected void initData(Bundle savedInstanceState) {
		photoInfo=(PhotoInfo) getIntent().getSerializableExtra("extra_photo");
		smoothImageView = new SmoothImageView(this);
		smoothImageView.setOriginalInfo(photoInfo.mWidth, photoInfo.mHeight, photoInfo.mLocationX, photoInfo.mLocationY);
		smoothImageView.transformIn();
		smoothImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		smoothImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		smoothImageView.setBackgroundColor(Color.TRANSPARENT);
		setContentView(smoothImageView);
	}

	@Override
	protected void init() {
		smoothImageView.setOnClickListener(new TransformStartClickListener(this));
		defaultImageLoader = BitmapHelp.getBitmapUtils(ct, AppStorage.xutilsCacheDir, R.drawable.iv_defalut_image);
		defaultImageLoader.display(smoothImageView, photoInfo.path_absolute);
 
	}


	@Override
	protected void reload() {
	}

	@Override
	public void handleHttpResult(int status, int requestId, Object result) {
	}

}
