/*
 * Receives the meal and time picked in MealTimeDialog, stores both on the activity, and shows them
 * as "date hour" text.
 */
package com.telvanex.ui.acitivty.home;

import com.telvanex.domain.food.MealTimeDomain;
import com.telvanex.domain.food.TimeDomain;
import com.telvanex.ui.dialog.MealTimeDialog;

class DeliveryTimePickCallback implements MealTimeDialog.MealTimeSelectListener {
    final DeliveryTimePickClickListener listener;

    DeliveryTimePickCallback(DeliveryTimePickClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimeSelected(MealTimeDomain meal, TimeDomain time) {
        listener.activity.selectedMealTime = meal;
        listener.activity.selectedTime = time;
        // Both fields are stored even when null, but the label changes only when both are present,
        // so it can keep showing an earlier choice.
        if (meal != null && time != null) {
            listener.activity.mealTimeText.setText(meal.date + " " + time.hour);
        }
    }
}
