/*
 * Collects the share content, either from the setters or from a ShareDomain through prepare. show
 * then either shares at once to a named platform or builds the panel dialog around a
 * PlatformGridView. The setters and prepare write the same fields, so whichever runs last wins. A
 * choice on the panel takes one of two paths: with a ShareDomain it goes to the edit screen or to
 * ShareHelper, and without one the fields are sent through the SDK directly. context and dialog
 * are set only by show and showPanel, so finish and onPlatformSelected depend on show having run.
 */
package com.telvanex.business.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.telvanex.R;
import com.telvanex.business.share.mysina.EditShareSinaActivity;
import com.telvanex.domain.share.ShareDomain;
import com.telvanex.ui.dialog.MealTimeDialog;
import com.gogotown.app.sdk.tool.IntentTool;

import java.util.ArrayList;

/**
 * One-key share. With a platform set, show() shares the content set on it straight to that
 * platform and reports to the callback. Without one, show() opens a panel at the bottom of the
 * screen with the platforms and the custom actions: a chosen platform gets the ShareDomain
 * (Sina Weibo through its edit screen, the others through ShareHelper.shareToPlatform, which
 * reports to the handler that ShareHelper.share stored).
 */
public class ShareDialog {
   /** The action code reported to the callback for a share. */
   private static final int ACTION_SHARE = 9;

   /** An entry of the panel besides the platforms, e.g. "复制链接". */
   static class CustomAction {
      final Bitmap icon;
      final String label;
      final View.OnClickListener listener;

      CustomAction(Bitmap icon, String label, View.OnClickListener listener) {
         this.icon = icon;
         this.label = label;
         this.listener = listener;
      }
   }

   /**
    * PlatformGridView reads this list when the platform list arrives, so add the custom actions
    * before show.
    */
   final ArrayList<CustomAction> customActions = new ArrayList<CustomAction>();
   private ShareDomain shareDomain;
   private boolean dialogMode;
   private String appName;
   private String title, text, imageUrl, titleUrl, url, site, siteUrl;
   private String platformName;
   private PlatformActionListener callback;
   private Context context;
   private Dialog dialog;

   public ShareDialog() {
   }

   public void addCustomAction(Bitmap icon, String label, View.OnClickListener listener) {
      customActions.add(new CustomAction(icon, label, listener));
   }

   public void setShareDomain(ShareDomain shareDomain) {
      this.shareDomain = shareDomain;
   }

   /** true: the panel is a sheet at the bottom; false: it fills the screen. */
   public void setDialogMode(boolean dialogMode) {
      this.dialogMode = dialogMode;
   }

   /**
    * Takes the share content from the ShareDomain: its title ("GOGO分享" when empty), text,
    * picture and link.
    */
   public void prepare() {
      if (shareDomain == null)
         return;
      // A null or empty title falls back to "GOGO分享"; text and picture may stay null. The one link
      // fills both titleUrl and url.
      title = TextUtils.isEmpty(shareDomain.title) ? "GOGO分享" : shareDomain.title;
      text = shareDomain.desc;
      imageUrl = shareDomain.picUrl;
      titleUrl = shareDomain.url;
      url = shareDomain.url;
   }

   /** The app's icon and name; the name is the site when no site is set (the icon is not shown). */
   public void setAppInfo(int iconRes, String appName) {
      // iconRes is accepted but not stored.
      this.appName = appName;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setText(String text) {
      this.text = text;
   }

   public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
   }

   public void setTitleUrl(String titleUrl) {
      this.titleUrl = titleUrl;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public void setSite(String site) {
      this.site = site;
   }

   public void setSiteUrl(String siteUrl) {
      this.siteUrl = siteUrl;
   }

   /** Shares straight to this platform (a ShareHelper platform name) instead of opening the panel. */
   public void setPlatform(String platformName) {
      this.platformName = platformName;
   }

   /** Told the outcome of a direct share. */
   public void setCallback(PlatformActionListener callback) {
      this.callback = callback;
   }

   public void show(Context context) {
      this.context = context;
      // The SDK is initialized on every show, before any platform lookup, because both paths query
      // it.
      ShareSDK.initSDK(context);
      // A platform name set earlier takes priority; the panel is shown only when that name is
      // null.
      if (platformName != null) {
         shareTo(platformName);
      } else {
         showPanel();
      }
   }

   /** Closes the panel. */
   public void finish() {
      // Does nothing when no panel was built or the panel is already closed. The cancel row, a
      // chosen platform and outside callers can all call it.
      if (dialog != null && dialog.isShowing())
         dialog.dismiss();
   }

   private void showPanel() {
      float density = context.getResources().getDisplayMetrics().density;
      int padding = (int) (12 * density);

      TouchBlockLayout root = new TouchBlockLayout(this, context);
      root.setOrientation(LinearLayout.VERTICAL);
      root.setBackgroundColor(Color.WHITE);
      root.setPadding(padding, padding, padding, 0);

      TextView titleView = new TextView(context);
      titleView.setText("分享到");
      titleView.setTextColor(Color.DKGRAY);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      titleView.setPadding(0, 0, 0, padding);
      root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

      PlatformGridView gridView = new PlatformGridView(context, this);
      root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

      TextView cancelView = new TextView(context);
      cancelView.setText("取消");
      cancelView.setGravity(Gravity.CENTER);
      cancelView.setTextColor(Color.BLACK);
      cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      cancelView.setPadding(0, padding, 0, padding);
      cancelView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            finish();
         }
      });
      root.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

      dialog = new Dialog(context, R.style.dialogStyleButtom);
      dialog.setContentView(root);
      // Tapping outside the panel closes it, just like the cancel row.
      dialog.setCanceledOnTouchOutside(true);
      Window window = dialog.getWindow();
      MealTimeDialog.applyBottomWindow(0, 0, window);
      // Either way the width fills the screen. dialogMode only decides whether the height wraps
      // the content or takes the whole screen.
      if (dialogMode) {
         window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      } else {
         window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }
      dialog.show();
   }

   /**
    * A platform was chosen on the panel: the panel closes and the ShareDomain goes to it.
    */
   void onPlatformSelected(Platform platform) {
      // The panel is dismissed before the share starts, in every branch.
      finish();
      // Without a ShareDomain, the fields from the setters, or from an earlier prepare, are shared
      // directly, and the callback, if any, hears the result.
      if (shareDomain == null) {
         shareTo(platform);
         return;
      }
      String name = platform.getName();
      if (ShareHelper.sinaWeiboPlatform.equals(name)) {
         // Weibo gets its own screen to edit the text first; it shares on submit.
         Intent intent = new Intent(context, EditShareSinaActivity.class);
         intent.putExtra(EditShareSinaActivity.SHARE_ENTITY_EXTRA, (Parcelable) shareDomain);
         IntentTool.startActivity(context, intent);
      } else {
         // The handler that ShareHelper stored is preferred, so results reach it. When there is
         // none, a new handler on the main looper is passed.
         Handler handler = ShareHelper.pendingHandler != null ? ShareHelper.pendingHandler
               : new Handler(Looper.getMainLooper());
         ShareHelper.shareToPlatform(name, shareDomain, context, true, handler);
      }
   }

   /** Shares to the platform of that name; an unknown name is reported as an error. */
   private void shareTo(String name) {
      // The name is matched exactly against the SDK's platforms, and the first match is used.
      Platform[] platforms = ShareSDK.getPlatformList();
      if (platforms != null) {
         for (Platform platform : platforms) {
            if (platform != null && name.equals(platform.getName())) {
               shareTo(platform);
               return;
            }
         }
      }
      // A failed lookup is reported with a null platform, so the callback must not assume a
      // platform is given. Without a callback the failure is silent.
      if (callback != null)
         callback.onError(null, ACTION_SHARE, new IllegalArgumentException("no share platform " + name));
   }

   private void shareTo(Platform platform) {
      Platform.ShareParams params = new Platform.ShareParams();
      params.setTitle(title);
      params.setText(text);
      params.setImageUrl(imageUrl);
      params.setTitleUrl(titleUrl);
      params.setUrl(url);
      // The site falls back to the app name from setAppInfo, so setting only the app name fills
      // both.
      params.setSite(!TextUtils.isEmpty(site) ? site : appName);
      params.setSiteUrl(siteUrl);
      // Without a callback, the platform keeps whatever listener it already had.
      if (callback != null)
         platform.setPlatformActionListener(callback);
      platform.share(params);
   }
}
