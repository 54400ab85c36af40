/*
 * Shows a fixed list of launch URLs and highlights the one saved in shared preferences. shouldInit
 * fills the list before init reads the saved value and binds the adapter. getView compares each
 * URL with that value as it builds the row.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpUrls;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.ArrayList;

/**
 * Server picker. The URL stored under AppStorage.SWITCH_IP_KEY, or HttpUrls.launchUrl by default,
 * is drawn in red; tapping a row passes its position to ServerSwitchClickListener.
 */
public class ServerListActivity extends BaseFragmentActivity {

	@ViewInject(R.id.lv_main)
	private ListView serverListView;
	/**
	 * Filled once in shouldInit; list order equals row position.
	 */
	ArrayList<String> serverUrls;
	/**
	 * Read once in init, so rows are compared against the value saved when the screen opened.
	 */
	String currentServer;

	private void initTitle() {
		ViewTool.setTitileInfo(this, "服务器选择", null, R.id.tv_title_info, R.id.iv_left);
	}

	@Override
	protected boolean shouldInit() {
		// Row positions follow this order, and they are the positions ServerSwitchClickListener
		// receives.
		this.serverUrls = new ArrayList<String>();
		this.serverUrls.add("http://v20.app.example/api.php/launch");
		this.serverUrls.add("http://app.example/api.php/launch"); 
		this.serverUrls.add("http://public.dev.example/dev/trunk/kitchen/branches/v2.00/public/api.php/launch");
		this.serverUrls.add("http://service.dev.example/trunk/kitchen/trunk/public/api.php/launch");
		this.serverUrls.add("http://service.dev.example/trunk/kitchen/test/public/api.php/launch");
		this.serverUrls.add("http://service.dev.example/trunk/kitchen/trunk/public/api.php/launch?_exception=1");
		this.serverUrls.add("http://v21.app.example/api.php/launch");
		this.serverUrls.add("http://api.app.example/api.php/launch");
		return true;
	}

	@Override
	protected void init() {
		initTitle();
		// HttpUrls.launchUrl is returned when nothing is stored under the key.
		this.currentServer = SharedPreferencesTool.getSharedPreferences(ct, AppStorage.SWITCH_IP_KEY, HttpUrls.launchUrl);
		ServerAdapter adapter = new ServerAdapter(serverUrls);
		this.serverListView.setAdapter(adapter);
		// No divider and a transparent selector, so rows show no separator lines and no selection
		// highlight.
		this.serverListView.setDivider(null);
		this.serverListView.setSelector(R.drawable.listview_transparent_selector);
	}

	class ServerAdapter extends BaseAdapter {
		final ServerListActivity activity = ServerListActivity.this;
		private ArrayList<String> urls;
		private LayoutInflater inflater;

		public ServerAdapter(ArrayList<String> urls) {
			this.urls = urls;
			// A null list becomes empty, so getCount returns 0 instead of throwing.
			if (null == this.urls) {
				this.urls = new ArrayList<String>();
			}
			inflater = LayoutInflater.from(ct);
		}

		@Override
		public int getCount() {
			return this.urls.size();
		}

		@Override
		public Object getItem(int position) {
			return this.urls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a new row and never reuses convertView, so the red colour set
			// below cannot carry over to another URL.
			View view = inflater.inflate(R.layout.include_list_item_layout, null);
			TextView tvName = (TextView) view.findViewById(R.id.tv_item_name);
			tvName.setText(this.urls.get(position));
			// The match is exact string equality, so the same host with a different query string,
			// such as "?_exception=1", is not highlighted.
			if (currentServer.equals(urls.get(position))) {
				tvName.setTextColor(Color.RED);
			}
			view.setOnClickListener(new ServerSwitchClickListener(this, position));
			return view;
		}
	}

	@Override
	protected void reload() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.server_list_activity);
	}

	@Override
	public void handleHttpResult(int resultType, int requestCode, Object object) {

	}

}
