/*
 * Validates the address form and, when it passes, asks EditAddressActivity to reload. When an
 * existing address is being edited and nothing compared has changed, it toasts and closes the
 * screen instead.
 */
package com.telvanex.ui.acitivty.home;

import android.text.TextUtils;
import android.view.View;

import com.gogotown.app.sdk.tool.StringTool;
import com.gogotown.app.sdk.tool.ViewTool;

class AddressSaveClickListener implements View.OnClickListener {
    final EditAddressActivity activity;

    AddressSaveClickListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewTool.onHideInputSoftKeyboard(activity);
        // Taps that ViewTool reports as a fast repeat are ignored, so one tap does not trigger two
        // saves.
        if (!ViewTool.isFastDoubleClick()) {
            String buildingName = activity.buildingText.getText().toString();
            String detailAddress = activity.addressEdit.getText().toString();
            String phone = activity.phoneEdit.getText().toString();
            String userName = activity.userNameEdit.getText().toString();
            // Checks run in the order phone, name, building, detail address, and only the first
            // failure is toasted.
            if (!StringTool.matePhoneNumber(phone)) {
                activity.toast("请输入正确的电话号码");
            } else if (TextUtils.isEmpty(userName)) {
                activity.toast("名字不能为空");
            } else if (TextUtils.isEmpty(buildingName)) {
                activity.toast("小区/写字楼不能为空");
            } else if (TextUtils.isEmpty(detailAddress)) {
                activity.toast("详细地址不能为空");
            } else {
                // A null editingAddress means a new address, so the unchanged check is skipped and
                // the reload always runs.
                if (activity.editingAddress != null) {
                    String oldInfo = activity.editingAddress.address
                            + activity.editingAddress.mobile
                            + activity.editingAddress.userName
                            + activity.editingAddress.street_id
                            + activity.editingAddress.status;
                    // Built in the same field order as oldInfo, with the switch mapped to "1" or
                    // "0" to line up with status. For example, a stored status of "1" with the
                    // switch on compares equal on that field.
                    String newInfo = detailAddress
                            + phone
                            + userName
                            + activity.selectedStreetId
                            + (activity.defaultSwitch.isChecked() ? "1" : "0");
                    if (oldInfo.equals(newInfo)) {
                        activity.toast("没有更改任何信息");
                        activity.finish();
                        return;
                    }
                }
                activity.reload();
            }

        }
    }
}
