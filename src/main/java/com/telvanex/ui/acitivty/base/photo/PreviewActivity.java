/*
 * Pages through the photos from the photos extra, using one PreviewFragment per photo's path_file
 * and a FragmentPagerAdapter. shouldInit builds the fragment list, and finishes and returns false
 * when the list is empty. init writes the first title, attaches the adapter and registers
 * PreviewPageListener. updateIndex rewrites the title from the pager's current item.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.domain.photo.PhotoInfo;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.widgets.MyViewPager;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseFragmentActivity {
    @ViewInject(R.id.tv_title_info)
    TextView titleInfo;
	@ViewInject(R.id.viewpager)
	MyViewPager viewPager;
	List<Fragment> fragments;
	private TabFragmentPagerAdapter pagerAdapter;		//适配器
    
	
    ArrayList<PhotoInfo> photos;
	private void updateTitle() {
        if (photos != null) {
            // Always starts at "1/N", because init never moves the pager off its first page.
            ViewTool.setTitileInfo(this, "1/" + photos.size(), null, R.id.tv_title_info, R.id.iv_left);
        }
    }
	
	@Override
	protected boolean shouldInit() {
		 photos=(ArrayList<PhotoInfo>) getIntent()
				.getSerializableExtra("photos");
		 fragments = new ArrayList<Fragment>();
		 for(PhotoInfo photoInfo:photos){
			 PreviewFragment previewFragment = new PreviewFragment(photoInfo.path_file);
			 fragments.add(previewFragment);
		 }
			 
		if (photos==null||photos.size()==0) {
			finish();
		}
		return photos==null||photos.size()==0?false:true;
	}

	@Override
	protected void init() {
		updateTitle();
		pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setSlideable(true);
		viewPager.setAdapter(pagerAdapter);
		// Keeps every fragment within the offscreen range, so swiping does not tear fragments
		// down.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setOnPageChangeListener(new PreviewPageListener(this));
		
	}

	protected void updateIndex() {
		// Pager positions are zero-based, so item 0 of 4 photos reads "1/4".
		int pos = viewPager.getCurrentItem()+1;
		int all  = photos.size();
		titleInfo.setText(pos+"/"+all);
	}


	@Override
	protected void reload() {
	}

	@Override
	public void handleHttpResult(int status, int requestId, Object result) {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_photo_preview);
	}
	/**
	 * Wraps the prebuilt fragment list: getItem looks a fragment up by position, and the base
	 * class attaches and detaches it.
	 */
	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments){
		 super(fm);
		 this.fragments = fragments;
		} 	

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return super.isViewFromObject(view, object);
		}
	}
}
