// Stand-in for the maker's SDK class com.gogotown.app.sdk.tool.TimeTool: a timestamp for file names.
package com.gogotown.app.sdk.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeTool {

    /** millis as yyyyMMddHHmmss, e.g. 20240131235959. */
    public static String getTimeName(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }
}
