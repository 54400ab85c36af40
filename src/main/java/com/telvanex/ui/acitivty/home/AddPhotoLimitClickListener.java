/*
 * Guards the add-photo tap for one opinion row: the picker opens through the adapter's activity
 * only while that row holds fewer than 4 photos, so a tap on a full row does nothing.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.domain.food.FoodOpinionDomain;

class AddPhotoLimitClickListener implements View.OnClickListener {
    final OrderEditOpinionActivity.OrderItemAdapter adapter;
    private final FoodOpinionDomain opinion;
    private final int position;

    AddPhotoLimitClickListener(OrderEditOpinionActivity.OrderItemAdapter adapter, FoodOpinionDomain opinion, int index) {
        this.adapter = adapter;
        this.opinion = opinion;
        position = index;
    }

    @Override
    public void onClick(View view) {
        if (opinion.hasPhotos.size() < 4)
            adapter.orderEditActivity.showPhotoPicker(position);
    }
}
