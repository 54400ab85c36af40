/*
 * Removes the share-status notification with the fixed id used by ShareHelper; that method posts
 * this with a delay.
 */
package com.telvanex.business.share;

import android.app.NotificationManager;

class CancelNotificationRunnable implements Runnable {
   private final NotificationManager manager;

   CancelNotificationRunnable(NotificationManager manager) {
      this.manager = manager;
   }

   @Override
   public void run() {
      // A null manager makes the run do nothing.
      if (manager != null) {
         manager.cancel(165191050);
      }
   }

}
