/*
 * Removes the photo on screen in the preview pager once deletion is confirmed, keeping photos and
 * pageItems aligned by index. It then either refreshes the pager and title, or leaves through
 * back() when no photo remains.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {

	final DeleteClickListener owner;

	DeleteConfirmListener(DeleteClickListener owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		// The index is read from the pager so the removed item is the page on screen, and the same
		// index is used for both lists.
		owner.activity.currentIndex = owner.activity.viewPager.getCurrentItem();
		owner.activity.photos.remove(owner.activity.currentIndex);
		owner.activity.pageItems.remove(owner.activity.currentIndex);
		// Set before back(), which hands the changed list back only when it is set.
		owner.activity.dataChanged = true;
		if(owner.activity.photos.size() > 0){
			owner.activity.pagerAdapter.notifyDataSetChanged();
			// Re-read after the refresh because the pager may land elsewhere; deleting page 2 of
			// three leaves only indices 0 and 1.
			owner.activity.currentIndex = owner.activity.viewPager.getCurrentItem();
			owner.activity.updateTitle();
		}else{
			owner.activity.back();
		}
	}
}
