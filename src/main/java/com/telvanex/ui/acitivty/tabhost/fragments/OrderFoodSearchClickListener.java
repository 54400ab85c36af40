/*
 * Opens SearchActivity from the order food screen, putting an int extra under
 * AppState.POSITION_KEY so the search screen can tell which screen called it.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.content.Intent;
import android.view.View;

import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.tabhost.SearchActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class OrderFoodSearchClickListener implements View.OnClickListener {

    final OrderFoodFragment fragment;

    OrderFoodSearchClickListener(OrderFoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(fragment.ct, SearchActivity.class);
        // The value 1 is the only thing that tells this start apart from the hot food search,
        // which passes no extra at all.
        intent.putExtra(AppState.POSITION_KEY, 1);
        IntentTool.startActivity(fragment.ct, intent);
        fragment.getActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.static_animation);
    }
}
