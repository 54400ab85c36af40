/*
 * Starts shares in two ways. share opens a ShareDialog with the platform list plus a copy-link
 * action. shareToPlatform fills a ShareDialog with text, image and urls for one named platform and
 * shows it. Results go through the static pendingHandler: share sets it, and shareToPlatform
 * attaches a ShareActionCallback only if it is already set. showProgressNotification shows a
 * status notice under one fixed id and schedules its removal.
 */
package com.telvanex.business.share;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.telvanex.R;
import com.telvanex.business.http.HttpUrls;
import com.telvanex.domain.share.ShareDomain;

/**
 * 〈关于分享功能〉
 */
public class ShareHelper {

   /** QQ平台的字符串常量 */
   public static String qqPlatform = "QQ";

   /** 新浪微博平台的字符串常量 */
   public static String sinaWeiboPlatform = "SinaWeibo";

   /** QQ空间平台的字符串常量 */
   public static String qZonePlatform = "QZone";

   /** 微信好友平台的字符串常量 */
   public static String wechatPlatform = "Wechat";

   /** 微信朋友圈平台的字符串常量 */
   public static String wechatMomentsPlatform = "WechatMoments";

   /** 邮件平台的字符串常量 */
   public static String emailPlatform = "Email";

   /** 短信平台的字符串常量 */
   public static String shortMessagePlatform = "ShortMessage";

   /**
    * The handler waiting for one share outcome; ShareActionCallback sends to it and then resets it
    * to null.
    */
   static Handler pendingHandler;

   /**
    * 〈选择分享类型进行发送〉
    */
   public static void share(ShareDomain domain, Context context,
         Handler handler) {
      // A null domain posts an error toast through the handler, opens no dialog and leaves
      // pendingHandler unchanged.
      if (domain == null) {
         handler.post(new ToastRunnable(context));
         return;
      }

      try {
         // This is set before the dialog is built, so a later shareToPlatform call sees it and
         // attaches the result callback.
         pendingHandler = handler;
         ShareDialog dialog = new ShareDialog();
         dialog.addCustomAction(BitmapFactory.decodeResource(context
               .getResources(), R.drawable.logo_link), "复制链接",
               new CopyLinkListener(context, domain, dialog));
         dialog.setShareDomain(domain);
         dialog.setDialogMode(true);
         dialog.prepare();

         dialog.show(context);

      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * 〈直接分享到指定平台〉
    * 
    * @param platform
    *           分享方式， QQ or WeChat or xxxx
    */
   public static void shareToPlatform(String platform, ShareDomain domain,
         Context context, boolean setTitle, Handler handler) {
      try {
         ShareDialog dialog = new ShareDialog();
         dialog.setAppInfo(R.drawable.icon, context.getString(R.string.app_name));
         String title = domain.title;
         if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
         } else {
            dialog.setTitle("GOGO分享");
         }
         String text = domain.desc;

         // Text depends on the platform. Email gets the description alone. Short message gets the
         // title and description joined by a space, with null parts as empty; for example title
         // "A" with a null description gives "A ". sinaWeiboPlatform appends the url. Other
         // platforms use "..." when the description is empty.
         if (emailPlatform.equals(platform)) {
            // 邮件设置为内容
            dialog.setText(text);
         } else if (shortMessagePlatform.equals(platform)) {
            // 短信的话，设置为主题+内容
            dialog.setText((title == null ? "" : title) + " " + (text == null ? "" : text));
         } else if (sinaWeiboPlatform.equals(platform)) {
            // 新浪微博
            dialog.setText((text == null ? "" : text) + " " + domain.url);
         } else {
            // 其他平台的话，判断文本是否为空
            if (!TextUtils.isEmpty(text)) {
               dialog.setText(text);
            } else {
               dialog.setText("...");
            }
         }
         // For sinaWeiboPlatform, "!middle" is removed from a picUrl that ends with it, for
         // example "x.jpg!middle" becomes "x.jpg". The change is written back into domain.picUrl.
         if (sinaWeiboPlatform.equals(platform)
               && !TextUtils.isEmpty(domain.picUrl)
               && domain.picUrl.endsWith("!middle")) {
            domain.picUrl = domain.picUrl.replace("!middle", "");
         }
         dialog.setImageUrl(domain.picUrl);
         String url = domain.url;
         // An empty url falls back to HttpUrls.baseUrl for both the title link and the content
         // link.
         if (!TextUtils.isEmpty(url)) {
            dialog.setTitleUrl(url);
            dialog.setUrl(url);
         } else {
            dialog.setTitleUrl(HttpUrls.baseUrl);
            dialog.setUrl(HttpUrls.baseUrl);
         }

         dialog.setSite(context.getString(R.string.app_name));
         dialog.setSiteUrl(HttpUrls.baseUrl);

         dialog.setDialogMode(true);

         // With a null platform, no platform is set on the dialog.
         if (platform != null) {
            dialog.setPlatform(platform);
         }
         if (pendingHandler != null) {
            // 设置回调
            dialog.setCallback(new ShareActionCallback(handler, context,
                  platform));
         }

         // The in-progress notice comes first; the callback's result notice later replaces it
         // under the same id.
         showProgressNotification(2000, "分享操作正在后台进行…", handler,
               context);
         dialog.show(context);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @SuppressWarnings("deprecation")
   public static void showProgressNotification(long delayTime, String message,
         Handler handler, Context context) {
      try {
         Context mAppContext = context.getApplicationContext();
         NotificationManager nm = (NotificationManager) mAppContext
               .getSystemService(Context.NOTIFICATION_SERVICE);
         // Cancelling the fixed id first removes any earlier status notice, so only the newest one
         // shows.
         nm.cancel(165191050);

         long when = System.currentTimeMillis();
         Notification notification = new Notification(R.drawable.icon,
               message, when);
         Intent intent = new Intent();
         PendingIntent contentIntent = PendingIntent.getActivity(mAppContext,
               0, intent, 0);
         notification.setLatestEventInfo(mAppContext,
               context.getString(R.string.app_name), message, contentIntent);
         // The notice is also removed when tapped.
         notification.flags = Notification.FLAG_AUTO_CANCEL;
         nm.notify(165191050, notification);
         // Removal is posted to the caller's handler after delayTime milliseconds; for example,
         // 2000 clears it after two seconds.
         handler.postDelayed(new CancelNotificationRunnable(nm), delayTime);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

}
