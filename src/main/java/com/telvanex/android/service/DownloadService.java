/*
 * Turns a start intent into one background download per URL and drives a single notification per
 * download through its progress, done and failed states. onStartCommand records the URL in the
 * shared downloadTasks map before starting a DownloadThread, and the thread removes it when it
 * ends, whatever the outcome, so the map holds only running downloads. The thread writes to a
 * ".part" file next to the target and renames it only after a complete response with status 200,
 * so the target apk is never a partial file. The notification helpers are called from the download
 * thread, and each uses the same id, so a later state replaces the earlier one.
 */
package com.telvanex.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.telvanex.R;
import com.telvanex.comm.config.AppStorage;
import com.gogotown.app.sdk.business.log.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads the update apk named by the version check into AppStorage.updateApkDir, one
 * background thread per URL, with its progress in a notification, then opens the installer.
 * Started with EXTRA_URL (and EXTRA_FILE_NAME, EXTRA_TITLE) by AppUpdateTool; a start without a
 * URL (GoGoApp starts it at launch) does nothing.
 */
public class DownloadService extends Service {

	private static final String TAG = "DownloadService";

	public static final String EXTRA_URL = "extra_download_url";
	public static final String EXTRA_FILE_NAME = "extra_download_file_name";
	public static final String EXTRA_TITLE = "extra_download_title";

	private static final String CHANNEL_ID = "download";

	/** Downloads running now: URL to the apk file being written. */
	public static final Map<String, File> downloadTasks = new ConcurrentHashMap<String, File>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
		// A URL already in the map is skipped, so a second start for a running download neither
		// restarts it nor adds a thread. Once the thread has removed the URL, the same URL can
		// start again, for example as a retry after a failure.
		if (!TextUtils.isEmpty(url) && !downloadTasks.containsKey(url)) {
			String fileName = intent.getStringExtra(EXTRA_FILE_NAME);
			if (TextUtils.isEmpty(fileName)) {
				fileName = "update.apk";
			}
			String title = intent.getStringExtra(EXTRA_TITLE);
			if (TextUtils.isEmpty(title)) {
				title = getString(R.string.app_name);
			}
			File apk = new File(AppStorage.updateApkDir, fileName);
			// The URL is recorded before the thread starts, so a start that arrives in the
			// meantime already sees it as running.
			downloadTasks.put(url, apk);
			// The URL's hash serves as the notification id and as the PendingIntent request code,
			// which ties the progress, done and failed notifications of one download to one slot.
			new DownloadThread(url, apk, title, url.hashCode()).start();
		}
		// Not sticky: if the process is killed, the system does not recreate the service to
		// redeliver the intent, so a download cut off that way is not restarted.
		return START_NOT_STICKY;
	}

	private NotificationManager notificationManager() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel is created on the first notification on API 26 and later, and later calls
		// find it and skip the creation. Below 26 there are no channels, and builder() uses the
		// constructor that takes none.
		if (nm != null && Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL_ID) == null) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
					NotificationManager.IMPORTANCE_LOW));
		}
		return nm;
	}

	@SuppressWarnings("deprecation")
	private Notification.Builder builder() {
		Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, CHANNEL_ID)
				: new Notification.Builder(this);
		return b.setSmallIcon(R.drawable.icon);
	}

	/** Shows "title: percent%" with a progress bar; percent < 0 shows a running bar. */
	void showProgress(int id, String title, int percent) {
		NotificationManager nm = notificationManager();
		if (nm == null) {
			return;
		}
		Notification n = builder().setContentTitle(title)
				.setContentText(percent < 0 ? "正在下载..." : "正在下载 " + percent + "%")
				.setProgress(100, Math.max(percent, 0), percent < 0)
				.setOngoing(true)
				.build();
		nm.notify(id, n);
	}

	void showDone(int id, String title, File apk) {
		NotificationManager nm = notificationManager();
		if (nm == null) {
			return;
		}
		// FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent with the same
		// request code. FLAG_IMMUTABLE, added on API 23 and later, stops the sender from filling
		// in or changing the install intent.
		int piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= 23) {
			piFlags |= PendingIntent.FLAG_IMMUTABLE;
		}
		PendingIntent pi = PendingIntent.getActivity(this, id, installIntent(apk), piFlags);
		Notification n = builder().setContentTitle(title)
				.setContentText("下载完成，点击安装")
				.setContentIntent(pi)
				.setAutoCancel(true)
				.build();
		nm.notify(id, n);
	}

	void showFailed(int id, String title) {
		NotificationManager nm = notificationManager();
		if (nm == null) {
			return;
		}
		Notification n = builder().setContentTitle(title)
				.setContentText("下载失败，请稍后重试")
				.setAutoCancel(true)
				.build();
		nm.notify(id, n);
	}

	static Intent installIntent(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	class DownloadThread extends Thread {
		private final String url;
		private final File apk;
		private final String title;
		private final int notifyId;

		DownloadThread(String url, File apk, String title, int notifyId) {
			super("download-" + apk.getName());
			this.url = url;
			this.apk = apk;
			this.title = title;
			this.notifyId = notifyId;
		}

		@Override
		public void run() {
			// done stays false when an exception is thrown, so an exception and a false return
			// from download end the same way.
			boolean done = false;
			try {
				done = download();
			} catch (Exception e) {
				LogHelper.e(TAG, "download failed: " + url, e);
			} finally {
				// The removal sits in finally, so it runs before any notification is shown, and
				// the URL is free for a new start even while the failed notice is up.
				downloadTasks.remove(url);
			}
			if (done) {
				showDone(notifyId, title, apk);
				// The installer is opened right after success. If no activity handles the intent,
				// tapping the done notification remains the way to install.
				try {
					startActivity(installIntent(apk));
				} catch (RuntimeException e) {
					LogHelper.e(TAG, "no installer for " + apk, e);
				}
			} else {
				// Deletes whatever part of the download was written; the target apk is left as it
				// was.
				new File(apk.getPath() + ".part").delete();
				showFailed(notifyId, title);
			}
		}

		private boolean download() throws Exception {
			File dir = apk.getParentFile();
			// Fails only when the directory is missing and cannot be created; an existing
			// directory passes.
			if (dir != null && !dir.exists() && !dir.mkdirs()) {
				LogHelper.i(TAG, "cannot create " + dir);
				return false;
			}
			// This name must match the one run deletes on failure.
			File part = new File(apk.getPath() + ".part");
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 15 s to connect and 30 s between reads; a stall longer than that throws, and run
			// treats it as a failure.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			try {
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK) {
					LogHelper.i(TAG, "HTTP " + code + " for " + url);
					return false;
				}
				// getContentLength gives -1 when the server sends no length. That value selects
				// the indeterminate bar and skips both the percent updates and the length check
				// below.
				long total = conn.getContentLength();
				showProgress(notifyId, title, total > 0 ? 0 : -1);
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buf = new byte[8192];
					long read = 0;
					int shown = 0;
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						read += n;
						if (total > 0) {
							// The notification is updated only when the whole percent rises, so
							// there are at most about 100 updates. For example, with total
							// 2,000,000 and read 1,000,000 the percent is 50, and the following 8
							// KB reads stay at 50 until read reaches 1,020,000.
							int percent = (int) (read * 100 / total);
							if (percent > shown) {
								shown = percent;
								showProgress(notifyId, title, percent);
							}
						}
					}
					// A stream that ends early, with a known length, fails here. The finally still
					// closes both streams, and run then deletes the part file.
					if (total > 0 && read != total) {
						LogHelper.i(TAG, "short download: " + read + " of " + total);
						return false;
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				conn.disconnect();
			}
			// The old apk is removed first because File.renameTo may fail when the destination
			// exists. If the old apk cannot be removed, the download counts as failed.
			if (apk.exists() && !apk.delete()) {
				return false;
			}
			return part.renameTo(apk);
		}
	}
}
