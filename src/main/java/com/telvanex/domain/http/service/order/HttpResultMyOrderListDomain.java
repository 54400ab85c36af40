/*
 * A Serializable result extending HttpResultDomain, whose nested DataDomain can carry both a list
 * of OrderDomain entries and a single OrderDomain, plus a list of ActionDomain entries. Each level
 * has a toString that renders its fields, and the outer one also appends the inherited api_status
 * and info.
 */
package com.telvanex.domain.http.service.order;

import com.telvanex.domain.order.OrderDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Description: 我的订单列表
 * @Package com.telvanex.domain.http.service.order
 * @FileName HttpResultMyOrderListDomain.java
 */
public class HttpResultMyOrderListDomain extends HttpResultDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public DataDomain data;

    @Override
    public String toString() {
        return "HttpResultLogoUpdateDomain [data=" + data + ", status=" + api_status + ", info=" + info + "]";
    }

    public class DataDomain implements Serializable {

        private static final long serialVersionUID = 1L;

        public List<OrderDomain> order_list;

        /**
         * Held separately from order_list, and nothing in this class ties the single order to an
         * entry of that list.
         */
        public OrderDomain order;

        public List<ActionDomain> actions;

        @Override
        public String toString() {
            return "DataDomain [order_list=" + order_list + ", order=" + order + ", actions=" + actions + "]";
        }
    }
}
