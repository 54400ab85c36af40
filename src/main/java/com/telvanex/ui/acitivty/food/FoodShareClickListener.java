package com.telvanex.ui.acitivty.food;

import android.view.View;

import com.telvanex.business.share.ShareHelper;

class FoodShareClickListener implements View.OnClickListener {
    final FoodDetailActivity activity;

    FoodShareClickListener(FoodDetailActivity foodDetailActivity) {
        activity = foodDetailActivity;
    }

    public void onClick(View view) {
        // Share results are posted to shareHandler. foodInfo must be loaded before this is
        // clicked.
        ShareHelper.share(activity.foodInfo.share, activity.ct, activity.shareHandler);
    }
}
