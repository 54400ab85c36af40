/*
 * One of five sibling listeners that each fix a grade from 1 to 5: this one writes 1 into the
 * opinion, then has the adapter redraw that row's holder from the stored grade, so the model and
 * the view show the same value.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.domain.food.FoodOpinionDomain;

class GradeOneClickListener implements View.OnClickListener {
    final OrderEditOpinionActivity.OrderItemAdapter adapter;
    private final FoodOpinionDomain opinion;
    private final OrderEditOpinionActivity.OrderItemAdapter.OpinionViewHolder opinionHolder;

    GradeOneClickListener(OrderEditOpinionActivity.OrderItemAdapter adapter, FoodOpinionDomain opinion, OrderEditOpinionActivity.OrderItemAdapter.OpinionViewHolder holder) {
        this.adapter = adapter;
        this.opinion = opinion;
        opinionHolder = holder;
    }

    @Override
    public void onClick(View view) {
        opinion.grade = 1;
        adapter.bindOpinionGrade(opinion.grade, opinionHolder);
    }
}
