package com.telvanex.business.share.mysina;

import android.view.View;

import com.telvanex.business.share.ShareHelper;

class SubmitClickListener implements View.OnClickListener {
	final EditShareSinaActivity activity;


	SubmitClickListener(EditShareSinaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Posted text is title, a space, the edited text, then the link that ShareHelper adds for
		// Weibo. This overwrites the entity's description.
		String desc = activity.shareDomain.title + " " + activity.contentEdit.getText().toString();
		activity.shareDomain.desc = "" + desc;
		ShareHelper.shareToPlatform(ShareHelper.sinaWeiboPlatform, activity.shareDomain, activity.ct, true, activity.mHandler);
		// The screen closes right after posting, without waiting for the share result.
		activity.finish();
	}
}
