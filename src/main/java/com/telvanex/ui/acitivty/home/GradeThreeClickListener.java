package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.domain.food.FoodOpinionDomain;

/**
 * Sets grade 3 on this opinion and redraws the row.
 */
class GradeThreeClickListener implements View.OnClickListener {
    final OrderEditOpinionActivity.OrderItemAdapter gradeHolder;
    private final FoodOpinionDomain opinion;
    private final OrderEditOpinionActivity.OrderItemAdapter.OpinionViewHolder opinionHolder;

    GradeThreeClickListener(OrderEditOpinionActivity.OrderItemAdapter adapter, FoodOpinionDomain foodopiniondomain, OrderEditOpinionActivity.OrderItemAdapter.OpinionViewHolder holder) {
        gradeHolder = adapter;
        opinion = foodopiniondomain;
        opinionHolder = holder;
    }

    @Override
    public void onClick(View view) {
        // Written to the model before redraw, like the other grade listeners.
        opinion.grade = 3;
        gradeHolder.bindOpinionGrade(opinion.grade, opinionHolder);
    }
}
