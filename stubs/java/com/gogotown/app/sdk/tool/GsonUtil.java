// Stand-in for the maker's SDK class com.gogotown.app.sdk.tool.GsonUtil: JSON to and from objects
// with a plain Gson (JSON keys = field names).
package com.gogotown.app.sdk.tool;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The object json describes, or null when json is null, empty or not parsable as clazz. */
    public static <T> T toDomain(String json, Class<T> clazz) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
