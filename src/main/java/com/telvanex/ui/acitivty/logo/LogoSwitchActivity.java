/*
 * Shows the first-run guide as a three-page pager whose last page leaves on tap. shouldInit builds
 * the page views and resets the static page state; init then wires the adapter, the page indicator
 * and the listeners, and posts the first auto-advance message, delayed 3 s. LogoSwitchHandler
 * moves one page per message while autoScrolling holds; the touch and page listeners pause or stop
 * that chain.
 */
package com.telvanex.ui.acitivty.logo;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.widgets.GalleryScroll;
import com.telvanex.ui.widgets.MyViewPager;

import java.util.ArrayList;

/**
 * 引导欢迎页
 */
public class LogoSwitchActivity extends BaseFragmentActivity {


    @ViewInject(R.id.viewpager)
    MyViewPager viewPager;
    @ViewInject(R.id.galleryScroll)
    GalleryScroll galleryScroll;

    /**
     * Static so LogoSwitchHandler can read it; shouldInit overwrites it with the number of pages
     * built.
     */
    static int pageCount = 3;
    /**
     * Also static; each showing of the guide starts it at -1, meaning no page has been selected
     * yet.
     */
    static int lastPage = -1;


    MyPagerAdapter pagerAdapter;

    ArrayList<View> pageViews;
    /**
     * Once false, auto-advance stays off: touch-up no longer reschedules it and the handler drops
     * its messages.
     */
    boolean autoScrolling = true;


    @Override
    protected void reload() {

    }

    /**
     * Created with the activity, so every delayed message holds a reference to it until it runs or
     * is removed.
     */
    Handler handler = new LogoSwitchHandler(this);

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_logoswitch);
    }

    @Override
    protected boolean shouldInit() {


        pageViews = new ArrayList<View>();
        addPage(R.drawable.boot_01_logo, R.drawable.boot_01_txt,false);
        addPage(R.drawable.boot_02_logo, R.drawable.boot_02_txt,false);
        // Only this last page gets the click listener that leaves the guide.
        addPage(R.drawable.boot_03_logo, R.drawable.boot_03_txt,true);

        // Must run after the pages are added and before init, which passes pageCount to the
        // indicator.
        pageCount = pageViews.size();
        lastPage = -1;
        return true;
    }

    @Override
    protected void init() {
        setupPager();
    }

    private void addPage(int background, int icon,boolean leavesOnClick) {
        // Inflated with no parent; the adapter adds the page to the pager later.
        View page = inflater.inflate(R.layout.fragment_logoswitch, null);
        View ivTop = page.findViewById(R.id.iv_top);
        View ivBottom = page.findViewById(R.id.iv_bottom);
        ivTop.setBackgroundResource(background);
        ivBottom.setBackgroundResource(icon);
        if(leavesOnClick) {
            page.setOnClickListener(new LogoSwitchClickListener(this));
        }

        pageViews.add(page);
    }

    private void setupPager() {

        pagerAdapter = new MyPagerAdapter();
        viewPager.setSlideable(true);
        viewPager.setAdapter(pagerAdapter);

        galleryScroll.setNumber(pageCount);
        galleryScroll.setPosition(0);

        viewPager.setOnTouchListener(new LogoSwitchTouchListener(this));

        // Message 11 starts the auto-advance chain, first step after 3000 ms.
        handler.sendEmptyMessageDelayed(11, 3000L);
        viewPager.setOnPageChangeListener(new LogoSwitchPageListener(this));

    }

    @Override
    public void handleHttpResult(int type, int fetchType, Object result) {

    }

    /**
     * Page views are built once and only added to or removed from the container; since
     * instantiateItem returns the view itself, isViewFromObject compares by identity.
     */
    public class MyPagerAdapter extends PagerAdapter {

        public int getCount() {
            return pageViews.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            View page = pageViews.get(position);
            container.removeView(page);
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View page = pageViews.get(position);
            container.addView(page);
            return page;
        }
    }

}
