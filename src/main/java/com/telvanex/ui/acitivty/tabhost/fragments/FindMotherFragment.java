/*
 * Shows a paged list of mother entries serving the chosen location and street. The list URL comes
 * from the stored API_HOME_CHEF action. setLoadingState starts a fetch on first show, or when
 * AppState.refreshMotherList is set. handleHttpResult sorts responses by task id: 100 is the
 * initial load, 101 is pull-to-refresh, 102 is the next page via the API_MOTION_UP link, and 10 is
 * the inherited address request. motherList backs MotherAdapter and the served count shown in the
 * location line.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.service.HttpResultMotherDomain;
import com.telvanex.domain.order.MotherDomain;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * 找大妈fragment
 *
 */
public class FindMotherFragment extends BaseMainFragment {

    @ViewInject(R.id.tv_title_info)
    TextView         titleText;
    @ViewInject(R.id.tv_location_name)
    TextView         locationNameText;
    @ViewInject(R.id.iv_right)
    ImageView        rightIcon;
    @ViewInject(R.id.tv_location_des)
    TextView locationDesText;
    @ViewInject(R.id.ll_locattion_des)
    View             locationDesLayout;

    /**
     * Current list response; its actions supply the link that loadMoreData follows.
     */
    HttpResultMotherDomain motherResult;
    /**
     * Latest refresh or page response: a refresh with data replaces motherResult, while a page
     * only adds its chefs and actions.
     */
    HttpResultMotherDomain pageResult;

    /**
     * Resolved from commDBDAO by initMotherAction; while it is null, loadData and refreshData send
     * no request.
     */
    ActionDomain     motherAction;
    List<MotherDomain> motherList;

    MotherAdapter adapter;

    /**
     * Hides BaseMainFragment's requesting, so code in this class uses this field while loadAddress
     * sets the base one.
     */
    boolean requesting = false;

    /**
     * Returns false and finishes the host activity when motherAction is still null after the
     * lookup, so callers must skip loading on false.
     */
    public boolean initMotherAction() {
        if (commDBDAO != null) {
            motherAction = commDBDAO.getActionByRel(ApiPaths.API_HOME_CHEF);
        }
        if (motherAction == null) {
            getActivity().finish();
            return false;
        }
        return true;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_find_mother, null);
        return rootView;
    }

    /** bind data **/
    protected void bindMotherList() {
        // Runs only after a load or refresh that returned data. It takes chef_list from the
        // response, using an empty list when that is null so paging can append, and builds a new
        // adapter each time.
        locationDesLayout.setVisibility(View.VISIBLE);
        motherList = motherResult.data.chef_list;
        if (motherList == null) {
            motherList = new ArrayList<MotherDomain>();
        }
        adapter = new MotherAdapter();
        listView.setAdapter(adapter);
        updateLocationText();
    }

    /** implements **/
    @Override
    protected void initViews() {
        super.initViews();
        locationDesLayout.setVisibility(View.GONE);
        titleText.setText("找大妈");
        rightIcon.setImageResource(R.drawable.icon_search);
        rightIcon.setOnClickListener(new SearchEntryClickListener(this));
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        // Acts as the load trigger. With no result yet, it resolves the action and runs onRetry;
        // later calls reload only if AppState.refreshMotherList is set. The flag is cleared either
        // way, so each setting causes at most one reload.
        if (motherResult == null) {
            if (initMotherAction()) {
                onRetry();
            }
        } else if (AppState.refreshMotherList) {
            onRetry();
        }
        AppState.refreshMotherList = false;
        super.setLoadingState(isLoading);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null before the first bind; each resume redraws the rows and re-reads the
        // location and street names.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateLocationText();
    }

    @Override
    protected void loadMoreData() {
        // Follows API_MOTION_UP in the latest response's actions, which needs a bound
        // motherResult; with no such link it only ends the refresh indicator.
        ActionDomain ad = ApiPaths.findActionByRel(motherResult.data.actions,
                ApiPaths.API_MOTION_UP);
        if (ad == null) {
            completeRefresh();
        } else {
            HttpApi.get(HttpResultMotherDomain.class, ad.href, this, 102);
        }
    }

    @Override
    protected void refreshData() {
        // Pull-to-refresh requests the first page again as task 101; with no action it only ends
        // the refresh.
        if (motherAction == null) {
            completeRefresh();
        } else {
            HttpApi.get(HttpResultMotherDomain.class, motherAction.href, this,
                    101);
        }
    }

    @Override
    public void loadData() {
        // showLoadState(true) is undone by the task-100 handlers on success and on failure, or
        // right away when there is no action.
        requesting = true;
        showLoadState(true);
        if (motherAction != null) {
            HttpApi.get(HttpResultMotherDomain.class, motherAction.href, this,
                    100);
        } else {
            showLoadState(false);
        }
    }

    @Override
    public void handleHttpResult(int type, int taskId, Object object) {
        // The base class handles address task 10 first; completeRefresh then ends any refresh
        // indicator for every response.
        super.handleHttpResult(type, taskId, object);
        completeRefresh();
        switch (type) {
            case 1:
                switch (taskId) {
                    case 100:
                        // Only api_status 1 with data binds the list; otherwise the server's info
                        // text is shown as a toast, and a null response just ends loading.
                        showLoadState(false);
                        motherResult = (HttpResultMotherDomain) object;
                        if (motherResult != null) {
                            if (motherResult.api_status == 1) {
                                if (motherResult.data != null) {
                                    hideProgress();
                                    bindMotherList();
                                } else {
                                    showToast(motherResult.info);
                                }
                            } else {
                                showToast(motherResult.info);
                            }
                        }
                        break;

                    case 101:
                        pageResult = (HttpResultMotherDomain) object;
                        // A refresh with data replaces the whole current response, so its actions
                        // become the paging source.
                        if (pageResult.data != null) {
                            motherResult = pageResult;
                            bindMotherList();
                        } else {
                            showToast("服务器异常");
                        }
                        break;
                    case 102:
                        pageResult = (HttpResultMotherDomain) object;
                        if (pageResult.data != null) {
                            // Example: with 20 rows shown and a page of 10, the 10 are appended,
                            // chef_list and actions are updated so the next loadMoreData follows
                            // the new link, and the list scrolls to position 20. An empty page
                            // ends paging via finishLoad(false).
                            if (pageResult.data.chef_list != null
                                    && pageResult.data.chef_list.size() > 0) {
                                int oldCount = motherList.size();
                                motherList.addAll(pageResult.data.chef_list);
                                motherResult.data.chef_list = motherList;
                                motherResult.data.actions = pageResult.data.actions;
                                adapter.notifyDataSetChanged();
                                listView.setSmoothScrollbarEnabled(true);
                                listView.smoothScrollToPosition(oldCount);
                            } else {
                                finishLoad(false);
                            }
                        } else {
                            setLoadMoreError(true);
                        }
                        break;
                }
                break;
            default:
                // Failures are routed by task: 100 ends loading, 101 toasts, 102 marks a load-more
                // error, and a failed address task 10 still loads the list.
                if (taskId == 100) {
                    showLoadState(false);
                } else if (taskId == 101) {
                    showToast("服务器异常");
                } else if (taskId == 102) {
                    setLoadMoreError(true);
                } else if (taskId == 10) {
                    loadData();
                } else {
                    // Any other task shows UiHelper's error toast; loading ends only for task 50
                    // or while this class's requesting flag is set.
                    if (50 == taskId || requesting) {
                        requesting = false;
                        showLoadState(false);
                    }
                    setLoadMoreError(true);
                    UiHelper.showErrorToast(ct, type, object);
                }
                break;
        }
    }

    @Override
    public void updateLocationText() {
        // Example: location A and street B show as A-B; the count line uses motherList's size, or
        // 0 before any load.
        String locationName = CitySettings.getLocationName(getActivity());
        String streetName = CitySettings.getStreetName(getActivity());
        if (locationNameText != null)
            locationNameText.setText(locationName + "-" + streetName);
        if (locationDesText != null) {
            int count = 0;
            if (motherList != null) {
                count = motherList.size();
            }
            locationDesText.setText("有" + count + "位大妈服务这里");
        }
    }

    /** inner **/
    class MotherAdapter extends BaseAdapter {
        final FindMotherFragment fragment = FindMotherFragment.this;

        @Override
        public int getCount() {
            // Reads motherList live, so appending to it and calling notifyDataSetChanged shows new
            // pages without a new adapter.
            return motherList != null ? motherList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return motherList != null ? motherList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class MotherViewHolder {
            @ViewInject(R.id.tv_distance)
            TextView distanceText;
            @ViewInject(R.id.tv_mother_name)
            TextView nameText;
            @ViewInject(R.id.iv_round_head)
            ImageView headImage;
            @ViewInject(R.id.iv_level_first)
            ImageView starFirstImage;
            @ViewInject(R.id.iv_level_second)
            ImageView starSecondImage;
            @ViewInject(R.id.iv_level_third)
            ImageView starThirdImage;
            @ViewInject(R.id.iv_level_fourth)
            ImageView starFourthImage;
            @ViewInject(R.id.iv_level_fifth)
            ImageView starFifthImage;
            @ViewInject(R.id.tv_tag_one)
            TextView  tagOneText;
            @ViewInject(R.id.tv_tag_two)
            TextView  tagTwoText;
            @ViewInject(R.id.tv_tag_three)
            TextView  tagThreeText;
            @ViewInject(R.id.tv_tag_four)
            TextView  tagFourText;
            @ViewInject(R.id.tv_special_dish)
            TextView  specialDishText;
            @ViewInject(R.id.tv_order_num)
            TextView  orderNumText;
            @ViewInject(R.id.ll_tag)
            View      tagLayout;

            /**
             * All four tags are hidden first, so a recycled row starts with no tag visible before
             * showTags runs.
             */
            public TextView[] getTagViews() {
                TextView[] tagTextViews = {
                        tagOneText, tagTwoText, tagThreeText, tagFourText
                };
                tagTextViews[0].setVisibility(View.GONE);
                tagTextViews[1].setVisibility(View.GONE);
                tagTextViews[2].setVisibility(View.GONE);
                tagTextViews[3].setVisibility(View.GONE);
                return tagTextViews;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MotherViewHolder holder = null;
            // A row is inflated and injected when there is nothing to recycle or the view has no
            // holder tag; otherwise the stored holder is reused.
            if (convertView == null || convertView.getTag() == null) {
                holder = new MotherViewHolder();
                convertView = inflater.inflate(R.layout.item_find_mother, null);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (MotherViewHolder) convertView.getTag();
            }

            MotherDomain domain = (MotherDomain) getItem(position);
            holder.distanceText.setText(domain.distance);
            holder.nameText.setText(domain.name);
            holder.specialDishText.setText(domain.intro);
            holder.orderNumText.setText(domain.tag);
            if (domain.head_img != null) {
                headBitmapUtils.display(holder.headImage, domain.head_img.src);
            }
            UiHelper.setStarLevel(domain.star_level, holder.starFirstImage,
                    holder.starSecondImage, holder.starThirdImage, holder.starFourthImage,
                    holder.starFifthImage);
            TextView[] tags = holder.getTagViews();
            UiHelper.showTags(domain.label_list, tags, holder.tagLayout, ct);
            // A new listener is set on every bind, so a recycled row's click follows the item it
            // now shows.
            convertView.setOnClickListener(new MotherActionClickListener(this, domain));
            return convertView;
        }

    }

}
