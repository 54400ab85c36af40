/*
 * Hosts the shopping cart fragment on its own screen. initData sets the layout, and init then
 * looks up the fragment declared in that layout, so the layout has to be in place before init
 * runs. init also sets a shared AppState flag and puts the fragment into loading state with its
 * left icon shown.
 */
package com.telvanex.ui.acitivty.home;

import android.os.Bundle;

import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.acitivty.tabhost.fragments.ShoppingCartFragment;

public class ShoppingCartActivity extends BaseFragmentActivity {

    ShoppingCartFragment cartFragment;

    @Override
    protected boolean shouldInit() {
        return true;
    }

    @Override
    protected void init() {
        AppState.mainTabSwitchPending = true;
        // The cast expects R.id.fragment to be a ShoppingCartFragment; if the lookup finds no
        // fragment, the calls on the next lines fail.
        cartFragment = (ShoppingCartFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        cartFragment.setLoadingState(true);
        cartFragment.setLeftIconVisible(true);
    }

    @Override
    protected void reload() {
        
    }

    @Override
    protected void initData(Bundle extras) {
        setContentView(R.layout.activity_order_shoppingcart);
    }

    @Override
    public void handleHttpResult(int status, int requestId, Object data) {
        // Successful results (status 1) show nothing. A failed request 100 shows a toast and
        // closes the screen.
        if (status != 1) {
            if (100 == requestId) {
                toast("服务器异常");
                finish();
            } else {
                UiHelper.showErrorToast(ct, status, data);
            }
        }
    }
}
