// Stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform), the base of the third-party
// platforms. No outside service is reached: showUser signs in at once with a stable user id for
// the platform and a nickname (kept in the PlatformDb), and share completes as shared; both
// report to the listener on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;

public abstract class Platform {

    /** Action reported by showUser. */
    private static final int ACTION_USER_INFOR = 8;
    /** Action reported by share. */
    private static final int ACTION_SHARE = 9;

    /** Signed-in accounts by platform name, shared by every instance (like the SDK's own store). */
    private static final HashMap<String, PlatformDb> ACCOUNTS = new HashMap<String, PlatformDb>();

    /** The last share made on this machine, "platform name: text" (what was posted). */
    private static volatile String lastShare;

    private PlatformActionListener listener;

    public Platform(Context context) {
    }

    /** The platform name, e.g. "SinaWeibo", "QZone", "Wechat". */
    public abstract String getName();

    /** The user-info keys of this platform: { nickname key, avatar url key }. */
    protected abstract String[] userInfoKeys();

    /** True when an account of this platform is signed in. */
    public boolean isValid() {
        synchronized (ACCOUNTS) {
            return ACCOUNTS.containsKey(getName());
        }
    }

    /** The signed-in account (empty when none). */
    public PlatformDb getDb() {
        synchronized (ACCOUNTS) {
            PlatformDb db = ACCOUNTS.get(getName());
            return db != null ? db : new PlatformDb(null, null);
        }
    }

    /** Signs the account out. */
    public void removeAccount() {
        synchronized (ACCOUNTS) {
            ACCOUNTS.remove(getName());
        }
    }

    /**
     * Empty here; in ShareSDK, passing true stops sign-in through the platform's installed app and
     * uses its web page instead.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Signs in and reports the user's info to the listener's onComplete on the main thread: the
     * account gets the user id "&lt;platform name in lower case&gt;_user" and the nickname
     * "&lt;platform name&gt; user".
     */
    public void showUser(String account) {
        // The account argument is ignored, so every call signs in the same fixed user, whereas
        // ShareSDK given a null account reports the signed-in user's own info.
        final String name = getName();
        final PlatformDb db = new PlatformDb(name.toLowerCase(Locale.US) + "_user", name + " user");
        synchronized (ACCOUNTS) {
            ACCOUNTS.put(name, db);
        }
        String[] keys = userInfoKeys();
        final HashMap<String, Object> res = new HashMap<String, Object>();
        res.put(keys[0], db.getUserName());
        res.put(keys[1], "");
        complete(ACTION_USER_INFOR, res);
    }

    /** Shares; reports onComplete to the listener on the main thread. */
    public void share(ShareParams params) {
        // Only params.text is read here; the title, image and URLs set on the params are never
        // used.
        lastShare = getName() + ": " + params.text;
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, res);
            }
        });
    }

    /** The last share made on this machine, "platform name: text"; null before any. */
    public static String lastShare() {
        return lastShare;
    }

    /** What is shared. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String titleUrl;
        private String url;
        private String site;
        private String siteUrl;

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
    }
}
