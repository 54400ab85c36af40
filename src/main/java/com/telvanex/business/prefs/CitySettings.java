/*
 * Stores everything as text except the WeChat flag, which is a boolean, and reads numbers back
 * through getInt, which falls back to a default for a missing, empty or unparsable value. Site and
 * street are saved on their own, and getCityState counts the choice as complete only when a street
 * id is present. Each kind of search history is a JSON array of strings that is rewritten whole on
 * every save. The alias getters only forward to the getter they name.
 */
package com.telvanex.business.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.telvanex.comm.config.AppStorage;
import com.telvanex.domain.base.LocationDomain;
import com.telvanex.domain.base.StreetDomain;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's chosen site (city) and street, the last device location, the search history and a
 * few flags, kept under the AppStorage keys in the app's one preferences file (through
 * SharedPreferencesTool, so "设为首次启动" and a server switch clear them with the rest).
 * Numbers are stored as text; an id never saved reads AppStorage.INVALID_ID.
 */
public final class CitySettings {

	/** Search history kinds, as SearchActivity.searchType: 1 dishes, 2 kitchens. */
	private static final int HISTORY_MOTHER = 2;

	/** Newest keywords kept per kind. */
	private static final int HISTORY_MAX = 10;

	private CitySettings() {
	}

	private static String getString(Context ct, String key) {
		// With "" as the default, a missing key looks the same to every caller as a stored empty
		// string.
		return SharedPreferencesTool.getSharedPreferences(ct, key, "");
	}

	private static int getInt(Context ct, String key, int def) {
		String value = getString(ct, key);
		if (TextUtils.isEmpty(value)) {
			return def;
		}
		try {
			// The value is trimmed before parsing, so " 12 " reads as 12. "abc", or a number
			// beyond the int range, throws and gives def.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	// ---- site (city) ----

	/** Id of the chosen site, or AppStorage.INVALID_ID. */
	public static int getSite(Context ct) {
		return getInt(ct, AppStorage.CITY_ID_PREFIX_KEY, AppStorage.INVALID_ID);
	}

	/** Same as getSite. */
	public static int getSiteId(Context ct) {
		return getSite(ct);
	}

	/**
	 * Whether the city choice is complete: the site id once both a site and a street are saved,
	 * else AppStorage.INVALID_ID (the first run, where city selection cannot be cancelled).
	 */
	public static int getCityState(Context ct) {
		// The street is checked first, so a saved site without a street still reads INVALID_ID; a
		// site alone is not a finished choice.
		if (getStreetId(ct) == AppStorage.INVALID_ID) {
			return AppStorage.INVALID_ID;
		}
		return getSite(ct);
	}

	/** Name of the chosen site, "" when none. */
	public static String getCityName(Context ct) {
		return getString(ct, AppStorage.CITY_NAME_KEY);
	}

	/** Same as getCityName. */
	public static String getLocationName(Context ct) {
		return getCityName(ct);
	}

	/** Saves the chosen site's id and name. A null site changes nothing. */
	public static void saveLocation(Context ct, LocationDomain site) {
		if (site == null) {
			return;
		}
		// The id is written as text, to match the parse in getInt on the way back.
		SharedPreferencesTool.setEditor(ct, AppStorage.CITY_ID_PREFIX_KEY, String.valueOf(site.id));
		SharedPreferencesTool.setEditor(ct, AppStorage.CITY_NAME_KEY, site.name == null ? "" : site.name);
	}

	// ---- street ----

	/** Id of the chosen street, or AppStorage.INVALID_ID. */
	public static int getStreetId(Context ct) {
		return getInt(ct, AppStorage.STREET_ID_PREFIX_KEY, AppStorage.INVALID_ID);
	}

	/** Name of the chosen street, "" when none. */
	public static String getStreetName(Context ct) {
		return getString(ct, AppStorage.STREET_NAME_KEY);
	}

	/** Same as getStreetName. */
	public static String getDistrictName(Context ct) {
		return getStreetName(ct);
	}

	/** Same as getStreetName. */
	public static String getDistrict(Context ct) {
		return getStreetName(ct);
	}

	/** Same as getStreetName. */
	public static String getLocationDetail(Context ct) {
		return getStreetName(ct);
	}

	/** Saves the chosen street. A null street changes nothing. */
	public static void saveStreet(Context ct, StreetDomain street) {
		if (street == null) {
			return;
		}
		saveStreet(ct, street.id, street.name);
	}

	public static void saveStreet(Context ct, int id, String name) {
		SharedPreferencesTool.setEditor(ct, AppStorage.STREET_ID_PREFIX_KEY, String.valueOf(id));
		SharedPreferencesTool.setEditor(ct, AppStorage.STREET_NAME_KEY, name == null ? "" : name);
	}

	// ---- last device location ----

	/** Saves the last device location, as the JSON LocationProvider builds. */
	public static void saveLocation(Context ct, String locationJson) {
		// A null JSON is stored as "", which getLocation then returns the same as if nothing had
		// been saved.
		SharedPreferencesTool.setEditor(ct, AppStorage.LAST_LOCATION_KEY, locationJson == null ? "" : locationJson);
	}

	/** The last device location as JSON (read back as a LocationDomain), "" when none. */
	public static String getLocation(Context ct) {
		return getString(ct, AppStorage.LAST_LOCATION_KEY);
	}

	// ---- search history ----

	private static String historyKey(int type) {
		// Type 2 selects the kitchens key. Every other value, not only 1, falls to the dishes key.
		return type == HISTORY_MOTHER ? AppStorage.HISTORY_MOTHER_KEY : AppStorage.HISTORY_FOOD_KEY;
	}

	/** Keywords searched for this kind, newest first; an empty list when none. */
	public static List<String> getSearchHistory(Context ct, int type) {
		String json = getString(ct, historyKey(type));
		List<String> list = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				list = new Gson().fromJson(json, new TypeToken<List<String>>() {
				}.getType());
			} catch (RuntimeException e) {
				list = null;
			}
		}
		// Gson gives null for the JSON literal null. Both that and a parse failure produce a new
		// mutable list, so saveSearchHistory can change it.
		return list == null ? new ArrayList<String>() : list;
	}

	/**
	 * Puts the keyword first in this kind's history (moving it up if already there), keeping the
	 * newest HISTORY_MAX. An empty keyword is not stored.
	 */
	public static void saveSearchHistory(Context ct, int type, String keyword) {
		if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
			return;
		}
		String word = keyword.trim();
		List<String> list = getSearchHistory(ct, type);
		// remove drops the earlier copy, so a word appears only once. For example, with 10 stored
		// words and "c" in third place, the list becomes "c" followed by the other nine, still 10.
		// A new word makes 11, and the loop drops the last entry, which is the oldest.
		list.remove(word);
		list.add(0, word);
		while (list.size() > HISTORY_MAX) {
			list.remove(list.size() - 1);
		}
		SharedPreferencesTool.setEditor(ct, historyKey(type), new Gson().toJson(list));
	}

	public static void clearSearchHistory(Context ct, int type) {
		// Writes "" instead of removing the key; getSearchHistory reads that as an empty list.
		SharedPreferencesTool.setEditor(ct, historyKey(type), "");
	}

	// ---- flags ----

	public static boolean isWeixinRegistered(Context ct) {
		return SharedPreferencesTool.getSharedPreferences(ct, AppStorage.WX_REGISTER_KEY, false);
	}

	public static void setWeixinRegistered(Context ct, boolean registered) {
		SharedPreferencesTool.setEditor(ct, AppStorage.WX_REGISTER_KEY, registered);
	}

	/** Height of the splash logo saved on its first finish, 0 when none. */
	public static int getLogoHeight(Context ct) {
		return getInt(ct, AppStorage.VIEW_HEIGHT_KEY, 0);
	}

	public static void saveLogoHeight(Context ct, int height) {
		SharedPreferencesTool.setEditor(ct, AppStorage.VIEW_HEIGHT_KEY, String.valueOf(height));
	}
}
