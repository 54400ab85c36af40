/*
 * Response whose data carries just a token string, next to the inherited api_status and info.
 */
package com.telvanex.domain.http.service;

import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultLogoTokenDomain extends HttpResultDomain implements
		Serializable {
	private static final long serialVersionUID = 1L;

	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultLogoUpdateDomain [data=" + data + ", status="
				+ api_status + ", info=" + info + "]";
	}

	/**
	 * A non-static inner class tied to an outer HttpResultLogoTokenDomain, and token is null until
	 * assigned.
	 */
	public class DataDomain implements Serializable {
		private static final long serialVersionUID = 1L;
		public String token;

		@Override
		public String toString() {
			return "DataDomain [token=" + token + "]";
		}
	}
}
