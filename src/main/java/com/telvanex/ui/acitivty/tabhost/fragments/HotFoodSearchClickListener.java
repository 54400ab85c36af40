/*
 * Opens SearchActivity from the hot food screen with no extras and the bottom-in animation. The
 * start uses fragment.ct as its context, while the animation is set on getActivity().
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.R;
import com.telvanex.ui.acitivty.tabhost.SearchActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class HotFoodSearchClickListener implements View.OnClickListener {

    final HotFoodFragment fragment;

    HotFoodSearchClickListener(HotFoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        IntentTool.startActivity(fragment.ct, SearchActivity.class);
        fragment.getActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.static_animation);
    }
}
