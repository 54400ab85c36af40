/*
 * Switches the food detail screen between two specs when the checked radio button changes, storing
 * the choice in selectedIndex and then rebinding the view.
 */
package com.telvanex.ui.acitivty.food;

import android.widget.RadioGroup;

import com.telvanex.R;
import com.telvanex.domain.food.FoodInfoDomain;

class FoodSpecCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final FoodDetailActivity activity;
    private final FoodInfoDomain foodInfo;

    FoodSpecCheckedListener(FoodDetailActivity foodDetailActivity, FoodInfoDomain foodInfoDomain) {
        activity = foodDetailActivity;
        foodInfo = foodInfoDomain;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            // rb_l maps to index 0 and rb_r to 1; selectedIndex is written before bindFoodInfo
            // runs, with the foodInfo fixed at construction.
            case R.id.rb_l:
                this.activity.selectedIndex = 0;
                this.activity.bindFoodInfo(this.foodInfo);
                return;
            case R.id.rb_r:
                this.activity.selectedIndex = 1;
                this.activity.bindFoodInfo(this.foodInfo);
                return;
            // Other ids leave selectedIndex and the view unchanged.
            default:
                return;
        }
    }
}
