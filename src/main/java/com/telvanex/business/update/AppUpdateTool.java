/*
 * Shows an update offer built from an UpdateAPPDomain and hands the download to DownloadService.
 * checkUpdate builds an AlertDialog on the stored Context. Its buttons lead to startUpdate and,
 * for a forced update, to sendForceUpdate; startUpdate can also be called on its own. The one
 * Context is used for the dialog, the toasts, the service start and the broadcast, so checkUpdate
 * needs a Context that can host a dialog, such as an Activity.
 */
package com.telvanex.business.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.telvanex.android.service.DownloadService;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.domain.base.UpdateAPPDomain;

/**
 * Offers a newer version (from sys.version) and starts its download.
 */
public class AppUpdateTool {

	private final Context ct;

	public AppUpdateTool(Context ct) {
		this.ct = ct;
	}

	/**
	 * Shows the "new version" dialog with the version name and its notes. A forced update
	 * (forceUpdate 1) cannot be put off: either choice sends ApiPaths.FORCE_UPDATE_ACTION, which
	 * closes the main tabs, and "立即更新" also starts the download.
	 */
	public void checkUpdate(final UpdateAPPDomain app) {
		if (app == null) {
			return;
		}
		// Only the value 1 forces. Any other forceUpdate, such as 0 or 2, gives the optional
		// dialog with "以后再说".
		final boolean force = app.forceUpdate == 1;
		AlertDialog.Builder builder = new AlertDialog.Builder(ct);
		builder.setTitle(TextUtils.isEmpty(app.verName) ? "发现新版本" : "发现新版本 " + app.verName);
		builder.setMessage(app.content == null ? "" : app.content);
		// A forced dialog can't be closed with Back or a tap outside, so the user has to pick one
		// of its two buttons.
		builder.setCancelable(!force);
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The download is started before the force broadcast goes out, so the service
				// request is already sent when the tabs close.
				startUpdate(app);
				if (force) {
					sendForceUpdate();
				}
			}
		});
		if (force) {
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendForceUpdate();
				}
			});
		} else {
			// A null listener only closes the dialog.
			builder.setNegativeButton("以后再说", null);
		}
		builder.show();
	}

	/** Downloads app.href through DownloadService, which opens the installer when done. */
	public void startUpdate(UpdateAPPDomain app) {
		if (app == null || TextUtils.isEmpty(app.href)) {
			Toast.makeText(ct, "没有找到下载地址", Toast.LENGTH_SHORT).show();
			return;
		}
		// An href already present in DownloadService.downloadTasks gets the "新版本正在下载中" toast
		// instead of a second service start.
		if (DownloadService.downloadTasks.containsKey(app.href)) {
			Toast.makeText(ct, "新版本正在下载中", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(ct, DownloadService.class);
		intent.putExtra(DownloadService.EXTRA_URL, app.href);
		// The file name is built from ver, e.g. ver 12 gives "update_12.apk".
		intent.putExtra(DownloadService.EXTRA_FILE_NAME, "update_" + app.ver + ".apk");
		intent.putExtra(DownloadService.EXTRA_TITLE,
				TextUtils.isEmpty(app.verName) ? "新版本" : "新版本 " + app.verName);
		ct.startService(intent);
		Toast.makeText(ct, "开始下载新版本，完成后将提示安装", Toast.LENGTH_SHORT).show();
	}

	private void sendForceUpdate() {
		Intent intent = new Intent(ApiPaths.FORCE_UPDATE_ACTION);
		// Limiting the broadcast to this app's package keeps receivers in other apps from getting
		// it.
		intent.setPackage(ct.getPackageName());
		ct.sendBroadcast(intent);
	}
}
