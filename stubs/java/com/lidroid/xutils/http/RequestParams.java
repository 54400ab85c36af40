// Stand-in for the xUtils 2 RequestParams that the app's HttpApi fills
// and the SDK's HttpResultTool reads back: text parameters and file parameters, in insertion order.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final Map<String, String> textParams = new LinkedHashMap<String, String>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public RequestParams() {
    }

    /** Adds a text body parameter. */
    public void addBodyParameter(String name, String value) {
        // A repeated name keeps only its last value here; xUtils 2 keeps every text body pair,
        // repeats included.
        textParams.put(name, value);
    }

    /** Adds a file body parameter. */
    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    /** Text parameters, name to value, in the order added. */
    public Map<String, String> getTextParams() {
        return textParams;
    }

    /** File parameters, name to file, in the order added. */
    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
