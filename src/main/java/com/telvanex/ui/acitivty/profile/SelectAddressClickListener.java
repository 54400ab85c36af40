/*
 * Opens the address selection screen from the profile page. It passes true under the flags key and
 * the address list action read from commDBDAO.
 */
package com.telvanex.ui.acitivty.profile;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.home.SelectAddressActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

class SelectAddressClickListener implements View.OnClickListener {

	final ProfileAccountActivity profileActivity;

	SelectAddressClickListener(ProfileAccountActivity inProfileActivity) {
		profileActivity = inProfileActivity;
	}

	@Override
	public void onClick(View arg0) {
		// The action comes from the local commDBDAO store rather than a loaded result, and it is
		// forwarded as an extra even if the lookup returns null.
		ActionDomain addressAction = profileActivity.commDBDAO
				.getActionByRel(ApiPaths.API_ADDRESS_LIST);
		Intent intent = new Intent(profileActivity.ct,
				SelectAddressActivity.class);
		intent.putExtra(AppState.EXTRA_FLAGS_KEY, true);
		intent.putExtra(AppState.ACTION_DOMAIN_KEY, addressAction);
		IntentTool.startActivity(
				profileActivity.ct, intent);

	}

}
