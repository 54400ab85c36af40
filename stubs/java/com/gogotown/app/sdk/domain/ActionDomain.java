// Stand-in for the maker's SDK class com.gogotown.app.sdk.domain.ActionDomain: one API link of the
// backend (rel = key, href = URL, text/text2 = label/hint), filled by Gson and passed in Intents.
package com.gogotown.app.sdk.domain;

import java.io.Serializable;

public class ActionDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public String rel;
    public String href;
    public String text;
    public String text2;

    public ActionDomain() {
    }

    public ActionDomain(String rel, String href) {
        this.rel = rel;
        this.href = href;
    }

    public ActionDomain(String rel, String href, String text) {
        this.rel = rel;
        this.href = href;
        this.text = text;
    }

    @Override
    public String toString() {
        return "ActionDomain{rel=" + rel + ", href=" + href + ", text=" + text + ", text2=" + text2 + "}";
    }
}
