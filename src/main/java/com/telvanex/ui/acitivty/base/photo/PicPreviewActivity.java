/*
 * Full-screen pager over the PhotoInfo list from the extra_photos extra, opened at the
 * extra_nowCurrent index, with an index title, a close button and a delete button. shouldInit
 * builds one SmoothPhotoPage per photo, or finishes and returns false when the list is null or
 * empty. init then sets up the adapter and listeners, which work on the shared photos, pageItems
 * and currentIndex fields. back returns the list as extra_photos_back with RESULT_OK only when
 * dataChanged is true, and otherwise finishes without a result.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.domain.photo.PhotoInfo;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.acitivty.base.fragment.BaseItemView;
import com.telvanex.ui.widgets.MyViewPager;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.ArrayList;
import java.util.List;

public class PicPreviewActivity extends BaseFragmentActivity {
	 @ViewInject(R.id.iv_close)
	 ImageView  closeButton;
	 @ViewInject(R.id.iv_delete)
	 ImageView  deleteButton;

	 
	 @ViewInject(R.id.viewpager)
	 MyViewPager viewPager;
	 MyPagerAdapter pagerAdapter;
	 
	 List<BaseItemView> pageItems;

    ArrayList<PhotoInfo> photos;
    
    int currentIndex;

	/**
	 * Writes a one-based position over the total into tv_index, so currentIndex 2 of 5 photos
	 * reads "3/5". It does nothing while photos is null.
	 */
	final void updateTitle() {
        if (photos != null) {
             ViewTool.setTitileInfo(this, (currentIndex + 1) + "/" + photos.size(), R.id.tv_index);
        }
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
			for (int i = 0; i < photos.size(); i++) {
				PhotoInfo photoInfo=photos.get(i);
				SmoothPhotoPage photoPage = new SmoothPhotoPage(this,photoInfo);
				pageItems.add(photoPage);
				
			}
			return true;
		}
		return false;
	}

	@Override
	protected void init() {
		closeButton.setOnClickListener(new BackClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
		pagerAdapter = new MyPagerAdapter();
		viewPager.setSlideable(true);
		viewPager.setAdapter(pagerAdapter);
		// Keeps up to pageItems.size() pages on each side of the current one, so every page stays
		// attached while swiping.
		viewPager.setOffscreenPageLimit(pageItems.size());
		// A start index past the end falls back to the first page: index 5 with 3 photos opens
		// page 0 and titles it "1/3".
		if (currentIndex>=pageItems.size()) {
			currentIndex=0;
		}
		// The title is written from the clamped index, so it matches the page that setCurrentItem
		// opens.
		updateTitle();
		viewPager.setCurrentItem(currentIndex);
		// The listener is registered after the initial jump, so that jump is not reported to it.
		viewPager.setOnPageChangeListener(new PicPreviewPageListener(this));
	}

	/**
	 * While this stays false, back finishes without setting any result.
	 */
	boolean dataChanged = false;
    public void back() {
        if (dataChanged) {
            Intent intent = getIntent();
            // The launching intent is reused as the result, so it carries its original extras plus
            // the current list.
            intent.putExtra("extra_photos_back", photos);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
	
	/**
	 * The system back key goes through back, so it follows the same result rule.
	 */
	@Override
	public void onBackPressed() {
		back();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	protected void reload() {
	}

	@Override
	public void handleHttpResult(int status, int requestId, Object result) {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pic_preview);
	}
	
	public class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageItems.size();
		}
		@Override
	    public int getItemPosition(Object object) {
	        return POSITION_NONE;
	    }
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the root view that instantiateItem returned, so removing it detaches
			// exactly that page.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BaseItemView pageView=pageItems.get(position);
			container.addView(pageView.getRootView());
			return pageView.getRootView();
		
		}

	}
}
