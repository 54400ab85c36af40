/*
 * Shows another user's profile: a list header with name, avatar, fan and follow counts and a
 * follow toggle, above a paged list of that user's food opinions. shouldInit takes the profile
 * ActionDomain from the intent, and reload fetches it with request code 100. A good reply goes
 * through bindData into initHeader, bindUserInfo and refreshOpinions. loadMoreData fetches later
 * pages (code 102) and appends them to the opinions list, and the follow button sends request 2.
 * The header views, user, opinions and friendResult are fields shared by these callbacks, the
 * adapter and the click listeners.
 */
package com.telvanex.ui.acitivty.top;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.service.profile.HttpResultMyOpinionDomain;
import com.telvanex.domain.http.service.profile.HttpResultProfileFriendDomain;
import com.telvanex.domain.logo.UserDomain;
import com.telvanex.domain.profile.OpinionDomain;
import com.telvanex.ui.acitivty.base.BaseListFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.ArrayList;
import java.util.List;

public class FriendMainActivity extends BaseListFragmentActivity {
    @ViewInject(R.id.tv_tag_des)
    TextView tvTagDesc;
    private OpinionAdapter opinionAdapter;
    @ViewInject(R.id.iv_round_head)
    ImageView headImage;
    ActionDomain actionDomain;
    @ViewInject(R.id.tv_user_name)
    TextView userName;
    /**
     * 关注
     */
    @ViewInject(R.id.btn_follow)
    Button followButton;
    /**
     * Latest reply to a load-more request; only its opinion_list and actions are copied into
     * friendResult.
     */
    HttpResultMyOpinionDomain myOpinionResult;
    /**
     * 饭丝
     */
    @ViewInject(R.id.ll_eat_friend)
    View eatFriendLayout;
    /**
     * 饭丝数量
     */
    @ViewInject(R.id.tv_eat_friend_num)
    TextView eatFriendNum;
    /**
     * 关注栏目
     */
    @ViewInject(R.id.ll_friend)
    View friendLayout;
    /**
     * 关注数量
     */
    @ViewInject(R.id.tv_friend_num)
    TextView friendNum;
    /**
     * Backing list of OpinionAdapter, read through this field on every getCount and getView call.
     * bindData swaps in user.opinion_list, and load-more pages append to it.
     */
    List<OpinionDomain> opinions = null;
    /**
     * Stays null until the first profile reply. reload and onResume test it to tell a first load
     * from a refresh, and loadMoreData reads the next-page action from its data.
     */
    HttpResultProfileFriendDomain friendResult = null;
    HttpResultBaseUploadDomain uploadResult = null;


    /**
     * The same object as friendResult.data. The follow-toggle reply edits its follow_status in
     * place.
     */
    UserDomain user = null;
    View headerView = null;

    public void refreshOpinions() {
        // A null list becomes an empty one so the adapter's getCount never reads null.
        if (opinions == null) {
            opinions = new ArrayList<OpinionDomain>();
        }
        // The adapter is created and attached once; later calls only notify it.
        if (opinionAdapter == null) {
            opinionAdapter = new OpinionAdapter();
            listView.setAdapter(opinionAdapter);
        } else {
            opinionAdapter.notifyDataSetChanged();
        }
        // An empty list puts the empty-state text in the header. A non-empty list leaves that text
        // as it was.
        if (opinions.size() == 0) {
            tvTagDesc.setText("还未点评过餐食");
        }
        disablePullRefresh();
    }

    /**
     * Requires friendResult.data to be non-null, which case 100 checks first. initHeader must run
     * before refreshOpinions because it binds tvTagDesc, which refreshOpinions may write.
     */
    protected void bindData() {
        user = friendResult.data;
        opinions = user.opinion_list;
        initHeader();
        refreshOpinions();
    }

    public void initHeader() {
        // A header is inflated only when there is none yet or the list has no handler, that is, it
        // is not attached to a window. Otherwise the existing header is reused, so repeated
        // reloads do not stack headers.
        if (headerView == null || listView.getHandler() == null) {
            headerView = inflater.inflate(
                    R.layout.listview_header_friend_top, null);
            listView.addHeaderView(headerView);
        }
        // Must come before bindUserInfo, which writes to the header fields this binds.
        ViewUtils.inject(this, headerView);
        bindUserInfo();
    }

    /**
     * Does nothing while user is null. The click listeners are attached here, after user is set.
     */
    public void bindUserInfo() {
        if (user != null) {
            UiHelper.setTitleWithBack(this, user.name, null);
            if (user.head_img != null) {
                headImageLoader.display(headImage, user.head_img.src);
            }
            UiHelper.setTitle(this, user.name);

            userName.setText("" + user.name);
            eatFriendNum.setText(user.fans + "");
            friendNum.setText(user.follow + ""
            );

            eatFriendLayout.setOnClickListener(new FansClickListener(this));

            friendLayout.setOnClickListener(new FollowClickListener(this));
            // Only "1" shows the followed state. Any other value, null included, shows the follow
            // prompt.
            if ("1".equals(user.follow_status)) { //已关注
                followButton.setBackgroundResource(R.drawable.iv_regist_tag_gray_xml);
                followButton.setText("已关注");

            } else {
                followButton.setText("+关注");
                followButton.setBackgroundResource(R.drawable.btn_bg_attention_xml);
            }
            // A new listener replaces the old one on every bind. It reads user at click time.
            followButton.setOnClickListener(new FollowButtonListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean shouldInit() {
        // Finishes the page and returns false when the intent carries no ActionDomain under
        // ACTION_DOMAIN_KEY.
        Intent i = getIntent();
        actionDomain = (ActionDomain) i
                .getSerializableExtra(AppState.ACTION_DOMAIN_KEY);


        if (actionDomain == null) {
            finish();
            return false;
        }
        return true;
    }

    private void initTitle() {
        UiHelper.setTitleWithBack(this, "访客界面", null);
    }

    @Override
    protected void reload() {
        // The loading view appears only on the first load, so a refresh keeps the current content
        // visible while the request runs.
        if (friendResult == null) {
            showLoading(true);
        }
        HttpApi.get(HttpResultProfileFriendDomain.class, actionDomain.href, this,
                100);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friend_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when a profile is already shown and AppState.needRefresh is set; shouldInit
        // re-reads the intent action first. The flag is cleared on every resume, whether or not a
        // reload ran.
        if (friendResult != null && AppState.needRefresh) {
            if (shouldInit()) {
                reload();
            }
        }
        AppState.needRefresh = false;
    }

    @Override
    protected void init() {
        initTitle();
        reload();
    }

    @Override
    public void handleHttpResult(int resultType, int requestCode, Object object) {
        // Closes the dialog that FollowButtonListener opened before request 2.
        dismissProgress();
        // resultType 1 carries a parsed result; any other value goes to the failure branch below.
        if (resultType == 1) {
            switch (requestCode) {
                case 2:
                    // Follow-toggle reply. On status 1, follow_status "1" becomes "0" with the
                    // follow prompt, and "0" becomes "1" with the followed look. Any other value
                    // keeps the status and toasts the server info. Every success sets
                    // refreshMyFollow and needRefresh.
                    uploadResult = (HttpResultBaseUploadDomain) object;
                    if (uploadResult.api_status == 1) {//成功
                        AppState.refreshMyFollow = true;
                        if ("1".equals(user.follow_status)) {// 已关注，则显示"关注"
                            followButton
                                    .setBackgroundResource(R.drawable.btn_bg_attention_xml);
                            followButton.setText("+关注");
                            user.follow_status = "0";//更改标识
                            toast("取消成功");
                        } else if ("0".equals(user.follow_status)) {
                            toast("关注成功");
                            followButton.setText("已关注");
                            followButton
                                    .setBackgroundResource(R.drawable.iv_regist_tag_gray_xml);
                            user.follow_status = "1";
                        } else {
                            toast("" + uploadResult.info);
                        }
                        // Makes the next onResume of this page reload the profile, because
                        // friendResult is already set.
                        AppState.needRefresh = true;

                    } else {//失败
                        toast("" + uploadResult.info);
                    }

                    break;
                case 100:
                    // The reply is stored before its status is checked. Only api_status 1 with
                    // non-null data reaches bindData; any other reply just ends the loading view,
                    // with no message.
                    friendResult = (HttpResultProfileFriendDomain) object;
                    showLoading(false);

                    if (friendResult.api_status == 1 && friendResult.data != null) {//成功
                        hideLoading();
                        bindData();
                    }

                    break;
                case 102:// 美食点评列表
                    myOpinionResult = (HttpResultMyOpinionDomain) object;
                    if (myOpinionResult.api_status == 1) {
                        // 判断记录数
                        if (myOpinionResult.data != null
                                && myOpinionResult.data.opinion_list != null
                                && myOpinionResult.data.opinion_list.size() > 0) {
                            // Example: 10 shown plus a page of 10 gives 20. Writing the list and
                            // actions back into friendResult.data lets the next loadMoreData find
                            // the following page's link.
                            opinions.addAll(myOpinionResult.data.opinion_list);
                            friendResult.data.opinion_list = opinions;
                            friendResult.data.actions = myOpinionResult.data.actions;
                            opinionAdapter.notifyDataSetChanged();
                        } else {
                            // A page with no opinions ends loading with finishRefresh(false).
                            finishRefresh(false);
                        }
                    } else {
                        setLoadMoreError(true);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A failed profile load closes the page. A failed follow toggle only toasts, and a
            // failed page load sets the load-more error.
            if (requestCode == 100) {
                showLoading(false);
                toast("服务器异常");
                finish();
            } else if (requestCode == 2) {
                toast("服务器异常");
            } else if (requestCode == 102) {
                setLoadMoreError(true);
            } else {
                UiHelper.showErrorToast(ct, resultType, object);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    protected void loadMoreData() {
        // Needs friendResult with data. The API_MOTION_UP action is replaced after each page by
        // case 102, so each call asks for the next page.
        ActionDomain nextPageAction = ApiPaths.findActionByRel(
                friendResult.data.actions, ApiPaths.API_MOTION_UP);
        if (nextPageAction == null) {
            this.toast("未找到服务器接口");
        } else {
            HttpApi.get(HttpResultMyOpinionDomain.class, nextPageAction.href, this,
                    102);

        }

    }

    @Override
    protected void refreshData() {
    }

    /**
     * Reads the activity's opinions field directly, so it always follows whatever list that field
     * holds.
     */
    class OpinionAdapter extends BaseAdapter {
        /** Enclosing activity, used by the click listeners of the items. */
        final FriendMainActivity activity = FriendMainActivity.this;

        @Override
        public int getCount() {
            return opinions.size();
        }

        @Override
        public Object getItem(int position) {
            return opinions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled view without a holder tag is treated like a missing one and inflated
            // anew.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ct).inflate(
                        R.layout.item_opinion_list, null);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final OpinionDomain opinion = opinions.get(position);
            holder.date.setText(opinion.date);
            holder.foodName.setText(opinion.food_name);
            holder.content.setText(opinion.content);
            UiHelper.setPriceText(holder.price, opinion.price);
            if (opinion.food_img != null) {
                defaultImageLoader.display(holder.foodImage,
                        opinion.food_img.src);
            }
            holder.foodImage.setOnClickListener(new OpinionActionListener(this, opinion));
            if (opinion.head_img != null) {
                defaultImageLoader.display(holder.headImage,
                        opinion.head_img.src);
            }
            holder.headImage.setOnClickListener(new HeadActionListener(this, opinion));
            UiHelper.setStarLevel(opinion.praise, holder.levelStar1,
                    holder.levelStar2, holder.levelStar3, holder.levelStar4,
                    holder.levelStar5);
            // Rows are recycled, so all four thumbnails are hidden first and shown again only as
            // img_list allows. Otherwise a previous opinion's images would stay.
            holder.imageListLayout.setVisibility(View.VISIBLE);
            holder.image1.setVisibility(View.GONE);
            holder.image2.setVisibility(View.GONE);
            holder.image3.setVisibility(View.GONE);
            holder.image4.setVisibility(View.GONE);
            if (opinion.reply != null && !TextUtils.isEmpty(opinion.reply.content)) {
                holder.replyLayout.setVisibility(View.VISIBLE);
                holder.replyText.setText("回复:" + opinion.reply.content);
            } else {
                holder.replyLayout.setVisibility(View.GONE);
            }

            // With no images the strip is hidden. At most four images are shown here, but the
            // preview listeners pass every image in img_list.
            if (opinion.img_list.size() > 0) {
                holder.image1.setVisibility(View.VISIBLE);
                defaultImageLoader.display(holder.image1,
                        opinion.img_list.get(0).src);
            } else {
                holder.imageListLayout.setVisibility(View.GONE);
            }
            // Example: with two images, image1 and image2 are shown and image3 and image4 stay
            // gone. img_list must be non-null, because size() is called on it.
            if (opinion.img_list.size() > 1) {
                defaultImageLoader.display(holder.image2,
                        opinion.img_list.get(1).src);
                holder.image2.setVisibility(View.VISIBLE);
            }
            if (opinion.img_list.size() > 2) {
                defaultImageLoader.display(holder.image3,
                        opinion.img_list.get(2).src);
                holder.image3.setVisibility(View.VISIBLE);
            }
            if (opinion.img_list.size() > 3) {
                defaultImageLoader.display(holder.image4,
                        opinion.img_list.get(3).src);
                holder.image4.setVisibility(View.VISIBLE);
            }
            // The first thumbnail's size and screen position are read when the row is bound, not
            // at click time. All four preview listeners get these same bounds.
            int width = holder.image1.getWidth();
            int height = holder.image1.getHeight();
            int[] location = new int[2];
            holder.image1.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            // The four listeners all open the full img_list and differ only in the starting index.
            holder.image1.setOnClickListener(new PreviewFirstImageListener(this, opinion, left, top, width, height));
            holder.image2.setOnClickListener(new PreviewSecondImageListener(this, opinion, left, top, width, height));
            holder.image3.setOnClickListener(new PreviewThirdImageListener(this, opinion, left, top, width, height));
            holder.image4.setOnClickListener(new PreviewFourthImageListener(this, opinion, left, top, width, height));
            return convertView;
        }

        /**
         * Bound to item_opinion_list by ViewUtils.inject(holder, convertView) in getView, then
         * kept as the row's tag.
         */
        class ViewHolder {
            @ViewInject(R.id.iv_round_head)
            ImageView headImage;
            @ViewInject(R.id.iv_level_first)
            ImageView levelStar1;
            @ViewInject(R.id.iv_level_second)
            ImageView levelStar2;
            @ViewInject(R.id.iv_level_third)
            ImageView levelStar3;
            @ViewInject(R.id.iv_level_fourth)
            ImageView levelStar4;
            @ViewInject(R.id.iv_level_fifth)
            ImageView levelStar5;
            @ViewInject(R.id.tv_food_name)
            TextView foodName;
            @ViewInject(R.id.tv_price)
            TextView price;
            @ViewInject(R.id.iv_food_img)
            ImageView foodImage;
            @ViewInject(R.id.tv_opinion)
            TextView content;
            @ViewInject(R.id.iv_first)
            ImageView image1;
            @ViewInject(R.id.iv_second)
            ImageView image2;
            @ViewInject(R.id.iv_third)
            ImageView image3;
            @ViewInject(R.id.iv_fourth)
            ImageView image4;
            @ViewInject(R.id.ll_image_list)
            View imageListLayout;
            @ViewInject(R.id.ll_reply)
            View replyLayout;
            @ViewInject(R.id.tv_reply)
            TextView replyText;
            @ViewInject(R.id.tv_date)
            TextView date;

        }

    }


}
