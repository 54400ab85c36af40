/*
 * Opens the terms page from the About screen: looks up the action stored for the API_HTML5_TERMS
 * relation through the activity's commDBDAO and passes whatever it returns to ActionRouter.
 */
package com.telvanex.ui.acitivty.profile.settings;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.comm.config.ApiPaths;
import com.gogotown.app.sdk.domain.ActionDomain;

class ServiceEntryClickListener implements View.OnClickListener {
    final AboutActivity activity;

    ServiceEntryClickListener(AboutActivity aboutActivity) {
        activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        ActionDomain actionDomain = activity.commDBDAO.getActionByRel(ApiPaths.API_HTML5_TERMS);
        ActionRouter.route(activity.ct, actionDomain);
    }
}
