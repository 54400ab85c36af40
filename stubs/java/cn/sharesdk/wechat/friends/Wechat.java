// Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends.Wechat): see Platform; sign-in reports
// the user info under the keys "nickname" (nickname) and "headimgurl" (avatar url).
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String[] userInfoKeys() {
        return new String[] { "nickname", "headimgurl" };
    }
}
