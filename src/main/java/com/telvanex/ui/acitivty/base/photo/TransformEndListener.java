package com.telvanex.ui.acitivty.base.photo;

import com.telvanex.ui.widgets.SmoothImageView;

class TransformEndListener  implements SmoothImageView.OnTransformListener {

	final TransformStartClickListener owner;

	TransformEndListener(TransformStartClickListener owner) {
		this.owner=owner;
	}

	@Override
	public void onTransform(int status) {
		// Finishes only at the end of the zoom-out, the same rule as ExitOnTransformListener.
		if (status == SmoothImageView.STATE_TRANSFORM_OUT) {
			owner.activity.finish();
		}
	}
}
