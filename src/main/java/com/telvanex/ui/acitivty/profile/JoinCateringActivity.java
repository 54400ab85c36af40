/*
 * Shows the join terms page in a web view, and passes the apply button, the back button and page
 * navigation to separate listener and client classes. shouldInit requires an ActionDomain in the
 * intent and finishes the screen without one. init then sets the title bar and loads the terms URL
 * that the local action store returns for the terms rel.
 */
package com.telvanex.ui.acitivty.profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.widgets.MultiWebView;
import com.gogotown.app.sdk.domain.ActionDomain;

public class JoinCateringActivity extends BaseFragmentActivity {
	ActionDomain actionDomain;
	@ViewInject(R.id.iv_left)
	ImageView backButton;
	@ViewInject(R.id.bt_write_apply)						Button	writeApplyButton;
	@ViewInject(R.id.webview_content)						MultiWebView webView;
	
	@Override
	protected boolean shouldInit() {
		Intent intent = this.getIntent();
		actionDomain = (ActionDomain) intent.getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
		if (actionDomain == null) {
			finish();
			return false;
		}
		return true;
	}

	@Override
	protected void reload() {
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_join_catering);
	}

	@Override
	protected void init() {
		setTitleBar();
		// The terms URL comes from commDBDAO by rel, not from the intent's action. The intent's
		// action only decides whether the screen opens at all.
		ActionDomain termsAction = commDBDAO.getActionByRel(ApiPaths.HTML5_JOIN_TERMS);
		webView.loadUrl(termsAction.href);
		webView.setWebViewClient(new JoinCateringWebViewClient(this));
		writeApplyButton.setOnClickListener(new JoinCateringNextClickListener(this));
	}
	
	public void setTitleBar(){
		UiHelper.setTitleWithBack(this, "加入餐饮家政", null);
		backButton.setOnClickListener(new JoinCateringCloseClickListener(this));
	}
	
	
	
	@Override
	public void handleHttpResult(int requestSuccess, int requestCode, Object data) {

	}

}
