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
        // Passes slot, row and tapped view so the right photo is previewed.
        adapter.orderEditActivity.openPhotoPreview(1, position, imageView);
    }
}
