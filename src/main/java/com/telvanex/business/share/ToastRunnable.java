/*
 * Shows a short toast saying the server data is abnormal; ShareHelper.share posts it when the
 * domain is null.
 */
package com.telvanex.business.share;

import android.content.Context;
import android.widget.Toast;

class ToastRunnable implements Runnable {
   private final Context context;

   ToastRunnable(Context context) {
      this.context = context;
   }

   @Override
   public void run() {
      Toast.makeText(context, "服务器数据异常", Toast.LENGTH_SHORT).show();
   }

}
