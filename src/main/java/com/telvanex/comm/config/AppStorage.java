/*
 * Builds the app's external-storage paths and a set of string keys, most prefixed sp_, for saved
 * settings. rootDir is computed once, when the class is first loaded, from getStorageRoot() and
 * the package name of GoGoApp.getApp(), so that app object must be available before any field here
 * is touched, and a later change in mount state does not move the paths. Every path is only a
 * string; nothing here creates a directory or file.
 */
package com.telvanex.comm.config;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.telvanex.android.app.GoGoApp;

import java.io.File;

/**
 * SDKCARD目录
 */
public class AppStorage {

	/** 文件根目录:SD卡根目录/应用包名 */
	public final static String rootDir = getStorageRoot() + File.separator + GoGoApp.getApp().getPackageName();
	/**
	 * Static finals initialise in text order, so these rely on rootDir being declared above them;
	 * placed before it they would read null and start with "null/". With root /sdcard and package
	 * p, imageDir becomes /sdcard/p/Image.
	 */
	public final static String xutilsCacheDir = rootDir + "/XutilsCache";
	public final static String imageDir = rootDir + "/Image";
	public final static String updateApkDir = rootDir + "/UpdateApk";
	public final static String logDir = rootDir + "/log";
	public final static String logFile = rootDir + "/log/log.log";
	public final static String backupDir = rootDir + "/backup";
	public final static String videoDir = rootDir + "/Video";
	public final static String tempCacheDir = rootDir + "/TempCache";
	public final static String appJsFile = rootDir + "/app.js";
	public final static String appCssFile = rootDir + "/app.css";

	/**
	 * 获取SDKCARD根目录:/mnt/sdcard
	 */
	@SuppressLint("SdCardPath")
	public static String getStorageRoot() {
		String sdcardRootDir = "";
		String state = Environment.getExternalStorageState();
		// The constant is the receiver, so a null state compares false rather than throwing.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			sdcardRootDir = Environment.getExternalStorageDirectory().toString();
		} else {
			// Fixed fallback when external storage is not mounted; it is returned without checking
			// that it exists.
			sdcardRootDir = "/sdcard";
		}
		return sdcardRootDir;
	}

	public static String GUIDE_FIRST_START_KEY = "sp_guide_first_start_";
	public static String UPLOAD_LOG_TIME_KEY = "sp_upload_log_time";
	/**
	 * Key text, including spellings such as loaction and durtion, must not be corrected: anything
	 * saved under the old text would no longer be found.
	 */
	public static String LAST_LOCATION_KEY = "sp_last_loaction";
	public static String LAST_ADDRESS_KEY = "sp_last_address";
	public static String SWITCH_MSG_KEY = "sp_switch_msg";
	public static String SELECT_ADDRESS_ID_KEY = "sp_select_address_id";
	public static String SHOPPING_CART_CACHE_KEY = "sp_shoppingcart_cache";
	public static String SWITCH_FUNCTION_KEY = "sp_switch_funcation";
	public static String SWITCH_IP_KEY = "sp_switch_ip";
	public static String CITY_NAME_KEY = "sp_city_name";
	/**
	 * This and STREET_ID_PREFIX_KEY end in an underscore, so further text is joined onto them to
	 * form the full key.
	 */
	public static String CITY_ID_PREFIX_KEY = "sp_city_id_";
	public static String STREET_ID_PREFIX_KEY = "sp_street_id_";
	public static String STREET_NAME_KEY = "sp_street_name";
	public static String DURATION_ID_KEY = "sp_durtion_id";
	public static String DURATION_NAME_KEY = "sp_durtion_name";
	public static String DURATION_TYPE_ID_KEY = "sp_durtion_type_id";
	public static String DURATION_TYPE_NAME_KEY = "sp_durtion_type_name";
	public static String DURATION_TIME_ID_KEY = "sp_durtion_time_id";
	public static String DURATION_TIME_NAME_KEY = "sp_durtion_time_name";
	public static String SHARE_DOMAIN_KEY = "sp_share_domain";
	public static String SHARE_HELP_KEY = "sp_share_help";
	public static String HOME_HELP_KEY = "sp_home_help";
	public static String MOTHER_HELP_KEY = "sp_mother_help";
	public static String FOOD_HELP_KEY = "sp_food_help";
	/**
	 * A negative marker, so it can never equal a real site or street id, which is zero or more.
	 */
	public static int INVALID_ID = -10;
	/**
	 * These keys lack the sp_ prefix but still have to stay distinct from every other key here.
	 */
	public static String VIEW_HEIGHT_KEY = "view_height";
	public static String WX_REGISTER_KEY = "wxregister";
	public static String IS_TEST_KEY = "sp_is_test";
	public static String HISTORY_FOOD_KEY = "sp_history_food";
	public static String HISTORY_MOTHER_KEY = "sp_history_mother";
}
