/*
 * Shows the purchase success screen with two buttons, one to go on shopping and one to open the
 * user's orders, each wired to its own listener that receives this activity. shouldInit reads a
 * boolean flag and an action from the starting intent and closes the screen when the action is
 * missing, so the rest of setup runs only when an action is present.
 */
package com.telvanex.ui.acitivty.home;

import android.os.Bundle;
import android.widget.Button;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;

public class SuccessOrderActivity extends BaseFragmentActivity {
    @ViewInject(R.id.btn_shopping)
    Button shoppingButton;

    @ViewInject(R.id.btn_my_order)
    Button myOrderButton;

    /**
     * Taken from the intent's DATA_KEY boolean extra, and false when that extra is absent.
     */
    boolean fromPayment = false;

    /**
     * Required: when it is null, shouldInit finishes the activity and returns false.
     */
    ActionDomain actionDomain;

    private void showSuccessMessage() {
        UiHelper.setTitle(this, "购买成功");
    }

    @Override
    protected boolean shouldInit() {
        fromPayment = getIntent().getBooleanExtra(AppState.DATA_KEY, false);
        actionDomain = (ActionDomain) getIntent().getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
        if (actionDomain == null) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void reload() {
    }

    @Override
    protected void initData(Bundle extras) {
        setContentView(R.layout.activity_order_success_order);
    }

    @Override
    protected void init() {
        showSuccessMessage();

        shoppingButton.setOnClickListener(new SuccessOrderHomeClickListener(this));
        myOrderButton.setOnClickListener(new SuccessOrderMyOrderClickListener(this));
    }

    @Override
    public void handleHttpResult(int status, int requestId, Object data) {

    }
}
