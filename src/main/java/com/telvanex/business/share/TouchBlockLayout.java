/*
 * A LinearLayout that consumes each touch it receives, so taps on the dialog background don't
 * reach the views beneath.
 */
package com.telvanex.business.share;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 用于拦截背景点击事件，从而阻止将点击事件发送给下面的视图
 */
class TouchBlockLayout extends LinearLayout {
   final ShareDialog dialog;

   TouchBlockLayout(ShareDialog shareDialog, Context context) {
      super(context);
      this.dialog = shareDialog;
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Returning true marks every event as handled.
      return true;
   }

}
