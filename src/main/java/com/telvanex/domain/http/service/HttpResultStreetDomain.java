/*
 * A Serializable result extending HttpResultDomain, whose data field holds a nested DataDomain
 * with a list of StreetDomain entries. The outer toString adds the inherited api_status and info
 * to the rendered data.
 */
package com.telvanex.domain.http.service;

import com.telvanex.domain.base.StreetDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Description: 街道列表
 * @Package com.telvanex.domain.http.service
 * @FileName HttpResultStreetDomain.java
 */
public class HttpResultStreetDomain extends HttpResultDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public DataDomain data;

    @Override
    public String toString() {
        return "HttpResultStreetDomain [data=" + data + ", status=" + api_status + ", info=" + info + "]";
    }

    /**
     * As a non-static inner class, each DataDomain holds a reference to the result object that
     * created it.
     */
    public class DataDomain implements Serializable {

        private static final long serialVersionUID = 1L;

        public List<StreetDomain> street_list;

        @Override
        public String toString() {
            return "DataDomain [street_list=" + street_list + "]";
        }

    }

}
