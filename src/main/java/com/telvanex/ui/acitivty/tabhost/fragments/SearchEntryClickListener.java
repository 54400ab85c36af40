/*
 * Opens SearchActivity from FindMotherFragment and passes 2 under the position key. It then
 * replaces the default window transition with the bottom-in and static animations.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.content.Intent;
import android.view.View;

import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.tabhost.SearchActivity;
import com.gogotown.app.sdk.tool.IntentTool;

/**
 * 搜索控点击处理<br>
 */
class SearchEntryClickListener implements View.OnClickListener {

	final FindMotherFragment fragment;

	SearchEntryClickListener(FindMotherFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.ct, SearchActivity.class);
		intent.putExtra(AppState.POSITION_KEY, 2);
		IntentTool.startActivity(fragment.ct, intent);
		// overridePendingTransition only affects a transition started just before it, so it must
		// follow the start call.
		fragment.getActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.static_animation);
	}
}
