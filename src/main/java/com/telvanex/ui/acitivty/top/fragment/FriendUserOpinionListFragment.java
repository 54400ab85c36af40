/*
 * Shows a friend's opinions as a paged list, where each row has date, dish name, price, star
 * rating, an optional reply and up to four photos. onResume starts the first request through
 * onRetry while no first page is held. handleHttpResult stores that page in firstResult and
 * opinions, then rebinds through reloadList and onLoadFinished. loadMoreData asks for the next
 * page with code 102 using the link in firstResult's actions, and each non-empty page is appended
 * to opinions, the same list the adapter reads.
 */
package com.telvanex.ui.acitivty.top.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.telvanex.ui.acitivty.base.fragment.BaseListFragment;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * A friend's opinions, loaded by one request with code 100 from the href of the ActionDomain that
 * the host hands in as the argument AppState.ACTION_DOMAIN_KEY. Pull-to-refresh is disabled after
 * every load.
 */
public class FriendUserOpinionListFragment extends BaseListFragment {

	/**
	 * First-page response; each non-empty later page replaces its list and actions, so it holds
	 * the merged list and the newest links.
	 */
	HttpResultMyOpinionDomain firstResult;
	HttpResultMyOpinionDomain moreResult;
	/**
	 * Rows the adapter reads; after the first page it is that response's own list, so appending
	 * later pages grows firstResult.data.opinion_list too.
	 */
	List<OpinionDomain> opinions;

	private String url;
	private boolean loading;
	private OpinionListAdapter adapter;



	/**
	 * Reads opinions directly, so opinions must be non-null before the adapter is attached;
	 * onLoadFinished creates the list first.
	 */
	class OpinionListAdapter extends BaseAdapter {
		// Outer fragment, reached by the photo click listeners
		final FriendUserOpinionListFragment fragment = FriendUserOpinionListFragment.this;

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
			// Reuses a row only when it carries a holder tag; otherwise inflates item_opinion_list
			// and fills the holder fields from their ViewInject ids.
			if (convertView != null && convertView.getTag() != null) {
				holder = (OpinionViewHolder) convertView.getTag();
			} else {
				holder = new OpinionViewHolder();
				convertView = LayoutInflater.from(ct).inflate(R.layout.item_opinion_list, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}

			OpinionDomain opinion = opinions.get(position);
			holder.dateView.setText(opinion.date);
			holder.foodNameView.setText(opinion.food_name);
			holder.contentView.setText(opinion.content);
			// A price of 12 shows as 12元/份.
			holder.priceView.setText(opinion.price + "元/份");
			if (opinion.food_img != null) {
				bitmapUtils.display(holder.foodImageView, opinion.food_img.src);
			}

			UiHelper.setStarLevel(opinion.praise, holder.starImage1, holder.starImage2, holder.starImage3, holder.starImage4, holder.starImage5);
			// Resets the photo strip before binding, since a reused row may still show another
			// opinion's photos: strip visible, all four photos hidden.
			holder.imageListLayout.setVisibility(View.VISIBLE);
			holder.photoView1.setVisibility(View.GONE);
			holder.photoView2.setVisibility(View.GONE);
			holder.photoView3.setVisibility(View.GONE);
			holder.photoView4.setVisibility(View.GONE);
			if (opinion.reply != null && !TextUtils.isEmpty(opinion.reply.content)) {
				holder.replyLayout.setVisibility(View.VISIBLE);
				holder.replyView.setText("回复:" + opinion.reply.content);
			} else {
				holder.replyLayout.setVisibility(View.GONE);
			}
			// One photo per img_list entry, up to four: with three entries photos 1 to 3 show and
			// the fourth stays hidden; with none the whole strip is hidden. Entries past the
			// fourth are not shown.
			if (opinion.img_list.size() > 0) {
				holder.photoView1.setVisibility(View.VISIBLE);
				bitmapUtils.display(holder.photoView1, opinion.img_list.get(0).src);
			} else {
				holder.imageListLayout.setVisibility(View.GONE);
			}

			if (opinion.img_list.size() > 1) {
				bitmapUtils.display(holder.photoView2, opinion.img_list.get(1).src);
				holder.photoView2.setVisibility(View.VISIBLE);
			}

			if (opinion.img_list.size() > 2) {
				bitmapUtils.display(holder.photoView3, opinion.img_list.get(2).src);
				holder.photoView3.setVisibility(View.VISIBLE);
			}

			if (opinion.img_list.size() > 3) {
				bitmapUtils.display(holder.photoView4, opinion.img_list.get(3).src);
				holder.photoView4.setVisibility(View.VISIBLE);
			}

			// Size and screen position of the first photo, read at bind time and passed unchanged
			// to all four listeners.
			int imageWidth = holder.photoView1.getWidth();
			int imageHeight = holder.photoView1.getHeight();
			int[] location = new int[2];
			holder.photoView1.getLocationOnScreen(location);
			int screenX = location[0];
			int screenY = location[1];

			holder.photoView1.setOnClickListener(new OpinionFirstPhotoClickListener(this, opinion, screenX, screenY, imageWidth, imageHeight));
			holder.photoView2.setOnClickListener(new OpinionSecondPhotoClickListener(this, opinion, screenX, screenY, imageWidth, imageHeight));
			holder.photoView3.setOnClickListener(new OpinionThirdPhotoClickListener(this, opinion, screenX, screenY, imageWidth, imageHeight));
			holder.photoView4.setOnClickListener(new OpinionFourthPhotoClickListener(this, opinion, screenX, screenY, imageWidth, imageHeight));
			return convertView;
		}

		class OpinionViewHolder {
			@ViewInject(R.id.iv_level_first)
			ImageView starImage1;
			@ViewInject(R.id.iv_level_second)
			ImageView starImage2;
			@ViewInject(R.id.iv_level_third)
			ImageView starImage3;
			@ViewInject(R.id.iv_level_fourth)
			ImageView starImage4;
			@ViewInject(R.id.iv_level_fifth)
			ImageView starImage5;
			@ViewInject(R.id.tv_food_name)
			TextView foodNameView;
			@ViewInject(R.id.tv_price)
			TextView priceView;
			@ViewInject(R.id.iv_food_img)
			ImageView foodImageView;
			@ViewInject(R.id.tv_opinion)
			TextView contentView;
			@ViewInject(R.id.iv_first)
			ImageView photoView1;
			@ViewInject(R.id.iv_second)
			ImageView photoView2;
			@ViewInject(R.id.iv_third)
			ImageView photoView3;
			@ViewInject(R.id.iv_fourth)
			ImageView photoView4;
			@ViewInject(R.id.ll_image_list)
			View imageListLayout;
			@ViewInject(R.id.ll_reply)
			View replyLayout;
			@ViewInject(R.id.tv_reply)
			TextView replyView;
			@ViewInject(R.id.tv_date)
			TextView dateView;

			OpinionViewHolder() {
			}
		}
	}


	@Override
	protected void onLoadFinished(boolean first) {
		if (opinions == null) {
			opinions = new ArrayList<OpinionDomain>();
		}
		if (adapter == null) {
			adapter = new OpinionListAdapter();
			listView.setAdapter(adapter);
		} else {
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}

			adapter.notifyDataSetChanged();
		}

		if (opinions.size() == 0) {
			showEmptyMessage("空空如也~四处逛逛~");
		} else {
			hideEmptyView();
		}
		// Called after the base handling so that turning pull-to-refresh off is the last step.
		super.onLoadFinished(first);
		disablePullRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skips the request once a first page has arrived, so coming back to the fragment does not
		// refetch.
		if (!loading&&firstResult == null) {
			onRetry();
		}
	}

	@Override
	protected void onRetry() {
		// Base load state is reset before the new request; the href is read from the arguments on
		// every retry.
		resetLoadState();
		url = ((ActionDomain) getArguments().getSerializable(AppState.ACTION_DOMAIN_KEY)).href;
		HttpApi.get(HttpResultMyOpinionDomain.class, url, this, 100);
		showLoadState(true);
	}

	/**
	 * A refresh request sends nothing.
	 */
	@Override
	protected void refreshData() {

	}

	@Override
	protected void loadMoreData() {
		// Follows the link with rel ApiPaths.API_MOTION_UP from the newest actions; it needs
		// firstResult, so it only works after the first page has loaded.
		String nextPageUrl = ApiPaths.findActionByRel(firstResult.data.actions, ApiPaths.API_MOTION_UP).href;
		HttpApi.get(HttpResultMyOpinionDomain.class, nextPageUrl, this, 102);
	}

	/**
	 * Rebinds the whole list through the first-load path.
	 */
	protected void reloadList() {
		onLoadFinished(true);
	}

	// requestCode 100: first page, 102: following page
	@Override
	public void handleHttpResult(int status, int requestCode, Object result) {
		// Clears refresh and loading before checking status, so both reset on success and failure
		// alike.
		completeRefresh();
		loading = false;
		if (status == 1) {
			switch (requestCode) {
				case 100:
					hideProgress();
					firstResult = (HttpResultMyOpinionDomain) result;
					// A null result or data is a server error; a null opinion_list keeps the
					// current rows, which are an empty list on the first load.
					if (this.firstResult != null && this.firstResult.data != null) {
						if (firstResult.data.opinion_list != null) {
							opinions = firstResult.data.opinion_list;
						}
						reloadList();
					} else {
						showLoadState(false);
						showToast("服务器异常");
					}
					break;
				case 102:
					moreResult = (HttpResultMyOpinionDomain) result;
					if (this.moreResult.data != null) {
						// An empty or missing page is treated as the end of the list.
						if (moreResult.data.opinion_list != null && moreResult.data.opinion_list.size() > 0) {
							// Appends the page and moves the new actions into firstResult. The
							// next loadMoreData then follows the latest link.
							opinions.addAll(this.moreResult.data.opinion_list);
							firstResult.data.opinion_list = opinions;
							firstResult.data.actions = this.moreResult.data.actions;
							adapter.notifyDataSetChanged();
						} else {
							finishLoad(false);
						}
					} else {
						showToast("服务器异常");
						setLoadMoreError(true);
					}
					break;
			}
		} else {
			// On failure, the first page shows the error state, 102 marks load-more as failed, and
			// codes other than 100, 101 and 102 get a toast built from status and result.
			if (requestCode == 100) {
				showLoadState(false);
				showToast("服务器异常");
			} else if (requestCode == 101) {
				showToast("服务器异常");
			} else if (requestCode == 102) {
				showToast("服务器异常");
				setLoadMoreError(true);
			} else {
				setLoadMoreError(true);
				UiHelper.showErrorToast(ct, status, result);
			}

		}
	}
}
