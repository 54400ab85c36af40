/*
 * Launches the camera to capture a photo for the opinion screen and writes it into the app's image
 * directory under a name built from the current time. The file and its absolute path are stored on
 * OrderEditOpinionActivity before launch, so when the result returns with request code 13 the
 * activity knows where the picture was saved.
 */
package com.telvanex.ui.acitivty.home;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.telvanex.comm.config.AppStorage;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.TimeTool;

import java.io.File;

class TakePhotoClickListener implements View.OnClickListener {
    final OrderEditOpinionActivity orderEditActivity;

    TakePhotoClickListener(OrderEditOpinionActivity activity) {
        orderEditActivity = activity;
    }

    @Override
    public void onClick(View view) {
        File dir = new File(AppStorage.imageDir);
        // mkdirs also creates any missing parent directories, so the new file has a place to go.
        if (!dir.exists()) dir.mkdirs();
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String timeName = TimeTool.getTimeName(System.currentTimeMillis());
        orderEditActivity.photoFile = new File(dir, timeName + ".jpg");
        orderEditActivity.photoPath = orderEditActivity.photoFile.getAbsolutePath();
        // The camera writes the full image to this file URI instead of returning it in the result
        // intent.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(orderEditActivity.photoFile));
        takePhotoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        IntentTool.startActivityForResult(orderEditActivity, takePhotoIntent, 13);

    }

}
