// Stand-in for Tencent XG push's XGPushClickedResult (com.tencent.android.tpush): a tap on a push
// notification, built by XGPushBaseReceiver from the broadcast's extras.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    /** Action type of a notification that was opened (tapped). */
    private static final long NOTIFACTION_CLICKED_TYPE = 0L;

    private final String title;
    private final String content;
    private final String customContent;

    XGPushClickedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    /** 0 = the notification was opened (the only kind delivered here). */
    public long getActionType() {
        // Always 0 here; XG push also reports a cleared notification, with another action type.
        return NOTIFACTION_CLICKED_TYPE;
    }

    /** The custom key-value content (JSON), or null. */
    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [title=" + title + ", content=" + content
                + ", customContent=" + customContent + ", actionType=" + getActionType() + "]";
    }
}
