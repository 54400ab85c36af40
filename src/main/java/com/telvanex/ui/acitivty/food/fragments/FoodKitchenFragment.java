/*
 * Shows a kitchen's food items in a grid and keeps each item's booked count in step with the cart.
 * The fragment owns the foods list; the constructor, setFoods and updateBookNo replace or change
 * it, and the last two then tell the adapter to refresh. FoodKitchenAdapter binds each item to a
 * recycled cell and attaches AddToCartClickListener and ActionClickListener. Both listeners reach
 * back to this fragment through the adapter's fragment field for the context, toasts, the activity
 * and type.
 */
package com.telvanex.ui.acitivty.food.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.ui.acitivty.base.fragment.BaseFragment;
import com.telvanex.ui.widgets.MyGridView;
import com.telvanex.ui.widgets.RoundCornerImageView;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.ArrayList;
import java.util.List;

public class FoodKitchenFragment extends BaseFragment {
	@ViewInject(R.id.gridView)
	MyGridView gridView;
	int type;
	List<FoodInfoDomain> foods;
	public int pos = 0;
	FoodKitchenAdapter adapter;

	/**
	 * A null list is stored as an empty list; type is passed on to the activity's addToCart by the
	 * add button.
	 */
	public FoodKitchenFragment(List<FoodInfoDomain> foods, int type) {
		this.foods = foods == null ? new ArrayList<FoodInfoDomain>() : foods;
		this.type = type;
	}

	public void setFoods(List<FoodInfoDomain> foods) {
		this.foods = foods == null ? new ArrayList<FoodInfoDomain>() : foods;
		// The adapter exists only after initViews, so a call before then just stores the list.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initViews() {
		adapter = new FoodKitchenAdapter();
		gridView.setAdapter(adapter);
	}

	class FoodKitchenAdapter extends BaseAdapter {
		// Enclosing fragment, used by the item click listeners
		final FoodKitchenFragment fragment = FoodKitchenFragment.this;
		/**
		 * Screen width from ViewTool, taken once when the adapter is built; each cell's image area
		 * is a third of it.
		 */
		int itemWidth = 0;

		public FoodKitchenAdapter() {
			itemWidth = ViewTool.getWidth(getActivity());
		}

		@Override
		public int getCount() {
			return foods != null ? foods.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return foods != null ? foods.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FoodKitchenItemHolder holder;
			// Views without a holder tag are inflated fresh and tagged; tagged ones are reused as
			// they are.
			if (convertView == null || convertView.getTag() == null) {
				holder = new FoodKitchenItemHolder();
				convertView = inflater.inflate(R.layout.item_find_mother_food,
						null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (FoodKitchenItemHolder) convertView.getTag();
			}
			FoodInfoDomain domain = (FoodInfoDomain) getItem(position);
			holder.orderCountText.setText("剩余" + domain.remain + "份 | "
					+ domain.intro);
			holder.nameText.setText(domain.name);
			UiHelper.setPriceText(holder.priceText, domain.price);
			holder.foodImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			holder.foodTypeImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			UiHelper.showFoodInfo(domain, holder.orderTypeText,
					holder.foodTypeImage, holder.foodImage, bitmapUtils);

			// The image area takes full width and a third of the screen width as height, so a 1080
			// px wide screen gives 360 px.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemWidth / 3);
			holder.imageLayout.setLayoutParams(lp);
			final Button addButton = holder.addButton;
			// Listeners are created on every bind because a recycled cell may now show a different
			// item.
			addButton.setOnClickListener(new AddToCartClickListener(this,
					domain, addButton));
			holder.imageLayout.setOnClickListener(new ActionClickListener(this,
					domain));
			return convertView;
		}

		class FoodKitchenItemHolder {
			@ViewInject(R.id.rl_food_image)
			RelativeLayout imageLayout;
			@ViewInject(R.id.tv_food_order_type)
			TextView orderTypeText;
			@ViewInject(R.id.tv_food_price)
			TextView priceText;
			@ViewInject(R.id.tv_food_name)
			TextView nameText;
			@ViewInject(R.id.tv_food_order)
			TextView orderCountText;
			@ViewInject(R.id.btn_add)
			Button addButton;
			@ViewInject(R.id.iv_food_image)
			RoundCornerImageView foodImage;
			@ViewInject(R.id.iv_food_type)
			RoundCornerImageView foodTypeImage;
		}
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_kitchen_food, null);
		return rootView;
	}

	@Override
	protected void onRetry() {
	}

	@Override
	public void handleHttpResult(int status, int requestId, Object result) {
	}

	/**
	 * Copies book_no from the given item onto the first list item with the same id, then refreshes
	 * the grid. Null input or an empty list does nothing, and no match leaves the list unchanged.
	 */
	public void updateBookNo(FoodInfoDomain domain) {
		if (domain == null || foods == null || foods.size() == 0) {
			return;
		}
		int i = 0;
		while (i < foods.size()) {
			if (foods.get(i) != null) {
				if (foods.get(i).id == domain.id) {
					foods.get(i).book_no = domain.book_no;
					break;
				}
			}
			i++;
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
