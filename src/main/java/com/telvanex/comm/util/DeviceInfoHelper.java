/*
 * Collects facts about the device and the installed app. buildDeviceInfo gathers the subscriber id
 * from the phone service, the package name and version code, and the build model and OS release.
 * It adds the MAC address, network type and screen size and packs all of these into a
 * DeviceInfoDomain. The version helpers read the package info and fall back to a default if the
 * lookup throws. getApiVersion joins two constants from AppState.
 */
package com.telvanex.comm.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.telvanex.android.app.GoGoApp;
import com.telvanex.comm.config.AppState;
import com.telvanex.domain.logo.DeviceInfoDomain;
import com.gogotown.app.sdk.tool.NetworkTool;
import com.gogotown.app.sdk.tool.ViewTool;

/**
 * 
 * @ClassName: DeviceInfoHelper.java
 * @Description: 设备信息帮助类
 * 
 */
public class DeviceInfoHelper {




	public static DeviceInfoDomain buildDeviceInfo(Activity context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		String imsi = tm.getSubscriberId();
		// App版本
		// App Build号
		String packageName = GoGoApp.getApp().getPackageName();
		// The version code is turned into a string and is "0" if the package lookup fails.
		String versionCode = getVersionCode(context) + "";
		// 设备型号
		String device_model = Build.MODEL;
		// 获取系统版本
		String android_version = Build.VERSION.RELEASE;
		// mac地址
		String mac = NetworkTool.getMac(context);
		String networkType = NetworkTool.NetworkType(context) + "";
		// 分辨率
		int width = ViewTool.getWidth(context);
		int height = ViewTool.getHeight(context);
		DeviceInfoDomain deviceInfo = new DeviceInfoDomain(packageName, versionCode, device_model, 0, android_version,
				imsi, mac, networkType, width, height);
		return deviceInfo;
	}

	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			// 当前版本的版本号
			versionCode = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getVersionName(Context context) {
		// This default is returned unchanged if the package lookup throws.
		String versionName = "V1.0";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			// 当前版本的版本名
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * The version of the server API this build speaks, as "major.minor" from AppState.
	 */
	public static String getApiVersion(Context context) {
		// For example, major 2 and minor 5 give "2.5".
		return AppState.VERSION_MAJOR + "." + AppState.VERSION_MINOR;
	}

}
