// Stand-in for ShareSDK's entry class (cn.sharesdk.framework.ShareSDK): keeps the application
// context and lists the three platforms the app offers (SinaWeibo, QZone, Wechat).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    private static Context appContext;

    public static void initSDK(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Platform[] getPlatformList() {
        Context c = appContext;
        return new Platform[] { new SinaWeibo(c), new QZone(c), new Wechat(c) };
    }
}
