/*
 * A Serializable result extending HttpResultDomain that carries one OrderDomain directly in data.
 * Its toString renders data alone, without the inherited api_status and info.
 */
package com.telvanex.domain.http.service.order;

import com.telvanex.domain.order.OrderDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

/**
 * 
 * @Description: 订单明细
 * @Package com.telvanex.domain.http.service.order
 * @FileName HttpResultOrderDetailDomain.java
 */
public class HttpResultOrderDetailDomain extends HttpResultDomain implements Serializable {


	private static final long serialVersionUID = 1L;
	public OrderDomain data;

	@Override
	public String toString() {
		return "HttpResultOrderDetailDomain [data=" + data + "]";
	}
	
	

}
