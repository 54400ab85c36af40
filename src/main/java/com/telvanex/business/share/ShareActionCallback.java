/*
 * Listener for a direct share. On completion, error or cancel it shows a two-second status
 * notification through ShareHelper. It then reports the outcome to ShareHelper.pendingHandler and
 * sets that static handler to null, so only the first outcome is delivered.
 */
package com.telvanex.business.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionCallback implements PlatformActionListener {
   private final Handler handler; // 本页面的handler

   private final String shareTag; // 用于区分分享渠道

   private final Context context;

   ShareActionCallback(Handler handler, Context context, String shareTag) {
      this.handler = handler;
      this.context = context;
      this.shareTag = shareTag;
   }

   @Override
   public void onComplete(Platform platform, int action,
         HashMap<String, Object> res) {

      ShareHelper.showProgressNotification(2000, "分享成功", handler, context);

      if (ShareHelper.pendingHandler != null) {
         // Success sends what = 1 with this callback's platform tag in obj, so the receiver knows
         // which platform finished.
         Message msg = ShareHelper.pendingHandler.obtainMessage();
         msg.obj = shareTag;
         msg.what = 1;
         ShareHelper.pendingHandler.sendMessage(msg);

         // Clearing the handler makes the report one-shot, and later callbacks send nothing.
         ShareHelper.pendingHandler = null;
      }
   }

   @Override
   public void onError(Platform platform, int action,
         Throwable t) {
      ShareHelper.showProgressNotification(2000, "分享失败", handler, context);
      t.printStackTrace();
      if (ShareHelper.pendingHandler != null) {
         // Error sends what = 0 with no tag.
         ShareHelper.pendingHandler.sendEmptyMessage(0);
         ShareHelper.pendingHandler = null;
      }
   }

   @Override
   public void onCancel(Platform platform, int action) {
      ShareHelper.showProgressNotification(2000, "分享取消", handler, context);
      if (ShareHelper.pendingHandler != null) {
         // Cancel sends what = -1, so receivers tell apart 1 success, 0 error and -1 cancel.
         ShareHelper.pendingHandler.sendEmptyMessage(-1);
         ShareHelper.pendingHandler = null;
      }
   }

}
