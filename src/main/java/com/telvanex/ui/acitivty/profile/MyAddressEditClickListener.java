/*
 * Opens the address editor in add mode from the address list screen. It passes the add action
 * found among the loaded address result's actions and starts the editor for a result with request
 * code 10.
 */
package com.telvanex.ui.acitivty.profile;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.home.EditAddressActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class MyAddressEditClickListener implements View.OnClickListener {

	final MyAddressActivity addressActivity;

	MyAddressEditClickListener(MyAddressActivity inAddressActivity) {
		addressActivity = inAddressActivity;
	}

	@Override
	public void onClick(View arg0) {
		// Clicks that arrive before the address result has data are ignored, because the add
		// action is read from that data.
		if (addressActivity.addressResult.data == null) {
			return;
		}
		Intent intent = new Intent(
				addressActivity.ct,
				EditAddressActivity.class);
		intent.putExtra(AppState.ACTION_DOMAIN_KEY,
				ApiPaths.findActionByRel(
						addressActivity.addressResult.data.actions,
						ApiPaths.API_ADDRESS_ADD));
		IntentTool.startActivityForResult(
				addressActivity, intent, 10);

	}
}
