/*
 * A Serializable result extending HttpResultDomain, whose nested DataDomain combines a
 * login_status string, a UserDomain, a message count, a list of ActionDomain entries and a
 * HelpLineDomain. The outer toString renders data only and leaves out the inherited api_status and
 * info.
 */
package com.telvanex.domain.http.service.profile;

import com.telvanex.domain.logo.UserDomain;
import com.telvanex.domain.profile.HelpLineDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Description: 个人主页
 * @Package com.telvanex.domain.http.service.profile
 * @FileName HttpResultProfileDomain.java
 */
public class HttpResultProfileDomain extends HttpResultDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public DataDomain data;

    @Override
    public String toString() {
        return "HttpResultProfileDomain [data=" + data + "]";
    }

    public class DataDomain implements Serializable {

        private static final long serialVersionUID = 1L;

        public String login_status;

        public UserDomain user;

        /**
         * A primitive int, so it defaults to 0 and cannot be null, unlike the other fields here.
         */
        public int msg_num;

        public List<ActionDomain> actions;
        
        public HelpLineDomain helpline;

        @Override
        public String toString() {
            return "DataDomain [login_status=" + login_status + ", user=" + user + ", msg_num=" + msg_num + ", actions=" + actions
                    + ", helpline=" + helpline + "]";
        }

    }

}
