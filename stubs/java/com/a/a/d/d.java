// Stand-in for the obfuscated xUtils 2 RequestParams (com.a.a.d.d) that the app's HttpApi fills
// and the SDK's HttpResultTool reads back: text parameters and file parameters, in insertion order.
package com.a.a.d;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class d {

    private final Map<String, String> textParams = new LinkedHashMap<String, String>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public d() {
    }

    /** Adds a text body parameter. */
    public void a(String name, String value) {
        textParams.put(name, value);
    }

    /** Adds a file body parameter (xUtils addBodyParameter(String, File)). */
    public void a(String name, File file) {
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
