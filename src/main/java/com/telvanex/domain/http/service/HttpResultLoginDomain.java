/*
 * Login response whose data holds the user record and a token string.
 */
package com.telvanex.domain.http.service;

import com.telvanex.domain.logo.UserDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultLoginDomain extends HttpResultDomain implements
		Serializable {
	private static final long serialVersionUID = 1L;
	public DataDomain data;

	@Override
	public String toString() {
		// Prints only data, not the inherited api_status or info.
		return "HttpResultLoginDomain [data=" + data + "]";
	}

	/**
	 * A non-static inner class, so an enclosing HttpResultLoginDomain instance is needed to create
	 * it.
	 */
	public class DataDomain implements Serializable {
		private static final long serialVersionUID = 1L;
		public UserDomain user;
		public String token;

		@Override
		public String toString() {
			return "DataDomain [token=" + token + ", user=" + user + "]";
		}

	}
}
