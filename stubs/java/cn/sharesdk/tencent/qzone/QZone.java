// Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone.QZone): see Platform; sign-in reports
// the user info under the keys "nickname" (nickname) and "figureurl_qq_2" (avatar url).
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String[] userInfoKeys() {
        return new String[] { "nickname", "figureurl_qq_2" };
    }
}
