/*
 * Click handler for a food item's add button: it runs a chain of checks and, when all of them
 * pass, asks the hosting KitchenDetailActivity to add the item to the cart.
 */
package com.telvanex.ui.acitivty.food.fragments;

import android.view.View;
import android.widget.Button;

import com.telvanex.comm.config.AppState;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.ui.acitivty.food.KitchenDetailActivity;
import com.telvanex.ui.dialog.DialogFactory;

class AddToCartClickListener implements View.OnClickListener {

    final FoodKitchenFragment.FoodKitchenAdapter adapter;
    private final FoodInfoDomain domain;
    private final Button button;

    AddToCartClickListener(FoodKitchenFragment.FoodKitchenAdapter adapter, FoodInfoDomain domain, Button button) {
        this.adapter = adapter;
        this.domain = domain;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Without location ready, a no-title dialog offers a login redirect and nothing is added.
        if (!AppState.isLocationReady) {
            DialogFactory.createNoTitleButtonDialog(adapter.fragment.ct, "请先登录", "", new LoginRedirectClickListener(this));
            return;
        }

        if (domain.remain <= 0 && domain.img != null) {
            adapter.fragment.showToast(domain.img.text);
            return;
        }
        // This also catches sold-out items that have no img, since remain 0 and book_no 0 gives 0
        // >= 0. With remain 3, book_no 3 is blocked and book_no 2 passes.
        if (domain.book_no >= domain.remain) {
            adapter.fragment.showToast("餐食份数不足");
            return;
        }
        if (adapter.fragment.getActivity() instanceof KitchenDetailActivity) {
            ((KitchenDetailActivity) adapter.fragment.getActivity()).addToCart(domain, adapter.fragment.type, button);
        }
    }
}
