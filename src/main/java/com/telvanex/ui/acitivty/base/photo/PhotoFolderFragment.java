/*
 * Lists the device's image albums. When the activity is created, LoadAlbumsTask queries the media
 * store in the background. It first refills ThumbnailsUtil with image-id-to-thumbnail entries,
 * then groups all external images, newest modified first, by bucket name into AlbumInfo entries in
 * albumList. onPostExecute hides the loading layout and binds AlbumAdapter, which shows each
 * album's cover, name and photo count. Item clicks go to AlbumItemClickListener. The hosting
 * activity must implement PhotosChosenListener.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.domain.photo.AlbumInfo;
import com.telvanex.domain.photo.PhotoInfo;
import com.gogotown.app.sdk.business.photo.RotateImageViewAware;
import com.gogotown.app.sdk.business.photo.ThumbnailsUtil;
import com.gogotown.app.sdk.business.photo.UniversalImageLoadTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoFolderFragment extends Fragment {
	private ListView listView;
	private AlbumAdapter adapter;
	private ContentResolver contentResolver;
	/**
	 * Filled on the background thread and read by the adapter only after onPostExecute binds it;
	 * cleared before each load.
	 */
	List<AlbumInfo> albumList = new ArrayList<AlbumInfo>();
	private LinearLayout loadingLayout;

	public class AlbumAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<AlbumInfo> list;
		/**
		 * Reassigned on every getView call; it only holds the holder of the row being bound.
		 */
		private AlbumViewHolder holder;

		public AlbumAdapter(Context context, List<AlbumInfo> list) {
			this.mInflater = LayoutInflater.from(context);
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated and injected once, then recycled rows reuse the holder stored
			// in their tag.
			if (convertView == null) {
				holder = new AlbumViewHolder();
				convertView = mInflater.inflate(R.layout.test_item_photofolder, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (AlbumViewHolder) convertView.getTag();
			}

			AlbumInfo albumInfo = list.get(position);
			// The cover uses the album's first photo id and file URI through
			// ThumbnailsUtil.MapgetHashValue. It is drawn through RotateImageViewAware with the
			// absolute path, and the default image serves as placeholder.
			UniversalImageLoadTool.disPlay(ThumbnailsUtil.MapgetHashValue(albumInfo.image_id, albumInfo.path_file),
					new RotateImageViewAware(holder.imageView, albumInfo.path_absolute),
					R.drawable.iv_defalut_image);
			holder.nameText.setText(albumInfo.name_album);
			// The count comes from the album's photo list, so an album of 12 photos shows "(12张)".
			holder.countText.setText("(" + list.get(position).list.size() + "张)");
			return convertView;
		}

		public class AlbumViewHolder {
			@ViewInject(R.id.imageView) public ImageView imageView;
			@ViewInject(R.id.info) public TextView nameText;
			@ViewInject(R.id.num) public TextView countText;
		}
	}

	PhotosChosenListener listener;

	public interface PhotosChosenListener {
		public void showPhotos(List<PhotoInfo> list);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The listener is set only once. If the activity does not implement PhotosChosenListener,
		// the cast throws ClassCastException.
		if (listener == null) {
			listener = (PhotosChosenListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.test_fragment_photofolder, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) getView().findViewById(R.id.listView);
		loadingLayout = (LinearLayout) getView().findViewById(R.id.loadingLay);
		contentResolver = getActivity().getContentResolver();
		// Emptying the list before starting the task stops a recreated view from appending the
		// same albums twice.
		albumList.clear();
		new LoadAlbumsTask().execute();
		listView.setOnItemClickListener(new AlbumItemClickListener(this));
	}

	private class LoadAlbumsTask extends AsyncTask<Void, Void, Object> {
		@Override
		protected Object doInBackground(Void... unused) {
			// 1.建立缓存的数据
			ThumbnailsUtil.clear();
			String[] projection = { Thumbnails._ID, Thumbnails.IMAGE_ID, Thumbnails.DATA };
			Cursor thumbnailCursor = contentResolver
					.query(Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
			// A null cursor or an empty result skips the loop, leaving the cache empty.
			if (thumbnailCursor != null && thumbnailCursor.moveToFirst()) {
				int image_id;
				String image_path;
				int image_idColumn = thumbnailCursor.getColumnIndex(Thumbnails.IMAGE_ID);
				int dataColumn = thumbnailCursor.getColumnIndex(Thumbnails.DATA);
				do {
					image_id = thumbnailCursor.getInt(image_idColumn);
					image_path = thumbnailCursor.getString(dataColumn);
					ThumbnailsUtil.put(image_id, "file://" + image_path);
				} while (thumbnailCursor.moveToNext());
			}
			if (thumbnailCursor != null) {
				thumbnailCursor.close();
			}

			Cursor imageCursor = contentResolver
					.query(Media.EXTERNAL_CONTENT_URI, null, null, null, Media.DATE_MODIFIED + " DESC");
			// Maps bucket name to its AlbumInfo. HashMap accepts a null key, so images without a
			// bucket name are grouped together.
			HashMap<String, AlbumInfo> hashMap = new HashMap<String, AlbumInfo>();
			if (imageCursor != null && imageCursor.moveToFirst()) {
				do {
					// 获取图片的ID
					int id = imageCursor.getInt(imageCursor.getColumnIndex(Media._ID));

					// 获取图片的路径
					String path = imageCursor.getString(imageCursor.getColumnIndex(Media.DATA));

					// 获取相册名
					String name = imageCursor.getString(imageCursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME));

					List<PhotoInfo> pList = new ArrayList<PhotoInfo>();
					PhotoInfo photoInfo = new PhotoInfo();

					// The AlbumInfo taken from the map is the same object that is in albumList, so
					// appending the photo updates both. Set and put store that same object back.
					// Example: rows A(p1), B(p2), A(p3) give albumList [A{p1,p3}, B{p2}].
					if (hashMap.containsKey(name)) {
						AlbumInfo albumInfo = hashMap.remove(name);

						int albumIndex = 0;
						if (albumList.contains(albumInfo)) {
							albumIndex = albumList.indexOf(albumInfo);
						}

						photoInfo.image_id = id;
						photoInfo.path_file = "file://" + path;
						photoInfo.path_absolute = path;
						albumInfo.list.add(photoInfo);
						albumList.set(albumIndex, albumInfo);
						hashMap.put(name, albumInfo);
					} else {
						// The first photo of a new album supplies the album's cover id and paths,
						// and pList becomes the album's photo list.
						AlbumInfo albumInfo = new AlbumInfo();

						pList.clear();
						photoInfo.image_id = id;
						photoInfo.path_file = "file://" + path;
						photoInfo.path_absolute = path;
						pList.add(photoInfo);
						albumInfo.image_id = photoInfo.image_id;
						albumInfo.path_file = photoInfo.path_file;
						albumInfo.path_absolute = photoInfo.path_absolute;
						albumInfo.name_album = name;
						albumInfo.list = pList;
						albumList.add(albumInfo);
						hashMap.put(name, albumInfo);
					}

				} while (imageCursor.moveToNext());
			}
			if (imageCursor != null) {
				imageCursor.close();
			}
			// The result is unused; onPostExecute only reads albumList.
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The loading layout is hidden even when the fragment has lost its activity.
			loadingLayout.setVisibility(View.GONE);
			// getActivity is null if the fragment was detached before the task finished; binding
			// is then skipped.
			if (getActivity() != null) {
				adapter = new AlbumAdapter(getActivity(), albumList);
				listView.setAdapter(adapter);
			}
		}
	}

}
