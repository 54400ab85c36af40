/*
 * Submits the opinions edited in OrderEditOpinionActivity. The submit button is disabled at once
 * and turned back on by ReEnableSubmitRunnable three seconds later. If any opinion has photos,
 * each photo is compressed and its path replaced by the compressed file's, and all paths go up in
 * one upload that answers to the activity with request code 11; otherwise the activity's reload is
 * called instead.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.domain.food.FoodOpinionDomain;
import com.telvanex.domain.http.base.HttpResultBaseUploadFileDomain;
import com.telvanex.domain.photo.PhotoInfo;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SubmitOpinionClickListener implements View.OnClickListener {
    final OrderEditOpinionActivity orderEditActivity;

    SubmitOpinionClickListener(OrderEditOpinionActivity activity) {
        orderEditActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (orderEditActivity.submitButton.isEnabled())
            orderEditActivity.submitButton.setEnabled(false);
        boolean anyPhotos = false;
        Iterator iterator = orderEditActivity.opinions.iterator();
        // The loop stops at the first opinion with at least one photo; a null or empty photo list
        // is skipped, and an empty opinions list leaves anyPhotos false.
        do {
            if (!iterator.hasNext())
                break;
            FoodOpinionDomain opinion = (FoodOpinionDomain) iterator.next();
            if (opinion.hasPhotos == null || opinion.hasPhotos.size() <= 0)
                continue;
            anyPhotos = true;
            break;
        } while (true);
        // Photos are compressed and uploaded first; without photos the opinion is submitted directly
        if (anyPhotos) {
            ActionDomain uploadAction = orderEditActivity.commDBDAO.getActionByRel(ApiPaths.API_UPLOAD_FILE);
            // Without a stored upload action nothing is sent, and the button is turned back on
            // here because the delayed re-enable below is not posted on this path.
            if (uploadAction == null) {
                orderEditActivity.toast("\u627E\u4E0D\u5230\u670D\u52A1\u63A5\u53E3");
                orderEditActivity.submitButton.setEnabled(true);
                return;
            }
            orderEditActivity.showDialog();
            List list = new ArrayList();
            for (Iterator iterator1 = orderEditActivity.opinions.iterator(); iterator1.hasNext(); ) {
                FoodOpinionDomain opinion = (FoodOpinionDomain) iterator1.next();
                Iterator iterator2 = opinion.hasPhotos.iterator();
                while (iterator2.hasNext()) {
                    PhotoInfo photoinfo = (PhotoInfo) iterator2.next();
                    // The compressed path overwrites path_absolute, so the opinion keeps pointing
                    // at the file that is uploaded; a row with 2 photos adds 2 paths to the list.
                    photoinfo.path_absolute = ViewTool.imageCompressForBytes(photoinfo.path_absolute, AppStorage.imageDir, ViewTool.getWidth(orderEditActivity));
                    list.add(photoinfo.path_absolute);
                }
            }

            HttpApi.uploadFiles(HttpResultBaseUploadFileDomain.class, uploadAction.href, list, orderEditActivity, 11);
        } else {
            orderEditActivity.reload();
        }
        // Posted on both the upload path and the direct path, so the button stays locked for 3000
        // ms whatever the outcome.
        orderEditActivity.submitButton.postDelayed(new ReEnableSubmitRunnable(this), 3000L);
    }
}
