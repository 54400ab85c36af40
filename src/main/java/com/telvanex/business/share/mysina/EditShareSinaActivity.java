/*
 * Screen for editing the text of a Sina Weibo share before it is posted. shouldInit reads the
 * share entity from the intent extra and copies its fields. init then fills the edit box from the
 * description and wires a 140-unit counter, the back button and the submit button. initData sets
 * the layout whose views init looks up, and on submit the entity and mHandler go to the sharing
 * helper.
 */
package com.telvanex.business.share.mysina;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.telvanex.R;
import com.telvanex.domain.share.ShareDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;

public class EditShareSinaActivity extends BaseFragmentActivity {
	public static String SHARE_ENTITY_EXTRA = "socialShareEntity";
	ShareDomain shareDomain;
	AutoCompleteTextView contentEdit;
	private TextView titleView, countView;
	private String picUrl, title, content, url;
	Handler mHandler = new EditShareHandler(this);

	@Override
	protected boolean shouldInit() {
		shareDomain = getIntent().getParcelableExtra(SHARE_ENTITY_EXTRA);

		if (shareDomain == null) {
			toast("服务器数据异常");
			finish();
			return false;
		}
		picUrl = shareDomain.picUrl;
		title = shareDomain.title;
		content = shareDomain.desc;
		url = shareDomain.url;
		// A null or empty url is stored as "", so this field is never null after a successful
		// shouldInit.
		if (TextUtils.isEmpty(url))
			url = "";
		return true;
	}

	@Override
	protected void init() {
		findViewById(R.id.bt_back).setOnClickListener(new FinishClickListener(this));
		titleView = (TextView) findViewById(R.id.tx_share_title);
		titleView.setText("分享到新浪微博");
		contentEdit = (AutoCompleteTextView) findViewById(R.id.ed_content);
		contentEdit.setText(TextUtils.isEmpty(content) ? "" : content);
		countView = (TextView) findViewById(R.id.tx_share_couunt);
		try {
			// The title is passed as the seed so the counter starts with room already used, since
			// the posted text begins with the title.
			contentEdit.addTextChangedListener(new TextCounterWatcher(contentEdit, countView, 140, title));
		} catch (Exception e) {
			e.printStackTrace();
		}
		findViewById(R.id.bt_share_submit).setOnClickListener(new SubmitClickListener(this));
	}

	@Override
	public void handleHttpResult(int actionId, int status, Object result) {

	}

	@Override
	protected void reload() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_share_sina_weibo_edit_activity);
	}
}
