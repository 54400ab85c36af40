/*
 * Handler that the Weibo edit screen creates and hands to the share call; handleMessage reads the
 * message code but takes no action on it.
 */
package com.telvanex.business.share.mysina;

import android.os.Handler;
import android.os.Message;

class EditShareHandler extends Handler {
	final EditShareSinaActivity activity;


	EditShareHandler(EditShareSinaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
	}
}
