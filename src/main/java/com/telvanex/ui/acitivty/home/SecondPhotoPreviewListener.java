package com.telvanex.ui.acitivty.home;

import android.view.View;
import android.widget.ImageView;

/**
 * Slot 1 of the four photo slots in the row at position.
 */
class SecondPhotoPreviewListener implements View.OnClickListener {
    final OrderEditOpinionActivity.OrderItemAdapter adapter;
    private final int position;
    private final ImageView imageView;

    SecondPhotoPreviewListener(OrderEditOpinionActivity.OrderItemAdapter adapter, int index, ImageView imageView) {
        this.adapter = adapter;
        position = index;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // Passes slot and row; the view given is the row's first image, whichever slot was tapped.
        adapter.orderEditActivity.openPhotoPreview(1, position, imageView);
    }
}
