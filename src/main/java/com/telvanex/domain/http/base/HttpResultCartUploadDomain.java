/*
 * Cart response extending HttpResultDomain whose data holds the cart_num count, and toString adds
 * the inherited api_status and info.
 */
package com.telvanex.domain.http.base;

import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultCartUploadDomain extends HttpResultDomain implements
		Serializable {
	private static final long serialVersionUID = 1L;

	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultBaseUploadDomain [data=" + data + ", status="
				+ api_status + ", info=" + info + "]";
	}

	/**
	 * A non-static inner type, created only through an outer instance, and cart_num reads 0 if
	 * unset.
	 */
	public class DataDomain implements Serializable {
		public int cart_num;// 购物车数量

		@Override
		public String toString() {
			return "HttpResultDataDomain [cart_num=" + cart_num + "]";
		}

	}
}
