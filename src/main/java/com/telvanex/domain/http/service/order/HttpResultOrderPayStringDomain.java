/*
 * A Serializable result extending HttpResultDomain, whose nested DataDomain holds a pay_string, a
 * list of ActionDomain entries and a WeixinPayDomain. Both levels print api_status and info, and
 * the nested level reads them from its enclosing result.
 */
package com.telvanex.domain.http.service.order;

import com.telvanex.domain.order.WeixinPayDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Description: 支付宝支付字符串后返回
 */
public class HttpResultOrderPayStringDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;
	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultLogoUpdateDomain [data=" + data + ", status="
				+ api_status + ", info=" + info + "]";
	}

	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;
		public String pay_string;
		public List<ActionDomain> actions;
		public WeixinPayDomain weixinPay;
		@Override
		public String toString() {
			return "DataDomain [api_status=" + api_status + ", info=" + info
					+ ", pay_string=" + pay_string + ", actions=" + actions
					+ "]";
		}
	}

}
