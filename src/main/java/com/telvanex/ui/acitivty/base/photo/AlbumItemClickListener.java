/*
 * Passes a tapped album row to the fragment's listener as that album's photo list, so the listener
 * can show those photos.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener{
	final PhotoFolderFragment fragment;
	AlbumItemClickListener(PhotoFolderFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.listener.showPhotos(fragment.albumList.get(position).list);
	}
}
