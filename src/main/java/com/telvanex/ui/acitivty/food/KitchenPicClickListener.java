/*
 * Opens PicDialogActivity for the kitchen, passing the activity's whole motherDomain under
 * AppState.DATA_KEY so the picture screen gets its data from the intent.
 */
package com.telvanex.ui.acitivty.food;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.base.photo.PicDialogActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class KitchenPicClickListener implements View.OnClickListener {
    final KitchenDetailActivity activity;

    KitchenPicClickListener(KitchenDetailActivity kitchenDetailActivity) {
        activity = kitchenDetailActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity.ct, PicDialogActivity.class);
        // Read at click time, so whichever motherDomain the activity holds then is sent.
        intent.putExtra(AppState.DATA_KEY, activity.motherDomain);
        IntentTool.startActivity(activity.ct, intent);
    }
}
