/*
 * A Serializable result extending HttpResultDomain, whose nested DataDomain groups three lists:
 * OrderAddressDomain entries, ActionDomain entries and StreetDomain entries. The outer toString
 * renders data followed by the inherited api_status and info. The nested toString renders each
 * list through the list's own toString.
 */
package com.telvanex.domain.http.service.order;

import com.telvanex.domain.base.StreetDomain;
import com.telvanex.domain.order.OrderAddressDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HttpResultAddressDomain extends HttpResultDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public DataDomain data;

    @Override
    public String toString() {
        return "HttpResultLogoUpdateDomain [data=" + data + ", status=" + api_status + ", info=" + info + "]";
    }

    /**
     * 
     * @Description: datadomain
     * @Package com.telvanex.domain.http.service.order
     * @FileName HttpResultAddressDomain.java
     */
    public class DataDomain implements Serializable {

        private static final long serialVersionUID = 1L;

        public List<OrderAddressDomain> address_list;

        public List<ActionDomain> actions;
        
        /**
         * Declared as ArrayList rather than List, so any value assigned here must be an ArrayList.
         */
        public ArrayList<StreetDomain> street_list;

        @Override
        public String toString() {
            return "DataDomain [address_list=" + address_list + ", actions=" + actions + ", street_list=" + street_list + "]";
        }

    }

}
