/*
 * Deletes one message by putting its id into the owning activity's selectedIds, reached through
 * the adapter, and then running that activity's deleteSelected.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

import com.telvanex.domain.profile.MsgDomain;

class MsgDeleteClickListener implements View.OnClickListener {

	private final MsgDomain msg;
	final MyMsgActivity.MsgAdapter adapter;

	MsgDeleteClickListener(MyMsgActivity.MsgAdapter inAdapter, MsgDomain inMsg) {
		adapter = inAdapter;
		msg = inMsg;
	}

	@Override
	public void onClick(View v) {
		// The id is used as both key and value. Deleting one message goes through the selected-items
		// delete path.
		adapter.activity.selectedIds.put(msg.id, msg.id);
		// Ids already in selectedIds are not removed first.
		adapter.activity.deleteSelected();
	}

}
