/*
 * Shows the PhotoInfo list from the extra_photos extra as swipeable SmoothPhotoPage views, with no
 * title or buttons, starting at the extra_nowCurrent index. shouldInit builds the pages, or
 * finishes and returns false when the list is null or empty. init attaches the adapter, keeps all
 * pages alive and jumps to the requested page.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.domain.photo.PhotoInfo;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.acitivty.base.fragment.BaseItemView;
import com.telvanex.ui.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class PreviewDialogActivity extends BaseFragmentActivity {
	 @ViewInject(R.id.viewpager)
	 MyViewPager viewPager;
	 private MyPagerAdapter pagerAdapter;
	 
	 List<BaseItemView> pageItems;

    ArrayList<PhotoInfo> photos;
    /**
     * Start page from extra_nowCurrent, 0 when the extra is absent.
     */
    int currentIndex;

	private void initTitle() {
	}

	@Override
	protected boolean shouldInit() {
		Intent intent=getIntent();
		photos=(ArrayList<PhotoInfo>) intent.getSerializableExtra("extra_photos");//多个图片地址
		currentIndex=intent.getIntExtra("extra_nowCurrent", 0);//当前查看图片的position
		if (photos==null||photos.size()==0) {
			finish();
		} else {
			pageItems = new ArrayList<BaseItemView>();
			for (PhotoInfo photoInfo : photos) {
				SmoothPhotoPage photoPage = new SmoothPhotoPage(this,photoInfo);
				pageItems.add(photoPage);
				
			}
			return true;
		}
		return false;
	}

	@Override
	protected void init() {
		initTitle();
		pagerAdapter = new MyPagerAdapter();
		viewPager.setSlideable(true);
		viewPager.setAdapter(pagerAdapter);
		// Keeps up to the list size on each side, so no page is destroyed while swiping.
		viewPager.setOffscreenPageLimit(pageItems.size());
		// An index past the end falls back to the first page: index 4 with 4 photos opens page 0.
		if (currentIndex>=pageItems.size()) {
			currentIndex=0;
		}
		viewPager.setCurrentItem(currentIndex);
	}


	@Override
	protected void reload() {
	}

	@Override
	public void handleHttpResult(int status, int requestId, Object result) {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_photo_preview_dialog);
	}
	
	/**
	 * Instantiate adds a page's prebuilt root view and returns it as the key, matched by identity.
	 * Destroy looks the same view up again by position and removes it.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageItems.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			
			container.removeView(pageItems.get(position).getRootView());
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BaseItemView pageView=pageItems.get(position);
			
			container.addView(pageView.getRootView());
	
			return pageView.getRootView();
		}

	}
}
