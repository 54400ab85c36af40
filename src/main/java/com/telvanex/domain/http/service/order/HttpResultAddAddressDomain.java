/*
 * A Serializable result extending HttpResultDomain, whose data field holds a nested DataDomain
 * that declares no fields of its own beyond its serialVersionUID.
 */
package com.telvanex.domain.http.service.order;

import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultAddAddressDomain extends HttpResultDomain implements Serializable {

    private static final long serialVersionUID = 1L;
    public DataDomain data;

    @Override
    public String toString() {
        // A null data field prints as data=null.
        return "HttpResultLogoUpdateDomain [data=" + data + ", status=" + api_status + ", info=" + info + "]";
    }

    public class DataDomain implements Serializable {

        private static final long serialVersionUID = 1L;

    }

    
}
