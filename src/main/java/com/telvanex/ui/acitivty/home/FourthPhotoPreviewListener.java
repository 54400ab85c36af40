/*
 * Tap handler for one photo slot of an opinion row. The slot index 3 and the row index are fixed
 * when the listener is built, so a reused row needs a new listener for its new position.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;
import android.widget.ImageView;

/**
 * Slot 3 is the last of the four photo slots in the row at position.
 */
class FourthPhotoPreviewListener implements View.OnClickListener {
    final OrderEditOpinionActivity.OrderItemAdapter adapter;
    private final int position;
    private final ImageView imageView;

    FourthPhotoPreviewListener(OrderEditOpinionActivity.OrderItemAdapter adapter, int index, ImageView imageView) {
        this.adapter = adapter;
        position = index;
        // Handed on as the view the preview starts from.
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // Passes slot and row; the view given is the row's first image, whichever slot was tapped.
        adapter.orderEditActivity.openPhotoPreview(3, position, imageView);
    }
}
