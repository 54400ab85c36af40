package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.domain.food.FoodOpinionDomain;

/**
 * Sets grade 4. Grades 1 to 5 each have their own listener.
 */
class GradeFourClickListener implements View.OnClickListener {
    final OrderEditOpinionActivity.OrderItemAdapter gradeHolder;
    private final FoodOpinionDomain opinion;
    private final OrderEditOpinionActivity.OrderItemAdapter.OpinionViewHolder opinionHolder;

    GradeFourClickListener(OrderEditOpinionActivity.OrderItemAdapter adapter, FoodOpinionDomain foodopiniondomain, OrderEditOpinionActivity.OrderItemAdapter.OpinionViewHolder holder) {
        gradeHolder = adapter;
        opinion = foodopiniondomain;
        opinionHolder = holder;
    }

    @Override
    public void onClick(View view) {
        // The model is updated before redrawing, so bindOpinionGrade draws from the stored grade.
        opinion.grade = 4;
        gradeHolder.bindOpinionGrade(opinion.grade, opinionHolder);
    }
}
