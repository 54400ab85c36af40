/*
 * Shows one MotherDomain record's images as swipeable pages inside a sized dialog frame, with a
 * dot indicator and a close button. shouldInit reads the record from the AppState.DATA_KEY extra
 * and builds one MotherPhotoPage per image, passing the record and the image index. It finishes
 * the activity and returns false when the record is null or its image list is null or empty. init
 * relies on that page list: the adapter, the indicator count and PicDialogPageListener all index
 * pageItems by pager position.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.domain.order.MotherDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.acitivty.base.fragment.BaseItemView;
import com.telvanex.ui.widgets.GalleryScroll;
import com.telvanex.ui.widgets.MyViewPager;
import com.gogotown.app.sdk.domain.ImageDomain;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览大图
 */
public class PicDialogActivity extends BaseFragmentActivity {
	 @ViewInject(R.id.iv_close)
	 ImageView  closeButton;
	 @ViewInject(R.id.viewpager)
	 MyViewPager viewPager;
	 @ViewInject(R.id.galleryScroll)
	 GalleryScroll galleryScroll;
	 @ViewInject(R.id.fl_pic_dailog)
	 FrameLayout  dialogLayout;

	 /**
	  * Record taken from the intent; its img_list supplies every page.
	  */
	 MotherDomain motherDomain;
	 private MyPagerAdapter pagerAdapter;		//适配器
	 /**
	  * One page per image, in img_list order; built in shouldInit and indexed directly by pager
	  * position.
	  */
	 List<BaseItemView> pageItems;
	 List<ImageDomain> imageList;

	private void initTitle() {
	}

	@Override
	protected boolean shouldInit() {
		motherDomain = (MotherDomain) getIntent()
				.getSerializableExtra(AppState.DATA_KEY);
		if (motherDomain==null) {
			finish();
		} else {
			imageList = motherDomain.img_list;
			if (imageList==null||imageList.size()==0) {
				finish();
			} else {
				pageItems = new ArrayList<BaseItemView>();
				for (int i = 0; i < imageList.size(); i++) {
					ImageDomain imageDomain=imageList.get(i);
					MotherPhotoPage photoPage = new MotherPhotoPage(this,imageDomain,motherDomain,i);
					pageItems.add(photoPage);
					
				}
				return true;
			}

		}
		return false;
	}

	@Override
	protected void init() {
		initTitle();
		closeButton.setOnClickListener(new CloseClickListener(this));
		pagerAdapter = new MyPagerAdapter();
		viewPager.setSlideable(true);
		viewPager.setAdapter(pagerAdapter);
		galleryScroll.setImages(R.drawable.point_h,R.drawable.point_n);
		// With one image the indicator is hidden, but it still gets its count and start position.
		if (pageItems.size()<=1) {
			galleryScroll.setVisibility(View.GONE);
		}
		galleryScroll.setNumber(pageItems.size());
		galleryScroll.setPosition(0);
		viewPager.setOnPageChangeListener(new PicDialogPageListener(this));
		
		// Frame width is 7/8 of the ViewTool.getWidth value plus 20 pixels, and height is 10/8 of
		// it, with the integer division done first. For example, w=1080 gives 1080/8=135, so the
		// frame is 965 by 1350.
		int w=ViewTool.getWidth(this);
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(w/8*7+20, w/8*10);
		dialogLayout.setLayoutParams(layoutParams);
		
	}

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
		setContentView(R.layout.activity_pic_dialog);
	}
	
	/**
	 * Serves the prebuilt pages: instantiate adds a page's root view and returns it as the key, so
	 * isViewFromObject is an identity check, and destroy removes the same view by position.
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
