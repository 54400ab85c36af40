/*
 * Toggles edit mode for the foods of one chef row when that row's edit label is tapped. The row
 * position is read from the tapped view's tag and used as a string key into the parent adapter's
 * map. The FoodListAdapter found there flips its editMode and is pointed at this row's label and
 * list. It then redraws, which updates the label text and the sliding state.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;
import android.widget.TextView;

import com.gogotown.app.sdk.view.SideslipListView;

/**
 * 大厨区域点击编辑时的处理
 */
class EditToggleClickListener implements View.OnClickListener {
    private final SideslipListView sideslipListView;
    final ShoppingCartFragment.MotherListAdapter motherAdapter;
    private final TextView editButton;

    EditToggleClickListener(ShoppingCartFragment.MotherListAdapter motherAdapter, SideslipListView sideslipListView, TextView editButton) {
        this.motherAdapter = motherAdapter;
        this.sideslipListView = sideslipListView;
        this.editButton = editButton;
    }

    @Override
    public void onClick(View view) {
        motherAdapter.fragment.closeSlide(sideslipListView); //关闭以后立即进入编辑样式
        // MotherListAdapter.getView stores the row position on the label as an Integer, so this
        // cast holds for labels bound there.
        int position = (Integer) view.getTag();
        ShoppingCartFragment.FoodListAdapter foodAdapter = motherAdapter.adapterMap.get(position + "");
        if(foodAdapter != null){
            foodAdapter.editMode = !foodAdapter.editMode;
            foodAdapter.setEditButton(editButton);
            foodAdapter.setSideslipListView(sideslipListView);
            foodAdapter.notifyDataSetChanged();
        }
    }
}
