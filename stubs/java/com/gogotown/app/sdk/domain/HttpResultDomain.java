// Stand-in for the maker's SDK class com.gogotown.app.sdk.domain.HttpResultDomain: base of every
// backend answer that Gson fills (api_status 1 = business OK, info = message).
package com.gogotown.app.sdk.domain;

import java.io.Serializable;

public class HttpResultDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public int api_status;
    public String info;
}
