/*
 * Toggles whether a tapped photo is chosen, keeps selectedCount in step, caps it at maxCount, then
 * refreshes that cell and hands the whole list to the listener for the preview button.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoFragment fragment;
	PhotoItemClickListener(PhotoFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// A chosen photo is unchosen only while the count is positive; any other tap counts as a
		// new pick.
		if (fragment.list.get(position).choose&&fragment.selectedCount>0) {
			
			fragment.list.get(position).choose=false;
			fragment.selectedCount--;
		}else{
			// At the limit the pick is refused with a toast ("select at most N images"), and
			// neither the cell nor the listener is updated.
			if (fragment.selectedCount>=fragment.maxCount) {
				Toast.makeText(fragment.getActivity(), "最多选择"+fragment.maxCount+"张图片！", Toast.LENGTH_SHORT).show();
				return;
			}
			fragment.list.get(position).choose=true;
			fragment.selectedCount++;
		}
		fragment.adapter.updateCheckState(position);
		fragment.listener.updatePreviewButton(fragment.list);
	}
}
