// Stand-in for the maker's SDK class com.gogotown.app.sdk.domain.SlideDomain: one slide of the home
// banner (data.banner), filled by Gson and shown by BannerSlider. The image is img.src, or src when
// img is absent; a tap hands action to the listener.
package com.gogotown.app.sdk.domain;

import java.io.Serializable;

public class SlideDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public ImageDomain img;
    public String src;
    public String title;
    public ActionDomain action;
}
