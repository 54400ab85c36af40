/*
 * Lets the user pick a street within a site. reload sends request 100, handleHttpResult receives
 * the reply, and bindStreetList builds a list grouped by first letter with a side bar index and a
 * floating letter hint window. Typed text goes through StreetInputTextWatcher to filterStreets and
 * back through mHandler. A chosen street is either saved as the app's current street, which
 * reopens the main tabs, or handed back to the caller as the activity result, depending on
 * returnResult.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.android.app.ActivityStack;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.base.LocationDomain;
import com.telvanex.domain.base.StreetDomain;
import com.telvanex.domain.http.service.HttpResultStreetDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.widgets.SideBar;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StreetSelectActivity extends BaseFragmentActivity {

    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.iv_left)
    ImageView ivLeft;
    @ViewInject(R.id.iv_left_text)
    TextView tvLeftText;

    /**
     * Adds and removes hintView; init sets it before any street-list reply can reach
     * addSideBarHint.
     */
    WindowManager mWindowManager;
    /**
     * The letter hint's own window, added by addSideBarHint and removed again before the next one
     * and in onDestroy.
     */
    View hintView;

    @ViewInject(R.id.et_input)
    EditText etInput;
    @ViewInject(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Full street list that filterStreets searches. It is null until bindStreetList first runs,
     * and never null after that.
     */
    private ArrayList<StreetDomain> streetList;
    @ViewInject(R.id.sideBar)
    SideBar sideBar;

    @ViewInject(R.id.rl_result_layout)
    View resultLayout;
    @ViewInject(R.id.lv_result_listView)
    ListView resultListView;
    @ViewInject(R.id.tv_result_empty)
    View resultEmpty;


    /**
     * Location passed in the intent. It may be null, and then reload uses the saved site id
     * instead; onStreetSelected saves it together with the chosen street.
     */
    LocationDomain currentLocation;

    /**
     * Street-list endpoint looked up in shouldInit; reload reads its href.
     */
    ActionDomain serviceAction = null;
    /**
     * Parsed reply to the last request 100.
     */
    HttpResultStreetDomain streetResult = null;

    /**
     * When true, a chosen street goes back to the caller through setResult and nothing is saved.
     */
    boolean returnResult = false;

    /**
     * Receives the filtered search results that StreetInputTextWatcher posts as message 10.
     */
    Handler mHandler = new StreetSelectHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers as a sub-activity so onStreetSelected can close the whole chain with
        // finishSubActivities; onDestroy unregisters it.
        ActivityStack.getInstance().addSubActivity(this);
    }

    private void initTitleBar() {
        //初始化头标题
        UiHelper.setTitleWithBack(this, "选择服务地点", null);
        // The back icon is hidden and a text cancel button takes its place.
        ivLeft.setVisibility(View.GONE);

        tvLeftText.setText("取消");
        tvLeftText.setVisibility(View.VISIBLE);
        tvLeftText.setOnClickListener(new StreetSelectCloseListener(this));
    }

    @Override
    protected boolean shouldInit() {
        // Both extras are optional. Without them, currentLocation is null and returnResult is
        // false.
        currentLocation = (LocationDomain) getIntent().getSerializableExtra(AppState.DATA_KEY);
        returnResult = getIntent().getBooleanExtra(AppState.EXTRA_FLAGS_KEY, false);

        serviceAction = commDBDAO.getActionByRel(ApiPaths.API_STREET_LIST);
        // Without the action there is no URL for reload, so the screen closes and reports that it
        // should not initialise.
        if (serviceAction == null) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // hintView lives in its own window, not in the activity's layout, so it must be removed
        // from the window manager explicitly when the activity is destroyed.
        if (hintView != null) {
            mWindowManager.removeView(hintView);
        }
        ActivityStack.getInstance().finishSubActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the bottom slide animation on every path that closes this screen, including the
        // finish calls in shouldInit and handleHttpResult.
        overridePendingTransition(R.anim.anim_to_bottom_in, R.anim.anim_to_bottom_out);
    }

    /**
     * 获取数据结果展示街道列表
     */
    protected void bindStreetList() {
        // If the reply has no data, streetList keeps what it held before; the empty fallback below
        // only applies the first time.
        if (streetResult != null && streetResult.data != null) {
            streetList = (ArrayList<StreetDomain>) streetResult.data.street_list;
        }
        if (streetList == null) {
            streetList = new ArrayList<StreetDomain>();
        }
        // Shows the side bar only for a non-empty list; addSideBarHint below also makes it visible
        // once the hint is attached.
        if (streetList != null && streetList.size() > 0) {
            sideBar.setVisibility(View.VISIBLE);
        }

        StreetSectionAdapter adapter = new StreetSectionAdapter(streetList);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setSelector(R.drawable.listview_transparent_selector);
		/*
		 * 设置ListView滚动时SideBar的索引同步变化的监听事件
		 */
        listView.setOnScrollListener(new ScrollSyncListener());

        sideBar.setListView(listView);

        // Runs on every bind, replacing any hint window left from an earlier bind.
        addSideBarHint();
    }

    /**
     * Adds the letter hint as its own window over the activity, sized to its content, in place of
     * the one a previous list had. It can neither take focus nor receive touches, so input still
     * reaches the list.
     */
    private void addSideBarHint() {
        // Removing the previous window first keeps repeated binds from stacking hint windows.
        if (hintView != null) {
            mWindowManager.removeView(hintView);
        }
        hintView = inflater.inflate(R.layout.sidebar_list_position, null);
        if (hintView != null) {
            TextView tvHint = (TextView) hintView.findViewById(R.id.tv_side_bar);
            // The hint starts invisible; SideBar receives this TextView through setTextView below.
            tvHint.setVisibility(View.INVISIBLE);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            // Adding the window needs mWindowManager, which init sets.
            mWindowManager.addView(hintView, lp);

            sideBar.setTextView(tvHint);
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    public void showSearchResult(List<StreetDomain> searchStreets) {
        // A null or empty list hides the result list and shows the empty message. Otherwise each
        // call builds a new adapter that replaces the previous one.
        if (searchStreets != null && searchStreets.size() > 0) {
            resultListView.setVisibility(View.VISIBLE);
            resultEmpty.setVisibility(View.GONE);
            StreetListAdapter adapter = new StreetListAdapter(searchStreets);
            resultListView.setDivider(null);
            resultListView.setAdapter(adapter);
            resultListView.setSelector(R.drawable.listview_transparent_selector);
        } else {
            resultListView.setVisibility(View.GONE);
            resultEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ListView滚动同步
     */
    private class ScrollSyncListener implements AbsListView.OnScrollListener {

        private int lastFirstVisible = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Sends the first visible row plus one, so row 0 is sent as 1. This is the same
            // one-based convention getSectionForPosition uses, where position p reads street p-1.
            lastFirstVisible = firstVisibleItem;
            if (sideBar != null) {
                sideBar.updateSectionForPosition(lastFirstVisible + 1);
            }
        }

    }

    class StreetSectionAdapter extends BaseAdapter implements SectionIndexer {

        List<StreetDomain> streets;
        /**
         * Uppercased first letter of the previous row, recomputed on each getView call; an empty
         * string means there is no previous letter to compare with.
         */
        String lastLetter = "";
        //点击监听通过它回调所在的 Activity
        final StreetSelectActivity activity = StreetSelectActivity.this;

        public StreetSectionAdapter(List<StreetDomain> streets) {
            this.streets = streets;
        }

        @Override
        public int getCount() {
            // A null list shows no rows.
            return streets != null ? streets.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            StreetDomain street = null;
            // Returns null for an empty list; a position outside a non-empty list still throws
            // from get.
            if (streets != null && streets.size() > 0) {
                street = streets.get(position);
            }
            return street;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            @ViewInject(R.id.iv_arrow)
            ImageView arrowView;
            @ViewInject(R.id.tv_indicate)
            TextView indicateView;
            @ViewInject(R.id.tv_item_name)
            TextView nameView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_select_street, null);
                holder = new ViewHolder();
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            StreetDomain street = streets.get(position);
            // Rows are recycled, so every part of the row is set on each call, not only when the
            // row is inflated.
            holder.arrowView.setVisibility(View.GONE);
            holder.nameView.setText(street.name);

            // Reset first so row 0, and any row after a street without a letter, shows its own
            // header. Example: first letters "a", "A", "b" show headers A, none and B.
            lastLetter = "";
            if (position > 0) {
                StreetDomain lastStreet = streets.get(position - 1);
                if (!TextUtils.isEmpty(lastStreet.firstLetter)) {
                    lastLetter = lastStreet.firstLetter.toUpperCase().charAt(0) + "";
                }
            }

            //根据拼音首字母显示索引字母
            if (!TextUtils.isEmpty(street.firstLetter) && street.firstLetter.length() > 0) {
                String currentLetter = street.firstLetter.toUpperCase().charAt(0) + "";
                if (currentLetter.equals(lastLetter)) {
                    holder.indicateView.setVisibility(View.GONE);
                } else {
                    holder.indicateView.setVisibility(View.VISIBLE);
                    holder.indicateView.setText(currentLetter);
                }
            } else {
                holder.indicateView.setVisibility(View.GONE);
            }

            // A new listener on each call binds the click to the street this row now shows, even
            // when the view is recycled from another position.
            convertView.setOnClickListener(new StreetItemClickListener(this, street));

            return convertView;
        }

        @Override
        public int getPositionForSection(int section) {
            // Scans in list order. A street whose uppercased first character equals section
            // returns its index, so 'B' over streets lettered A, B returns 1. Other lettered
            // streets are skipped. The first street starting with a non-letter returns 0 when
            // section is '#'. An exception, such as a null or empty firstLetter, is printed and
            // the method ends with -1.
            try {
                for (StreetDomain street : streets) {
                    String firstLetter = street.firstLetter.trim();
                    char firstChar = firstLetter.toUpperCase().charAt(0);
                    if (firstChar == section) {
                        return streets.indexOf(street);
                    } else if (firstChar >= 'A' && firstChar <= 'Z' || firstChar >= 'a' && firstChar <= 'z') {
                        continue;
                    } else if (section == '#') {
                        return 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            StreetDomain street = null;
            // Positions are one-based here: position p reads street p-1, so 1 gives the first
            // street, and 0 or anything past the size gives -1. The returned index comes from
            // sideBar.findLetterIndex for that street's uppercased first letter.
            if (position > 0 && position <= streets.size()) {
                street = (StreetDomain) getItem(position - 1);
            }
            if (street != null && !TextUtils.isEmpty(street.firstLetter)) {
                return sideBar.findLetterIndex(street.firstLetter.toUpperCase().charAt(0));
            } else {
                return -1;
            }
        }

        @Override
        public Object[] getSections() {
            // Returns no section objects; only the two position mappings above are supplied.
            return null;
        }
    }

    /**
     * Plain list for search results, without letter headers. It expects a non-null list, which
     * showSearchResult ensures by building it only for a non-empty one.
     */
    class StreetListAdapter extends BaseAdapter {

        List<StreetDomain> streets;
        //点击监听通过它回调所在的 Activity
        final StreetSelectActivity activity = StreetSelectActivity.this;

        public StreetListAdapter(List<StreetDomain> streets) {
            this.streets = streets;
        }

        @Override
        public int getCount() {
            return streets.size();
        }

        @Override
        public Object getItem(int position) {
            return streets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            @ViewInject(R.id.iv_arrow)
            ImageView arrowView;
            @ViewInject(R.id.tv_indicate)
            TextView indicateView;
            @ViewInject(R.id.tv_item_name)
            TextView nameView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_select_street, null);
                holder = new ViewHolder();
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            StreetDomain street = streets.get(position);
            holder.arrowView.setVisibility(View.GONE);
            holder.nameView.setText(street.name);
            holder.indicateView.setVisibility(View.GONE);
            convertView.setOnClickListener(new StreetListItemClickListener(this, street));

            return convertView;
        }
    }


    @Override
    protected void reload() {
        // handleHttpResult calls showLoading(false) for request 100 on both success and failure,
        // which ends this indicator.
        showLoading(true);
        HashMap<String, String> paraMap = new HashMap<String, String>();
        // siteId comes from the passed-in location, or else from the saved setting. The reply
        // arrives in handleHttpResult as request 100.
        if ( currentLocation != null) {
            paraMap.put("siteId", currentLocation.id + "");
        } else {
            paraMap.put("siteId", CitySettings.getSiteId(ct) + "");
        }
        // serviceAction was checked for null in shouldInit; this activity receives the reply as
        // the callback.
        HttpApi.getForm(HttpResultStreetDomain.class, serviceAction.href, paraMap, this, 100);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_street);
    }

    @Override
    protected void init() {
        // Set before reload so it is ready when the reply binds the list and adds the hint window.
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        reload();

        initTitleBar();

        // The cancel button, the result overlay and the input's focus, touch and text listeners
        // together drive the search overlay that StreetInputTextWatcher and
        // SearchFocusTouchListener show.
        tvCancel.setOnClickListener(new StreetSearchClearListener(this));

        resultLayout.setOnClickListener(new StreetSearchResetListener(this));
        etInput.setOnFocusChangeListener(new StreetSearchFocusListener(this));
        etInput.setOnTouchListener(new SearchFocusTouchListener(this));
        etInput.addTextChangedListener(new StreetInputTextWatcher(this));
    }

    public List<StreetDomain> filterStreets(String inputStr){
        List<StreetDomain> searchStreets = null;

        // Returns null when there is no list to search, and an empty list when nothing matches.
        if (streetList != null && streetList.size() != 0) {
            searchStreets = new ArrayList<StreetDomain>();
            boolean inserted = false;
            for (StreetDomain street : streetList) {
                String name = street.name.toUpperCase();
                String firstLetter = street.firstLetter;
                String allLetter = street.allLetter;
                // The input is trimmed and uppercased on every pass. name is uppercased too, while
                // firstLetter and allLetter are compared as stored. Example: " bj " becomes "BJ"
                // and matches a street whose allLetter contains "BJ".
                inputStr = inputStr.trim().toUpperCase();
                if (name.contains(inputStr)) {
                    inserted = true;
                } else if (firstLetter != null && firstLetter.contains(inputStr)) {
                    inserted = true;
                } else if (allLetter != null && allLetter.contains(inputStr)) {
                    inserted = true;
                }

                // inserted is reset after each add, so every street is judged only on its own
                // matches.
                if (inserted) {
                    searchStreets.add(street);
                    inserted = false;
                }
            }
        }

        return searchStreets;
    }

    public void onStreetSelected(StreetDomain street) {
        // Normal mode: make the street the app's current one, save both location and street, open
        // the main tabs and close the selection chain.
        if ( !returnResult ) {
            AppState.street = street;
            // A null street leaves the screen open and shows a prompt instead.
            if (AppState.street != null ) {
                CitySettings.saveLocation(ct, currentLocation);
                CitySettings.saveStreet(ct, street);

                IntentTool.startActivity(ct, MainTabhostActivity.class);
                ActivityStack.getInstance().finishSubActivities();

                // Sets the app-wide reload flags once the current street has changed.
                AppState.hotFoodNeedsReload = true;
                AppState.orderFoodNeedsReload = true;
                AppState.refreshMotherList = true;
                AppState.needRefreshCart = true;

                finish();
            } else {
                toast("请选择小区或写字楼");
            }
        } else {
            // Result mode: the street is put on the launching intent itself, which is sent back
            // with RESULT_OK.
            Intent data = getIntent();
            data.putExtra(AppState.DATA_KEY, street);
            setResult(RESULT_OK, data);
            finish();
        }

    }

    /**
     * Result type 1 is success. A failed street-list request (100) closes the screen; other
     * failures only show an error toast.
     */
    @Override
    public void handleHttpResult(int resultType, int requestCode, Object result) {
        if (resultType == 1) {
            switch (requestCode) {
                case 100:
                    showLoading(false);
                    streetResult = (HttpResultStreetDomain) result;
                    // The list is bound only when api_status is 1. Any other status shows an error
                    // toast and closes the screen, as a failed request does.
                    if (streetResult.api_status == 1) {
                        hideLoading();
                        bindStreetList();
                    } else {
                        toast("服务器异常");
                        finish();
                    }
                    break;
            }
        } else if (100 == requestCode) {
            toast("服务器异常");
            showLoading(false);
            finish();
        } else {
            UiHelper.showErrorToast(ct, resultType, result);
        }
    }
}
