// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework.PlatformDb): the signed-in account of
// a platform (user id and nickname).
package cn.sharesdk.framework;

public class PlatformDb {

    private final String userId;
    private final String userName;

    PlatformDb(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    /** The platform's id for the signed-in user, or null when none is signed in. */
    public String getUserId() {
        return userId;
    }

    /** The signed-in user's nickname, or null. */
    public String getUserName() {
        return userName;
    }
}
