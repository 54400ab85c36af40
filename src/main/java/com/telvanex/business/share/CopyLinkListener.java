/*
 * Click handler for the dialog's copy-link action. It puts the domain's url on the clipboard as
 * plain text, shows a short "copied" toast, and then finishes the share dialog it was built with.
 */
package com.telvanex.business.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.telvanex.domain.share.ShareDomain;

class CopyLinkListener implements View.OnClickListener {
   private final Context context;

   private final ShareDomain domain;

   private final ShareDialog shareDialog;

   CopyLinkListener(Context context, ShareDomain domain, ShareDialog shareDialog) {
      this.context = context;
      this.domain = domain;
      this.shareDialog = shareDialog;
   }

   @Override
   public void onClick(View v) {
      ClipboardManager clip = (ClipboardManager) context
            .getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData mClipData = ClipData.newPlainText(null, domain.url);
      clip.setPrimaryClip(mClipData);

      Toast.makeText(context, "已经复制..", Toast.LENGTH_SHORT).show();
      // Finishing the dialog that owns this action ends the share flow once the link is copied.
      shareDialog.finish();
   }

}
