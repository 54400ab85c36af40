/*
 * A Serializable result extending HttpResultDomain, whose nested DataDomain holds a list of
 * BalanceDetailDomain entries in banlance_list plus a list of ActionDomain entries. The outer
 * toString renders data only, without the inherited api_status and info.
 */
package com.telvanex.domain.http.service.profile;

import com.telvanex.domain.profile.BalanceDetailDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Description: 账户余额详情
 * @Package com.telvanex.domain.http.service.profile
 * @FileName HttpResultProfileAccBalanceDetailDomain.java
 */
public class HttpResultProfileAccBalanceDetailDomain extends HttpResultDomain implements Serializable {

    /**
     * Fixed at 1L, so Java serialization accepts streams written by earlier builds of this class
     * as long as its fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    public DataDomain data;

    @Override
    public String toString() {
        return "HttpResultProfileAccBalanceDetailDomain [data=" + data + "]";
    }

    public class DataDomain implements Serializable {

        private static final long serialVersionUID = 1L;
        public List<BalanceDetailDomain> banlance_list;
        public List<ActionDomain> actions;

        @Override
        public String toString() {
            return "DataDomain [banlance_list=" + banlance_list + ", actions=" + actions + "]";
        }

    }

}
