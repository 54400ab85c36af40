/*
 * Opens the photo picker for one opinion row of OrderEditOpinionActivity, asking only for as many
 * photos as that row still has room for, and returns the picked photos to that activity with
 * request code 12.
 */
package com.telvanex.ui.acitivty.home;

import android.content.Intent;
import android.view.View;

import com.telvanex.ui.acitivty.base.photo.SelectPhotoActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class AddPhotoClickListener implements View.OnClickListener {
    final OrderEditOpinionActivity orderEditActivity;
    private final int position;

    AddPhotoClickListener(OrderEditOpinionActivity activity, int index) {
        orderEditActivity = activity;
        position = index;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(orderEditActivity.ct, SelectPhotoActivity.class);
        // The cap is 4 photos per row, so a row that already holds 1 photo lets the picker return
        // 3 more.
        intent.putExtra("count", 4 - orderEditActivity.opinions.get(position).hasPhotos.size());
        IntentTool.startActivityForResult(orderEditActivity, intent, 12);
    }
}
