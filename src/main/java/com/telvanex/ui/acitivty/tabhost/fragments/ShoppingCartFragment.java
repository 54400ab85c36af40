/*
 * Shows the cart as a list of chefs, each holding a nested slide-to-delete list of its foods, and
 * keeps selection, counts and the total price in step with the server. loadData fetches the cart
 * as request 100, and handleHttpResult stores the reply. refreshCartView then resets the cached
 * food adapters, selects everything and recomputes the summary. A count change is uploaded as
 * request 12, and on success updateCartSummary applies pendingFood to update or drop that food.
 * Checkout posts the selected-foods string as request 11 and opens the balance screen. motherList,
 * pendingFood and the adapters are shared state changed in place by these methods and by the row
 * listeners.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.http.base.HttpResultCartUploadDomain;
import com.telvanex.domain.http.service.order.HttpResultOrderBalanceDomain;
import com.telvanex.domain.http.service.order.HttpResultOrderCartDomain;
import com.telvanex.domain.order.MotherDomain;
import com.telvanex.ui.acitivty.home.BlanceCenterActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.ViewTool;
import com.gogotown.app.sdk.view.SideslipListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车Fragment
 */
public class ShoppingCartFragment extends BaseMainFragment {

    /**
     * Chef rows shown by motherAdapter. Replaced from each successful cart reply that has data,
     * and edited in place when foods or chefs are removed.
     */
    List<MotherDomain> motherList;
    MotherListAdapter motherAdapter;

    /**
     * Last cart list reply; null until the first request 100 comes back, which setLoadingState and
     * onResume use to tell a first load from a reload.
     */
    HttpResultOrderCartDomain cartResult;
    // 去结算
    HttpResultOrderBalanceDomain balanceResult;
    // 购物车批量更新
    HttpResultCartUploadDomain cartUploadResult;

    /**
     * Re-read by ensureCartAction before loads; loadData sends nothing while this is null.
     */
    ActionDomain cartAction; // 购物车的地址

    // 正在修改数量的菜
    FoodInfoDomain pendingFood;

    @ViewInject(R.id.ll_top) View topLayout;
    @ViewInject(R.id.tv_order_des) TextView orderDesText;
    @ViewInject(R.id.tv_location_name) TextView locationNameText;
    @ViewInject(R.id.tv_location_des) TextView locationDesText;

    @ViewInject(R.id.tv_title_info) TextView titleText;
    @ViewInject(R.id.iv_left) View leftIcon;

    @ViewInject(R.id.ll_shopping_cart) View cartLayout;
    @ViewInject(R.id.cb_select_all)CheckBox selectAllCheckBox;
    @ViewInject(R.id.tv_shoppingcart_price) TextView priceText;
    @ViewInject(R.id.btn_checkout) Button checkoutButton;
    @ViewInject(R.id.ll_select_all) View selectAllLayout;


    // 下拉刷新时不显示加载状态
    boolean forceRefresh = false;

    /**
     * 确保CartAction存在
     */
    public boolean ensureCartAction() {
        // The address is read from the local store on each call; if the store is null the previous
        // value is kept.
        if(commDBDAO != null){
            cartAction = commDBDAO.getActionByRel(ApiPaths.API_HOME_CART);
        }
        // Without a cart address the screen cannot load, so the host activity is closed and
        // callers skip their request.
        if(cartAction == null){
            getActivity().finish();
            return false;
        }else{
            return true;
        }
    }

    /**
     * 设置头部关闭图标的显示
     */
    public void setLeftIconVisible(boolean isVisible){
        if(isVisible){
            leftIcon.setVisibility(View.VISIBLE);
            // A new listener is created on each call and replaces any earlier one on the icon.
            leftIcon.setOnClickListener(new ShoppingCartCloseClickListener(this));
        }else{
            leftIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_shoppingcart, null);
        return rootView;
    }

    @Override
    public void setLoadingState(boolean loadingState) {
    	// Before any cart reply exists, entering the loading state also starts a fetch through
    	// onRetry, but only if a cart address is found. Otherwise ensureCartAction has already
    	// closed the activity.
    	if(cartResult == null && ensureCartAction()){
    		onRetry();
    	}
    	super.setLoadingState(loadingState);
    }
    
    /**
     * 更新购物车的列表
     */
    protected void refreshCartView(){
        // The whole cart comes in one reply, so load-more stays off.
        disableLoadMore();
        if(cartResult.data != null){
            // If the reply has no data, the previous motherList and hint text are kept.
            motherList = cartResult.data.chef_list;
            // 设置提示
            orderDesText.setText(cartResult.data.inform);
        }
        if(motherList == null){
            motherList = new ArrayList<MotherDomain>();
        }

        topLayout.setVisibility(View.VISIBLE);
        // Configures the empty state with its label and a listener built from this fragment.
        showEmptyWithAction("饿瘪了", 0, new ShoppingCartMainTabClickListener(this));

        // 设置列表显示
        if(motherAdapter == null){
            // Created and attached to listView once; later refreshes reuse it.
            motherAdapter = new MotherListAdapter();
            listView.setAdapter(motherAdapter);
        }else{
            if(!motherAdapter.adapterMap.isEmpty()){
                // Cached food adapters are keyed by chef position, and after a new reply a
                // position may hold a different chef. So the cache is emptied here, and getView
                // builds new adapters.
                motherAdapter.adapterMap.clear();
            }
            motherAdapter.notifyDataSetChanged();
        }

        // 更新统计
        updateCartSummary();
        // 设置全选
        setAllSelected(true);
        // 设置顶部位置信息
        updateLocationText();
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleText.setText("购餐车");
        orderDesText.setVisibility(View.GONE); // 保证数据加载结束后再显示出来
        cartLayout.setVisibility(View.GONE); // 初次加载购物车
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are redrawn whenever the screen comes back into view.
        if(motherAdapter != null){
            motherAdapter.notifyDataSetChanged();
        }
        // A first load is left to setLoadingState, hence the cartResult check. The flag is cleared
        // before reloading so one request causes one reload.
        if(cartResult != null && AppState.needRefreshCart){ // 需要重新加载购物车
            AppState.needRefreshCart = false;
            orderDesText.setVisibility(View.GONE); // 保证数据加载结束后再显示出来
            cartLayout.setVisibility(View.GONE);
            onRetry();
        }
        // The saved location may have changed while away, so the header is refreshed on every
        // resume.
        updateLocationText();
    }

    @Override
    public void loadData() {
        requesting = true; //添加一个标示，表示正在下拉请求数据或已进入页面进行加载
    	if(!forceRefresh){
    		forceRefresh = false;
    		showLoadState(true); // 初次加载购物车
    	}
        if(cartAction != null){
            // Request code 100 sends the reply to the cart-list branch of handleHttpResult.
            HttpApi.get(HttpResultOrderCartDomain.class, cartAction.href, this, 100);
        }else{
        	// With no cart address nothing is fetched, so the loading state is cleared straight
        	// away.
        	showLoadState(false);
        }
    }

    /**
     * 关闭正在滑动的列表
     * @param sideslipListView 滑动列表
     */
    public void closeSlide(SideslipListView sideslipListView){
        // Accepts null so callers can pass a row list that may not be bound.
        if(sideslipListView != null){
            sideslipListView.closeSideslip();
        }
    }
    
    /**
     * Left empty. Pull refresh goes through refreshData.
     */
    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void refreshData() {
        // forceRefresh is set before loadData so a pull refresh does not bring up the full loading
        // state.
        if(ensureCartAction()){
            forceRefresh = true;
            loadData();
        }
    }

    @Override
    public void handleHttpResult(int resultType, int requestCode, Object result) {
        // The dialog and pull-refresh indicator are cleared for every reply, success or failure,
        // before branching on the request.
        super.handleHttpResult(resultType, requestCode, result);
        dismissDialog();
        completeRefresh();
        // requestCode is the id given when the request was sent: 11 for checkout, 12 for a count
        // update, 100 for the cart list. Any resultType other than 1 is treated as a failure.
        if(resultType == 1){
            switch(requestCode){
                case 11: // 结算
                	balanceResult = (HttpResultOrderBalanceDomain)result;
                	if(balanceResult != null){
                		// Checkout only counts as successful with data and api_status 1. The foods
                		// extra is built again from the current selection in the same
                		// food_id,amount format that was posted.
                		if(balanceResult.data != null && balanceResult.api_status == 1){
                			// 结算中心
                			Intent intent = new Intent(getActivity(), BlanceCenterActivity.class);
                			intent.putExtra(AppState.DATA_KEY, balanceResult.data);
                			intent.putExtra(AppState.EXTRA_FLAGS_KEY, getSelectedFoods());
                			IntentTool.startActivity(ct, intent);
                		}else{
                			showToast(balanceResult.info);
                		}
                	}else{
                		showToast("服务器异常");
                	}
                    break;
                case 12: // 购物车批量更新
                    cartUploadResult = (HttpResultCartUploadDomain)result;
                    if(cartUploadResult != null){
                        // On success the tab badge cache takes the server cart count, and
                        // updateCartSummary applies pendingFood and recomputes the total. The two
                        // flags tell other screens that food counts changed.
                        if(cartUploadResult.api_status == 1){
                            // 更新购物车图标的数量
                            if(cartUploadResult.data != null){
                                MainTabhostActivity.countCache.put(MainTabhostActivity.cartTag, cartUploadResult.data.cart_num);
                            }
                            
                            updateCartSummary();
                            
                            AppState.hotFoodNeedsReload = true; //更新菜的数量，标示被修改过
                            AppState.needReload = true;
                        }else{
                            showToast(cartUploadResult.info);
                        }
                    }else{
                        showToast("服务器异常");
                    }
                    // Cleared whatever the outcome, so a rejected change is not applied by a later
                    // summary.
                    pendingFood = null;
                    break;
                case 100: // 购物车列表查询
                	// The load state is cleared first. A non-1 api_status leaves the list as it
                	// was and only shows the server message.
                	showLoadState(false); // 初次加载购物车
                    cartResult = (HttpResultOrderCartDomain)result;
                    if(cartResult != null){
                        if(cartResult.api_status == 1){
                            hideProgress();
                            refreshCartView();
                        }else{
                            showToast(cartResult.info);
                        }
                    }
                    break;
            }
        }else{
            // Any failed request drops the pending count change.
            pendingFood = null;
            // The else-if chain checks codes in order. 100 clears the load state, and 11 and 12
            // show a generic toast. 10 loads again. 50, or any failure while requesting is set,
            // clears requesting and the load state. Anything else falls back to UiHelper's error
            // toast.
            if(requestCode == 100){
            	showLoadState(false);
            }else if(requestCode == 11){
            	showToast("服务器异常");
            }else if(requestCode == 12){
            	showToast("服务器异常");
            }else if(requestCode == 10){
                loadData(); // 重新加载
            }else if(50 == requestCode || requesting){
            	requesting = false;
            	showLoadState(false);
            }else{
            	UiHelper.showErrorToast(ct, resultType, result);
            }
        }
    }

    /**
     * 更新购物车的总价，及列表显示
     */
    protected void updateCartSummary(){
        // Walks every chef and food once, applying pendingFood and summing price times book_no
        // over the selected foods. Any unselected chef clears the select-all box. For example,
        // selected foods at 12.5 x 2 and 8 x 1 give 33.00元.
        double totalPrice = 0;
        boolean isAllSelected = true;
        for(int i = 0; i < motherList.size(); i++){
            MotherDomain mother = motherList.get(i);
            // Null chef entries are skipped and do not affect the select-all result.
            if(mother == null){
                continue;
            }
            // 查找全选
            if(!mother.is_select){
                isAllSelected = false;
            }
            if(mother.food_list != null){
                for(int k = 0; k < mother.food_list.size(); k++){
                    FoodInfoDomain food = mother.food_list.get(k);

                    // 检测菜的数量，若pendingFood.book_no<=0则删除
                    if(pendingFood != null && pendingFood.id == food.id){
                        if(pendingFood.book_no <= 0){ // 移除物品
                            mother.food_list.remove(k);
                            if(mother.food_list.size() == 0){ // 移除大厨
                                // Removing chef i moves the next chef into slot i, so i-- makes
                                // the outer loop visit it. The inner loop then ends because this
                                // chef's food list is now empty.
                                motherList.remove(i);
                                
                                // 移除对应排放菜Adapter的位置
                                if(motherAdapter.adapterMap.containsKey(i + "")){
                                    motherAdapter.adapterMap.remove(i + "");
                                }
                                i--;
                            }
                            // 已移除的菜不计入总价，下标回退以免跳过下一个
                            k--;
                            continue;
                        }else{ // 更新了数量
                            food.book_no = pendingFood.book_no; // 更新购物车Cell
                        }
                    }

                    // 更新总价
                    if(food != null && food.is_select){
                        totalPrice = totalPrice + (food.price * food.book_no);
                    }
                }
            }
        }
        // Cleared so the same change is not applied again by the next summary.
        pendingFood = null;
        motherAdapter.notifyDataSetChanged();
        
        // With no chefs left, the hint and the bottom bar are hidden.
        if(motherList.size() <= 0){ // 设为不可见
            orderDesText.setVisibility(View.GONE);
            cartLayout.setVisibility(View.GONE);
        }else{ // 设为可见
            orderDesText.setVisibility(View.VISIBLE);
            cartLayout.setVisibility(View.VISIBLE);
        }
        // 全选按钮
        selectAllCheckBox.setChecked(isAllSelected);
        // 总价
        priceText.setText(String.format("%.2f", totalPrice) + "元");
        // 监听全选
        selectAllLayout.setOnClickListener(new ShoppingCartSelectAllClickListener(this));
        // 监听结算
        checkoutButton.setOnClickListener(new ShoppingCartCheckoutClickListener(this));
    }

    /**
     * 设置全选
     * @param isAllSelected true：全选；false:没有被选；
     */
    public void setAllSelected(boolean isAllSelected){
        // Sets every chef and food flag to the given value, then redraws and recomputes the total.
        // With a null or empty list, only the checkbox changes.
        selectAllCheckBox.setChecked(isAllSelected);

        if(motherList != null && motherList.size() != 0){
            for(int i = 0; i < motherList.size(); i++){
                MotherDomain mother = motherList.get(i);
                if(mother == null){
                    continue;
                }
                // 大厨全选
                mother.is_select = isAllSelected;
                if(mother.food_list != null){
                    for(int k = 0; k < mother.food_list.size(); k++){
                        FoodInfoDomain food = mother.food_list.get(k);
                        if(food != null){
                            food.is_select = isAllSelected;
                        }
                    }
                }
            }
            motherAdapter.notifyDataSetChanged();
            updateCartSummary();
        }
    }

    /**
     * 更新大厨的选择状态，有菜没被选中则大厨为未选
     * @param position 大厨的位置
     * @param foodList 大厨的菜
     */
    public void updateMotherSelection(int position, List<FoodInfoDomain> foodList){
        // A chef counts as selected only when all of its foods are; a null list leaves it
        // selected. The summary is then recomputed so the total and the select-all box follow.
        boolean motherSelectValue = true; // 默认选择
        if(foodList != null){
            for(int i = 0; i < foodList.size(); i++){
                FoodInfoDomain food = foodList.get(i);
                if(!food.is_select){ // 没有被选
                    motherSelectValue = false;
                    break;
                }
            }
        }
        // position must be a valid index into motherList.
        motherList.get(position).is_select = motherSelectValue;
        motherAdapter.notifyDataSetChanged();
        updateCartSummary();
    }

    /**
     * 按大厨的选择状态同步其菜的选择状态
     * @param position 大厨的位置
     */
    public void syncFoodSelection(int position){
        // The reverse of updateMotherSelection: the chef's flag is copied down to each non-null
        // food, then the total is recomputed.
        MotherDomain mother = motherList.get(position);
        if(mother != null){
            List<FoodInfoDomain> foodList = mother.food_list;
            if(foodList != null){
                for(int k = 0; k < foodList.size(); k++){
                    FoodInfoDomain food = foodList.get(k);
                    if(food != null){
                        food.is_select = mother.is_select;
                    }
                }
            }
        }
        motherAdapter.notifyDataSetChanged();
        updateCartSummary();
    }

    /**
     * 去结算
     */
    public void goToCheckout(){
        // The checkout address is read from the local store on each call.
        ActionDomain goBalanceAction = commDBDAO.getActionByRel(ApiPaths.API_GO_BALANCE);
        if(goBalanceAction == null){
            showToast("没有找到服务器接口");
        }else{
        	String foods = getSelectedFoods();
        	// getSelectedFoods returns null when nothing is selected, so an empty selection stops
        	// here with a prompt.
        	if(TextUtils.isEmpty(foods)){
        		showToast("请勾选要结算餐食");
        	}else{
        		showLoadingDialog("正在进入结算中心..", false); //　加载对话框
        		HashMap<String, String> orderParams = new HashMap<String, String>();
        		orderParams.put("foods", foods);
        		// Request code 11 sends the reply to the checkout branch of handleHttpResult.
        		HttpApi.postForm(HttpResultOrderBalanceDomain.class, goBalanceAction.href, orderParams, this, 11);
        	}
        }
    }
    
    /**
     * 复制菜的实体
     */
    public FoodInfoDomain copyFood(FoodInfoDomain fromFood){
    	// Clears any pending change and returns a new object holding only id and book_no. A caller
    	// can therefore change the copy's count without altering the food shown in the list; null
    	// input gives null.
    	pendingFood = null;
        FoodInfoDomain copyFood = null;
        if(fromFood != null){
            copyFood = new FoodInfoDomain();
            copyFood.id = fromFood.id;
            copyFood.book_no = fromFood.book_no;
        }
        return copyFood;
    }

    /**
     * 更新某个菜的数量
     */
    public void uploadFoodCount(FoodInfoDomain uploadFood){
        ActionDomain uploadAction = commDBDAO.getActionByRel(ApiPaths.API_UPLOAD_CART);
        // A missing upload address and a null food both show the same toast, and nothing is sent.
        if(uploadAction == null || uploadFood == null){
            showToast("没有找到服务器接口");
        }else{
        	showLoadingDialog("", false); //　加载对话框
        	
            HashMap<String, String> params = new HashMap<String, String>();
            // 格式：foods=food_id,amount|food_id,amount...
            params.put("foods", uploadFood.id + "," + uploadFood.book_no);
            // Request code 12 sends the reply to the count-update branch of handleHttpResult.
            HttpApi.postForm(HttpResultCartUploadDomain.class, uploadAction.href, params, this, 12);
        }
    }

    /**
     * 获取选择物品的编号及对应的数量
     */
    public String getSelectedFoods(){
        // Builds food_id,amount pairs for the selected foods, joined by |. For example, food 5 x2
        // and food 7 x1 give 5,2|7,1.
        StringBuffer foodBuffer = new StringBuffer();
        if(motherList != null && motherList.size() != 0){
            for(int i = 0; i < motherList.size(); i++){
                MotherDomain mother = motherList.get(i);
                if(mother == null || mother.food_list == null){
                    continue;
                }
                for(int k = 0; k < mother.food_list.size(); k++){
                    FoodInfoDomain food = mother.food_list.get(k);
                    if(food != null && food.is_select){
                        foodBuffer.append(food.id + "," + food.book_no);
                        foodBuffer.append("|");
                    }
                }
            }
            
            int cutOfLastIndex = foodBuffer.lastIndexOf("|");
            // Each pair is followed by |, so the trailing one is cut off. When nothing was
            // appended, the buffer is empty, this check fails, and the method returns null.
            if(foodBuffer.length() > 1 && foodBuffer.length() - 1 == cutOfLastIndex){
            	return foodBuffer.substring(0, cutOfLastIndex);
            }
        }
        return null;
    }

    /**
     * 设置顶部位置信息
     */
    @Override
    public void updateLocationText(){
        // Name and detail come from the saved city settings. The views are null-checked because
        // this can run from onResume before they are bound.
        String locationName = CitySettings.getLocationName(getActivity());
        String locationDetail = CitySettings.getLocationDetail(getActivity());
        if(locationNameText != null){
            locationNameText.setText(locationName + "-" + locationDetail);
        }
        if(locationDesText != null){
            locationDesText.setText("每天00点清空购餐车哟");
        }
    }
    
    /**
     * Adapter for chef rows. Each row holds a nested SideslipListView whose FoodListAdapter is
     * cached in adapterMap under the row position as a string.
     */
    class MotherListAdapter extends BaseAdapter {

        final ShoppingCartFragment fragment = ShoppingCartFragment.this;

        /**
         * Keys are positions such as "0" and "1". Entries are reused across getView calls, removed
         * when a chef is dropped, and cleared by refreshCartView.
         */
        Map<String, FoodListAdapter> adapterMap = new HashMap<String, FoodListAdapter>();

        public MotherListAdapter() {
        }

        @Override
        public int getCount() {
            return motherList != null ? motherList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return motherList != null ? motherList.get(position) : null;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MotherViewHolder holder;
            // A recycled view without a holder tag is treated as new and inflated again.
            if (convertView == null || convertView.getTag() == null) {
                holder = new MotherViewHolder();
                convertView = inflater.inflate(R.layout.item_shoppingcart, null);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (MotherViewHolder) convertView.getTag();
            }

            // 显示Cell具体信息
            final MotherDomain mother = (MotherDomain) getItem(position);
            holder.motherNameText.setText(mother.name);
            if (mother.head_img != null) {
                headBitmapUtils.display(holder.headImage, mother.head_img.src);
            }

            // 设置复选框
            holder.selectMotherCheckBox.setChecked(mother.is_select);
            holder.selectMotherLayout.setTag(holder.selectMotherCheckBox);
            //选择大厨的菜
            holder.selectMotherLayout.setOnClickListener(new ShoppingCartGroupSelectClickListener(this, mother,position));
            holder.headImage.setOnClickListener(new ShoppingCartGroupActionClickListener(this, mother));

            // 编辑
            final TextView editButton = holder.editText;
            final SideslipListView sideslipListView = holder.foodListView;
            // EditToggleClickListener reads this Integer tag to find the row's food adapter.
            holder.editText.setTag(position);
            holder.editText.setOnClickListener(new EditToggleClickListener(this, sideslipListView, editButton));

            // 添充列表显示
            List<FoodInfoDomain> foodList = mother.food_list;
            FoodListAdapter foodAdapter = adapterMap.get(position + "");
            // Reusing the cached adapter keeps its editMode across redraws; only its food list is
            // swapped in.
            if(foodAdapter == null){
                foodAdapter = new FoodListAdapter(foodList);
            }else{
                foodAdapter.setList(foodList);
            }
            foodAdapter.setEditButton(editButton);
            foodAdapter.setSideslipListView(sideslipListView);
            adapterMap.put(position + "", foodAdapter);
            holder.foodListView.setAdapter(foodAdapter);
            // A recycled row may still have sliding turned off from edit mode, so it is turned
            // back on here. FoodListAdapter.getView then sets it again from editMode as items are
            // drawn.
            holder.foodListView.setSideslipAble(true); // 恢复复用的sideslip
            holder.foodListView.setHideViewId(R.id.rl_delete);
            // Called after the adapter is set, so the nested list's height is worked out from the
            // current items.
            ViewTool.setListViewHeight(holder.foodListView);
            foodAdapter.setPosition(position);
            foodAdapter.setAdapterMap(adapterMap);

            // Touching anywhere on the row closes its open slide panel.
            convertView.setOnTouchListener(new ListTouchListener(this, sideslipListView));
            return convertView;
        }

        class MotherViewHolder {
            // 大厨行为
            @ViewInject(R.id.rl_select_mother) View selectMotherLayout;
            @ViewInject(R.id.cb_select_mother) CheckBox selectMotherCheckBox;
            @ViewInject(R.id.tv_edit) TextView editText;
            // 大厨信息
            @ViewInject(R.id.iv_round_head) ImageView headImage;
            @ViewInject(R.id.tv_mother_name) TextView motherNameText;
            // 菜
            @ViewInject(R.id.listView_food) SideslipListView foodListView;
        }
    }

    /**
     * Adapter for one chef's foods. editMode switches every row between the plain view with
     * slide-to-delete and the count editor. The edit label and list it updates are handed in by
     * the parent adapter.
     */
    class FoodListAdapter extends BaseAdapter {
        final ShoppingCartFragment fragment = ShoppingCartFragment.this;

        List<FoodInfoDomain> list;
        TextView editButton;
        SideslipListView sideslipListView;
        Map<String, FoodListAdapter> adapterMap;
        int pos;
        public boolean editMode = false;
        boolean unusedFlag = false;

        public FoodListAdapter(List<FoodInfoDomain> list) {
            this.list = list;
        }

        /**
         *  更新
         */
        public void setList(List<FoodInfoDomain> list) {
            this.list = list;
        }

        public void setPosition(int pos){
            this.pos = pos;
        }

        public void setEditButton(TextView editButton){
            this.editButton = editButton;
        }

        public void setSideslipListView(SideslipListView sideslipListView){
            this.sideslipListView = sideslipListView;
        }

        public void setAdapterMap(Map<String, FoodListAdapter> adapterMap){
            this.adapterMap = adapterMap;
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final FoodViewHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                holder = new FoodViewHolder();
                convertView = inflater.inflate(R.layout.item_shoppingcart_food, null);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (FoodViewHolder) convertView.getTag();
            }

            // 显示Cell具体信息
            final FoodInfoDomain food = (FoodInfoDomain) getItem(position);
            UiHelper.showFoodInfo(food, holder.foodOrderTypeText, holder.foodTypeImage, holder.foodImageView, bitmapUtils);
            holder.foodImageView.setOnClickListener(new ShoppingCartFoodActionClickListener(this, food));
            holder.foodNameText.setText(food.name);
            UiHelper.setPriceText(holder.foodPriceText, food.price);
            holder.foodSalesText.setText("累计订餐" + food.total_booked); // 销售数量
            holder.bookedNumText.setText(food.book_no + "份"); // 选中该菜的数量
            holder.foodNumText.setText(food.book_no + ""); // 输入框菜的数量

            // 菜的数量操作
            holder.addButton.setOnClickListener(new ShoppingCartIncreaseClickListener(this, food));
            holder.cutButton.setOnClickListener(new ShoppingCartDecreaseClickListener(this, food));
            
            // New params are made from the current ones so that only the weight changes: 1 in edit
            // mode and 0 otherwise.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(holder.foodListLayout.getLayoutParams());
            String showEditText = ""; //编辑,完成
            boolean sideslipAble = false;
            // Edit mode shows the count controls and disables sliding to delete.
            if(editMode){ //编辑完成状态
                linearParams.weight = 1;
                showEditText = "完成";

                holder.foodNameLayout.setVisibility(View.INVISIBLE);
                holder.orderFoodLayout.setVisibility(View.VISIBLE);
                holder.bookedNumText.setVisibility(View.INVISIBLE);

                holder.foodListLayout.setBackgroundColor(getResources().getColor(R.color.background));
            }else{
                linearParams.weight = 0;
                showEditText = "编辑";

                holder.bookedNumText.setVisibility(View.VISIBLE);
                holder.orderFoodLayout.setVisibility(View.INVISIBLE);
                holder.foodNameLayout.setVisibility(View.VISIBLE);
                
                sideslipAble = true;

                holder.foodListLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
            // Every row's getView writes the shared label and sliding flag, so both follow the
            // adapter's editMode rather than a single row.
            if(editButton != null){
                editButton.setText(showEditText);
            }
            if(sideslipListView != null){
                sideslipListView.setSideslipAble(sideslipAble);
            }
            holder.foodListLayout.setLayoutParams(linearParams);

            //删除
            holder.deleteLayout.setOnClickListener(new ShoppingCartResetClickListener(this, food));
            
            //选择菜，同步更新大厨的选择状态
            holder.selectFoodCheckBox.setChecked(food.is_select);
            holder.selectFoodLayout.setOnClickListener(new ShoppingCartItemSelectClickListener(this, food));
            return convertView;
        }

        class FoodViewHolder {
            // 菜名和删除按钮
            @ViewInject(R.id.ll_food_list) RelativeLayout foodListLayout;
            @ViewInject(R.id.ll_food_name) View foodNameLayout;
            @ViewInject(R.id.rl_delete) RelativeLayout deleteLayout;
            @ViewInject(R.id.tv_food_booked_num) TextView bookedNumText;
            // 菜的操作（增加、减少、名称显示、图片显示等）
            @ViewInject(R.id.ll_order_food) View orderFoodLayout;
            @ViewInject(R.id.iv_food_type) ImageView foodTypeImage;
            @ViewInject(R.id.tv_food_order_type) TextView foodOrderTypeText;
            @ViewInject(R.id.iv_food_imge) ImageView foodImageView;
            @ViewInject(R.id.tv_food_name) TextView foodNameText;
            @ViewInject(R.id.tv_food_price) TextView foodPriceText;
            @ViewInject(R.id.tv_food_sales) TextView foodSalesText;
            @ViewInject(R.id.btn_add) Button addButton;
            @ViewInject(R.id.tv_food_num) TextView foodNumText;
            @ViewInject(R.id.btn_cut) Button cutButton;
            // 菜的选择
            @ViewInject(R.id.rl_select_food) View selectFoodLayout;
            @ViewInject(R.id.cb_select_food) CheckBox selectFoodCheckBox;
        }
    }
}
