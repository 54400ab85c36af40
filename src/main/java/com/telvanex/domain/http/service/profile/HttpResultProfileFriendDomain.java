/*
 * A Serializable result extending HttpResultDomain that holds a UserDomain directly in data. Its
 * toString renders data alone under a fixed label, without the inherited api_status and info.
 */
package com.telvanex.domain.http.service.profile;

import com.telvanex.domain.logo.UserDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

/**
 * 
 * @Description: 推荐给好友
 * @Package com.telvanex.domain.http.service.profile
 */
public class HttpResultProfileFriendDomain extends HttpResultDomain implements Serializable {

    private static final long serialVersionUID = 1L;
    public UserDomain data;

    @Override
    public String toString() {
        return "HttpResultProfileMenuDomain [data=" + data + "]";
    }

}
