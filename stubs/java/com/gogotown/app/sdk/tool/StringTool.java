// Stand-in for the maker's SDK class com.gogotown.app.sdk.tool.StringTool: checks of a mainland
// mobile number and of an e-mail address.
package com.gogotown.app.sdk.tool;

import java.util.regex.Pattern;

public class StringTool {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** 11 digits starting with 1; false for null. */
    public static boolean matePhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean mateEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
