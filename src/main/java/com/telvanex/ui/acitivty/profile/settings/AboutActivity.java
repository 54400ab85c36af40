/*
 * Shows the About screen. initData sets the layout, and init sets the title, binds the intro,
 * logo-switch and update rows to their listeners and fills in the version name. shouldInit always
 * returns true, so onCreate always calls reload, which does nothing here. handleHttpResult
 * dismisses progress and, on failure, closes the screen for request code 100 or shows an error
 * toast for any other code.
 */
package com.telvanex.ui.acitivty.profile.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.comm.util.DeviceInfoHelper;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;

public class AboutActivity extends BaseFragmentActivity {

    @ViewInject(R.id.tv_ver)
    TextView versionText;

    @ViewInject(R.id.ll_intro)
    View introView;

    @ViewInject(R.id.ll_logo_switch)
    View logoSwitchView;

    @ViewInject(R.id.ll_update)
    View updateView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (shouldInit()) {
            reload();
        }
    }

    private void initTitle() {
        UiHelper.setTitleWithBack(this, "关于好食光", null);
    }

    protected void bindListeners() {
        this.introView.setOnClickListener(new ServiceEntryClickListener(this));
        this.logoSwitchView.setOnClickListener(new LogoSwitchClickListener(this));
        // Concatenating with "" turns the returned value into a String; a null name would display
        // as the text "null".
        this.versionText.setText("" + DeviceInfoHelper.getVersionName(this.ct));
        this.updateView.setOnClickListener(new UpdateCheckClickListener(this));
    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_profile_about);
    }

    @Override
    protected void reload() {
    }

    @Override
    protected boolean shouldInit() {
        return true;
    }

    @Override
    public void handleHttpResult(int state, int requestCode, Object result) {
        dismissProgress();
        // Only non-1 states are handled; a state of 1 does nothing beyond the progress dismissal
        // above.
        if (state != 1) {
            if (100 == requestCode) {
                toast("服务器异常...");
                finish();
            } else {
                UiHelper.showErrorToast(this.ct, state, result);
            }
        }
    }

    @Override
    protected void init() {
        initTitle();
        bindListeners();
    }
}
