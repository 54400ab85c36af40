/*
 * Saves the nickname edit. It validates the trimmed name, closes if nothing changed, and reloads
 * if no new photo was picked. Otherwise it first uploads the photo through the upload file action.
 */
package com.telvanex.ui.acitivty.profile;

import android.text.TextUtils;
import android.view.View;

import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.domain.http.base.HttpResultBaseUploadFileDomain;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.ArrayList;
import java.util.List;

class SaveNicknameClickListener implements View.OnClickListener {

	final EditProfileActivity editProfileActivity;

	SaveNicknameClickListener(EditProfileActivity inEditProfileActivity) {
		editProfileActivity = inEditProfileActivity;
	}

	@Override
	public void onClick(View arg0) {
		editProfileActivity.newName = editProfileActivity.nameInput.getText().toString()
				.trim();
		if (!TextUtils.isEmpty(editProfileActivity.newName)
				&& editProfileActivity.newName.length() >= 1) {
			// initialState is compared with the new name joined to uploadedFileId. For example,
			// name a with file id 5 gives a5, and a match finishes the screen without any request.
			if (editProfileActivity.initialState.equals(editProfileActivity.newName
					+ editProfileActivity.uploadedFileId)) {
				editProfileActivity.finish();
				return;
			}
			if (editProfileActivity.photoInfo == null) {
				editProfileActivity.reload();
			} else {
				editProfileActivity.showDialog();
				ActionDomain uploadAction = editProfileActivity.commDBDAO
						.getActionByRel(ApiPaths.API_UPLOAD_FILE);
				// When the upload action is missing, dismissProgress is called before the toast
				// and no upload is attempted.
				if (uploadAction == null) {
					editProfileActivity.dismissProgress();
					editProfileActivity.toast("未找到服务接口");
					return;
				}
				List<String> filePaths = new ArrayList<String>();
				filePaths.add(editProfileActivity.photoInfo.path_absolute);
				HttpApi.uploadFiles(
						HttpResultBaseUploadFileDomain.class,
						uploadAction.href, filePaths,
						editProfileActivity, 11);
			}
		} else {
			editProfileActivity.toast("昵称为1-11位包含汉字、字母、数字、下划线的字符");
		}
	}

}
