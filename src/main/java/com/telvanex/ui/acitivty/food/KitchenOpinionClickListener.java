/*
 * Opens MyOpinionActivity for the kitchen's reviews, or shows a toast when there are none.
 */
package com.telvanex.ui.acitivty.food;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.profile.MyOpinionActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

class KitchenOpinionClickListener implements View.OnClickListener {
    final KitchenDetailActivity activity;

    KitchenOpinionClickListener(KitchenDetailActivity kitchenDetailActivity) {
        activity = kitchenDetailActivity;
    }

    public void onClick(View view) {
        // A count of zero or less stops here, so MyOpinionActivity is never opened with an empty
        // list.
        if (activity.motherDomain.opinion_num <= 0) {
            activity.toast("还没有顾客评价");
            return;
        }
        // The matching action and a title built from the count are passed as intent extras; with
        // opinion_num 12 the title is 评价(12).
        ActionDomain action = ApiPaths.findActionByRel(activity.motherDomain.actions, ApiPaths.API_CHEF_OPINION);
        Intent intent = new Intent(activity.ct, MyOpinionActivity.class);
        intent.putExtra(AppState.ACTION_DOMAIN_KEY, action);
        intent.putExtra(AppState.EXTRA_TITLE, "评价(" + activity.motherDomain.opinion_num + ")");
        IntentTool.startActivity(activity.ct, intent);
    }
}
