package com.telvanex.ui.acitivty.home;

import android.view.View;
import android.widget.ImageView;

/**
 * Slot 0 is the first of the four photo slots in the row at position.
 */
class PhotoOption0Listener implements View.OnClickListener {
    final OrderEditOpinionActivity.OrderItemAdapter gradeHolder;
    private final int position;
    private final ImageView imageView;

    PhotoOption0Listener(OrderEditOpinionActivity.OrderItemAdapter adapter, int index, ImageView imageview) {
        gradeHolder = adapter;
        position = index;
        imageView = imageview;
    }

    @Override
    public void onClick(View view) {
        // The tapped image view is passed along with slot and row.
        gradeHolder.orderEditActivity.openPhotoPreview(0, position, imageView);
    }
}
