/*
 * Builds a MealTimeDialog from the activity's deliveryMealTime and wires DeliveryTimePickCallback
 * so the pick returns to the activity. No show call is made here.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.ui.dialog.MealTimeDialog;

class DeliveryTimePickClickListener implements View.OnClickListener {
    final BlanceCenterActivity activity;

    DeliveryTimePickClickListener(BlanceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MealTimeDialog dialog = new MealTimeDialog(activity.ct, activity.deliveryMealTime);
        dialog.setSelectListener(new DeliveryTimePickCallback(this));
    }
}
