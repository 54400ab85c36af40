// Stand-in for the maker's SDK class com.gogotown.app.sdk.domain.ImageDomain: an image of the
// backend (src = URL or path, text = caption), filled by Gson.
package com.gogotown.app.sdk.domain;

import java.io.Serializable;

public class ImageDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public String src;
    public String text;
}
