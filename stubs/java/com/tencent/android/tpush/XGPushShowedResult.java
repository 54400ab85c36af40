// Stand-in for Tencent XG push's XGPushShowedResult (com.tencent.android.tpush): a notification
// that was shown. The app reads nothing from it.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
