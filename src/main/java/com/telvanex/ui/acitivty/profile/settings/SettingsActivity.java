/*
 * Hosts the settings screen. shouldInit reads the launching action and measures both cache
 * folders; init wires the about, clear-cache, push-switch and feedback rows and shows the measured
 * size. Clearing runs from ClearCacheClickListener through ClearCacheConfirmListener to
 * ClearCacheThread, which reports back via mHandler so CacheSizeHandler re-measures on the UI
 * thread. The listeners read the package-private fields below directly.
 */
package com.telvanex.ui.acitivty.profile.settings;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.FileTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.gogotown.app.sdk.tool.ViewTool;

public class SettingsActivity extends BaseFragmentActivity {
    /**
     * Passed unchanged to ActionRouter when the feedback row is tapped.
     */
    ActionDomain action;

    @ViewInject(R.id.ll_about)
    View aboutView;

    @ViewInject(R.id.ll_clear)
    View clearView;

    @ViewInject(R.id.tv_clear)
    TextView clearText;

    @ViewInject(R.id.cb_switch_msg)
    CheckBox msgSwitch;

    @ViewInject(R.id.ll_feedback)
    View feedbackView;

    /**
     * The implicit Handler() constructor binds it to the looper of the thread constructing the
     * activity, which lets ClearCacheThread post back to it.
     */
    Handler mHandler = new CacheSizeHandler(this);
    /**
     * Sum of both folder sizes in bytes; zero or less makes the clear row only show a toast.
     */
    long cacheSize;
    String dataCacheDir;
    String imageCacheDir;

    private void initTitle() {
        ViewTool.setTitileInfo(this, "设置", null, R.id.tv_title_info, R.id.iv_left);
    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_profile_settings);
    }

    @Override
    protected void reload() {
    }

    @Override
    protected boolean shouldInit() {
        action = (ActionDomain) getIntent().getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
        imageCacheDir = AppStorage.xutilsCacheDir;
        dataCacheDir = AppStorage.imageDir;
        cacheSize = FileTool.getFileFolderSize(imageCacheDir) + FileTool.getFileFolderSize(dataCacheDir);
        return true;
    }

    @Override
    public void handleHttpResult(int state, int requestCode, Object result) {
        dismissProgress();
        if (state != 1 && 100 != requestCode) {
            UiHelper.showErrorToast(this.ct, state, result);
        }
    }

    @Override
    protected void init() {
        initTitle();
        aboutView.setOnClickListener(new AboutClickListener(this));
        clearView.setOnClickListener(new ClearCacheClickListener(this));
        clearText.setText(Formatter.formatFileSize(ct, cacheSize));
        msgSwitch.setChecked(SharedPreferencesTool.getSharedPreferences(ct, AppStorage.SWITCH_MSG_KEY, true));
        // Attached after setChecked, so restoring the saved state neither rewrites the preference
        // nor re-registers push.
        msgSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
        feedbackView.setOnClickListener(new FeedbackEntryClickListener(this));
    }
}
