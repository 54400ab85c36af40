/*
 * Form screen for adding or editing a delivery address: name, phone, detail address, a street
 * picked on another screen and a default flag. shouldInit reads the target action and an optional
 * existing address from the intent. init fills the form from that address and wires listeners that
 * receive this activity. reload posts the form to the action's href as request 10, and
 * handleHttpResult closes the screen with RESULT_OK once the server reports api_status 1. streetId
 * and selectedStreetId are set together, either from the existing address or from the street
 * picker's result.
 */
package com.telvanex.ui.acitivty.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.base.StreetDomain;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.service.order.HttpResultAddAddressDomain;
import com.telvanex.domain.order.OrderAddressDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.HashMap;
import java.util.Map;

public class EditAddressActivity extends BaseFragmentActivity {
	@ViewInject(R.id.et_user_name)
	EditText userNameEdit;
	@ViewInject(R.id.et_user_phonenumber)
	EditText phoneEdit;
	@ViewInject(R.id.et_user_address)
	EditText addressEdit;
	@ViewInject(R.id.iv_right)
	TextView saveText;
	@ViewInject(R.id.ll_delete)
	View deleteLayout;
	@ViewInject(R.id.cb_switch)
	CheckBox defaultSwitch;
	@ViewInject(R.id.ll_building)
	View buildingLayout;
	@ViewInject(R.id.tv_building)
	TextView buildingText;

	HttpResultBaseUploadDomain uploadResult;
	HttpResultAddAddressDomain addResult;

	ActionDomain action;
	ActionDomain deleteAction;

	String streetId = "";
	String selectedStreetId="";

	OrderAddressDomain draftAddress = null;

	OrderAddressDomain editingAddress = null;

	/**
	 * An address extra means edit mode, and the delete action travels under the HTTP result key.
	 * Without the save action the screen finishes at once and init is skipped.
	 */
	@Override
	protected boolean shouldInit() {
		Intent intent = getIntent();
		editingAddress = (OrderAddressDomain) intent.getSerializableExtra(AppState.DATA_KEY);
		action = (ActionDomain) intent.getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
		deleteAction = (ActionDomain) intent.getSerializableExtra(AppState.HTTP_RESULT_KEY);
		if (action == null) {
			finish();
			return false;
		}
		return true;
	}

	private void initTitle() {
		String title = getIntent().getStringExtra(AppState.EXTRA_TITLE);
		// Falls back to the add-address title when no title extra is given.
		title = TextUtils.isEmpty(title) ? "新增地址" : title;
		UiHelper.setTitleWithBack(this, title, null);
		saveText.setText("保存");
	}

	@Override
	protected void init() {
		initTitle();
		buildingLayout.setOnClickListener(new StreetSelectClickListener(this));
		addressEdit.addTextChangedListener(new DetailAddressTextWatcher(this));
		saveText.setOnClickListener(new AddressSaveClickListener(this));

		if (editingAddress != null) {
			addressEdit.setText(editingAddress.address);
			userNameEdit.setText(editingAddress.userName);
			phoneEdit.setText(editingAddress.mobile);
			buildingText.setText(editingAddress.street_name);
			streetId = editingAddress.street_id;
			selectedStreetId = streetId;
			deleteLayout.setVisibility(View.VISIBLE);
			deleteLayout.setOnClickListener(new EditAddressDeleteClickListener(this));

			// Status "1" checks the default switch, matching the "1"/"0" that reload sends.
			if (editingAddress.status.equals("1")) {
				defaultSwitch.setChecked(true);
			} else {
				defaultSwitch.setChecked(false);
			}
		} else {
			defaultSwitch.setChecked(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 11 with a street extra updates the label and both street id fields.
		if (resultCode == Activity.RESULT_OK && requestCode == 11 && data != null) {
			StreetDomain district = (StreetDomain) data.getSerializableExtra(AppState.DATA_KEY);
			if (district != null && buildingText != null) {
				buildingText.setText(district.name);
				selectedStreetId = "" + district.id;
				streetId=selectedStreetId;
			}
		}
	}

	@Override
	protected void reload() {
		showDialog();
		String userName = userNameEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		String detailAddress = addressEdit.getText().toString();

		Map<String, String> body = new HashMap<String, String>();
		String status = defaultSwitch.isChecked() ? "1" : "0";
		body.put("status", status);
		// draftAddress is built only on the first call and keeps those first values; later calls
		// change only its address_id.
		if (draftAddress == null) {
			draftAddress = new OrderAddressDomain(userName, phone, detailAddress, streetId, status);
		}
		body.put("address", detailAddress);
		body.put("userName", userName);
		body.put("mobile", phone);
		body.put("street_id", streetId);

		// The id field and draftAddress's address_id are set only in edit mode; a new address is
		// posted without an id.
		if (editingAddress != null) {
			draftAddress.address_id = editingAddress.address_id;
			body.put("id", editingAddress.address_id);
		}
		HttpApi.postForm(HttpResultAddAddressDomain.class, action.href, body, this, 10);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_edit_address);
	}

	@Override
	public void handleHttpResult(int status, int requestId, Object result) {
		// Any reply ends the progress dialog first. Request 10 is the save; request 11 reads a
		// base upload result and also finishes with RESULT_OK on api_status 1.
		dismissProgress();
		if (status == 1) {
			switch (requestId) {
			case 10:
				addResult = (HttpResultAddAddressDomain) result;
				if (addResult.api_status == 1) {
					toast("保存成功");
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					toast(addResult.info + "");
				}
				break;
			case 11:
				uploadResult = (HttpResultBaseUploadDomain) result;
				if (uploadResult.api_status == 1) {
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					toast(uploadResult.info + "");
				}
				break;
			default:
				break;
			}
		} else {
			// A failed save shows a fixed server error toast; other failures go through
			// UiHelper.showErrorToast.
			if (10 == requestId) {
				toast("服务器异常");
			} else {
				UiHelper.showErrorToast(ct, status, result);
			}
		}
	}
}
