package com.telvanex.ui.acitivty.base.photo;

import com.telvanex.ui.widgets.SmoothImageView;

class ExitOnTransformListener implements SmoothImageView.OnTransformListener {

	final SpaceImageDetailActivity activity;

	ExitOnTransformListener(SpaceImageDetailActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onTransform(int status) {		
		// Only status 2 finishes the activity; every other status is ignored.
		if (status == 2) {
			activity.finish();
		}
	}
}
