package com.telvanex.ui.acitivty.base.photo;

import com.telvanex.ui.widgets.SmoothImageView;

class TransformEndListener  implements SmoothImageView.OnTransformListener {

	final TransformStartClickListener owner;

	TransformEndListener(TransformStartClickListener owner) {
		this.owner=owner;
	}

	@Override
	public void onTransform(int status) {
		// Finishes only on status 2, the same rule as ExitOnTransformListener.
		if (status == 2) {
			owner.activity.finish();
		}
	}
}
