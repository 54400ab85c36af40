/*
 * Builds a tabbed screen of order lists from a menu fetched, with action id 103, from the link in
 * the launching intent's ActionDomain. For each menu entry, addMenuItem adds a tab view to
 * menuLayout and a MyOrderListFragment built from the entry's href and rel, so tabTitles, tabViews
 * and fragments stay aligned by index. TabFragmentPagerAdapter then serves those fragments to the
 * ViewPager. Activity results are forwarded to the fragment on the current page.
 */
package com.telvanex.ui.acitivty.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.service.order.HttpResultMyOrderMenuDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.acitivty.profile.fragment.MyOrderListFragment;
import com.telvanex.ui.widgets.MyViewPager;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 *
 */
public class MyOrderActivity extends BaseFragmentActivity {
    HttpResultMyOrderMenuDomain menuResult = null;

    ActionDomain actionDomain;

    @ViewInject(R.id.viewpager)
    /** viewpager*/
    MyViewPager viewPager;

    TabFragmentPagerAdapter pagerAdapter;

    /**
     * Index i is tab i and page i. It is created in shouldInit so the list exists before the menu
     * arrives, and buildMenuTabs replaces it.
     */
    List<MyOrderListFragment> fragments;

    @ViewInject(R.id.ll_menu)
    LinearLayout menuLayout;
    List<TextView> tabTitles;
    List<View> tabViews;

    List<ActionDomain> menuItems = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_profile_my_order);
    }

    /**
     * Relies on menuResult.data being non-null, which handleHttpResult checks before calling.
     */
    protected void bindMenu() {
        menuItems = menuResult.data.menu;
        if (menuItems != null) {
            buildMenuTabs();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 银联支付的结果回到本页，交给发起支付的当前订单列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pager's current index selects the entry in fragments, because pages and fragments
        // share indices.
        fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected boolean shouldInit() {
        Intent intent = getIntent();
        actionDomain = (ActionDomain) intent.getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
        if (actionDomain == null) {
            finish();
            return false;
        }
        fragments = new ArrayList<MyOrderListFragment>();
        return true;
    }

    private void setupTitle() {
        UiHelper.setTitleWithBack(this, "我的订单", null);
    }

    /**
     * 创建菜单项
     */
    private void buildMenuTabs() {
        // With no entries nothing is built, which also keeps the index-0 lookups and the width
        // division below from running on an empty menu.
        if (menuItems == null || menuItems.size() <= 0) {
            return;
        }
        // Views and lists are cleared and recreated so a rebuild does not add a second set of
        // tabs.
        menuLayout.removeAllViews();
        fragments = new ArrayList<MyOrderListFragment>();
        tabTitles = new ArrayList<TextView>();
        tabViews = new ArrayList<View>();
        int index = 0;
        for (ActionDomain menu : menuItems) {
            addMenuItem(index, menu);
            index++;
        }
        // Created only after fragments is filled; its getItem and getCount read the outer
        // fragments field.
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setSlideable(true);
        viewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count keeps every order page alive while switching
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setOnPageChangeListener(new OrderPageChangeListener(this));
        enableTabs();
        // All tabs are enabled first, then the first tab's title and view are disabled, matching
        // page 0, which the pager shows first.
        tabTitles.get(0).setEnabled(false);
        tabViews.get(0).setEnabled(false);
    }

    protected void addMenuItem(int index, final ActionDomain menu) {
        View view = inflater.inflate(R.layout.include_menu_item_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_menu_name);
        View badgeView = view.findViewById(R.id.iv_message_call);
        View line = view.findViewById(R.id.tv_line);
        line.setVisibility(View.VISIBLE);
        // The first tab gets no leading divider, and the badge shows only when text2 is non-empty.
        if (index == 0) {
            line.setVisibility(View.GONE);
        }
        badgeView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(menu.text2)) {
            badgeView.setVisibility(View.VISIBLE);
        }
        textView.setText(menu.text);
        // The tag holds the tab's index so the view carries its position.
        view.setTag(index);
        // 给每个tab子选项添加监听事件
        view.setOnClickListener(new OrderTabClickListener(this, view, textView, badgeView));

        // 按菜单栏的宽度平分每个选项的宽度
        int allWidth = menuLayout.getMeasuredWidth() + ViewTool.dip2px(ct, 1) * (1 - menuItems.size());
        int width = allWidth / menuItems.size();

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.FILL_PARENT);
        view.setLayoutParams(params);
        menuLayout.addView(view);

        tabTitles.add(textView);
        tabViews.add(view);
        addFragment(menu);
    }

    /**
     * 添加fragment
     *
     * @param menu
     */
    private void addFragment(ActionDomain menu) {
        if (menu != null) {
            String href = menu.href;
            String rel = menu.rel;
            MyOrderListFragment fragment = new MyOrderListFragment(href, rel);
            fragments.add(fragment);
        }
    }

    /**
     * 重置选项标题
     */
    protected void enableTabs() {
        for (TextView item : tabTitles) {
            item.setEnabled(true);
        }
        for (View item : tabViews) {
            item.setEnabled(true);
        }
    }

    /**
     * 设置各fragment能否刷新
     */
    public void setFragmentsSlideable(boolean slideable) {
        // Passes the flag to setNeedRefresh on every fragment in the current list.
        for (MyOrderListFragment fragment : fragments) {
            fragment.setNeedRefresh(slideable);
        }
    }

    /**
     * 菜单
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds the list present when the adapter is built, while getItem and getCount read the
         * outer fragments field.
         */
        private List<MyOrderListFragment> fragmentList = fragments;

        private FragmentManager fragmentManager;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * 返回POSITION_NONE，刷新时重建所有页面
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return super.isViewFromObject(view, object);
        }
    }

    @Override
    protected void reload() {
        // The dialog is shown before the request and dismissed at the start of handleHttpResult
        // for every response.
        showDialog();
        HttpApi.get(HttpResultMyOrderMenuDomain.class, actionDomain.href, this, 103);
    }

    @Override
    protected void init() {
        setupTitle();
        reload();
    }

    @Override
    public void handleHttpResult(int code, int actionId, Object object) {
        dismissProgress();
        if (code == 1) {
            switch (actionId) {
                // 加载菜单
                case 103:
                    menuResult = (HttpResultMyOrderMenuDomain) object;
                    // A null menu or one without data leaves the screen with no tabs.
                    if (menuResult == null || menuResult.data == null) {
                        return;
                    }
                    bindMenu();
                    break;
            }

        } else {
            // Without the menu there are no order lists to show, so a failed menu request closes
            // the screen.
            if (actionId == 103) {
                toast("服务器异常");
                finish();
            } else {
                UiHelper.showErrorToast(ct, code, object);
            }
        }
    }

}
