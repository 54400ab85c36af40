package com.telvanex.ui.acitivty.base.photo;

import com.telvanex.ui.widgets.SmoothImageView;

class ExitOnTransformListener implements SmoothImageView.OnTransformListener {

	final SpaceImageDetailActivity activity;

	ExitOnTransformListener(SpaceImageDetailActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onTransform(int status) {		
		// Only the end of the zoom-out finishes the activity; every other status is ignored.
		if (status == SmoothImageView.STATE_TRANSFORM_OUT) {
			activity.finish();
		}
	}
}
