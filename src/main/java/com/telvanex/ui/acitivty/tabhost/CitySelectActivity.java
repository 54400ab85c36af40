/*
 * Lets the user choose a city from a server-supplied list and shows a GPS header with the current
 * located city. shouldInit seeds the list from AppState.locationList and requires the city-list
 * action, whose href reload() requests under code 100. handleHttpResult stores the reply, caches
 * its site list back into AppState and rebuilds the adapter. refreshLocation then redraws the
 * header from the same reply. The back key and the cancel button depend on whether CitySettings
 * reports INVALID_ID.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.android.app.ActivityStack;
import com.telvanex.android.app.GoGoApp;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.base.LocationDomain;
import com.telvanex.domain.http.service.HttpResultLocationDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.business.log.LogHelper;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;

import java.util.ArrayList;
import java.util.List;

/***
 *     城市选择Activiy
 */
public class CitySelectActivity extends BaseFragmentActivity {

	@ViewInject(R.id.iv_left_text)
	private TextView leftText;
	@ViewInject(R.id.iv_left)
	private ImageView leftIcon;
	@ViewInject(R.id.lv_main)
	private ListView cityListView;
	@ViewInject(R.id.ll_gps)
	private View gpsLayout;
	@ViewInject(R.id.tv_gps_name)
	TextView gpsNameText;
	@ViewInject(R.id.tv_description)
	TextView descriptionText;
	@ViewInject(R.id.iv_progress)
	View locateProgressView;

	/**
	 * Backing data for CityListAdapter, which reads this field on every call; it is replaced
	 * wholesale by each successful response.
	 */
	private List<LocationDomain> list;

	ActionDomain cityAction = null;
	/**
	 * Last city-list reply; refreshLocation reads its site, status and info to draw the GPS
	 * header.
	 */
	HttpResultLocationDomain locationResult = null;

	long lastBackPressTime = 0; // 上一次点击退出时间

	boolean gpsLocated = false;
	/**
	 * Site from the last reply, reset to null by showLocateFailed.
	 */
	LocationDomain selectedLocation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on super.onCreate having set the layout and injected views, because initList
		// dereferences cityListView immediately.
		initList();
		initLocation();
		ActivityStack.getInstance().addSubActivity(this);
	}

	private void initTopBar() {
		UiHelper.setTitle(this, "城市选择");
		int current = CitySettings.getCityState(ct);
		// With INVALID_ID there is no cancel button, so back-key handling in onKeyDown is the only
		// way out.
		if (AppStorage.INVALID_ID == current) {
			leftIcon.setVisibility(View.GONE);
			leftText.setVisibility(View.GONE);
		} else {
			leftIcon.setVisibility(View.GONE);
			leftText.setText("取消");
			leftText.setVisibility(View.VISIBLE);
			leftText.setOnClickListener(new FinishClickListener(this));
		}
	}

	@Override
	protected boolean shouldInit() {
		cityAction = commDBDAO.getActionByRel(ApiPaths.API_CITY_LIST);
		this.list = AppState.locationList;
		// Without the city-list action reload() would have no href to request, so the screen
		// closes instead of initialising.
		if (cityAction == null) {
			finish();
			return false;
		}
		return true;
	}

	protected void initList() {
		// An empty list keeps getCount at zero before the first response arrives.
		if (list == null) {
			list = new ArrayList<LocationDomain>();
		}
		// A fresh adapter is set on every call, so a reassigned list shows without needing
		// notifyDataSetChanged.
		CityListAdapter adapter = new CityListAdapter();
		cityListView.setAdapter(adapter);
		cityListView.setDivider(null);
		cityListView.setSelector(R.drawable.listview_transparent_selector);
		refreshLocation();
	}

	public void refreshLocation() {
		// Does nothing until a reply with data has arrived, leaving the header untouched on the
		// first pass from onCreate.
		if (locationResult != null && locationResult.data != null) {
			selectedLocation = locationResult.data.site;
			// Status 0 is the located case: the site name is shown with the GPS label and
			// gpsLocated is set.
			if (locationResult.data.status == 0) {
				gpsLocated = true;
				if (selectedLocation != null) {
					gpsNameText.setVisibility(View.VISIBLE);
					gpsNameText.setText(selectedLocation.name);
				}
				descriptionText.setText("GPS定位");
				descriptionText.setTextColor(getResources().getColor(R.color.daily_color_text_menu_btn_s));
				locateProgressView.setVisibility(View.GONE);
			} else {
				gpsLocated = false;
				// Other statuses still show a named site, with the server's info text as the
				// description; a missing or empty name falls back to the failure state.
				if (selectedLocation != null && !TextUtils.isEmpty(selectedLocation.name)) {
					descriptionText.setTextColor(getResources().getColor(R.color.daily_color_text_menu_btn_s));
					descriptionText.setText(locationResult.info);
					gpsNameText.setVisibility(View.VISIBLE);
					gpsNameText.setText(selectedLocation.name);
					locateProgressView.setVisibility(View.GONE);
				} else {
					showLocateFailed();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().finishSubActivity(this);
		gpsLocated = false;
		// Replaces the listener installed in initLocation with null, so location callbacks stop
		// referring to this instance.
		appService.setListener(null);
	}

	public void showLocateFailed() {
		gpsLocated = false;
		selectedLocation = null;
		descriptionText.setTextColor(getResources().getColor(R.color.daily_color_text_menu_btn_f));
		descriptionText.setText("定位失败，请点击重试");
		locateProgressView.setVisibility(View.GONE);
		gpsNameText.setVisibility(View.GONE);
	}

	/**
	 * Starts a location refresh, installs this screen's listener, and makes the GPS header
	 * clickable for retries.
	 */
	public void initLocation() {
		appService.refreshLocation();
		appService.setListener(new CityLocationListener(this));
		gpsLayout.setOnClickListener(new CityLocateClickListener(this));
	}

	@Override
	protected void reload() {
		// The dialog is shown only when there is nothing to display yet; with a cached list the
		// request runs silently.
		if (list == null || list.size() == 0) {
			showDialog();
		}
		// Request code 100 is the one handleHttpResult matches to treat the reply as the city
		// list.
		HttpApi.get(HttpResultLocationDomain.class, cityAction.href,
				this, 100);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_city);
	}

	@Override
	protected void init() {
		initTopBar();
	}

	// 捕获返回键按下的事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int current = CitySettings.getCityState(ct);
		if (AppStorage.INVALID_ID == current) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				// Example: a press at t=0 shows the toast and records 0; a press at t=1500 gives
				// 1500, which is not over 2000, so the process exits.
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {// 当前系统时间减去上次点击时间大于2000毫秒,即2秒
					toast("再按一次退出程序!");
					lastBackPressTime = System.currentTimeMillis();// 记录这次点击时间，不退出
				} else {
					GoGoApp.getApp().getLocationProvider().onStop();
					finish();
					System.exit(0);
					super.onKeyDown(keyCode, event);// 交个父类，退出当前程序
				}
				return true;
			}
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				// Once a city state exists, back simply closes this screen, using the bottom-out
				// animation from finish().
				finish();
			}
		}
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
		// Returning false when not debugging keeps the options menu from being shown at all.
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
			// Wipes preferences, stored user and account, location state and food caches, then
			// finishes the main activities and relaunches the package's launch intent.
			SharedPreferencesTool.clearEditor(ct);
			commDBDAO.deleteUser();
			commDBDAO.resetAccount();
			AppState.isLocationReady = false;
			AppState.locationList = null;
			MainTabhostActivity.clearCaches();
			Intent reStartIntent = GoGoApp.getContext().getPackageManager()
					.getLaunchIntentForPackage("com.telvanex");
			ActivityStack.getInstance().finishMainActivities();
			startActivity(reStartIntent);
			break;

		default:
			break;
		}

		return true;
	}

	class CityListAdapter extends BaseAdapter {
		final CitySelectActivity activity = CitySelectActivity.this;

		@Override
		public int getCount() {
			// Null-guarded so the adapter reports zero rows if list is ever null.
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list != null ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.include_list_item_layout, null);
				holder = new ItemHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			LocationDomain domain = list.get(position);
			holder.arrowIcon.setVisibility(View.VISIBLE);
			holder.arrowIcon.setImageResource(R.drawable.ic_arrow_right);
			holder.nameText.setText(domain.name);
			// Each row gets its own listener carrying its LocationDomain, because recycled views
			// keep the tag but must point at the new item.
			convertView.setOnClickListener(new CityItemClickListener(this,
					domain));
			return convertView;
		}

		class ItemHolder {
			@ViewInject(R.id.iv_arrow)
			ImageView arrowIcon;
			@ViewInject(R.id.tv_item_name)
			TextView nameText;
		}
	}

	public void openStreetSelect(LocationDomain domain) {
		// A null city shows a prompt toast instead of opening the street screen.
		if (domain != null) {
			Intent intent = new Intent();
			intent.setClass(ct, StreetSelectActivity.class);
			// The chosen city travels to StreetSelectActivity as an extra under AppState.DATA_KEY.
			intent.putExtra(AppState.DATA_KEY, domain);
			IntentTool.startActivity(ct, intent);
			overridePendingTransition(R.anim.anim_bottom_in,
					R.anim.static_animation);
		} else {
			toast("请选择城市");
		}
	}

	@Override
	public void handleHttpResult(int resultType, int requestCode, Object data) {
		// The progress dialog is dismissed for every outcome, before any branching.
		dismissProgress();
		// resultType 1 is the only branch that reads data; every other value is handled as a
		// failure below.
		if (resultType == 1) {
			switch (requestCode) {
			case 100:
				locationResult = (HttpResultLocationDomain) data;
				if (locationResult.data != null) {
					// The new list is also written to AppState so a later visit can start from it
					// in shouldInit.
					list = locationResult.data.site_list;

					AppState.locationList = list;
					// Rebuilds the adapter and, through refreshLocation, the GPS header from the
					// new reply.
					initList();
				} else {
					toast("服务器异常");
					showLocateFailed();
				}
				break;

			default:
				break;
			}
			return;
		}
		if (100 == requestCode) {
			toast("服务器异常");
		} else {
			UiHelper.showErrorToast(ct, resultType, data);
		}
		// Every failure path ends with the header in its failed, tap-to-retry state.
		showLocateFailed();
	}

	@Override
	public void finish() {
		super.finish();
		// Applies to every close, including the one from shouldInit and from the back key.
		overridePendingTransition(R.anim.anim_to_bottom_in,
				R.anim.anim_to_bottom_out);
	}
}
