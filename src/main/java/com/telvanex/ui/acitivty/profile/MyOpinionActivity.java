/*
 * Shows the user's own reviews, loaded from the link in the ActionDomain passed with the launching
 * intent, and adds later pages on demand. shouldInit reads the intent, then init sets the title
 * and calls reload, which requests the first page with action id 100. handleHttpResult stores that
 * page in listResult and binds it. loadMoreData requests the next page with id 102, and the rows
 * it returns are appended to the shared opinions list that the inner adapter reads for its count
 * and rows. A failed first page closes the screen, while a failed later page flags a load-more
 * error.
 */
package com.telvanex.ui.acitivty.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.service.profile.HttpResultMyOpinionDomain;
import com.telvanex.domain.profile.OpinionDomain;
import com.telvanex.ui.acitivty.base.BaseListFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.ArrayList;
import java.util.List;

public class MyOpinionActivity extends BaseListFragmentActivity {

	/**
	 * First page of results. After each appended page its opinion_list and actions are replaced,
	 * so it describes the rows shown so far and the link to the next page; loadMoreData reads it
	 * and needs it set.
	 */
	HttpResultMyOpinionDomain listResult;
	OpinionListAdapter adapter;
	HttpResultMyOpinionDomain moreResult;

	ActionDomain actionDomain;
	/**
	 * Rows drawn by the adapter, shared by bindOpinionList and the append branch of
	 * handleHttpResult; it stays null until the first page is bound.
	 */
	List<OpinionDomain> opinions;
	/**
	 * Title from the intent extra; setupTitle replaces a null or empty value with the default.
	 */
	String title = "";

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_profile_my_msg);
	}

	@Override
	protected boolean shouldInit() {
		Intent intent = getIntent();
		actionDomain = (ActionDomain) intent.getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
		title = intent.getStringExtra(AppState.EXTRA_TITLE);
		// Without an action domain there is no URL to load, so the screen closes and reports that
		// setup must not continue.
		if (actionDomain == null) {
			finish();
			return false;
		}
		return true;
	}

	@Override
	protected void reload() {
		showLoading(true);
		// Paging state is reset before the first-page request, and id 100 routes the response to
		// the branch that rebinds the whole list.
		resetLoadState();
		HttpApi.get(HttpResultMyOpinionDomain.class, actionDomain.href, this, 100);
	}

	/**
	 * The activity registers itself as the list's item listener in bindOpinionList, so row taps
	 * reach this method and do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void loadMoreData() {
		// 加载更多
		ActionDomain action = ApiPaths.findActionByRel(listResult.data.actions, ApiPaths.API_MOTION_UP);
		// The next-page link is looked up in listResult.data.actions. Each appended page replaces
		// those actions, so every call follows on from the page loaded last. A page without the
		// link is the last one.
		if (action == null) {
			finishRefresh(false);
			return;
		}
		// Id 102 routes the response to the branch that appends rows instead of rebinding.
		HttpApi.get(HttpResultMyOpinionDomain.class, action.href, this, 102);
	}

	/**
	 * Pull-to-refresh is disabled in bindOpinionList, so nothing is done here.
	 */
	@Override
	protected void refreshData() {
	}

	@Override
	protected void init() {
		setupTitle();
		reload();
	}

	private void setupTitle() {
		if (TextUtils.isEmpty(title)) {
			title = "我的点评";
		}
		UiHelper.setTitleWithBack(this, title, null);
	}

	/**
	 * Takes the first page's list and keeps the previous opinions when the page carries none. It
	 * falls back to an empty list so the adapter's getCount never reads a null list, then installs
	 * a new adapter over it.
	 */
	protected void bindOpinionList() {
		if (listResult.data.opinion_list != null) {
			opinions = listResult.data.opinion_list;
		}
		if (opinions == null) {
			opinions = new ArrayList<OpinionDomain>();
		}
		showEmpty("快快预订，再给个好评吧~");
		adapter = new OpinionListAdapter();
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
		disablePullRefresh();
	}

	/**
	 * Keeps no copy of its own: count, items and rows come straight from the outer opinions list,
	 * so appended rows appear once notifyDataSetChanged is called.
	 */
	class OpinionListAdapter extends BaseAdapter {

		// 供各点击监听访问所属的Activity
		final MyOpinionActivity activity = MyOpinionActivity.this;

		public OpinionListAdapter() {
		}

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
			OpinionViewHolder holder;
			// A recycled row is reused only if it carries a holder tag. Otherwise the layout is
			// inflated, ViewUtils.inject fills the holder's annotated fields, and the holder is
			// stored as the tag.
			if (convertView == null || convertView.getTag() == null) {
				holder = new OpinionViewHolder();
				convertView = inflater.inflate(R.layout.item_opinion_list, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (OpinionViewHolder) convertView.getTag();
			}

			final OpinionDomain domain = opinions.get(position);
			if (domain.head_img != null) {
				headImageLoader.display(holder.headImage, domain.head_img.src);
			}
			if (domain.food_img != null) {
				defaultImageLoader.display(holder.foodImage, domain.food_img.src);
			}

			holder.foodImage.setOnClickListener(new OpinionActionClickListener(this, domain));
			UiHelper.setPriceText(holder.priceText, domain.price);
			holder.dateText.setText(domain.date);
			holder.userNameText.setText(domain.name + "");
			holder.foodNameText.setText(domain.food_name);
			holder.opinionText.setText(domain.content);
			UiHelper.setStarLevel(domain.praise, holder.levelFirstImage, holder.levelSecondImage, holder.levelThirdImage, holder.levelFourthImage,
					holder.levelFifthImage);

			holder.headImage.setOnClickListener(new OpinionHeadActionClickListener(this, domain));

			// Rows are recycled, so all four thumbnails are hidden first and then shown again by
			// img_list size. For example, two images show the first and second and leave the third
			// and fourth gone, while an empty list hides the whole strip.
			holder.imageListLayout.setVisibility(View.VISIBLE);
			holder.firstImage.setVisibility(View.GONE);
			holder.secondImage.setVisibility(View.GONE);
			holder.thirdImage.setVisibility(View.GONE);
			holder.fourthImage.setVisibility(View.GONE);
			if (domain.reply != null && !TextUtils.isEmpty(domain.reply.content)) {
				holder.replyLayout.setVisibility(View.VISIBLE);
				holder.replyText.setText("回复:" + domain.reply.content);
			} else {
				holder.replyLayout.setVisibility(View.GONE);
			}
			// img_list is read without a null check, so each opinion must carry a list, even an
			// empty one.
			if (domain.img_list.size() > 0) {
				holder.firstImage.setVisibility(View.VISIBLE);
				defaultImageLoader.display(holder.firstImage, domain.img_list.get(0).src);
			} else {
				holder.imageListLayout.setVisibility(View.GONE);
			}

			if (domain.img_list.size() > 1) {
				defaultImageLoader.display(holder.secondImage, domain.img_list.get(1).src);
				holder.secondImage.setVisibility(View.VISIBLE);
			}

			if (domain.img_list.size() > 2) {
				defaultImageLoader.display(holder.thirdImage, domain.img_list.get(2).src);
				holder.thirdImage.setVisibility(View.VISIBLE);
			}

			if (domain.img_list.size() > 3) {
				defaultImageLoader.display(holder.fourthImage, domain.img_list.get(3).src);
				holder.fourthImage.setVisibility(View.VISIBLE);
			}

			// Bounds of the first thumbnail are read when the row is bound and are passed to all
			// four preview listeners, including those of the second to fourth images.
			final int photoWidth = holder.firstImage.getWidth();
			final int photoHeight = holder.firstImage.getHeight();
			int[] location = new int[2];
			holder.firstImage.getLocationOnScreen(location);
			final int screenX = location[0];
			final int screenY = location[1];

			holder.firstImage.setOnClickListener(new OpinionPhotoPreviewClickListener(this, domain, screenX, screenY, photoWidth, photoHeight));

			holder.secondImage.setOnClickListener(new OpinionSecondPhotoPreviewListener(this, domain, screenX, screenY, photoWidth, photoHeight));

			holder.thirdImage.setOnClickListener(new OpinionThirdPhotoPreviewListener(this, domain, screenX, screenY, photoWidth, photoHeight));

			holder.fourthImage.setOnClickListener(new OpinionFourthPhotoPreviewListener(this, domain, screenX, screenY, photoWidth, photoHeight));
			return convertView;
		}

		class OpinionViewHolder {
			@ViewInject(R.id.iv_round_head)
			ImageView headImage;

			@ViewInject(R.id.iv_level_first)
			ImageView levelFirstImage;

			@ViewInject(R.id.iv_level_second)
			ImageView levelSecondImage;

			@ViewInject(R.id.iv_level_third)
			ImageView levelThirdImage;

			@ViewInject(R.id.iv_level_fourth)
			ImageView levelFourthImage;

			@ViewInject(R.id.iv_level_fifth)
			ImageView levelFifthImage;

			@ViewInject(R.id.tv_food_name)
			TextView foodNameText;

			@ViewInject(R.id.tv_user_name)
			TextView userNameText;

			@ViewInject(R.id.tv_price)
			TextView priceText;

			@ViewInject(R.id.iv_food_img)
			ImageView foodImage;

			@ViewInject(R.id.tv_opinion)
			TextView opinionText;

			@ViewInject(R.id.iv_first)
			ImageView firstImage;

			@ViewInject(R.id.iv_second)
			ImageView secondImage;

			@ViewInject(R.id.iv_third)
			ImageView thirdImage;

			@ViewInject(R.id.iv_fourth)
			ImageView fourthImage;

			@ViewInject(R.id.ll_image_list)
			View imageListLayout;

			@ViewInject(R.id.ll_reply)
			View replyLayout;

			@ViewInject(R.id.tv_reply)
			TextView replyText;

			@ViewInject(R.id.tv_date)
			TextView dateText;
		}
	}

	@Override
	public void handleHttpResult(int code, int actionId, Object object) {
		// Runs for every response, successful or not, before the action id is examined.
		stopRefreshAndUpdateTime();
		if (code == 1) {
			switch (actionId) {
				case 100:
					showLoading(false);
					listResult = (HttpResultMyOpinionDomain) object;
					// A null page or one without data returns with the loading indicator off and
					// no list bound.
					if (listResult == null || listResult.data == null) {
						return;
					}
					hideLoading();
					bindOpinionList();
					break;
				case 102:
					moreResult = (HttpResultMyOpinionDomain) object;
					if (moreResult == null) {
						toast("服务器异常");
						setLoadMoreError(true);
						return;
					}
					// A non-empty page is appended, and listResult.data takes its actions so the
					// next loadMoreData follows this page's link. An empty page ends loading more.
					if (moreResult.data != null && moreResult.data.opinion_list != null && moreResult.data.opinion_list.size() > 0) {
						opinions.addAll(moreResult.data.opinion_list);
						listResult.data.opinion_list = opinions;
						listResult.data.actions = moreResult.data.actions;
						adapter.notifyDataSetChanged();
					} else {
						finishRefresh(false);
					}
					break;
			}
		} else {
			// A null adapter means no page was ever bound, so the loading indicator is turned off.
			if (adapter == null) {
				showLoading(false);
			}
			// Without a first page the screen has nothing to show, so it closes.
			if (actionId == 100) {
				finish();
				toast("服务器异常");
			} else if (actionId == 101) {

				toast("服务器异常");
			} else if (actionId == 102) {
				toast("服务器异常");
				setLoadMoreError(true);
			} else {
				setLoadMoreError(true);
				UiHelper.showErrorToast(ct, code, object);
			}
		}
	}

}
