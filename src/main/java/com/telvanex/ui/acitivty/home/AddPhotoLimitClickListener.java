package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.domain.food.FoodOpinionDomain;

/**
 * Gate before the photo picker. The cap of 4 matches the count arithmetic in
 * AddPhotoClickListener.
 */
class AddPhotoLimitClickListener implements View.OnClickListener {
    final OrderEditOpinionActivity.OrderItemAdapter gradeHolder;
    private final FoodOpinionDomain opinion;
    private final int position;

    AddPhotoLimitClickListener(OrderEditOpinionActivity.OrderItemAdapter adapter, FoodOpinionDomain foodopiniondomain, int index) {
        gradeHolder = adapter;
        opinion = foodopiniondomain;
        position = index;
    }

    @Override
    public void onClick(View view) {
        // At four photos the tap does nothing.
        if (opinion.hasPhotos.size() < 4)
            gradeHolder.orderEditActivity.showPhotoPicker(position);
    }
}
