/*
 * Background thread that loads ShareSDK's platform list into the grid view's platforms field. It
 * then sends UIHandler message 1 with the grid view as the callback, so the list is handled on the
 * UI thread.
 */
package com.telvanex.business.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import java.util.ArrayList;

class PlatformLoaderThread extends Thread {
   final PlatformGridView gridView;

   PlatformLoaderThread(PlatformGridView gridview) {
      this.gridView = gridview;
   }

   @Override
   public void run() {
      // 加载平台列表
      gridView.platforms = ShareSDK.getPlatformList();
      // A null list becomes an empty array, so the copy below and the UI callback never see null.
      if (gridView.platforms == null) {
         gridView.platforms = new Platform[] {};
      }

      ArrayList<Platform> gridViewDataList = new ArrayList<Platform>();
      // The loop and toArray copy the platforms, in order, into a new array of the same length.
      for (int i = 0; i < gridView.platforms.length; i++) {
         gridViewDataList.add(gridView.platforms[i]);
      }

      int dataSize = gridViewDataList.size();

      Platform[] dataArray = gridViewDataList.toArray(new Platform[dataSize]);

      // The field is set before the message is sent, so the callback reads the loaded list.
      gridView.platforms = dataArray;
      // 处理平台列表
      UIHandler.sendEmptyMessage(1, gridView);
   }

}
