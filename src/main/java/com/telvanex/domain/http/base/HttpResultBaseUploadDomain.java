/*
 * Response in the HttpResultDomain shape whose data carries only an action_status string.
 */
package com.telvanex.domain.http.base;

import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultBaseUploadDomain extends HttpResultDomain implements
		Serializable {
	private static final long serialVersionUID = 1L;

	public HttpResultDataDomain data;

	/**
	 * A non-static inner class, so Java needs an enclosing HttpResultBaseUploadDomain instance to
	 * create one.
	 */
	public class HttpResultDataDomain implements Serializable {
		private static final long serialVersionUID = 1L;
		public String action_status;

		@Override
		public String toString() {
			return "HttpResultDataDomain [action_status=" + action_status + "]";
		}

	}
}
