/*
 * Shows a grid of photos passed in the arguments for selection. onActivityCreated reads a
 * PhotoSerializable under "list" and an int under "count", and copies the photos into the
 * fragment's own list. It then binds PhotoGridAdapter and wires PhotoItemClickListener and
 * PhotoScrollListener. The adapter draws square cells a third of the screen wide and a checkbox
 * image from each photo's choose flag. updateCheckState redraws one visible cell without rebinding
 * the grid. The hosting activity must implement PhotoSelectListener.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.domain.photo.PhotoInfo;
import com.telvanex.domain.photo.PhotoSerializable;
import com.gogotown.app.sdk.business.photo.RotateImageViewAware;
import com.gogotown.app.sdk.business.photo.ThumbnailsUtil;
import com.gogotown.app.sdk.business.photo.UniversalImageLoadTool;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends Fragment {
	PhotoSelectListener listener;
	PhotoGridAdapter adapter;
	private GridView gridView;
	List<PhotoInfo> list;
	/**
	 * Starts at 1 and is replaced by the "count" argument; Bundle.getInt returns 0 when that key
	 * is missing.
	 */
	int maxCount = 1;
	int selectedCount = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (listener == null) {
			// Set only once; an activity that does not implement PhotoSelectListener makes this
			// cast throw ClassCastException.
			listener = (PhotoSelectListener) activity;
		}
	}

	public interface PhotoSelectListener {
		public void updatePreviewButton(List<PhotoInfo> list);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.test_fragment_photoselect, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		gridView = (GridView) getView().findViewById(R.id.gridview);
		Bundle bundle = getArguments();
		// Requires arguments holding a PhotoSerializable under "list"; without them this line or
		// the next throws.
		PhotoSerializable serializable = (PhotoSerializable) bundle.getSerializable("list");

		// The fragment and adapter share this new list, so choose flags set on its entries show up
		// on the next bind.
		list = new ArrayList<PhotoInfo>();
		list.addAll(serializable.getList());
		maxCount = bundle.getInt("count");
		adapter = new PhotoGridAdapter(getActivity(), list, gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PhotoItemClickListener(this));
		gridView.setOnScrollListener(new PhotoScrollListener(this));
	}

	public class PhotoGridAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<PhotoInfo> list;
		private PhotoViewHolder holder;
		/**
		 * Computed when the adapter is built, so an attached activity is needed then. If
		 * ViewTool.getWidth returns 1080, each cell is 360 by 360.
		 */
		private int width = ViewTool.getWidth(getActivity()) / 3;
		private GridView gridView;

		public PhotoGridAdapter(Context context, List<PhotoInfo> list, GridView gridView) {
			this.mInflater = LayoutInflater.from(context);
			this.list = list;
			this.gridView = gridView;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int i) {
			return list.get(i);
		}

		public long getItemId(int i) {
			return i;
		}

		public class PhotoViewHolder {
			@ViewInject(R.id.imageView) public ImageView imageView;
			@ViewInject(R.id.selectImage) public ImageView selectImageView;
		}

		/**
		 * The caller must pass a position that is currently on screen. For position 10 with first
		 * visible 6, the view is getChildAt(4), and its holder comes from the tag set in getView.
		 */
		public void updateCheckState(int position) {
			/**
			 * 得到第一个可见的item,gridview上部有显示item
			 */
			int fitst = gridView.getFirstVisiblePosition();

			/**
			 * 取得需要刷新的item实例
			 */
			// view为当前需要change的view，利用getChildAt(position-fitst)
			// 位置，因为getChildAt需要的是int数值
			View view = gridView.getChildAt(position - fitst);
			PhotoViewHolder viewHolder = (PhotoViewHolder) view.getTag();
			if (list.get(position).choose) {
				viewHolder.selectImageView.setImageResource(R.drawable.cb_shoppingcart_select);
			} else {
				viewHolder.selectImageView.setImageResource(R.drawable.cb_shoppingcart_unselect);
			}
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				holder = new PhotoViewHolder();
				convertView = mInflater.inflate(R.layout.test_item_selectphoto, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (PhotoViewHolder) convertView.getTag();
			}

			// The checkbox image is set on every bind, because a recycled row still shows the
			// previous photo's state.
			if (list.get(position).choose) {
				holder.selectImageView.setImageResource(R.drawable.cb_shoppingcart_select);
			} else {
				holder.selectImageView.setImageResource(R.drawable.cb_shoppingcart_unselect);
			}

			// Width and height are both set to a third of the screen, so each cell is square and
			// three fit across.
			ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
			params.width = width;
			params.height = width;
			holder.imageView.setLayoutParams(params);

			PhotoInfo photoInfo = list.get(position);
			// A null entry keeps whatever image the recycled view held.
			if (photoInfo != null) {
				UniversalImageLoadTool.disPlay(ThumbnailsUtil.MapgetHashValue(photoInfo.image_id, photoInfo.path_file),
						new RotateImageViewAware(holder.imageView, photoInfo.path_absolute),
						R.drawable.iv_defalut_image);
			}
			return convertView;
		}
	}

}
