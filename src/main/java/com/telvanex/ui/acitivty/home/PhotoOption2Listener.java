package com.telvanex.ui.acitivty.home;

import android.view.View;
import android.widget.ImageView;

/**
 * Slot 2 of the four photo slots in the row at position.
 */
class PhotoOption2Listener implements View.OnClickListener {
    final OrderEditOpinionActivity.OrderItemAdapter gradeHolder;
    private final int position;
    private final ImageView imageView;

    PhotoOption2Listener(OrderEditOpinionActivity.OrderItemAdapter adapter, int index, ImageView imageview) {
        gradeHolder = adapter;
        position = index;
        imageView = imageview;
    }

    @Override
    public void onClick(View view) {
        // Passes slot, row and tapped view so the right photo is previewed.
        gradeHolder.orderEditActivity.openPhotoPreview(2, position, imageView);
    }
}
