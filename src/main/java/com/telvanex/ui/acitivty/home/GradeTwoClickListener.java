package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.domain.food.FoodOpinionDomain;

/**
 * Sets grade 2 on this opinion and redraws the row.
 */
class GradeTwoClickListener implements View.OnClickListener {
    final OrderEditOpinionActivity.OrderItemAdapter gradeHolder;
    private final FoodOpinionDomain opinion;
    private final OrderEditOpinionActivity.OrderItemAdapter.OpinionViewHolder opinionHolder;

    GradeTwoClickListener(OrderEditOpinionActivity.OrderItemAdapter adapter, FoodOpinionDomain foodopiniondomain, OrderEditOpinionActivity.OrderItemAdapter.OpinionViewHolder holder) {
        gradeHolder = adapter;
        opinion = foodopiniondomain;
        opinionHolder = holder;
    }

    @Override
    public void onClick(View view) {
        // The model changes first, then the row is redrawn from that stored value.
        opinion.grade = 2;
        gradeHolder.bindOpinionGrade(opinion.grade, opinionHolder);
    }
}
