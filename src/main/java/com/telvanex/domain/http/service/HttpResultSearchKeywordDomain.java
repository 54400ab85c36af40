/*
 * Response carrying a plain list of keyword strings in data, beside the inherited api_status and
 * info.
 */
package com.telvanex.domain.http.service;

import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

public class HttpResultSearchKeywordDomain extends HttpResultDomain implements
		Serializable {
	private static final long serialVersionUID = 1L;

	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultSearchKeywordDomain [data=" + data + ", status="
				+ api_status + ", info=" + info + "]";
	}

	/**
	 * A non-static inner class, so it exists only attached to an outer
	 * HttpResultSearchKeywordDomain.
	 */
	public class DataDomain implements Serializable {
		private static final long serialVersionUID = 1L;

		public List<String> keyword_list;

		@Override
		public String toString() {
			return "DataDomain [keyword_list=" + keyword_list + "]";
		}

	}
}
