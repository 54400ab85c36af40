/*
 * On click, registers a listener that finishes SpaceImageDetailActivity once the zoom-out reaches
 * its end state, then starts the zoom-out. The listener is set first so the end status reaches it.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.view.View;

class TransformStartClickListener implements View.OnClickListener {

	final SpaceImageDetailActivity activity;

	TransformStartClickListener(SpaceImageDetailActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.smoothImageView.setOnTransformListener(new TransformEndListener(this));
		activity.smoothImageView.transformOut();
	}
}
