/*
 * Looks up the terms page action by its rel in the activity's local action table and hands it to
 * ActionRouter to open in the activity's context.
 */
package com.telvanex.ui.acitivty.login;

import android.view.View;
import android.view.View.OnClickListener;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.comm.config.ApiPaths;
import com.gogotown.app.sdk.domain.ActionDomain;

class ProtocolLinkListener implements OnClickListener {

    final ActivateUserActivity activity;

    ProtocolLinkListener(ActivateUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActionDomain ad = activity.commDBDAO.getActionByRel(ApiPaths.API_HTML5_TERMS);
        ActionRouter.open(activity.ct, ad);
    }

}
