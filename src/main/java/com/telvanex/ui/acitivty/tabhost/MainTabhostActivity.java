/*
 * Main screen that hosts five fragments in a non-swipeable ViewPager driven by a RadioGroup of
 * tabs. Checking a tab calls onTabChecked, which moves the pager to the matching page; selectTab
 * does the reverse from code. The static maps foodInfoCache and countCache are shared app-wide and
 * cleared on startup, on a new intent, on exit and on a debug reset. A broadcast receiver
 * registered in init closes the activity on the force-update action, and onStart opens a pending
 * message or opinion screen recorded in AppState.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.android.app.ActivityStack;
import com.telvanex.android.app.GoGoApp;
import com.telvanex.android.service.DownloadService;
import com.telvanex.business.update.AppUpdateTool;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.DeviceInfoHelper;
import com.telvanex.db.LocalDataStore;
import com.telvanex.domain.base.UpdateAPPDomain;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.acitivty.base.fragment.BaseFragment;
import com.telvanex.ui.acitivty.profile.MyMsgActivity;
import com.telvanex.ui.acitivty.profile.MyOpinionActivity;
import com.telvanex.ui.acitivty.tabhost.fragments.FindMotherFragment;
import com.telvanex.ui.acitivty.tabhost.fragments.HotFoodFragment;
import com.telvanex.ui.acitivty.tabhost.fragments.OrderFoodFragment;
import com.telvanex.ui.acitivty.tabhost.fragments.ProfileFragment;
import com.telvanex.ui.acitivty.tabhost.fragments.ShoppingCartFragment;
import com.telvanex.ui.widgets.MyViewPager;
import com.telvanex.ui.widgets.SmoothImageView;
import com.gogotown.app.sdk.business.log.LogHelper;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主功能界面
 */
public class MainTabhostActivity extends BaseFragmentActivity {

    /**
     * Registered in init and unregistered in onDestroy only when non-null.
     */
    private FinishReceiver finishReceiver;

    @ViewInject(R.id.viewPager)
    MyViewPager viewPager;
    @ViewInject(R.id.rg_tab)
    RadioGroup tabGroup;
    @ViewInject(R.id.rb_frist)
    RadioButton firstTab;
    @ViewInject(R.id.rb_second)
    RadioButton secondTab;
    @ViewInject(R.id.rb_three)
    RadioButton thirdTab;
    @ViewInject(R.id.rb_four)
    RadioButton fourthTab;
    @ViewInject(R.id.rb_five)
    RadioButton fifthTab;


    HotFoodFragment hotFoodFragment;
    OrderFoodFragment orderFoodFragment;
    FindMotherFragment findMotherFragment;
    ShoppingCartFragment shoppingCartFragment;
    ProfileFragment profileFragment;

    /**
     * Public and static so other screens share the same cache; clearCaches recreates the map if it
     * has been set to null.
     */
    public static Map<String, FoodInfoDomain> foodInfoCache = new HashMap<String, FoodInfoDomain>();
    public static Map<String, Integer> countCache = new HashMap<String, Integer>();

    /**
     * Set in shouldInit and used by the debug reset menu item.
     */
    LocalDataStore commDBDAO;

    TabPagerAdapter pagerAdapter;
    List<BaseFragment> fragments;

    long lastBackPressTime = 0; // 上一次点击退出时间

    /**
     * When non-null, the back key is routed to this view's click instead of exiting.
     */
    SmoothImageView zoomImage = null;

    public static String cartTag = "cart";

    /**
     * Clears in place when the maps exist, so existing references stay valid; rebuilds them only
     * when a field was nulled.
     */
    public static void clearCaches() {
        if (foodInfoCache != null) {
            foodInfoCache.clear();
        } else {
            foodInfoCache = new HashMap<String, FoodInfoDomain>();
        }

        if (countCache != null) {
            countCache.clear();
        } else {
            countCache = new HashMap<String, Integer>();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MainTabhostActivity.clearCaches();

        // The flag is consumed here so that only one new intent returns to the first tab;
        // otherwise the first tab's data is reloaded.
        if (AppState.backToHome) {
            AppState.backToHome = false;
            selectTab(0);
        } else {
            if (hotFoodFragment != null) {
                hotFoodFragment.loadData();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pending navigation runs only when the location is ready, but the pending action is
        // cleared either way, so an unready request is dropped rather than retried.
        if (AppState.actionDomain != null) {
            if (ApiPaths.API_USER_MY_MSG.equals(AppState.actionDomain.rel) && AppState.isLocationReady) {
                Intent i = new Intent(ct, MyMsgActivity.class);
                i.putExtra(AppState.ACTION_DOMAIN_KEY, AppState.actionDomain);
                IntentTool.startActivity(ct, i);
            } else if (ApiPaths.API_USER_MY_OPINION.equals(AppState.actionDomain.rel) && AppState.isLocationReady) {
                Intent i = new Intent(ct, MyOpinionActivity.class);
                i.putExtra(AppState.ACTION_DOMAIN_KEY, AppState.actionDomain);
                IntentTool.startActivity(ct, i);
            }
            AppState.actionDomain = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected boolean shouldInit() {
        commDBDAO = LocalDataStore.getInstance(ct);
        // Prompts for an update only when the server version is higher, e.g. ver 12 against an
        // installed version code 11; equal versions do nothing.
        if (AppState.updateApp != null
                && AppState.updateApp.ver > DeviceInfoHelper
                .getVersionCode(ct)) {
            UpdateAPPDomain updateApp = AppState.updateApp;
            new AppUpdateTool(ct).checkUpdate(updateApp);
        }
        MainTabhostActivity.clearCaches();
        return true;
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_tabhost);
    }

    @Override
    protected void init() {
        // The order of this list fixes the page indexes 0 to 4 used by onTabChecked and selectTab.
        fragments = new ArrayList<BaseFragment>();
        fragments.clear();
        hotFoodFragment = new HotFoodFragment();
        orderFoodFragment = new OrderFoodFragment();
        findMotherFragment = new FindMotherFragment();
        shoppingCartFragment = new ShoppingCartFragment();
        profileFragment = new ProfileFragment();

        fragments.add(hotFoodFragment);
        fragments.add(orderFoodFragment);
        fragments.add(findMotherFragment);
        fragments.add(shoppingCartFragment);
        fragments.add(profileFragment);
        // The adapter copies the fragments reference in its constructor, so the list must be
        // assigned before this line.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setSlideable(false);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all five fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));

        // The fourth and fifth tabs get extra click handling on top of the group's checked-change
        // listener; selectTab triggers it with performClick.
        fourthTab.setOnClickListener(new MainTabFourthClickListener(this));
        fifthTab.setOnClickListener(new MainTabFifthClickListener(this));

        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));

        finishReceiver = new FinishReceiver();
        IntentFilter filter = new IntentFilter(ApiPaths.FORCE_UPDATE_ACTION);
        registerReceiver(finishReceiver, filter);

    }

    // 捕获返回键按下的事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An active download blocks exiting entirely; this check comes first so even a zoomed
        // image is not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && DownloadService.downloadTasks.size() > 0) {
            Toast.makeText(this, "更新进行中，请勿退出！", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && zoomImage != null) {
            zoomImage.performClick();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Same two-second double-press rule as the city screen, but exit here clears the order
            // address and caches, stops the location provider and finishes without killing the
            // process.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {// 当前系统时间减去上次点击时间大于2000毫秒,即2秒
                Toast.makeText(this, "再按一次退出程序!", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();// 记录这次点击时间，不退出
            } else {
                AppState.orderAddress = null;
                MainTabhostActivity.clearCaches();
                GoGoApp.getApp().getLocationProvider().onStop();
                finish();
                super.onKeyDown(keyCode, event);// 交个父类，退出当前程序
            }
            return true;
        }
        // Non-back keys and repeated back events fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        boolean isDebug = LogHelper.isDebug;
        if (isDebug) {
            menu.add(1, 1, 1, "选择服务器");
            menu.add(1, 3, 3, "设为首次启动");
            menu.add(1, 9, 9, "取消");
        }
        // Returning false when not debugging keeps the options menu hidden.
        return isDebug;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = null;
        switch (item.getItemId()) {
            case 1:
                i = new Intent(ct, ServerListActivity.class);
                startActivity(i);
                break;

            case 3:// 设为首次启动
                // Resets the app to a first-launch state and relaunches it from the package's
                // launch intent after finishing the main activities.
                SharedPreferencesTool.clearEditor(ct);
                commDBDAO.deleteUser();
                commDBDAO.resetAccount();
                AppState.isLocationReady = false;
                AppState.locationList = null;
                MainTabhostActivity.clearCaches();
                Intent reStartIntent = GoGoApp.getContext()
                        .getPackageManager()
                        .getLaunchIntentForPackage("com.telvanex");
                ActivityStack.getInstance().finishMainActivities();
                startActivity(reStartIntent);
                break;

            default:
                break;
        }

        return true;
    }

    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any broadcast matching the force-update action closes this screen.
            if (ApiPaths.FORCE_UPDATE_ACTION.equals(action)) {
                MainTabhostActivity.this.finish();
            }
        }
    }

    class TabPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;
        private FragmentManager fragmentManager;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
            fragments = MainTabhostActivity.this.fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments != null ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and recreate every page on
            // notifyDataSetChanged instead of keeping existing ones.
            return FragmentPagerAdapter.POSITION_NONE;
        }

    }


    public void onTabChecked(int checkedId) {
        switch (checkedId) {
            case R.id.rb_frist:
                // false switches pages instantly, without a scroll animation.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_second:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.rb_three:
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.rb_four:
                viewPager.setCurrentItem(3, false);
                break;
            case R.id.rb_five:
                viewPager.setCurrentItem(4, false);
                break;
            default:
                break;
        }
    }

    public void selectTab(int index) {

        // fragments.get throws for an index outside 0 to 4, before any tab state changes.
        fragments.get(index).setLoadingState(false);

        // All tabs are unchecked first so exactly one is checked afterwards; checking it fires the
        // group listener, which moves the pager through onTabChecked.
        firstTab.setChecked(false);
        secondTab.setChecked(false);
        thirdTab.setChecked(false);
        fourthTab.setChecked(false);
        fifthTab.setChecked(false);
        switch (index) {
            case 0:
                firstTab.setChecked(true);
                break;
            case 1:
                secondTab.setChecked(true);
                // Tabs 1, 3 and 4 also perform a click, so their own click listeners run as if the
                // user had tapped them.
                secondTab.performClick();
                break;
            case 2:
                thirdTab.setChecked(true);
                break;
            case 3:
                fourthTab.setChecked(true);
                fourthTab.performClick();
                break;
            case 4:
                fifthTab.setChecked(true);
                fifthTab.performClick();
                break;
            default:
                break;
        }
    }


    @Override
    public void handleHttpResult(int resultType, int requestCode, Object msg) {

    }

}
