/*
 * Edits the signed-in user's nickname and avatar. shouldInit loads the user from commDBDAO and
 * picks out its edit endpoint. The avatar comes from the gallery or the camera, and both paths end
 * in a square crop that returns a small bitmap. onActivityResult saves that bitmap as a JPEG under
 * AppStorage.imageDir and records its path in photoInfo. An upload reply with request code 11
 * supplies a file id and URL, after which reload posts the new name and that file id under code
 * 103. A successful 103 reply stores the user locally, sets RESULT_OK and finishes, and
 * AppState.needRefresh is raised on both successes.
 */
package com.telvanex.ui.acitivty.profile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.business.http.HttpApi;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.base.HttpResultBaseUploadFileDomain;
import com.telvanex.domain.logo.UserDomain;
import com.telvanex.domain.photo.PhotoInfo;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.dialog.DialogFactory;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;
import com.gogotown.app.sdk.tool.TimeTool;
import com.gogotown.app.sdk.view.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EditProfileActivity extends BaseFragmentActivity {

    /**
     * The user's edit endpoint, found by rel among user.actions; reload posts to its href.
     */
    ActionDomain action;

    UserDomain user;

    @ViewInject(R.id.et_user_name)
    EditText nameInput;

    @ViewInject(R.id.iv_round_head)
    CircleImageView avatarView;

    @ViewInject(R.id.iv_right)
    TextView saveButton;

    @ViewInject(R.id.iv_clear)
    View clearButton;

    @ViewInject(R.id.ll_userinfo)
    View userInfoLayout;

    HttpResultBaseUploadDomain uploadResult;
    HttpResultBaseUploadFileDomain uploadFileResult;

    /**
     * Concatenation of the user's name and avatar src, taken in shouldInit before any edits.
     */
    String initialState = "";
    String newName = "";

    /**
     * -1 means no avatar has been uploaded; reload sends fileId only when this is above zero, so a
     * name-only save omits it.
     */
    int uploadedFileId = -1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_profile_edit);
    }

    @Override
    protected boolean shouldInit() {
        user = commDBDAO.getUser();
        if (user == null || user.actions == null) {
            finish();
            return false;
        }

        action = ApiPaths.findActionByRel(user.actions, ApiPaths.API_USER_EDIT);
        if (action == null) {
            finish();
            return false;
        }

        // Guarantees head_img is non-null, so later reads and writes of head_img.src, such as in
        // the upload reply, need no null check.
        if (user.head_img == null) {
            user.head_img = new ImageDomain();
        }

        initialState = user.name + user.head_img.src;

        return true;
    }

    @Override
    protected void init() {
        initTitleBar();

        nameInput.setText("" + user.name);
        // Places the cursor after the existing name.
        nameInput.setSelection(nameInput.getText().toString().length());
        if (user.head_img != null) {
            headImageLoader.display(avatarView, user.head_img.src);
        }

        userInfoLayout.setOnClickListener(new EditProfileClickListener(this));

        clearButton.setOnClickListener(new ClearNicknameClickListener(this));
    }

    private void initTitleBar() {
        UiHelper.setTitleWithBack(this, "个人信息", null);
        saveButton.setText("保存");
        saveButton.setOnClickListener(new SaveNicknameClickListener(this));
    }

    final void showAvatarPicker() {
        DialogFactory.createPhotoSelectDialog(ct, "",
                new AvatarGalleryClickListener(this),
                new AvatarCameraClickListener(this));
    }

    /**
     * photoInfo records the path of the saved cropped avatar; imageFile is where the camera writes
     * its full-size capture, kept until the request-10 result arrives.
     */
    PhotoInfo photoInfo;
    File imageFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 11 is the crop result from either path; the bitmap arrives in the data
                // extra because both crop intents set return-data.
                case 11:
                    if (data == null) {
                        return;
                    } else {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap photo = extras.getParcelable("data");
                            // The directory is created on demand, and each crop gets its own file
                            // named head_ plus a TimeTool time name.
                            File dir = new File(AppStorage.imageDir);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            String fileName = "head_"
                                    + TimeTool.getTimeName(System
                                    .currentTimeMillis()) + ".jpg";
                            byte[] bytes = null;
                            try {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // Compressed as JPEG at quality 75; the bitmap is shown in the
                                // avatar view at once, before any upload.
                                photo.compress(Bitmap.CompressFormat.JPEG, 75,
                                        stream);
                                bytes = stream.toByteArray();
                                stream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            avatarView.setImageBitmap(photo);

                            com.gogotown.app.sdk.tool.FileTool
                                    .getFile(bytes, AppStorage.imageDir, fileName);
                            photoInfo = new PhotoInfo();
                            photoInfo.path_absolute = AppStorage.imageDir + "/"
                                    + fileName;
                        }
                    }

                    break;
                // Request 10 means the camera has finished writing imageFile, which then goes
                // through a second crop that returns as request 11.
                case 10:
                    cropCapturedImage(imageFile);
                    break;

                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void pickFromGallery() {
        try {
            startActivityForResult(createPickImageIntent(),
                    11);
        } catch (ActivityNotFoundException e) {
            toast("没有找到照片");
        }
    }

    /**
     * Asks a gallery picker to crop to a 1:1 area and return a 100 by 100 bitmap inline.
     */
    public static Intent createPickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);

        return intent;
    }

    protected void takePhoto() {
        try {
            File dir = new File(AppStorage.imageDir);
            // mkdirs does nothing when the directory already exists, so calling it every time is
            // harmless.
            dir.mkdirs();
            // Kept in the imageFile field so that the request-10 branch can hand the same file to
            // cropCapturedImage.
            imageFile = new File(dir, "image_"
                    + TimeTool.getTimeName(System.currentTimeMillis()) + ".jpg");
            startActivityForResult(createCaptureIntent(imageFile),
                    10);
        } catch (ActivityNotFoundException e) {
            toast("没有找到照片");
        }
    }

    protected void cropCapturedImage(File captured) {
        try {
            // Asks the media scanner to index the new capture; the single null MIME entry lets the
            // scanner infer the type from the .jpg extension.
            MediaScannerConnection.scanFile(
                    EditProfileActivity.this,
                    new String[]{captured.getAbsolutePath()},
                    new String[1],
                    null);
            startActivityForResult(createCropIntent(Uri.fromFile(captured)),
                    11);
        } catch (Exception e) {
            toast("没有找到照片");
        }
    }

    /**
     * Targets the camera app's crop action with a 1:1 area and a 96 by 96 inline result, slightly
     * smaller than the gallery path's 100 by 100.
     */
    public static Intent createCropIntent(Uri captured) {

        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(captured, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 96);
        intent.putExtra("outputY", 96);
        intent.putExtra("return-data", true);

        return intent;

    }

    public static Intent createCaptureIntent(File imageFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // EXTRA_OUTPUT makes the camera write the full image to imageFile instead of returning it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        return intent;
    }

    @Override
    protected void reload() {
        showDialog();

        Map<String, String> params = new HashMap<String, String>();

        // The in-memory user takes the new name before the request is sent; updateUser persists it
        // only after a successful 103 reply.
        user.name = newName;

        params.put("name", newName);
        if (uploadedFileId > 0) {
            params.put("fileId", uploadedFileId + "");
        }
        HttpApi.postForm(HttpResultBaseUploadDomain.class, action.href,
                params, this,
                103);
    }

    @Override
    public void handleHttpResult(int status, int what, Object msgObj) {
        dismissProgress();
        if (status == 1) {
            switch (what) {
                case 11:
                    // Reply code 11 belongs to the avatar upload, a separate channel from request
                    // code 11 in onActivityResult.
                    uploadFileResult = (HttpResultBaseUploadFileDomain) msgObj;
                    if (uploadFileResult != null) {
                        if (uploadFileResult.api_status == 1) {
                            // Only the first entry of img_list is used: its file id feeds the
                            // fileId parameter, and its URL replaces the cached avatar src before
                            // the profile is saved.
                            uploadedFileId = uploadFileResult.data.img_list
                                    .get(0).file_id;
                            user.head_img.src = uploadFileResult.data.img_list
                                    .get(0).url;
                            AppState.needRefresh = true;
                            // The profile save is chained here, so a new avatar always goes out
                            // together with the current newName.
                            reload();
                        } else {
                            toast(uploadFileResult.info);
                        }
                    } else {
                        toast("服务器异常");
                    }
                    break;
                case 103:
                    uploadResult = (HttpResultBaseUploadDomain) msgObj;
                    if (uploadResult != null) {
                        if (uploadResult.api_status == 1) {
                            AppState.needRefresh = true;
                            // The local record is written only on success; the server's info
                            // message is toasted whether or not the save succeeded.
                            commDBDAO.updateUser(user);
                            setResult(RESULT_OK);
                            finish();
                        }
                        toast(uploadResult.info);
                    } else {
                        toast("服务器异常");
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Transport failures on the save and on the upload get distinct fixed messages; other
            // codes use the shared error toast.
            if (103 == what) {
                toast("服务器异常");
            } else if (11 == what) {
                toast("服务器异常--1");
            } else {
                UiHelper.showErrorToast(ct, status, msgObj);
            }
        }
    }

}
