/*
 * An Android Handler that only holds the PlatformGridView passed to its constructor.
 */
package com.telvanex.business.share;

import android.os.Handler;

class GridViewHandler extends Handler {
   final PlatformGridView gridView;

   GridViewHandler(PlatformGridView gridview) {
      this.gridView = gridview;
   }

}
