/*
 * A Serializable result extending HttpResultDomain, whose data field is an OrderDomain held
 * directly with no nested wrapper class. Its toString renders that OrderDomain with the inherited
 * api_status and info.
 */
package com.telvanex.domain.http.service.order;

import com.telvanex.domain.order.OrderDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultOrderBalanceDomain extends HttpResultDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public OrderDomain data;

    @Override
    public String toString() {
        return "HttpResultLogoUpdateDomain [data=" + data + ", status=" + api_status + ", info=" + info + "]";
    }

}
